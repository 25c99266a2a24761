package core.android.app.common.voice;

/** Part of the voice SDK stand-in (see NativeLibraryLoader): the kind of a recognition result. */
public enum ResultType {
    NBEST,
    LATTICE
}
