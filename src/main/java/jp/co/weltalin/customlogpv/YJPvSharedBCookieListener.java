package jp.co.weltalin.customlogpv;

/**
 * Set on YJPvLibrary to be told of the shared B cookie that a page-view request obtains; handed
 * to each request.
 */
public interface YJPvSharedBCookieListener {
}
