/*
 * WebView screen for registering an evacuation site, built on WebViewActivity with its header and
 * title hidden, a back-arrow home icon and config.enabled set. The home button walks back through
 * the WebView's history and closes the screen only when no page is left.
 */
package jp.co.weltalin.android.emg.view.evacuation;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.WebViewActivity;

/**
 * 避難場所登録WebView Activityクラス
 */
public class EvacuationSiteRegisterActivity extends WebViewActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerView.setVisibility(View.GONE);
        showTitle = false;
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        config.enabled = true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        boolean res = super.onCreateOptionsMenu(menu);
        // Hides the first item added by the superclass; this throws if super adds no items.
        menu.getItem(0).setVisible(false);
        return res;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Each home press goes back one page, so a history of three pages needs three presses
            // before finish.
            if (webView.canGoBack()) {
                webView.goBack();
            }
            else {
                finish();
            }
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }
}
