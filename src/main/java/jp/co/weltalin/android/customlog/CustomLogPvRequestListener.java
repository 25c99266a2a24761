package jp.co.weltalin.android.customlog;

import jp.co.weltalin.customlogpv.YJPvRequestListener;

/**
 * (Deprecated API) Told the progress of a page-view request of CustomLogPvRequest.
 */
public interface CustomLogPvRequestListener extends YJPvRequestListener {
}
