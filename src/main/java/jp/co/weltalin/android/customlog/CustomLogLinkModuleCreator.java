/*
 * Fluent builder for a module map that holds a module entry under "_cl_module" and an ordered list
 * of link maps under "links". Each link is a map with a "name" and an optional "params" map, and a
 * position is stored inside params as "_cl_position". Every setter ignores a null or empty name,
 * catches Throwable, and returns this for chaining. get adds the list to the map and returns the
 * builder's own map rather than a copy.
 */
package jp.co.weltalin.android.customlog;

public class CustomLogLinkModuleCreator {
    /**
     * Links keep the order they were added in, and duplicates are kept.
     */
    private CustomLogList<CustomLogMap> customLogList = new CustomLogList<>();
    private CustomLogMap customLogMap = new CustomLogMap();

    public CustomLogLinkModuleCreator() {
    }

    public CustomLogLinkModuleCreator(String name) {
        setModule(name);
    }

    public CustomLogLinkModuleCreator(String name, CustomLogMap params) {
        setModule(name, params);
    }

    public CustomLogLinkModuleCreator setModule(String name) {
        try {
            // A null or empty name leaves any module already set unchanged.
            if (!CustomLogUtil.isNotEmpty(name)) {
                return this;
            }
            this.customLogMap.put("_cl_module", name);
            return this;
        } catch (Throwable e) {
            CustomLogUtil.logError("CustomLogLinkModuleCreator.setModule", e);
            return this;
        }
    }

    public CustomLogLinkModuleCreator setModule(String name, CustomLogMap params) {
        try {
            if (!CustomLogUtil.isNotEmpty(name)) {
                return this;
            }
            // Null params stores the bare name; otherwise a nested map is stored, so
            // setModule("hdr", p) gives _cl_module = {name: "hdr", params: p}. A later call
            // overwrites the earlier one.
            if (params == null) {
                this.customLogMap.put("_cl_module", name);
                return this;
            }
            CustomLogMap moduleMap = new CustomLogMap();
            moduleMap.put("name", name);
            moduleMap.put("params", params);
            this.customLogMap.put("_cl_module", moduleMap);
            return this;
        } catch (Throwable e) {
            CustomLogUtil.logError("CustomLogLinkModuleCreator.setModule", e);
            return this;
        }
    }

    public CustomLogLinkModuleCreator addLinks(String name) {
        try {
            if (!CustomLogUtil.isNotEmpty(name)) {
                return this;
            }
            CustomLogMap map = new CustomLogMap();
            map.put("name", name);
            this.customLogList.add(map);
            return this;
        } catch (Throwable e) {
            CustomLogUtil.logError("CustomLogLinkModuleCreator.addLinks", e);
            return this;
        }
    }

    public CustomLogLinkModuleCreator addLinks(String name, CustomLogMap params) {
        try {
            if (!CustomLogUtil.isNotEmpty(name)) {
                return this;
            }
            CustomLogMap map = new CustomLogMap();
            map.put("name", name);
            if (params != null) {
                map.put("params", params);
            }
            this.customLogList.add(map);
            return this;
        } catch (Throwable e) {
            CustomLogUtil.logError("CustomLogLinkModuleCreator.addLinks", e);
            return this;
        }
    }

    public CustomLogLinkModuleCreator addLinks(String name, String position) {
        try {
            if (!CustomLogUtil.isNotEmpty(name)) {
                return this;
            }
            CustomLogMap map = new CustomLogMap();
            map.put("name", name);
            // A params map is created only when the position is non-empty; otherwise the link has
            // just a name.
            if (CustomLogUtil.isNotEmpty(position)) {
                CustomLogMap paramsMap = new CustomLogMap();
                paramsMap.put("_cl_position", position);
                map.put("params", paramsMap);
            }
            this.customLogList.add(map);
            return this;
        } catch (Throwable e) {
            CustomLogUtil.logError("CustomLogLinkModuleCreator.addLinks", e);
            return this;
        }
    }

    public CustomLogLinkModuleCreator addLinks(String name, String position, CustomLogMap params) {
        try {
            if (!CustomLogUtil.isNotEmpty(name)) {
                return this;
            }
            CustomLogMap map = new CustomLogMap();
            map.put("name", name);
            // The caller's params map gets the position written into it, so addLinks("a", "2", p)
            // adds "_cl_position" = "2" to p itself. Params is always present, even if it is
            // empty.
            if (params == null) {
                params = new CustomLogMap();
            }
            if (CustomLogUtil.isNotEmpty(position)) {
                params.put("_cl_position", position);
            }
            map.put("params", params);
            this.customLogList.add(map);
            return this;
        } catch (Throwable e) {
            CustomLogUtil.logError("CustomLogLinkModuleCreator.addLinks", e);
            return this;
        }
    }

    public CustomLogMap get() {
        try {
            // The same list object is put each time, so links added after get still show up in a
            // map returned earlier.
            this.customLogMap.put("links", this.customLogList);
        } catch (Throwable e) {
            CustomLogUtil.logError("CustomLogLinkModuleCreator.get", e);
        }
        return this.customLogMap;
    }
}
