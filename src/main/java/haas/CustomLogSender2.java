/*
 * Collects page analytics and hands them to the CustomLogger singleton: page starts and ends,
 * views built from a nested link-module structure, clicks, custom events and link exposure times.
 * Every click, view and event carries the numeric site id and the session id that generateAsid
 * creates during initialize. getClickIndex numbers links per module in first-seen order, and view
 * link data, click records and exposure strings all use that numbering, so a link keeps one index
 * across these calls. markExposed and markUnexposed track the links on screen in pendingClicks and
 * append timestamped entries to viewTimeBuffer, which is sent as l_viewtime events. sendPageEnd
 * and flush close every pending link, send the buffer and schedule logger.flush half a second
 * later, and console summaries go to the main thread when enabled.
 */
package haas;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogMap;
import jp.co.weltalin.android.customlog.CustomLogPageData;
import jp.co.weltalin.android.customlog.CustomLogger;
import jp.co.weltalin.android.customlog.CustomLogPrivate;
import jp.co.weltalin.android.customlog.CustomLogUltUtil;
import jp.co.weltalin.android.customlog.CustomLogUtil;

/**
 * Only getClickIndex, appendViewTime, flushViewTime and the screen-position block of sendPageEnd
 * lock on this instance.
 */
public final class CustomLogSender2 {

    /**
     * Identifies a link by module, link name and position. It serves as a pendingClicks entry and,
     * with an empty module, as an entry in a module's click index list. As an inner class, each
     * key holds a reference to its enclosing sender.
     */
    public final class ClickKey {
        public final String module;
        public final String link;
        public final String position;
        public ClickKey(String module, String link, String position) {
            this.module = module;
            this.link = link;
            this.position = position;
        }
        /**
         * Fields compare pairwise, and a null equals only a null: ("m", null, "") equals ("m",
         * null, "") but not ("m", "", ""). The first two blocks reject a null against a non-null
         * in either direction, and the third compares two non-null values with String.equals.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;
            if (ClickKey.class != o.getClass()) return false;
            ClickKey ck = (ClickKey) o;
            
            if (this.module == null && ck.module != null) return false;
            if (this.link == null && ck.link != null) return false;
            if (this.position == null && ck.position != null) return false;
            
            if (ck.module == null && this.module != null) return false;
            if (ck.link == null && this.link != null) return false;
            if (ck.position == null && this.position != null) return false;
            
            if (this.module != null && ck.module != null && !this.module.equals(ck.module)) return false;
            if (this.link != null && ck.link != null && !this.link.equals(ck.link)) return false;
            if (this.position != null && ck.position != null && !this.position.equals(ck.position)) return false;
            
            return true;
        }
        /**
         * Concatenates the three fields, with a null contributing "null", so equal keys always
         * hash alike. Distinct keys can still collide: ("ab","c","") and ("a","bc","") both hash
         * "abc", and equals then tells them apart.
         */
        @Override
        public final int hashCode() {
            return (module+link+position).hashCode();
        }
    }
    
    /**
     * Formats wall-clock time as seconds, a dot and three-digit milliseconds: 1234567 ms becomes
     * "1234.567" and 5 ms becomes "0.005". Exposure strings and the p_viewtime event use it as
     * their timestamp.
     */
    public static String createCurrentTimeString() {
        long now = System.currentTimeMillis();
        int second = (int)(now / 1000);
        int millis = (int)(now % 1000);
        return String.format(Locale.US,"%d.%03d", second, millis);
    }

    /**
     * Application context taken in initialize. It stays null when a null context is passed, and it
     * is also handed to LogFormatter for console output.
     */
    public Context context;
    /**
     * Session id of 24 characters from generateAsid, or the current millisecond time as text if
     * generation fails. It is attached to every click, view and event.
     */
    public String asid;
    /**
     * Parsed from the siteId string passed to initialize; it keeps its previous value, 0 after
     * construction, when that string is empty.
     */
    public long siteId;
    public CustomLogMap logMap;
    /**
     * Maps a name to a screen position. sendPageEnd turns each entry into a scrnpos event and then
     * clears the map, treating "_global_" and "key:value" names specially.
     */
    public HashMap<String, String> screenPositions;
    /**
     * Starts as "" and is overwritten in initialize with Activity.getCallingPackage(), which can
     * return null. sendPageStart uses it as the referer fallback.
     */
    public String callingPackage;
    
    /**
     * Shared CustomLogger singleton that receives every click, view and event; initialize starts
     * it if it is not already running.
     */
    public CustomLogger logger;
    /**
     * Singleton settings: consoleLog gates building console summaries, and logReport must also be
     * set for them to be posted.
     */
    public CustomLogPrivate config;
    
    // モジュールごとのクリック位置インデックス
    public HashMap<String, ArrayList<ClickKey>> clickIndexes;
    
    // 表示中のリンク
    public HashSet<ClickKey> pendingClicks;
    /**
     * Concatenated exposure entries such as "+top:3#1234.567" waiting for an l_viewtime event.
     * appendViewTime keeps it at 300 characters or less unless a single entry is longer, and
     * flushViewTime empties it.
     */
    public String viewTimeBuffer;

    /**
     * Returns the 1-based position of the (link, position) pair in the module's list, appending
     * the pair when it is unseen. The key's module is "" because the list is already per module,
     * so equality depends only on link and position. Example for module "top": link A then link B
     * give 1 and 2, and A again gives 1.
     */
    public final synchronized int getClickIndex(String module, String link, String position) {
        ArrayList<ClickKey> index = clickIndexes.get(module);
        ClickKey currentClickKey = new ClickKey("", link, position);
        // A new module gets a fresh list, which is stored in clickIndexes only when its first key
        // is appended below.
        if(index == null) {
            index = new ArrayList<ClickKey>();
        }
        int ret;
        if(index.contains(currentClickKey)) {
            ret = index.indexOf(currentClickKey) + 1;
        }
        else {
            index.add(currentClickKey);
            clickIndexes.put(module, index);
            ret = index.size();
        }
        return ret;
    }
    
    /**
     * The collections and empty strings are set before initialize runs; callingPackage stays ""
     * unless initialize finds an Activity.
     */
    public CustomLogSender2(Context context, String contractCode, String siteId) {
        this.screenPositions = new HashMap<String, String>();
        this.clickIndexes = new HashMap<String, ArrayList<ClickKey>>();
        this.pendingClicks = new HashSet<ClickKey>();
        this.callingPackage = "";
        this.viewTimeBuffer = "";
        this.initialize(context, contractCode, siteId);
    }

    /**
     * Stores the application context, reads an Activity's calling package, parses the site id,
     * creates a new asid and starts the shared logger if needed. Calling it again regenerates the
     * asid.
     */
    public final void initialize(Context context, String contractCode, String siteId) {
    	Context applicationContext = null;
    	if (context != null) {
    		if (context instanceof Activity) {
    			callingPackage = ((Activity)context).getCallingPackage();
    		}
    		applicationContext = context.getApplicationContext();
    	}

        // A null context leaves this.context unchanged (null after the constructor), and a logger
        // that is not yet started then receives that null context.
        if (applicationContext != null) {
            this.context = applicationContext;
        }

        CustomLogger.isEmpty(contractCode);
        
    	// An empty site id keeps the current siteId. A non-numeric one makes Long.parseLong throw
    	// NumberFormatException out of initialize and the constructor.
    	if (! CustomLogger.isEmpty(siteId)) {
            this.siteId = CustomLogger.isEmpty(siteId) ? 0 : Long.parseLong(siteId);
    	}
        
        // ASID作成
    	this.generateAsid();
        
        // The logger is a process-wide singleton, so only the first sender to initialize starts
        // it; later senders use it as it is.
        this.logger = CustomLogger.getInstance();
        this.config = CustomLogPrivate.getInstance();
        if(! logger.isStarted()) {
            logger.start(this.context, null);
        }
    }

    /**
     * Appends one exposure entry, first sending the buffer as an l_viewtime event when the
     * combined length would pass 300. Example: a 290-character buffer plus a 20-character entry
     * makes 310, so the 290 characters are sent and the buffer becomes just the new entry.
     */
    public final synchronized void appendViewTime(String time) {
        String _time = viewTimeBuffer;
        if(_time.length() + time.length() > 300) {
            flushViewTime();
            _time = "";
        }
        viewTimeBuffer = _time + time;
    }

    /**
     * Posts a LogFormatter runnable carrying the type, text, context and siteId to the main
     * looper, so console output runs on the UI thread. It does nothing unless both logReport and
     * consoleLog are set.
     */
    public final void postToMainThread(String type, String text) {
        if(! (config.logReport && config.consoleLog)) return;
        Handler handler = new Handler(Looper.getMainLooper());
        LogFormatter poster = new LogFormatter();
        poster.context = this.context;
        poster.siteId = this.siteId;
        poster.type = type;
        poster.text = text;
        handler.post(poster);
    }

    /**
     * Logs a click on a module's link. Position defaults to "", and the index comes from
     * getClickIndex, so clicking a link never seen before also registers it with the next index
     * for that module.
     */
    public final void sendClick(String module, String link, String position, HashMap _params) {
        // モジュールが空の場合は通知しない。
        if (module == null) {
            CustomLogUtil.logWarning();
            return;
        }
        // リンクが空の場合は通知しない。
        if (link == null) {
            CustomLogUtil.logWarning();
            return;
        }
        
        if (position == null) {
            position = "";
        }
        
        // Removes the keys that are not predefined from the caller's own map, so the caller sees
        // the filtered contents afterwards.
        if(_params != null) {
            Iterator<String> it = _params.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if(! CustomLogUltUtil.isPredefinedKey(key)) {
                    it.remove();
                }
            }
        }
        // Module, link and index read back from this map below are never null, because of the
        // checks above.
        HashMap<String, String> deferredParams = new HashMap();
        deferredParams.put("_cl_module", module);
        deferredParams.put("_cl_link", link);
        deferredParams.put("_cl_position", position);
        deferredParams.put("_cl_index", String.valueOf(getClickIndex(module, link, position)));
        
        // The summary reads "module, link, position" with empty parts dropped. If formatting
        // fails, empty text is posted and the click is still logged.
        if(config.consoleLog) {
            String log = module;
            try {
                log = (link.equals("") ? log : module+", "+link);
                log += (position.equals("") ? "" : ", "+position);
                String paramsStr = LogFormatter.formatParams(_params);
                log += (paramsStr.equals("") ? "" : "\nページパラメータ:\n"+paramsStr);
            } catch (Exception e) {
                log = "";
            }
            postToMainThread("Click", log);
        }

        long cl_site = this.siteId;
        CustomLogPageData cl_pd = new CustomLogPageData();
        if(_params != null) {
            cl_pd.putAll(_params);
        }
        String cl_asid = this.asid;
        String cl_module = deferredParams.get("_cl_module");
        String cl_link = deferredParams.get("_cl_link");
        String cl_index = deferredParams.get("_cl_index");
        ClickParams cl_params = new ClickParams();
        // Module, link and index go through putInternal, while position goes through put and is
        // left out entirely when empty.
        if (cl_module != null) 
            cl_params.putInternal("_cl_module", cl_module);
        if (cl_link != null) 
            cl_params.putInternal("_cl_link", cl_link);
        if (cl_index != null) 
            cl_params.putInternal("_cl_index", cl_index);
        if(deferredParams.get("_cl_position") != null && ! "".equals(deferredParams.get("_cl_position"))) {
            cl_params.put("_cl_position", deferredParams.get("_cl_position"));
        }
        this.logger.logClick(cl_site, cl_asid, cl_pd, cl_params);
    }

    
    /**
     * Logs a named custom event after removing from the caller's map every key that fails
     * isValidParamKey or isPredefinedKey. A null map reaches sendRawEvent and is sent as empty
     * page data.
     */
    public final void sendEvent(String name, HashMap<String, String> _params){
        // イベント名が空の場合は通知しない。
        if (name == null) {
            CustomLogUtil.logWarning();
            return;
        }
        
        if(_params != null) {
            Iterator<String> it = _params.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if(! CustomLogUltUtil.isValidParamKey(key) || ! CustomLogUltUtil.isPredefinedKey(key)) {
                    it.remove();
                }
            }
        }
        if(config.consoleLog) {
            String log = "";
            try {
                log = "イベント名: "+name;
                String paramsStr = LogFormatter.formatParams(_params);
                log += (paramsStr.equals("") ? "" : "\nページパラメータ:\n"+paramsStr);
            } catch (Exception e) {
                log = "";
            }
            postToMainThread("Event", log);
        }
        this.sendRawEvent(name, _params);
    }

    /** 
     * ビューの状態を送信します
     * @param pageType ページ種別
     * @param linkData 画面のリンクモジュール構造情報
     * @param pageData 標準ページ情報
     * @throws CloneNotSupportedException
     */
    public final void sendViewMap(String pageType, CustomLogList linkData, HashMap<String,String> pageData) throws CloneNotSupportedException {
        
        // A null map gives view data with no page entries. Values are copied into a new map with
        // null stored as "", so the caller's map is not changed.
        if(pageData == null) pageData = new HashMap<String, String>();

        CustomLogMap<String,Object> pg = new CustomLogMap<String,Object>();
        String k = null;
        String v = null;
        
        for(Map.Entry<String, String> entry: pageData.entrySet()) {
            k = entry.getKey();
            v = entry.getValue();
            if(v == null) v = "";
            pg.put(k, v);
        }
        
        // linkData is passed on unchanged and may be null; sendView checks its structure.
        CustomLogMap<String,Object> viewMap = new CustomLogMap<String,Object>();
        viewMap.put("linkData", linkData);
        viewMap.put("pageData", pg);
        
        this.sendView(pageType, viewMap);
    }
    /** 
     * ビューの状態を送信します
     * @param pageType ページ種別
     * @param linkData 画面のリンクモジュール構造情報
     * @param pageData 標準ページ情報
     * @throws CloneNotSupportedException
     * @deprecated
     */
    @Deprecated
    public final void sendViewData(String pageType, CustomLogList linkData, CustomLogPageData pageData) throws CloneNotSupportedException {
        
        // Copies entries as they are, null values included; sendView turns null into "" when it
        // builds the page data.
        if(pageData == null) pageData = new CustomLogPageData();
        
        CustomLogMap<String,Object> pg = new CustomLogMap<String,Object>();
        String k = null;
        Object v = null;
        
        Set<Map.Entry<String, Object>> t_set = pageData.entrySet();
        for(Map.Entry<String, Object> entry: t_set) {
            k = entry.getKey();
            v = entry.getValue();
            pg.put(k, v);
        }
        
        CustomLogMap viewMap = new CustomLogMap();
        viewMap.put("linkData", linkData);
        viewMap.put("pageData", pg);
        
        this.sendView(pageType, viewMap);
    }
    /**
     * Builds and logs a view from a map holding "linkData", a list of module maps, and "pageData",
     * a map of page parameters. A first pass checks and rebuilds the modules and gives each link
     * its _cl_index. A second pass converts them to ViewEntry and JsonLogList objects for
     * logger.logView. CloneNotSupportedException from cloning a params map propagates to the
     * caller.
     */
    public final void sendView(String pageType, CustomLogMap viewMap) throws CloneNotSupportedException {
        
        // The summary uses an empty list or map in place of linkData or pageData of other types,
        // and any formatting failure posts empty text.
        if(config.consoleLog) {
            String log = "";
            try {
                Object linkData = viewMap.get("linkData"); 
                CustomLogList linkDataLogAry;
                try {
                    linkDataLogAry = new CustomLogList();
                    if (linkData != null && linkData instanceof CustomLogList) {
                        linkDataLogAry = (CustomLogList)linkData;
                    }
                } catch(Exception e2) {
                    linkDataLogAry = new CustomLogList();
                }
                
                Object pageData = viewMap.get("pageData");
                HashMap pageDataLogMap;
                try {
                    pageDataLogMap = new HashMap();
                    if(pageData != null && pageData instanceof HashMap) {
                        pageDataLogMap = (HashMap)pageData;
                    }
                } catch(Exception e2) {
                    pageDataLogMap = new HashMap();
                }
                log = "リンクデータ:\n"+LogFormatter.formatLinks(linkDataLogAry);
                String paramsStr = LogFormatter.formatParams(pageDataLogMap);
                log += (paramsStr.equals("") ? "" : "ページパラメータ:\n"+paramsStr);
            } catch (Exception e) {
                log = "";
            }
            postToMainThread("View", log);
        }
        
        CustomLogMap<String,Object> pg = new CustomLogMap<String,Object>();
        CustomLogMap<String, ?> viewMap_tmp = null;
        
        // A null viewMap is treated as empty: it gives a view with no page data and, after a
        // warning, no links.
        if(viewMap == null) {
            viewMap_tmp = new CustomLogMap<String, Object>();
        } else {
            viewMap_tmp = viewMap;
        }
        
        Object pgObject = null;
        pgObject = viewMap_tmp.get("pageData");
        // Page data is kept only when it is a CustomLogMap, and keys that are not predefined are
        // removed from it in place; any other type leaves the page data empty.
        if (pgObject instanceof CustomLogMap) {
            pg = (CustomLogMap)pgObject;
            Set<String> pgKeysSet = pg.keySet();
            Iterator<String> keyIt = pgKeysSet.iterator();
            while(keyIt.hasNext()) {
                String pgKey = keyIt.next();
                if (! CustomLogUltUtil.isPredefinedKey(pgKey)) {
                    keyIt.remove();
                }
            }
        }
        
        Object viewObject = null;
        viewObject = viewMap_tmp.get("linkData");
        // Rebuilt module list. It is set to null below when linkData is not a CustomLogList, which
        // later means an empty link list.
        CustomLogList<CustomLogMap> viewArray = new CustomLogList<CustomLogMap>();
        if (viewObject instanceof CustomLogList) {
            CustomLogList viewObject_tmp = (CustomLogList)viewObject;
            for (Object moduleObject : viewObject_tmp) {
                if (moduleObject instanceof CustomLogMap) {
                    CustomLogMap moduleObject_tmp = (CustomLogMap)moduleObject; 
                    
                    // _cl_module
                    Object moduleObjectName_tmp = moduleObject_tmp.get("_cl_module");
                    // _cl_module is either a plain name or a map with "name" and "params". Any
                    // other form gives an empty name, and the module is then skipped with a
                    // warning.
                    if (moduleObjectName_tmp != null) {
                        String _cl_module;
                        if (moduleObjectName_tmp instanceof String) {
                            _cl_module = (String)moduleObjectName_tmp;
                        } else if (moduleObjectName_tmp instanceof CustomLogMap) {
                            Object moduleObjectNameAc_tmp = ((CustomLogMap)moduleObjectName_tmp).get("name");
                            if (moduleObjectNameAc_tmp instanceof String) {
                                _cl_module = (String)moduleObjectNameAc_tmp;
                            } else {
                                _cl_module = "";
                            }
                            // Module params are cloned, filtered to keys that pass isValidValue
                            // and written back into the caller's module-name map, the same object
                            // that the rebuilt module carries.
                            Object moduleObjectNameAp_tmp = ((CustomLogMap)moduleObjectName_tmp).get("params");
                            CustomLogMap<String, Object> mp = new CustomLogMap<String, Object>();
                            if(moduleObjectNameAp_tmp instanceof CustomLogMap) {
                                mp = (CustomLogMap)((CustomLogMap)moduleObjectNameAp_tmp).clone();
                                Iterator<String> mpit = mp.keySet().iterator();
                                while(mpit.hasNext()) {
                                    String key = mpit.next();
                                    if(! CustomLogUltUtil.isValidValue(key)) {
                                        mpit.remove();
                                    }
                                }
                            }
                            ((CustomLogMap)moduleObjectName_tmp).put("params", mp);
                        } else {
                            _cl_module = "";
                        }
                        
                        // Only a named module with a non-empty links list is kept; every other
                        // module entry reaches the warning after the nested blocks.
                        if(! _cl_module.equals("")) {
                            // "links"
                            CustomLogList tmpViewArrayLinks = new CustomLogList();
                            Object tmpViewLinks_tmp = moduleObject_tmp.get("links");
                            if(tmpViewLinks_tmp instanceof CustomLogList) {
                                CustomLogList links = (CustomLogList)tmpViewLinks_tmp;
                                int c = links.size();
                                if(c > 0){
                                    // リンク名と位置は次のリンクに引き継がれる
                                    String _cl_link = "";
                                    // Example: with links [{name:a, params:{_cl_position:top}},
                                    // "b"], link b has no position of its own and is indexed under
                                    // position "top".
                                    String _cl_position = "";
                                    for (Object link : links) {
                                        CustomLogMap tmpViewArrayLinksLinks = new CustomLogMap();
                                        CustomLogMap tmpViewArrayLinksParams = new CustomLogMap();
                                        // A string link keeps the previous position and gets a
                                        // fresh map holding its name.
                                        if (link instanceof String) {
                                            // _cl_link && params
                                            _cl_link = (String)link;
                                            tmpViewArrayLinksLinks.put("name", _cl_link);
                                        } else if (link instanceof CustomLogMap) {
                                            // The caller's link map is reused as the output entry,
                                            // so its "params" is replaced below by the filtered
                                            // clone that carries _cl_index.
                                            tmpViewArrayLinksLinks = (CustomLogMap)link;
                                            
                                            // _cl_link
                                            Object _cl_link_tmp = ((CustomLogMap)link).get("name");
                                            if (_cl_link_tmp instanceof String) {
                                                _cl_link = (String)_cl_link_tmp;
                                            } else {
                                                CustomLogUtil.logWarning();        
                                                // A map link without a string name is dropped
                                                // entirely and gets no index.
                                                continue;
                                            }
                                            
                                            // params
                                            Object tmpViewArrayLinksParamsObject = ((CustomLogMap)link).get("params");
                                            if(tmpViewArrayLinksParamsObject instanceof CustomLogMap) {
                                                tmpViewArrayLinksParams = (CustomLogMap)((CustomLogMap)tmpViewArrayLinksParamsObject).clone();
                                                Iterator<String> pmit = tmpViewArrayLinksParams.keySet().iterator();
                                                while(pmit.hasNext()) {
                                                    String key = pmit.next();
                                                    if(! CustomLogUltUtil.isValidValue(key)) {
                                                        pmit.remove();
                                                    }
                                                }
                                                // _cl_position
                                                Object position = tmpViewArrayLinksParams.get("_cl_position");
                                                // A non-string position is converted with toString;
                                                // an absent one keeps the carried-over value.
                                                if(position instanceof String) {
                                                    _cl_position = (String)position;
                                                } else if (position != null) {
                                                    _cl_position = position.toString();
                                                }
                                            }
                                        }
                                        // A link of any other type yields an entry with no name,
                                        // whose index uses the previous link name; the second pass
                                        // ignores such nameless entries.
                                        tmpViewArrayLinksParams.put("_cl_index", String.valueOf(getClickIndex(_cl_module, _cl_link, _cl_position)));
                                        
                                        tmpViewArrayLinksLinks.put("params", tmpViewArrayLinksParams);
                                        tmpViewArrayLinks.add(tmpViewArrayLinksLinks);
                                    }
                                    // If every link was a map without a name, the list is empty
                                    // and the module is dropped without a warning, because the
                                    // continue below still runs.
                                    if (tmpViewArrayLinks.size() > 0) {
                                        CustomLogMap<String,Object> tmpViewArray = new CustomLogMap<String,Object>();
                                        // The module value is stored as received: a string, or a
                                        // map whose params were filtered above.
                                        tmpViewArray.put("_cl_module", moduleObjectName_tmp);
                                        tmpViewArray.put("links", tmpViewArrayLinks);
                                        viewArray.add(tmpViewArray);
                                    }
                                    continue;
                                }
                            }
                        }
                    }
                }
                // Reached for entries that are not maps, for missing or empty module names, and
                // for modules whose links are not a non-empty list.
                CustomLogUtil.logWarning();
            }
        } else {
            // linkData that is not a CustomLogList is reported, and the view is sent with an empty
            // link list.
            CustomLogUtil.logWarning();
            viewArray = null;
        }
        
        long cl_site = this.siteId;
        CustomLogList cl_linkData = new CustomLogList();
        if(viewArray != null) {
            cl_linkData = viewArray;
        }
        CustomLogPageData cl_pageData_tmp = new CustomLogPageData();
        Set<Map.Entry<String, Object>> t_set = pg.entrySet();
        // Page values are converted with toString and null becomes "", so the page data sent holds
        // only strings.
        for(Map.Entry<String, Object> t_map : t_set) {
            String t_key = t_map.getKey();
            String t_val = null;
            if(t_map.getValue() != null) {
                t_val = t_map.getValue().toString();
            } else {
                t_val = "";
            }
            cl_pageData_tmp.put(t_key, t_val);
        }
        CustomLogPageData cl_pageData = cl_pageData_tmp;
        String cl_asid = this.asid;
        
        JsonLogList cl_links = new JsonLogList();
        // Second pass: each rebuilt module becomes a ViewEntry through
        // CustomLogLinkModuleCreator2, with fresh moduleData and linkList set for every module.
        for(Object linkDataOb2 : cl_linkData) {
            if(! (linkDataOb2 instanceof CustomLogMap)) continue;

            CustomLogMap clm = (CustomLogMap)linkDataOb2;
            
            CustomLogLinkModuleCreator2 builder = new CustomLogLinkModuleCreator2();
            builder.moduleData = new ViewEntry();
            builder.linkList = new JsonLogList();
            
            Object o1 = clm.get("_cl_module");
            // setInternalModule receives null params for string modules and for map modules whose
            // params are not a CustomLogMap.
            if(o1 instanceof String) {
                builder.setInternalModule((String)o1, null);
            } else if(o1 instanceof CustomLogMap) {
                Object o1name = ((CustomLogMap)o1).get("name");
                if(o1name instanceof String) {
                    Object o1param = ((CustomLogMap)o1).get("params");
                    if(o1param instanceof CustomLogMap) {
                        CustomLogPageData cl_params_tmp = new CustomLogPageData();
                        Set<Map.Entry<String, Object>> p_set = ((CustomLogMap)o1param).entrySet();
                        for(Map.Entry<String, Object> p_map : p_set) {
                            String p_key = p_map.getKey();
                            Object p_val = p_map.getValue();
                            cl_params_tmp.put(p_key, p_val);
                        }
                        CustomLogPageData cl_p_Params = cl_params_tmp;
                        builder.setInternalModule((String)o1name, cl_p_Params);
                    } else {
                        builder.setInternalModule((String)o1name, null);
                    }
                }
            } else {
                continue;
            }
            
            Object o2 = clm.get("links");
            if(o2 instanceof CustomLogList) {
                for(Object link_obj : (CustomLogList)o2) {
                    // Links are added in list order. String links carry no params, and map links
                    // without a string name are skipped.
                    if(link_obj instanceof String) {
                        builder.addInternalLinks((String)link_obj, null);
                    } else if (link_obj instanceof CustomLogMap) {
                        CustomLogMap linkDataOb3 = (CustomLogMap)link_obj;
                        Object name = linkDataOb3.get("name");
                        if(name instanceof String) {
                            Object value = linkDataOb3.get("params");
                            if(value instanceof CustomLogMap) {
                                CustomLogPageData cl_params_tmp = new CustomLogPageData();
                                Set<Map.Entry<String, Object>> p_set = ((CustomLogMap)value).entrySet();
                                for(Map.Entry<String, Object> p_map : p_set) {
                                    String p_key = p_map.getKey();
                                    Object p_val = p_map.getValue();
                                    cl_params_tmp.put(p_key, p_val);
                                }
                                CustomLogPageData cl_p_Params = cl_params_tmp;
                                builder.addInternalLinks((String)name, cl_p_Params);
                            } else {
                                builder.addInternalLinks((String)name, null);
                            }
                        }
                    }
                }
            }
            JsonLogList tmp_jl = builder.linkList;
            ViewEntry lpms = builder.moduleData;
            // The collected link list is attached under "links" only after all links are added,
            // and then the entry joins the view.
            lpms._put("links", tmp_jl);
            cl_links.add(lpms);
        }
        
        this.logger.logView(pageType, cl_site, cl_asid, cl_pageData, cl_links);
    }

    // リンクの表示開始を記録する
    public final void markExposed(ArrayList<HashMap<String, String>> list) {
        // Records the start of exposure for each listed link, using one timestamp for the whole
        // call. Entries without a module or link name are skipped with a warning.
        if(list == null) return;
        String timestamp = createCurrentTimeString();
        for(HashMap<String, String> one : list) {
            String module = one.get("_cl_module");
            String link = one.get("_cl_link");
            if(CustomLogger.isEmpty(module) || CustomLogger.isEmpty(link)) {
                CustomLogUtil.logWarning();
                continue;
            }
            String position = one.get("_cl_position");
            if(position == null) position = "";
            ClickKey clickKey = new ClickKey(module, link, position);
            // A link that is already pending is left alone, so repeated marks keep the first start
            // time. New keys stay in pendingClicks until markUnexposed removes them.
            if(this.pendingClicks.contains(clickKey)) continue;
            this.pendingClicks.add(clickKey);
            int index = this.getClickIndex(module, link, position);
            // Example: the third distinct link of module "top" at 1234.567 s appends
            // "+top:3#1234.567"; "#" marks a start and "~" an end.
            this.appendViewTime("+" + module + ":" + String.valueOf(index) + "#" + timestamp);
        }
    }

    /**
     * Logs a "start" event with the predefined keys of params, filtered in the caller's map.
     * _cl_referer is taken from referrer or, when that is empty, from the Activity's calling
     * package.
     */
    public final void sendPageStart(String referrer, HashMap<String, String> params){

        if(params == null) params = new HashMap();
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if(! CustomLogUltUtil.isPredefinedKey(key)) {
                it.remove();
            }
        }
        if(! CustomLogger.isEmpty(referrer)) {
            params.put("_cl_referer", referrer);
        } else if(! CustomLogger.isEmpty(this.callingPackage)) {
            params.put("_cl_referer", this.callingPackage);
        }
        this.sendRawEvent("start", params);
    }

    // リンクの表示終了を記録する
    public final void markUnexposed(ArrayList<HashMap<String, String>> list) {
        // Counterpart of markExposed: only links currently in pendingClicks are removed and
        // recorded with "~" and the shared timestamp, for example "+top:3~1240.002"; other links
        // are ignored.
        if(list == null) return;
        String timestamp = createCurrentTimeString();
        for(HashMap<String, String> one : list) {
            String module = one.get("_cl_module");
            String link = one.get("_cl_link");
            if(CustomLogger.isEmpty(module) || CustomLogger.isEmpty(link)) {
                CustomLogUtil.logWarning();
                continue;
            }
            String position = one.get("_cl_position");
            if(position == null) position = "";
            ClickKey clickKey = new ClickKey(module, link, position);
            if(! this.pendingClicks.contains(clickKey)) continue;
            this.pendingClicks.remove(clickKey);
            int index = this.getClickIndex(module, link, position);
            this.appendViewTime("+" + module + ":" + String.valueOf(index) + "~" + timestamp);
        }
    }
    
    /**
     * Ends a page. It closes every pending exposure, sends one scrnpos event per screen position,
     * flushes the view-time buffer, sends a p_viewtime end mark and schedules a logger flush 500
     * ms later.
     */
    public final void sendPageEnd() {
        
        // Keys are copied to a list first because markUnexposed removes them from pendingClicks,
        // and removing from that set while iterating it directly would throw
        // ConcurrentModificationException.
        if(this.pendingClicks.size() > 0) {
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
            Iterator<ClickKey> it = this.pendingClicks.iterator();
            
            while(it.hasNext()) {
                ClickKey clickKey = it.next();
                HashMap<String, String> val = new HashMap<String, String>();
                val.put("_cl_module", clickKey.module);
                val.put("_cl_link", clickKey.link);
                val.put("_cl_position", clickKey.position);
                list.add(val);
            }
            this.markUnexposed(list);
        }
        
        synchronized (this) {
            for(Map.Entry<String, String> entry: this.screenPositions.entrySet()) {
                String name = entry.getKey();
                int arysize = 1;
                
                HashMap<String,String> value =  new HashMap<String,String>(arysize);
                value.put("scrnpos", entry.getValue());
                // Example: name "list:row" with value "120" sends {scrnpos:120, list:row}, while
                // "_global_" and names without a colon send only scrnpos. The split limit of 2
                // keeps any later colons in the value.
                if (! "_global_".equals(name)) {
                    String[] key = name.split(":", 2);
                    if (key.length == 2) {
                        value.put(key[0], key[1]);
                    }
                }
                this.sendRawEvent("scrnpos", value);
            }
            
            this.screenPositions.clear();

        }
        
        // Buffered entries, including the end marks just added, are sent before the p_viewtime
        // event.
        this.flushViewTime();
        
        String timestamp = createCurrentTimeString();
        HashMap<String, String> _v_param = new HashMap<String, String>();
        _v_param.put("viewtime", "~"+timestamp);
        this.sendRawEvent("p_viewtime", _v_param);
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has a Looper or the constructor throws. The logger flush then runs 500 ms later on that
        // thread.
        new android.os.Handler().postDelayed(
            new Runnable(){
                public void run() {
                    logger.flush();
                }
            },
            500
        );
    }
    
    /**
     * Sends the whole buffer as one l_viewtime event and empties it; an empty buffer sends
     * nothing. appendViewTime calls this while holding the same lock.
     */
    public final synchronized void flushViewTime() {
        if(CustomLogger.isEmpty(viewTimeBuffer)) return;
        HashMap<String, String> _v_param = new HashMap<String, String>();
        _v_param.put("viewtime", viewTimeBuffer);
        this.sendRawEvent("l_viewtime", _v_param);
        viewTimeBuffer = "";
    }

    /**
     * Common exit for events. It copies params into a new CustomLogPageData without filtering keys
     * and logs them with the site id and asid.
     */
    public final void sendRawEvent(String name, HashMap<String, String> _params){
        long cl_site = this.siteId;
        CustomLogPageData cl_pd = new CustomLogPageData();
        if(_params != null) {
            cl_pd.putAll(_params);
        }
        String cl_asid = this.asid;
        this.logger.logEvent(name, cl_site, cl_asid, cl_pd);
    }
    
    // 表示中のリンクを終了扱いにし、溜まったログを送信する
    public final void flush() {
        // Follows the same closing steps as sendPageEnd, without screen positions or the
        // p_viewtime event. Keys are copied first so pendingClicks is not changed while it is
        // being iterated.
        if(pendingClicks.size() > 0) {
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
            Iterator<ClickKey> it = pendingClicks.iterator();

            while(it.hasNext()) {
                ClickKey clickKey = it.next();
                HashMap<String, String> val = new HashMap<String, String>();
                val.put("_cl_module", clickKey.module);
                val.put("_cl_link", clickKey.link);
                val.put("_cl_position", clickKey.position);
                list.add(val);
            }
            this.markUnexposed(list);
        }
        flushViewTime();
        // The handler is bound to the calling thread's looper, with the same Looper requirement as
        // sendPageEnd.
        new Handler().postDelayed(new Runnable() {
            
            public void run() {
                logger.flush();
            }
        }, 500);
    }
    
    /**
     * Builds 24 characters from a 62-character alphabet: each of six random ints below
     * Integer.MAX_VALUE yields four characters by repeated remainder and division.
     */
    public final void generateAsid() {
        String asid = "";
        try{
            Random	random	= new Random();		// ランダムクラス実体化
            long	seed	= System.nanoTime();			// 実行時刻を乗数取得
            // The seed combines the nanosecond and millisecond clocks; an overflowing product
            // wraps, and setSeed accepts any long.
            seed			*= System.currentTimeMillis();
            seed			%= Long.MAX_VALUE;
            random.setSeed( seed );					// ランダムクラスの初期値セット

            // A-Za-z0-9 の範囲の文字列を取得
            String	base	= "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            int			scope	= base.length();

            // 24桁のランダム文字列を作る
            for( int i=0;i<6;i++ ){
                int		ran		= random.nextInt( Integer.MAX_VALUE );// 最大値 2147483647 未満
                for( int k=0;k<4;k++ ){
                    // Example: ran 125 gives 125 % 62 = 1 for 'b', then 125 / 62 = 2 for 'c', then
                    // 0 twice for 'a' and 'a', so "bcaa".
                    asid		+= String.valueOf( base.charAt( ran % scope) );
                    ran			/= scope;
                }
            }
        }catch( Exception ex ){
            CustomLogUtil.logError("CustomLogSenderImple.genAsid", ex);
            // The fallback id is the current millisecond time as decimal text, which is shorter
            // than 24 characters.
            asid			= String.valueOf( (new java.util.Date()).getTime() );
        }

        this.asid = asid;
    }

    /**
     * Leaves every field at its Java default: initialize is not called, so no collections, logger
     * or config are created.
     */
    public CustomLogSender2() {}

}
