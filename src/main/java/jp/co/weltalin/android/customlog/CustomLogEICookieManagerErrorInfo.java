/*
 * Error type for the cookie manager that copies a YJPvErrorInfo's code, message and HTTP status.
 */
package jp.co.weltalin.android.customlog;

import jp.co.weltalin.customlogpv.YJPvErrorInfo;

public class CustomLogEICookieManagerErrorInfo extends YJPvErrorInfo {
    public CustomLogEICookieManagerErrorInfo() {
        // Starts with code 0 and an empty message until fromYJPvErrorInfo copies the real values.
        super(0, "");
    }

    public static CustomLogEICookieManagerErrorInfo fromYJPvErrorInfo(YJPvErrorInfo yjPvErrorInfo) {
        CustomLogEICookieManagerErrorInfo info = new CustomLogEICookieManagerErrorInfo();
        info.setErrorCode(yjPvErrorInfo.getErrorCode());
        info.setErrorMessage(yjPvErrorInfo.getErrorMessage());
        info.setHttpStatusCode(yjPvErrorInfo.getHttpStatusCode());
        return info;
    }
}
