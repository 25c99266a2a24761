package core.android.app.common.voice;

/**
 * Part of the voice SDK stand-in (see NativeLibraryLoader): the base of the codec's recognition
 * results (DCWrap.jniGetResult), with its kind and the result it holds.
 */
public class RecognitionResult {
    public ResultType type;
    public RecognitionResult result;
}
