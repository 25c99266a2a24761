/*
 * Adapts a library error object into this package's type by copying its error code, message and
 * HTTP status into a fresh instance.
 */
package jp.co.weltalin.android.customlog;

import jp.co.weltalin.customlogpv.YJPvErrorInfo;

/**
 * PVリクエストに関するエラー情報を保持するクラスです。
 * 
 */
@Deprecated
public class CustomLogPvRequestErrorInfo extends YJPvErrorInfo {

    @Deprecated
    public CustomLogPvRequestErrorInfo() {
        // Starts with code 0 and an empty message; fromYJPvErrorInfo overwrites both.
        super(0, "");
    }

    @Deprecated
    public static CustomLogPvRequestErrorInfo fromYJPvErrorInfo(YJPvErrorInfo errorInfo) {
        CustomLogPvRequestErrorInfo customErrorInfo = new CustomLogPvRequestErrorInfo();

        // A null argument fails here with a NullPointerException.
        customErrorInfo.setErrorCode(errorInfo.getErrorCode());
        customErrorInfo.setErrorMessage(errorInfo.getErrorMessage());
        customErrorInfo.setHttpStatusCode(errorInfo.getHttpStatusCode());

        return customErrorInfo;
    }
}
