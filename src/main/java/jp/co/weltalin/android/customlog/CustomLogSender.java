/*
 * Public facade for click, view, page-start, page-in/out, event and exposure logging; it forwards
 * each call to the CustomLogSender2 held in mSender. The constructors build that delegate. Most
 * instance methods catch any Throwable and pass it to CustomLogUtil.reportException with a method
 * label, so send failures do not reach the caller. The async variants wrap the same synchronous
 * call in a Runnable for ThreadPool.executor; they return before the send happens, and the sends
 * can run in any order relative to one another. Session state such as asid, click indexes and
 * screen positions lives on the delegate, and resetSession and the SSv1 methods change it
 * directly.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import haas.CustomLogSender2;
import haas.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 独自ロギングタグを送信するクラスです。<br>
 */
public class CustomLogSender {
    /**
     * Delegate for all sends. It is null if construction failed; calls that use it then fail
     * inside their try blocks and are reported instead of sending.
     */
    CustomLogSender2 mSender;

    /**
     * コンテキストを指定せずに生成するコンストラクタです。<br>
     */
    public CustomLogSender() {
        // Chains through the deprecated two-argument constructor, so the delegate is built by
        // explicit field setup plus initialize rather than by the three-argument CustomLogSender2
        // constructor.
        this(null, "");
    }

    /**
     * 独自ロギングタグを送信するクラスのコンストラクタです。<br>
     * 
     * @param context
     *            アプリケーションのコンテキスト。
     */
    public CustomLogSender(Context context) {
        // Uses an empty hierarchy id; see the two-argument constructor for how the delegate is
        // built.
        this(context, "");
    }

    /**
     * ページのタグ送信を行います。
     */
    public static void logStart(Context context) {
        // Static shortcut that sends a page start with no title and no extra info through a newly
        // built delegate; see the three-argument static logStart.
        logStart(context, null, null);
    }

    /**
     * 独自ロギングタグを送信するクラスのコンストラクタです。<br>
     * 
     * @param context
     *            アプリケーションのコンテキスト。
     * @param hierarchyId
     *            サイト部署ID。
     */
    @Deprecated
    public CustomLogSender(Context context, String hierarchyId) {
        // The maps, the set and the strings are assigned before initialize, so resetSession can
        // later clear them. mSender is assigned only after initialize returns, so a failure there
        // leaves mSender null.
        try {
            CustomLogSender2 sender = new CustomLogSender2();
            sender.clickIndexes = new HashMap<>();
            sender.screenPositions = new HashMap<>();
            sender.pendingClicks = new HashSet<>();
            sender.callingPackage = "";
            sender.viewTimeBuffer = "";
            // The calling package is always empty on this path; only the three-argument
            // constructor forwards a caller-supplied package.
            sender.initialize(context, "", hierarchyId);
            mSender = sender;
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.CustomLogSender", error);
        }
    }

    /**
     * 独自ロギングタグを送信するクラスのコンストラクタです。
     */
    @Deprecated
    public CustomLogSender(Context context, String hierarchyId, String callingPackage) {
        // Builds the delegate through its own constructor instead of explicit field setup; mSender
        // stays null if that constructor throws.
        try {
            // Arguments are positional: context, callingPackage, then hierarchyId.
            mSender = new CustomLogSender2(context, callingPackage, hierarchyId);
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.CustomLogSender", error);
        }
    }

    /**
     * 指定した位置情報をもつモジュールに対し、クリックイベントを送信します。
     * 同期で送信するため、UI描画を伴う場合は#logAsyncClickを使って下さい。
     * 
     * @param moduleId
     *            使用されません。
     * @param button
     *            クリックしたボタンのID（ボタンの名前）を記述してください。
     * @param position
     *            クリックしたモジュールの構造内における順番を記述してください。
     */
    public void logClick(String moduleId, String button, String position) {
        // moduleId is carried along but never reaches the delegate; index defaults to an empty
        // string.
        logClick(moduleId, button, position, "");
    }

    /**
     * 指定した位置情報をもつモジュールに対し、クリックイベントを送信します。
     * 同期で送信するため、UI描画を伴う場合は#logAsyncClickを使って下さい。
     * 
     * @param moduleId
     *            使用されません。
     * @param button
     *            クリックしたボタンのID（ボタンの名前）を記述してください。
     * @param position
     *            クリックしたモジュールの構造内における順番を記述してください。
     * @param index
     *            クリックした要素のインデックスを記述してください。
     * 
     */
    public void logClick(String moduleId, String button, String position, String index) {
        // paramMap defaults to null.
        logClick(moduleId, button, position, index, null);
    }

    /**
     * 指定した位置情報をもつモジュールに対し、クリックイベントを送信します。
     * 同期で送信するため、UI描画を伴う場合は#logAsyncClickを使って下さい。
     * 
     * @param moduleId
     *            使用されません。
     * @param button
     *            クリックしたボタンのID（ボタンの名前）を記述してください。
     * @param position
     *            クリックしたモジュールの構造内における順番を記述してください。
     * @param index
     *            クリックした要素のインデックスを記述してください。
     * @param paramMap
     *            クリックイベントに付加する情報を記述してください。
     * 
     */
    public void logClick(String moduleId, String button, String position, String index,
            HashMap<String, String> paramMap) {
        try {
            // The send runs on the calling thread. moduleId is dropped here, so only button,
            // position, index and paramMap reach the delegate.
            mSender.sendClick(button, position, index, paramMap);
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.logClick", error);
        }
    }

    /**
     * 指定した位置情報をもつモジュールに対し、非同期でクリックイベントを送信します。
     * 
     * @param moduleId
     *            使用されません。
     * @param button
     *            クリックしたボタンのID（ボタンの名前）を記述してください。
     * @param position
     *            クリックしたモジュールの構造内における順番を記述してください。
     */
    public void logAsyncClick(String moduleId, String button, String position) {
        // Supplies an empty index, then passes through the four- and five-argument async
        // overloads, ending in one executor task.
        logAsyncClick(moduleId, button, position, "");
    }

    /**
     * 指定した位置情報をもつモジュールに対し、非同期でクリックイベントを送信します。
     * 
     * @param moduleId
     *            使用されません。
     * @param button
     *            クリックしたボタンのID（ボタンの名前）を記述してください。
     * @param position
     *            クリックしたモジュールの構造内における順番を記述してください。
     * @param index
     *            クリックした要素のインデックスを記述してください。
     * 
     */
    public void logAsyncClick(final String moduleId, final String button, final String position,
            final String index) {
        // paramMap defaults to null, as in the synchronous chain.
        logAsyncClick(moduleId, button, position, index, null);
    }

    /**
     * 指定した位置情報をもつモジュールに対し、非同期でクリックイベントを送信します。
     * 
     * @param moduleId
     *            使用されません。
     * @param button
     *            クリックしたボタンのID（ボタンの名前）を記述してください。
     * @param position
     *            クリックしたモジュールの構造内における順番を記述してください。
     * @param index
     *            クリックした要素のインデックスを記述してください。
     * @param paramMap
     *            クリックイベントに付加する情報を記述してください。
     * 
     */
    public void logAsyncClick(final String moduleId, final String button, final String position, final String index,
            final HashMap<String, String> paramMap) {
        // The task captures the arguments by reference, including paramMap, so changes the caller
        // makes to that map before the task runs are seen by the send.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    mSender.sendClick(button, position, index, paramMap);
                } catch (Throwable error) {
                    CustomLogUtil.reportException("CustomLogSender.logAsyncClick", error);
                }
            }
        };
        // Returns at once and the send happens later on the shared executor. execute is outside
        // any try, so an exception thrown by execute itself reaches the caller.
        ThreadPool.executor.execute(r);
    }

    /**
     * ビューが表示された事を通知します。
     * 
     * @param moduleId
     *            モジュールのID（モジュールの名前）を記述してください。
     * @param button
     *            ボタンのID（ボタンの名前）を記述してください。
     * 
     */
    public void logInView(String moduleId, String button) {
        // position defaults to an empty string.
        logInView(moduleId, button, "");
    }

    /**
     * ビューが表示された事を通知します。
     * 
     * @param moduleId
     *            モジュールのID（モジュールの名前）を記述してください。
     * @param button
     *            ボタンのID（ボタンの名前）を記述してください。
     * @param position
     *            構成要素の位置を指定してください。
     * 
     */
    public void logInView(String moduleId, String button, String position) {
        // Wraps one item as a single-element list keyed by KEY_MODULE, KEY_LINK and KEY_POSITION,
        // the shape logInViews takes for several items. For example, ("header", "login", "1")
        // becomes [{_cl_module=header, _cl_link=login, _cl_position=1}].
        HashMap<String, String> data = new HashMap<String, String>();
        data.put(CustomLogger.KEY_MODULE, moduleId);
        data.put(CustomLogger.KEY_LINK, button);
        data.put(CustomLogger.KEY_POSITION, position);
        ArrayList<HashMap<String, String>> tobeInList = new ArrayList<HashMap<String, String>>();
        tobeInList.add(data);
        logInViews(tobeInList);
    }

    /**
     * ビューが非表示になった事を通知します。
     * 
     * @param moduleId
     *            モジュールのID（モジュールの名前）を記述してください。
     * @param button
     *            ボタンのID（ボタンの名前）を記述してください。
     * 
     */
    public void logOutView(String moduleId, String button) {
        // position defaults to an empty string.
        logOutView(moduleId, button, "");
    }

    /**
     * ビューが非表示になった事を通知します。
     * 
     * @param moduleId
     *            モジュールのID（モジュールの名前）を記述してください。
     * @param button
     *            ボタンのID（ボタンの名前）を記述してください。
     * @param position
     *            構成要素の位置を指定してください。
     * 
     */
    public void logOutView(String moduleId, String button, String position) {
        // Builds the same single-item list as logInView, but sends it through logOutViews so the
        // delegate marks the item unexposed.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put(CustomLogger.KEY_MODULE, moduleId);
        data.put(CustomLogger.KEY_LINK, button);
        data.put(CustomLogger.KEY_POSITION, position);
        ArrayList<HashMap<String, String>> tobeInList = new ArrayList<HashMap<String, String>>();
        tobeInList.add(data);
        logOutViews(tobeInList);
    }

    /**
     * タイトルとそれに関する表示モジュールの構造を送信します。<br>
     * 
     * @param moduleTitle
     *            タイトルを記述してください。
     * @param linkData
     *            ログ送信する構造情報を指定してください。
     */
    public void logView(String moduleTitle, CustomLogList linkData) {
        try {
            // Puts the list under KEY_LINKDATA in a fresh map and sends it through the same
            // sendView used by the CustomLogMap overload.
            CustomLogMap map = new CustomLogMap();
            map.put(CustomLogger.KEY_LINKDATA, linkData);
            mSender.sendView(moduleTitle, map);
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.logView", error);
        }
    }

    /**
     * タイトルとそれに関する表示モジュールの構造をページデータとともに送信します。<br>
     * 
     * @param moduleTitle
     *            タイトル
     * @param linkData
     *            ログ送信する構造情報を指定してください。
     * @param pageData
     *            ページデータを指定して下さい。
     */
    @Deprecated
    public void logView(String moduleTitle, CustomLogList linkData, CustomLogPageData pageData) {
        try {
            // pageData goes to a separate delegate entry point, sendViewData, instead of being
            // folded into a map.
            mSender.sendViewData(moduleTitle, linkData, pageData);
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.logView", error);
        }
    }

    /**
     * ページが表示された事を報告します。<br>
     * 表示時刻は p_viewtime イベントとして送信されます。
     */
    @Deprecated
    public void logPageIn() {
        try {
            CustomLogSender2 sender = mSender;
            // The current time string is prefixed with # and sent as the viewtime value of a raw
            // p_viewtime event; for example, a time string T becomes "#T".
            String viewTime = CustomLogSender2.createCurrentTimeString();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("viewtime", "#".concat(viewTime));
            sender.sendRawEvent("p_viewtime", map);
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.logPageIn", error);
        }
    }

    /**
     * ページが非表示になった事を報告します。<br>
     */
    @Deprecated
    public void logPageOut() {
        try {
            // Unlike logPageIn, this uses the delegate's page-end call rather than a raw event.
            mSender.sendPageEnd();
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.logPageOut", error);
        }
    }

    /**
     * セッション情報とpsid値をリセットします。<br>
     */
    public void resetSession() {
        try {
            // Clears asid, then the click indexes, screen positions and pending clicks, and only
            // after that calls generateAsid. As a result, the new id starts with empty per-session
            // tables.
            CustomLogSender2 sender = mSender;
            sender.asid = null;
            sender.clickIndexes.clear();
            sender.screenPositions.clear();
            sender.pendingClicks.clear();
            sender.generateAsid();
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.resetSession", error);
        }
    }

    /**
     * psid値を取得します。
     */
    public String getPsid() {
        try {
            // Reads the delegate's asid field directly; when mSender is null, the resulting
            // exception is caught and null is returned.
            return mSender.asid;
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.getPsid", error);
            return null;
        }
    }

    /**
     * (SSv1) setViewDataSsv1で設定したデータでビューを送信し、設定を解除します。<br>
     * 
     * @param resultValue
     *            送信するタイトルを記述してください。
     */
    @Deprecated
    public void logViewSsv1(String resultValue) {
        try {
            // Sends the map stored by setViewDataSsv1 and then clears it, so a second call without
            // a new setViewDataSsv1 sends a null map. If sendView throws, logMap is kept.
            mSender.sendView(resultValue, mSender.logMap);
            mSender.logMap = null;
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.logViewSsv1", error);
        }
    }

    /**
     * (SSv1) ログ送信する各種データを設定します。<br>
     * hierarchyId が文字列で含まれる場合はその値も設定されます。
     */
    @Deprecated
    public void setViewDataSsv1(CustomLogMap logMap) {
        try {
            CustomLogSender2 sender = mSender;
            // Only a String hierarchy id changes siteId: an empty string gives 0, and anything
            // else is parsed, so "1234" gives 1234L. A non-numeric string throws
            // NumberFormatException, which is reported before logMap is stored, so the map is not
            // kept.
            Object hierarchyId = logMap.get(CustomLogger.KEY_HIERARCHYID);
            if (hierarchyId instanceof String) {
                String value = hierarchyId.toString();
                if (CustomLogger.isEmpty(value)) {
                    sender.siteId = 0L;
                } else {
                    sender.siteId = Long.parseLong(value);
                }
            }
            sender.logMap = logMap;
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.setViewDataSsv1", error);
        }
    }

    /**
     * (SSv1) 指定したリスナは使用されません。
     * 
     */
    @Deprecated
    public void setPublishListenerSsv1(CustomLogPublishListener listener) {
    }

    /**
     * 非同期でタイトルとそれに関する表示モジュールの構造を送信します。<br>
     * 
     * @param moduleTitle
     *            タイトルを記述してください。
     * @param linkData
     *            ログ送信する構造情報を指定してください。
     */
    public void logAsyncView(final String moduleTitle, final CustomLogList linkData) {
        // The task calls the synchronous logView, which catches and reports its own errors on the
        // pool thread.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                logView(moduleTitle, linkData);
            }
        };
        ThreadPool.executor.execute(r);
    }

    /**
     * タイトルとそれに関する表示モジュールの構造を送信します。<br>
     * 
     * @param moduleTitle
     *            タイトルを記述してください。
     * @param map
     *            ログ送信する構造情報が記述されたマップを指定してください。
     */
    public void logView(String moduleTitle, CustomLogMap map) {
        try {
            mSender.sendView(moduleTitle, map);
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.logView", error);
        }
    }

    /**
     * 非同期でタイトルとそれに関する表示モジュールの構造を送信します。<br>
     * 
     * @param moduleTitle
     *            タイトルを記述してください。
     * @param map
     *            ログ送信する構造情報が記述されたマップを指定してください。
     */
    public void logAsyncView(final String moduleTitle, final CustomLogMap map) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Runs the CustomLogMap overload of logView on the pool thread, so errors are
                // reported there.
                logView(moduleTitle, map);
            }
        };
        ThreadPool.executor.execute(r);
    }

    /**
     * タイトルとそれに関する表示モジュールの構造を付加情報とともに送信します。<br>
     * 
     * @param moduleTitle
     *            タイトルを記述してください。
     * @param linkData
     *            ログ送信する構造情報を指定してください。
     * @param externalInfo
     *            付加情報のキーバリュの組をMap形式で指定してください。
     */
    public void logView(String moduleTitle, CustomLogList linkData,
            HashMap<String, String> externalInfo) {
        try {
            // externalInfo goes to sendViewMap alongside the list rather than being merged into a
            // CustomLogMap.
            mSender.sendViewMap(moduleTitle, linkData, externalInfo);
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.logView", error);
        }
    }

    /**
     * 非同期でタイトルとそれに関する表示モジュールの構造を付加情報とともに送信します。<br>
     * 
     * @param moduleTitle
     *            タイトルを記述してください。
     * @param linkData
     *            ログ送信する構造情報を指定してください。
     * @param externalInfo
     *            付加情報のキーバリュの組をMap形式で指定してください。
     */
    public void logAsyncView(final String moduleTitle, final CustomLogList linkData,
            final HashMap<String, String> externalInfo) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Runs the three-argument logView on the pool thread; its try block reports
                // failures there.
                logView(moduleTitle, linkData, externalInfo);
            }
        };
        ThreadPool.executor.execute(r);
    }

    /**
     * タイトルと付加情報なしでページの開始を送信します。<br>
     */
    public void logStart() {
        // Sends a page start with a null title and null extra info.
        logStart(null, null);
    }

    /**
     * タイトルと付加情報とともにページの開始を送信します。<br>
     * 
     * @param moduleTitle
     *            タイトルを記述してください。
     * @param externalInfo
     *            付加情報のキーバリュの組をMap形式で指定してください。
     */
    public void logStart(String moduleTitle, HashMap<String, String> externalInfo) {
        try {
            // Uses this instance's delegate, whereas the static overload below builds a new
            // delegate for each call.
            mSender.sendPageStart(moduleTitle, externalInfo);
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.logStart", error);
        }
    }

    /**
     * タイトルと付加情報とともにページの開始を送信します。<br>
     * 
     * @param context
     *            アプリケーションのコンテキスト。
     */
    public static void logStart(Context context, String moduleTitle, HashMap<String, String> externalInfo) {
        try {
            // A new delegate is built on every call, with an empty calling package and the
            // hierarchy id from CustomLogPrivate. No delegate from an existing CustomLogSender
            // instance is used.
            CustomLogSender2 s = new CustomLogSender2(context, "", CustomLogPrivate.getInstance().hierarchyId);
            s.sendPageStart(moduleTitle, externalInfo);
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.logStart", error);
        }
    }

    /**
     * 表示中のビューの情報をフラッシュします。
     */
    public void flushViewable() {
        try {
            // Calls only flushViewTime; compare logAllViewableAndFlushImmediately, which calls the
            // delegate's general flush.
            mSender.flushViewTime();
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.flushViewable", error);
        }
    }

    /**
     * 表示中の全てのビューを記録し、直ちにフラッシュします。
     */
    public void logAllViewableAndFlushImmediately() {
        try {
            mSender.flush();
        } catch (Throwable error) {
            CustomLogUtil.reportException("CustomLogSender.logAllViewableAndFlushImmediately", error);
        }
    }

    /**
     * 汎用イベント用のログを保存します。
     * 
     * @param name
     *            イベント種別を識別する名前を指定してください。
     * @param eventMap
     *            キーバリュを指定してください。
     */
    public void logEvent(String name, HashMap<String, String> eventMap) {
        try {
            // Goes through sendEvent, whereas logPageIn uses sendRawEvent.
            mSender.sendEvent(name, eventMap);
        } catch (Throwable t) {
            CustomLogUtil.reportException("CustomLogSender.logEvent", t);
        }
    }

    /**
     * ビューアイテムが表示された事を通知します。
     * 
     * @param inViewList
     *            ビューアイテムのリストを指定してください。
     */
    public void logInViews(ArrayList<HashMap<String, String>> inViewList) {
        try {
            // Each map in the list describes one item with the KEY_MODULE, KEY_LINK and
            // KEY_POSITION keys, as built by logInView.
            mSender.markExposed(inViewList);
        } catch (Throwable t) {
            CustomLogUtil.reportException("CustomLogSender.logInViews", t);
        }
    }

    /**
     * ビューアイテムが非表示になった事を通知します。
     * 
     * @param outViewList
     *            ビューアイテムのリストを指定してください。
     */
    public void logOutViews(ArrayList<HashMap<String, String>> outViewList) {
        try {
            // Takes the same list shape as logInViews; the delegate marks the listed items
            // unexposed.
            mSender.markUnexposed(outViewList);
        } catch (Throwable t) {
            CustomLogUtil.reportException("CustomLogSender.logOutViews", t);
        }
    }

}
