/*
 * Process-wide entry point that, once started, forwards click, event and view logs, common-data
 * changes, access tokens, flushes and observers to the shared CustomLogPrivate state and its
 * LogUploader. getInstance lazily creates one instance, and start has to succeed first: each
 * logging method checks isStarted and otherwise returns false or does nothing. The shorter
 * logClick, logEvent and logView overloads fill in a null link id, then a hierarchy id parsed from
 * the configured string, before delegating to the full versions. The full versions add _cl_action
 * or _sn to the page data. A second start is rejected and reported as an ordering error.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import haas.ClickParams;
import haas.LogUploader;
import haas.JsonLogList;

import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

/**
 * 価値ログSDK の基本的な機能を持つクラスです。<br>
 */
public class CustomLogger {
    /** The Constant SDK_NAME. */
    public static final String SDK_NAME = "CustomLogger";

    /** The Constant SDK_RELEASE_VER. */
    public static final String SDK_RELEASE_VER = "1.4.0";

    /** The Constant SDK_RELEASE_VERCODE. */
    public static final int SDK_RELEASE_VERCODE = 10400;

    /* Android SDK Config Parameter Key Name */
    public static final String CONFIG_KEY_LOG_DESTINATION_PRODUCTION = "CONFIG_KEY_LOG_DESTINATION_PRODUCTION";
    public static final String CONFIG_KEY_COMPRESSION = "CONFIG_KEY_COMPRESSION";
    public static final String CONFIG_KEY_SECURE_TRANSPORT = "CONFIG_KEY_SECURE_TRANSPORT";
    public static final String CONFIG_KEY_LOG_REPORT = "CONFIG_KEY_LOG_REPORT";

    public static final String CONFIG_KEY_FLUSH_INTERVAL_SECONDS = "CONFIG_KEY_FLUSH_INTERVAL_SECONDS";
    public static final String CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS = "CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS";
    public static final String CONFIG_KEY_CUSTOMUSERAGENT = "CONFIG_KEY_CUSTOMUSERAGENT";
    @Deprecated
    public static final String CONFIG_KEY_APP_HIERARCHYID = "CONFIG_KEY_APP_HIERARCHYID";
    public static final String CONFIG_KEY_CONSOLE_LOG = "CONFIG_KEY_CONSOLE_LOG";
    @Deprecated
    public static final String CONFIG_KEY_APP_NAME = "CONFIG_KEY_APP_NAME";
    @Deprecated
    public static final String CONFIG_KEY_APP_VERSION = "CONFIG_KEY_APP_VERSION";

    /**
     * CustomLogPvRequest makes non-test requests only when the configured destination equals this
     * exact value.
     */
    public static final String CONFIG_VALUE_LOG_DESTINATION_PRODUCTION = "production";

    /* Common Data's Key Name Member Value */
    @Deprecated
    public static final String KEY_HIERARCHYID = "hierarchyId";

    /* Various Key Name Member Value */
    public static final String KEY_MODULE = "_cl_module";
    public static final String KEY_LINK = "_cl_link";
    public static final String KEY_POSITION = "_cl_position";
    public static final String KEY_INDEX = "_cl_index";
    public static final String KEY_PAGEDATA = "pageData";
    public static final String KEY_NAME = "name";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_LINKDATA = "linkData";
    public static final String KEY_LINKS = "links";

    /**
     * Set only by getInstance in this code.
     */
    protected static CustomLogger _instance;
    /**
     * Static but read through this, so every instance shares one reference. start fills it from
     * CustomLogPrivate.getInstance the first time; until then the getters return their defaults.
     */
    private static volatile CustomLogPrivate customLogPrivate;

    public static final Boolean ADVIEW_TESTING = false;

    private void logActivityEmpty() {
        CustomLogUtil.ErrorCategory.USAGE.toString();
        CustomLogUtil.ParamContext.MSTPARAM.toString();
    }

    private void logMustParamEmpty(final String method, final String param) {
        // Reports under the MSTPARAM context; the method and parameter names that callers pass are
        // not given to reportError.
        CustomLogUtil.reportError(CustomLogUtil.ParamContext.MSTPARAM);
    }

    private void logNoHierarchyId(final String method) {
        // Reports under the CONFIG context only.
        CustomLogUtil.reportError(CustomLogUtil.ParamContext.CONFIG);
    }

    private void logNotStarted(final String method) {
        CustomLogUtil.ErrorCategory.USAGE.toString();
        CustomLogUtil.ParamContext.ORDER.toString();
    }

    @Deprecated
    public String getAppHierarchyId() {
        String out = "";
        try {
            // Returns an empty string before start; after start it returns whatever
            // CustomLogPrivate holds, which may be null.
            if (this.customLogPrivate != null) {
                out = this.customLogPrivate.hierarchyId;
            }
        } catch (final Throwable ignored) {
        }
        return out;
    }

    public Context getAppContext() {
        Context context = null;
        try {
            if (this.customLogPrivate != null) {
                context = this.customLogPrivate.context;
            }
        } catch (final Throwable ignored) {
        }
        return context;
    }

    /**
     * Returns false before start, or if reading the flag throws.
     */
    public boolean getConsoleLogging() {
        boolean out = false;
        try {
            if (this.customLogPrivate != null) {
                out = this.customLogPrivate.consoleLog;
            }
        } catch (final Throwable ignored) {
        }
        return out;
    }

    public boolean isStarted() {
        // Null means start was never called on any instance, since the field is static.
        if (this.customLogPrivate == null) {
            return false;
        }
        return this.customLogPrivate.started;
    }

    /**
     * クリックイベントをログサーバーに送信します。
     *
     * @param hierarchyId
     *            イベントを送信する部署IDを記述してください。
     * @param linkId
     *            linkIdの入力は任意です。<br>
     *            クリックした要素のlink idをクリックイベントで送信出来ます。
     * @param pageData
     *            任意で必要なkey-valueを文字列でCustomLogPageDataにセットしてください。
     * @return boolean true 送信OK<br>
     *         false 送信失敗
     */
    public boolean logClick(final long hierarchyId, final String linkId, final CustomLogPageData pageData,
            final ClickParams clickParams) {
        if (!isStarted()) {
            logNotStarted("logClick()");
            return false;
        }
        // Passes CLICK with the caller's hierarchy id, link id, page data and click params, and no
        // view list, to CustomLogPrivate.logEvent, whose result is returned.
        return this.customLogPrivate.logEvent(CustomLogEvent.CustomLogEventType.CLICK, hierarchyId, linkId, pageData,
                null, clickParams);
    }

    /**
     * イベントをログサーバーに送信します。
     *
     * @param eventName
     *            イベントを識別するための名前を指定します。_cl_action として送信されます。
     * @param hierarchyId
     *            イベントを送信する部署IDを記述してください。
     * @param linkId
     *            linkIdの入力は任意です。
     * @param pageData
     *            任意で必要なkey-valueを文字列でCustomLogPageDataにセットしてください。
     * @return <code>true</code>は送信OK<br>
     *         <code>false</code>は送信失敗
     */
    public boolean logEvent(final String eventName, final long hierarchyId, final String linkId, CustomLogPageData pageData) {
        if (!isStarted()) {
            logNotStarted("logEvent()");
            return false;
        }
        // A null name is rejected, but an empty name passes through and is sent as an empty
        // _cl_action.
        if (eventName == null) {
            logMustParamEmpty("logEvent()", "String name");
            return false;
        }
        if (pageData == null) {
            pageData = new CustomLogPageData();
        }

        // _cl_action carries the event name. For example, logEvent("share", 100, null, null) sends
        // page data {_cl_action=share} as an EVENT with hierarchy id 100.
        pageData._put("_cl_action", eventName);

        return this.customLogPrivate.logEvent(CustomLogEvent.CustomLogEventType.EVENT, hierarchyId, linkId, pageData,
                null, null);
    }

    /**
     * 表示イベントをログサーバーに送信します。
     *
     * @param pageName
     *            画面を表すページ名を文字列で記述します。空でなければ _sn として送信されます。
     * @param hierarchyId
     *            イベントを送信する部署IDを記述してください。
     * @param linkId
     *            linkIdの入力は任意です。
     * @param pageData
     *            任意で必要なkey-valueを文字列でCustomLogPageDataにセットしてください。
     * @param viewLinkList
     *            ビューリストとして送信する構造情報です。
     */
    public boolean logView(String pageName, final long hierarchyId, final String linkId, CustomLogPageData pageData,
            final JsonLogList viewLinkList) {
        if (!isStarted()) {
            logNotStarted("logView()");
            return false;
        }
        if (pageName == null) {
            logMustParamEmpty("logView()", "String name");
            return false;
        }
        if (pageData == null) {
            pageData = new CustomLogPageData();
        }
        // An empty page name is allowed but adds no _sn entry: "top" adds _sn=top, while "" sends
        // the page data without _sn.
        if (!pageName.equals("")) {
            pageData._put("_sn", pageName);
        }
        // A view list is passed only for LINKVIEWS; the click and event paths pass null here.
        return this.customLogPrivate.logEvent(CustomLogEvent.CustomLogEventType.LINKVIEWS, hierarchyId, linkId,
                pageData, viewLinkList, null);
    }

    /**
     * OAuth Bearer token type で呼び出し時のアクセストークンを指定します。
     * 
     * @param accessToken
     *            String, access token
     */
    public void setAccessToken(String accessToken) {
        try {
            if (isStarted()) {
                LogUploader sender = this.customLogPrivate.sender;
                // The token is written while holding the uploader's monitor. Before start nothing
                // is stored, so a token set then has to be set again after start.
                synchronized (sender) {
                    sender.accessToken = accessToken;
                }
            }
        } catch (Throwable t) {
            CustomLogUtil.reportException("CustomLogger.setAccessToken", t);
        }
    }

    /**
     * 任意の値を共通データとしてセットします。<br>
     *
     * @param key
     *            共通データのキーの文字列を記述してください
     * @param value
     *            キーに対する値を記述してください
     * @return 値のセットに成功した場合はtrue
     */
    public boolean setValueToCommonData(String key, String value) {
        try {
            // checkSdkEnvironment runs before the started check; an Exception from it is reported
            // and turns into false.
            CustomLogUtil.checkSdkEnvironment();

            if (!isStarted()) {
                logNotStarted("setValueToCommonData()");
                return false;
            }

            // Keys that CommonDataKeys.isValidForSet refuses return false; for other keys,
            // putOption decides the result.
            if (!CommonDataKeys.isValidForSet(key)) {
                return false;
            }

            return customLogPrivate.putOption(key, value);
        } catch (Exception e) {
            CustomLogUtil.reportException("CustomLogger.setValueToCommonData", e);
        }
        return false;
    }

    public boolean start(final Context context, final Properties properties) {
        try {
            // The shared CustomLogPrivate is fetched once and kept in the static field, so it
            // stays set even if this start then returns false.
            if (this.customLogPrivate == null) {
                this.customLogPrivate = CustomLogPrivate.getInstance();
            }
            if (!this.customLogPrivate.started) {
                // A null context is checked only on the not-yet-started path; it makes start
                // return false without calling start3.
                if (context == null) {
                    logActivityEmpty();
                    return false;
                }

                // start3 does the setup with the context and properties; true is returned as soon
                // as it returns without throwing.
                this.customLogPrivate.start3(context, properties);
                return true;
            }

            // Reached when already started: the call is reported as an ordering error and returns
            // false, and start3 is not run again.
            CustomLogUtil.reportError(CustomLogUtil.ParamContext.ORDER);
            return false;
        } catch (Throwable t) {
            CustomLogUtil.reportException("CustomLogger.start", t);
        }
        return false;
    }

    /**
     * OAuth Bearer token type で呼び出し時のアクセストークンを解除します。
     */
    public void unsetAccessToken() {
        try {
            if (isStarted()) {
                LogUploader sender = this.customLogPrivate.sender;
                synchronized (sender) {
                    sender.accessToken = null;
                }
            }
        } catch (Throwable t) {
            CustomLogUtil.reportException("CustomLogger.unsetAccessToken", t);
        }
    }

    /**
     * セットした共通データを解除します。<br>
     *
     * @param key
     *            共通データのキーの文字列を記述してください
     * @return 値の解除に成功した場合はtrue
     */
    public boolean unsetValueFromCommonData(String key) {
        try {
            CustomLogUtil.checkSdkEnvironment();

            if (!isStarted()) {
                logNotStarted("unsetValueFromCommonData()");
                return false;
            }

            LogUploader sender = this.customLogPrivate.sender;
            // With no common data map yet, there is nothing to remove.
            if (sender.commonData == null) {
                return false;
            }

            // The key has to be non-empty and allowed for removal. The result is true only if a
            // value was present, so removing the same key twice gives true and then false.
            if (CustomLogUtil.isNotEmpty(key) && CommonDataKeys.isValidForUnset(key)) {
                // Removal locks commonDataLock, whereas the token setters synchronize on the
                // uploader itself.
                synchronized (sender.commonDataLock) {
                    return sender.commonData.remove(key) != null;
                }
            }
            return false;
        } catch (Throwable t) {
            CustomLogUtil.reportException("CustomLogger.unsetValueFromCommonData", t);
        }
        return false;
    }

    public boolean logClick(final long hierarchyId, final CustomLogPageData pageData,
            final ClickParams clickParams) {
        if (!isStarted()) {
            logNotStarted("logClick()");
            return false;
        }
        // Fills in a null link id and delegates; isStarted is checked again there.
        return logClick(hierarchyId, null, pageData, clickParams);
    }

    public boolean logEvent(final String eventName, final long hierarchyId, final CustomLogPageData pageData) {
        if (!isStarted()) {
            logNotStarted("logEvent()");
            return false;
        }
        return logEvent(eventName, hierarchyId, null, pageData);
    }

    public boolean logView(final String pageName, final long hierarchyId, final CustomLogPageData pageData,
            final JsonLogList viewLinkList) {
        if (!isStarted()) {
            logNotStarted("logView()");
            return false;
        }
        return logView(pageName, hierarchyId, null, pageData, viewLinkList);
    }

    public boolean logClick(final CustomLogPageData pageData, final ClickParams clickParams) {
        if (!isStarted()) {
            logNotStarted("logClick()");
            return false;
        }
        // The configured hierarchy id is parsed when non-empty, so "2080" gives 2080L; 0 is used
        // when it is null or empty. A non-numeric string makes Long.valueOf throw
        // NumberFormatException, which propagates to the caller because there is no try here.
        final long hierarchyId = CustomLogUtil.isNotEmpty(this.customLogPrivate.hierarchyId) ? Long.valueOf(this.customLogPrivate.hierarchyId).longValue() : 0L;
        return logClick(hierarchyId, pageData, clickParams);
    }

    public boolean logEvent(final String eventName, final CustomLogPageData pageData) {
        if (!isStarted()) {
            logNotStarted("logEvent()");
            return false;
        }
        // Uses the same hierarchy id rule as logClick(pageData, clickParams).
        final long hierarchyId = CustomLogUtil.isNotEmpty(this.customLogPrivate.hierarchyId) ? Long.valueOf(this.customLogPrivate.hierarchyId).longValue() : 0L;
        return logEvent(eventName, hierarchyId, pageData);
    }

    public boolean logView(final String pageName, final CustomLogPageData pageData, final JsonLogList viewLinkList) {
        if (!isStarted()) {
            logNotStarted("logView()");
            return false;
        }
        // Uses the same hierarchy id rule as logClick(pageData, clickParams).
        final long hierarchyId = CustomLogUtil.isNotEmpty(this.customLogPrivate.hierarchyId) ? Long.valueOf(this.customLogPrivate.hierarchyId).longValue() : 0L;
        return logView(pageName, hierarchyId, pageData, viewLinkList);
    }

    public boolean isLogin() {
        boolean login = false;
        try {
            // Counts as logged in only when getLoginId returns a non-empty string; any exception
            // counts as not logged in.
            final String loginId = CustomLogUtil.getLoginId();
            if (CustomLogUtil.isNotEmpty(loginId)) {
                login = true;
            }
        } catch (final Throwable ignored) {
        }

        return login;
    }

    public boolean flush() {
        try {
            CustomLogUtil.checkSdkEnvironment();
            if (!isStarted()) {
                logNotStarted("flush()");
                return false;
            }
            // The result comes from CustomLogPrivate.flush; any Throwable is reported and gives
            // false.
            return this.customLogPrivate.flush();
        } catch (Throwable t) {
            CustomLogUtil.reportException("CustomLogger.flush", t);
            return false;
        }
    }

    public void addObserver(Observer observer) {
        if (!isStarted()) {
            logNotStarted("addObserver()");
            return;
        }
        Observable sink = this.customLogPrivate.sink;
        // sink may be null even after start; in that case the observer is not registered and
        // nothing is reported.
        if (sink != null) {
            sink.addObserver(observer);
        }
    }

    public String getUserAgent() {
        try {
            if (isStarted()) {
                // Returns an empty string before start or on any failure.
                return CustomLogUtil.getUserAgent();
            }
        } catch (final Throwable ignored) {
        }
        return "";
    }

    /**
     * synchronized makes the lazy check-and-create atomic, so concurrent first calls all get the
     * same instance.
     */
    public static synchronized CustomLogger getInstance() {
        if (_instance == null) {
            _instance = new CustomLogger();
        }
        return _instance;
    }

    public static String getSdkVersion() {
        return SDK_RELEASE_VER;
    }

    public static int getSdkVersionCode() {
        return SDK_RELEASE_VERCODE;
    }

    public static boolean isEmpty(final String str) {
        // Only length is checked, so null and "" are empty but " " is not.
        return str == null || str.length() == 0;
    }
}
