/*
 * A single callback through which a screen appends its link modules to the page's shared log list.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogMap;

/** A screen that adds its own link modules to the page's custom log list. */
public interface CustomLogSourceProvider {
    void addCustomLogs(CustomLogList<CustomLogMap> customLogList);
}
