/*
 * appendAndLog changes the caller's StringBuilder, so afterwards the builder holds the prefix plus
 * the value; a missing key appends the text "null".
 */
package jp.co.lorrara.networkreachability.task;

import java.util.Map;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * Logs one entry of a result map after the given prefix, e.g. "speedSize:" + value.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static void appendAndLog(Map map, String key, StringBuilder prefix, String tag) {
        prefix.append(map.get(key));
        DebugLog.logInfo(tag, prefix.toString());
    }
}
