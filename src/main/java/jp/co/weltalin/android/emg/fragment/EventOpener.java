/*
 * Handles a tap on an alert event: it logs a click with the area code, id, type and grade, then
 * routes the event. Rain events open the native detail screen with the fragment's area position,
 * while every other type opens the event URL in a web view tagged with where it was opened from.
 */
package jp.co.weltalin.android.emg.fragment;

import android.content.Context;
import android.content.Intent;

import haas.AnalyticsLogger;
import haas.CommonUtils2;
import haas.EmgDataAccess;
import haas.AlertEvent;

import java.util.HashMap;

import jp.co.weltalin.android.emg.view.BaseActivity;
import jp.co.weltalin.android.emg.view.DetailActivity;
import jp.co.weltalin.android.emg.view.WebViewBaseActivity;

/**
 * イベントのオープン処理を行う。
 */
public final class EventOpener {
    public final OneAreaEventFragment fragment;
    public final Context context;
    public final EmgDataAccess navigator;

    /**
     * コンストラクタ。
     *
     * @param fragment 親フラグメント。
     * @param context コンテキスト。
     * @param navigator 保持するデータアクセス。
     */
    public EventOpener(
            final OneAreaEventFragment fragment,
            final Context context,
            EmgDataAccess navigator
    ) {
        this.fragment = fragment;
        this.context = context;
        this.navigator = navigator;
    }

    public void openEvent(final AlertEvent event) {
        // タップされたイベントを種別毎に計測
        String eventType = event.type;
        HashMap<String, String> gaData = new HashMap<>();
        gaData.put("jis", this.fragment.areaInfo.getJisCode());
        int eventId = event.eventId;
        gaData.put("id", String.valueOf(eventId));
        String type = event.type;
        gaData.put("type", type);
        int grade = event.grade;
        gaData.put("grade", String.valueOf(grade));

        // The category checks nationwide first: a nationwide event of grade 10 is "natevent";
        // otherwise grade 40 or more, such as 40 or 55, is "hlocevnt", and 39 or less is
        // "locevent".
        String gaCategory;
        if (event.nationwide) {
            gaCategory = "natevent";
        } else if (grade >= 40) {
            gaCategory = "hlocevnt";
        } else {
            gaCategory = "locevent";
        }

        // The event's rank is sent as a string label alongside the category and the detail map.
        AnalyticsLogger.logClick(
                this.fragment.logSender,
                "list",
                gaCategory,
                String.valueOf(event.rank),
                gaData
        );

        // Comparing from the literal keeps a null type from throwing; such an event falls through
        // to the web view branch.
        if ("rain".equals(eventType)) {
            // 雨雲レーダーは専用画面へ
            Intent intent = new Intent(this.context, DetailActivity.class);
            intent.putExtra("type", eventType);
            intent.putExtra("eventId", eventId);
            intent.putExtra("dangerGrade", event.dangerGrade);
            intent.putExtra("from", "top");
            intent.putExtra(
                    "position",
                    this.fragment.areaIndex
            );
            // With these flags an existing DetailActivity in the task is brought forward,
            // activities above it are cleared, and it receives the intent through onNewIntent
            // instead of being recreated.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
            );
            this.fragment.startActivity(intent);
        } else {
            // それ以外は WebView で開く
            WebViewBaseActivity.FromInfo fromInfo =
                    OneAreaEventFragment.createTopArgs(this.fragment);
            fromInfo.fromEventId = String.valueOf(eventId);
            fromInfo.fromType = String.valueOf(type);

            // The cast requires the hosting activity to be a BaseActivity.
            CommonUtils2.openWebView(
                    (BaseActivity) this.fragment.getActivity(),
                    event.url,
                    fromInfo
            );
        }
    }
}
