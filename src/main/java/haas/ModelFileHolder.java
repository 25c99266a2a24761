/*
 * Holds a BaseService with a nullable id and model name, both null at first. It also holds two
 * filter instances shared by the whole class.
 */
package haas;

public final class ModelFileHolder {
    public static final AqsFileFilter FILE_FILTER = new AqsFileFilter();
    public static final MlFilter MODEL_FILTER = new MlFilter();
    public final BaseService mBaseService;
    public String mEangleId = null;
    public String mModelName = null;

    public ModelFileHolder(BaseService baseService) {
        this.mBaseService = baseService;
    }
}
