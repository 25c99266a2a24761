/*
 * Handles a click on any dialog button, since which is ignored. It logs the web button click,
 * dismisses the dialog, then opens the URL of the activity's current event.
 */
package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.DetailActivity;

/**
 * ダイアログのボタン押下イベントのリスナー
 */
public final class DetailDialogClickListener implements DialogInterface.OnClickListener {
  public final DetailActivity detailActivity;

  public DetailDialogClickListener(final DetailActivity detailActivity) {
    this.detailActivity = detailActivity;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    // ログ送出
    AnalyticsLogger.logClick(detailActivity.customLogSender, "raindlg", "webbtn", "1", null);

    // ダイアログを閉じる
    dialog.dismiss();

    // URLを開く
    detailActivity.openUrl(detailActivity.event.url);
  }
}
