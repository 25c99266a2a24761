package haas

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads a stored value from a single file.
 *
 * @param fileSystem checks whether the backing file exists
 * @param path location of the backing file
 * @param serializer reads the value from the file
 */
open class FileDataStore<T>
(@JvmField val fileSystem: StorageFileSystem,
    @JvmField val path: StoragePath,
    @JvmField val serializer: StoredPreferencesSerializer) : Producer<T> {

    /**
     * The holder made with kind 0 holds an AtomicBoolean that starts false. close sets it, and
     * every read checks it.
     */
    @JvmField
    val closed = AppServiceHolder(0)

    override suspend fun produce(): T {
        return readDataInternal()
    }

    /**
     * Internal read. Returns the default value when the file does not exist.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun readDataInternal(): T {

        checkNotClosed()

        try {

            val file = path.toFile()
            // The use block closes the stream even when readFrom throws.
            IoUtils.buffer(StreamSource(FileInputStream(file), TimeLimit.none))
                .use { input -> return serializer.readFrom(input) as T }

        } catch (ex: FileNotFoundException) {

            // If the file exists but still cannot be opened, the exception is rethrown. Only a
            // missing file yields the default.
            if (fileSystem.exists(path))
                throw ex

            // A missing file gives a fresh StoredPreferences instead of an error.
            return StoredPreferences(true, 1) as T
        }
    }

    override fun close() {
        (closed.target as AtomicBoolean).set(true)
    }

    /**
     * Throw if reading a closed DataStore.
     */
    @Throws(IllegalStateException::class)
    private fun checkNotClosed() {
        check(!(closed.target as AtomicBoolean).get()) { "This scope has already been closed." }
    }
}
