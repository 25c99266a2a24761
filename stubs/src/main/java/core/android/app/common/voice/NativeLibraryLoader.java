package core.android.app.common.voice;

/**
 * Stand-in for the voice SDK's loader of its native recognition codec (the library behind
 * DCWrap's jni* methods), which can't be had here: load() always fails with a
 * LibraryLoadException, so DCWrap stays uncreated (handle 0) and calls none of its native methods.
 */
public final class NativeLibraryLoader {
    public static final NativeLibraryLoader instance = new NativeLibraryLoader();

    private NativeLibraryLoader() {
    }

    public boolean isLoaded() {
        return false;
    }

    public void load() throws LibraryLoadException {
        throw new LibraryLoadException("the voice codec's native library is not available here");
    }
}
