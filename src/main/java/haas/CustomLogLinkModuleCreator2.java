/*
 * Builds custom-log records for links and modules. Each link becomes a flattened string map
 * appended to a list. Module info is written into one shared entry. Every method catches its own
 * exceptions and reports them through the log utility instead of throwing.
 */
package haas;

import java.util.HashMap;
import java.util.Map;

import jp.co.weltalin.android.customlog.CustomLogPageData;
import jp.co.weltalin.android.customlog.CustomLogUtil;

public final class CustomLogLinkModuleCreator2 {
    /**
     * Neither field is assigned here, so callers must set both; a null field makes the methods
     * fall into their catch blocks.
     */
    public ViewEntry moduleData;
    public JsonLogList linkList;

    /**
     * Null values become empty strings and others use toString. If iteration fails partway, the
     * map returned holds the entries copied so far, and a null argument yields an empty map.
     */
    public static HashMap convertPageDataToHashMap(CustomLogPageData pageData) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            for (Map.Entry entry : pageData.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                map.put(key, value != null ? value.toString() : "");
            }
        }
        catch (Exception exception) {
            CustomLogUtil.logException("CustomLogLinkModuleCreatorInternal.convertPageDataToHashMap", exception);
        }
        return map;
    }

    public final void addInternalLinks(String link, CustomLogPageData customLogPageData) {
        try {
            // An empty link adds nothing. The "_cl_link" key goes into a fresh page-data object
            // filled from the given one, not into the caller's object.
            if (CustomLogUtil.isNotEmpty(link)) {
                CustomLogPageData customLogPageData2 = new CustomLogPageData();
                if (customLogPageData != null) {
                    customLogPageData2.putAll(customLogPageData.get());
                }
                customLogPageData2._put("_cl_link", link);
                ViewEntry viewEntry = new ViewEntry();
                viewEntry.putAll(CustomLogLinkModuleCreator2.convertPageDataToHashMap(customLogPageData2));
                this.linkList.add(viewEntry);
            }
        }
        catch (Exception exception) {
            CustomLogUtil.logException("CustomLogLinkModuleCreatorInternal.addInternalLinks", exception);
        }
    }

    public final boolean setInternalModule(String module, CustomLogPageData customLogPageData) {
        try {
            // An empty module returns false without touching moduleData.
            if (!CustomLogUtil.isNotEmpty(module)) {
                return false;
            }
            ViewEntry viewEntry = this.moduleData;
            if (customLogPageData != null) {
                // The page-data object itself is stored under "params", not a flattened string
                // copy as in addInternalLinks.
                viewEntry.put("params", customLogPageData);
            }
            viewEntry._put("_cl_module", module);
            return true;
        }
        catch (Exception exception) {
            CustomLogUtil.logException("CustomLogLinkModuleCreatorInternal.setInternalMod", exception);
            return false;
        }
    }
}
