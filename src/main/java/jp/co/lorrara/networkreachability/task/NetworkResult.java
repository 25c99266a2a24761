package jp.co.lorrara.networkreachability.task;

import java.util.Date;

/**
 * Plain holder; every field stays null until a caller sets it.
 */
public final class NetworkResult {

    public Long timestamp = null;

    public Long startTime = null;

    public Long endTime = null;

    public Integer count = null;

    public String name = null;

    public String tag = null;

    public String value = null;

    public Date date = null;

    public Integer status = null;

    public NetworkResult() {
    }

}
