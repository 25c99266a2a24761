/*
 * Carries one failure report: an error code from the negative constants below, a message and an
 * optional HTTP status code. The constructors and setters fill it in, and the getters read it
 * back.
 */
package jp.co.weltalin.customlogpv;

public class YJPvErrorInfo {
    public static final int AD_JSON_PARSE_ERROR = -6;
    public static final int AD_STATUS_ERROR = -5;
    public static final int CSC_REQUEST_ERROR = -8;
    public static final int CSC_URL_NOT_EXIST_ERROR = -7;
    public static final int HTTP_ERROR = -3;
    public static final int RESPONSE_JSON_PARSE_ERROR = -4;
    public static final int UII_ERROR = -9;
    public static final int UII_REQUEST_ERROR = -2;
    public static final int UNSUPPORTED_ENCODING_ERROR = -1;
    private int mErrorCode;
    private String mErrorMessage;
    /**
     * Stays -1 when the two-argument constructor is used, so -1 means no HTTP status was recorded.
     */
    private int mHttpStatusCode = -1;

    public YJPvErrorInfo(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    /**
     * Use this form when an HTTP response exists. Its status goes into the field that the other
     * constructor leaves at -1.
     */
    public YJPvErrorInfo(int errorCode, String errorMessage, int code) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mHttpStatusCode = code;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setHttpStatusCode(int statusCode) {
        mHttpStatusCode = statusCode;
    }
}
