/*
 * Mutable result of one network request; every field starts null, so a value never set stays
 * distinct from zero or empty.
 */
package jp.co.lorrara.networkreachability.task;

import java.util.Date;

public final class NetworkResult {

    public Long latencyTime = null;

    public Long latencyRunTime = null;

    public Long connectionRunTime = null;

    public Integer sizeDownload = null;

    public String responseRedirectUrl = null;

    public String errorCode = null;

    public String errorInfo = null;

    public Date requestDatetime = null;

    public Integer responseCode = null;

    public NetworkResult() {
    }

}
