/*
 * A move tries delete, rename, then copy and delete, and returns false at the first step that
 * fails; deletion walks directories depth-first.
 */
package haas;

import java.io.File;
import java.util.List;

/**
 * File helpers: moving a file to a new name, and deleting files (directories with their content).
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Moves {@code from} to {@code to}, replacing what is there; falls back to copy and delete
     * where a rename is not possible (another file system).
     */
    public static boolean move(File from, File to) {
        if (!from.exists()) {
            return false;
        }
        // An existing target is removed first because renameTo may fail over an existing file; if
        // that delete fails, nothing is moved.
        if (to.exists() && !to.delete()) {
            return false;
        }
        if (from.renameTo(to)) {
            return true;
        }
        try {
            java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            // The copy has succeeded, so the result now rests on deleting the source; false here
            // can mean both files exist.
            return from.delete();
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Renames {@code from} to {@code to}; same as {@link #move(File, File)}. */
    public static boolean rename(File from, File to) {
        return move(from, to);
    }

    /** Deletes every file of the list, directories with all they hold. */
    public static void deleteAll(List<File> files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            delete(file);
        }
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or an unreadable directory, so only directories
        // recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because a directory must be empty to be deleted; a failed
        // delete is ignored.
        file.delete();
    }
}
