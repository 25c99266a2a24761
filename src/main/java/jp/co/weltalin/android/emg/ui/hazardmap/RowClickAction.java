/*
 * Handles a click on a hazard-map row, given the row and an int that is logged as the click value.
 * Rows with an empty url do nothing. For other rows the click is logged, and the url opens in the
 * app's WebViewActivity when CommonUtils2.isYahooHost accepts its host, or otherwise in an
 * external viewer through ACTION_VIEW.
 */
package jp.co.weltalin.android.emg.ui.hazardmap;

import android.content.Intent;
import android.net.Uri;

import haas.AnalyticsLogger;
import haas.CommonUtils2;
import kotlin.jvm.functions.Function2;
import haas.HazardMapInfo;
import haas.Intrinsics;
import haas.LambdaBase;
import kotlin.Unit;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.view.WebViewActivity;

public final class RowClickAction extends LambdaBase implements Function2 {
    public final DisasterTypeSelectActivity activity;

    @Override // haas.Function2
    public final Object invoke(Object obj, Object obj2) {
        HazardMapInfo.Row row = (HazardMapInfo.Row) obj;
        // This value is only used as the logged click value; for example, 4 is logged as "4".
        int intValue = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter("row", row);
        DisasterTypeSelectActivity disasterTypeSelectActivity = this.activity;
        String str = row.url;
        // An empty url skips both logging and navigation.
        if (str.length() != 0) {
            Uri parse = Uri.parse(str);
            CustomLogSender customLogSender = disasterTypeSelectActivity.customLogSender;
            // The logger is checked before navigation here, so an unset customLogSender stops the
            // link from opening.
            if (customLogSender == null) {
                Intrinsics.throwUninitializedPropertyAccessException("customLogSender");
                throw null;
            }
            AnalyticsLogger.logClick(customLogSender, "list", "d_type", String.valueOf(intValue), null);
            if (!CommonUtils2.isYahooHost(parse.getHost())) {
                // Any other host goes to whichever app handles ACTION_VIEW for the parsed URI.
                disasterTypeSelectActivity.startActivity(new Intent("android.intent.action.VIEW", parse));
            } else {
                // The in-app web view receives the raw url string and "from_page" set to "other".
                Intent putExtra = new Intent(disasterTypeSelectActivity, WebViewActivity.class).putExtra("url", str).putExtra("from_page", "other");
                Intrinsics.checkNotNullExpressionValue("putExtra(...)", putExtra);
                disasterTypeSelectActivity.startActivity(putExtra);
            }
        }
        return Unit.INSTANCE;
    }

    public RowClickAction(DisasterTypeSelectActivity disasterTypeSelectActivity) {
        super(2);
        this.activity = disasterTypeSelectActivity;
    }
}
