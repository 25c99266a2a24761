package core.android.app.common.voice;

/** Part of the voice SDK stand-in (see NativeLibraryLoader): the native codec could not be loaded. */
public class LibraryLoadException extends Exception {
    public LibraryLoadException(String message) {
        super(message);
    }
}
