package jp.co.weltalin.android.emg.view.evacuation_site_register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import core.android.app.common.emg.model.EvacuationSite;

import jp.co.weltalin.android.emg.view.WebViewActivity;

/**
 * マップ関連のWeb画面
 */
public class EvacuationSiteRegisterActivity extends WebViewActivity {
    public static Intent buildSiteIntent(Activity activity, EvacuationSite site) {
        Intent intent = new Intent(activity, EvacuationSiteRegisterActivity.class);
        // Takes siteId exactly as given, without encoding, and puts it into the path between the
        // fixed slashes.
        String url = String.format("https://portal.example/map/site/%s/", site.siteId);
        intent.putExtra("url", url);
        // SINGLE_TOP reuses an instance that is already on top, so it receives onNewIntent instead
        // of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent buildResultIntent(Activity activity, String jis) {
        Intent intent = new Intent(activity, EvacuationSiteRegisterActivity.class);
        // jis is appended raw as the last query parameter, so the caller must pass a value that is
        // already URL-safe.
        String url = "https://portal.example/map/result/?z=15&fav=1&jis=" + jis;
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Unlike the builders above, this one sets no SINGLE_TOP flag and passes the URL through
     * unchanged.
     */
    public static Intent buildUrlIntent(Activity activity, String url) {
        Intent intent = new Intent(activity, EvacuationSiteRegisterActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web view is set up before siteRegisterMode is set, so the setup runs before that
        // flag is turned on.
        setupWebView();
        getSupportActionBar().p(2131230959);
        webViewState.siteRegisterMode = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean create = super.onCreateOptionsMenu(menu);
        // Assumes the parent menu has at least one item; an empty menu would make getItem(0)
        // throw.
        MenuItem item = menu.getItem(0);
        item.setVisible(false);
        return create;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button goes back in web history first and closes the screen only when
                // no history remains.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
