/*
 * Mutual exclusion keyed by a lock name, in two layers. Threads in one process share a
 * ReentrantLock from a static registry, and processes can additionally coordinate through an
 * exclusive lock on a .lck file. acquire must be paired with release on the same thread, with the
 * thread lock always taken first.
 */
package haas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class CrossProcessLock {

    /**
     * Maps each lock name to its ReentrantLock, so all instances built with one name share a
     * thread lock. It is guarded by synchronizing on the map itself.
     */
    public static final HashMap lockRegistry = new HashMap<>();
    public final boolean useFileLock;
    public final Lock threadLock;
    public final File lockFile;
    public FileChannel lockChannel;

    /**
     * The argument, not the useFileLock field, decides whether the file lock is taken.
     * FileChannel.lock blocks until granted. Any IOException, including a missing lock directory,
     * leaves lockChannel null and holds only the thread lock.
     */
    public final void acquire(boolean useFileLock) {
        this.threadLock.lock();
        if (useFileLock) {
            try {
                File lockFile = this.lockFile;
                if (lockFile != null) {
                    File parentFile = lockFile.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }

                    FileChannel channel = (new FileOutputStream(lockFile)).getChannel();
                    channel.lock();
                    this.lockChannel = channel;
                } else {
                    throw new IOException("No lock directory was provided.");
                }
            } catch (IOException e) {
            this.lockChannel = null;
            }

        }
    }

    /**
     * Closing the channel releases the file lock before the thread lock. This must run on the
     * acquiring thread, since ReentrantLock.unlock throws otherwise.
     */
    public final void release() {
        try {
            FileChannel channel = this.lockChannel;
            if (channel != null) {
                channel.close();
            }
        } catch (IOException e) {
        }

        this.threadLock.unlock();
    }


    public CrossProcessLock(String lockName, File lockDirectory, boolean useFileLock) {
        if (lockDirectory != null) {
            // For example, name db becomes db.lck inside lockDirectory.
            this.lockFile = new File(lockDirectory, lockName.concat(".lck"));
        } else {
            this.lockFile = null;
        }

        this.useFileLock = useFileLock;
        HashMap lockRegistry = CrossProcessLock.lockRegistry;
        synchronized (lockRegistry) {
            Object existing = lockRegistry.get(lockName);
            Object lock = existing;
            if (existing == null) {
                lock = new ReentrantLock();
                lockRegistry.put(lockName, lock);
            }
            this.threadLock = (Lock) lock;
        }
    }


}
