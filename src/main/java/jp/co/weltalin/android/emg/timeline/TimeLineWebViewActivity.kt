/*
 * Shows the timeline in a web view, started through Launcher with a URL built from a TimeLineTab
 * and query parameters, and loads the URL from each new intent. Page changes reported to
 * onPageChanged decide whether the bottom navigation is shown and whether the timeline repository
 * is put in editing mode. The home button walks the back history to the nearest top page. Leaving
 * the screen always opens DisasterHandbookActivity.
 */
package jp.co.weltalin.android.emg.timeline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import haas.AnalyticsLogger
import haas.AreaStore
import haas.BottomNavigationFragment
import haas.BottomNavigationListener
import haas.CoroutineScopeHelper
import haas.NavigationId
import haas.PrefStore
import haas.ProviderHolder2
import haas.Repositories
import haas.TimeLineTab
import haas.TimelineLogDelegate
import haas.WebViewListener
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.model.AreaInfo
import jp.co.weltalin.android.emg.view.WebViewActivity
import jp.co.weltalin.android.emg.view.disaster_handbook.DisasterHandbookActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TimeLineWebViewActivity : WebViewActivity() , WebViewListener, ProviderHolder2<TimelineLogDelegate?>, BottomNavigationListener {

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing DisasterHandbookActivity in
     * the task instead of stacking another copy on top.
     */
    override fun finish() {
        super.finish()

        startActivity(Intent(this, DisasterHandbookActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this call comes ahead of
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        super.onCreate(savedInstanceState)

        needsReload = true

        showTitle = false
        loadingView.visibility = View.GONE
        isLoading = false

        supportActionBar!!.setHomeAsUpIndicator(R.drawable.actionbar_side_logo_haads_onecolor)
        BottomNavigationFragment.Navigator.show(this, NavigationId.NOTEBOOK)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        needsReload = true

        // needsReload is set even when the new intent carries no url; in that case the current
        // page stays.
        val url = (intent.getStringExtra("url") ?: return)
        webView.loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home) {
            val tab = TimeLineTab.TOP
            // With no current url the top URL is used, which matches, so the home press falls
            // through to super.
            if(!tab.matches(webView.url ?: tab.buildUrl(emptyList()))) {
                AnalyticsLogger.logClickDefault(logSender, "h_nav", "close")
                val history = webView.copyBackForwardList()
                // Walks the history from the current entry back to the oldest and loads the
                // nearest top page as a new navigation rather than going back.
                for (i in history.currentIndex downTo 0) {
                    val item = history.getItemAtIndex(i)
                    if(TimeLineTab.TOP.matches(item.url)) {
                        webView.loadUrl(item.url)
                        return true
                    }
                }

                // With no top page in the history, a fresh top URL with no query parameters is
                // loaded.
                webView.loadUrl(tab.buildUrl(emptyList()))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getAreaInfo(): AreaInfo? {
        val prefs = PrefStore(this, "common").preferences
        // The area index comes from last_area in the common preferences, or 0 when it is unset.
        return AreaStore.getAreaAt(this, prefs.getInt("last_area", 0))
    }

    private var logDelegate : TimelineLogDelegate? = null

    object Launcher {

        @JvmStatic
        fun start(context: Context,feUrl: TimeLineTab,queryParams:List<TimeLineQueryName<*>>) {
            context.startActivity(createIntent(context,feUrl,queryParams))
        }

        @JvmStatic
        fun createIntent(context:Context,feUrl: TimeLineTab,queryParams:List<TimeLineQueryName<*>>): Intent {
            return Intent(context, TimeLineWebViewActivity::class.java).also {
                it.putExtra("url", feUrl.buildUrl(queryParams))
            }
        }
    }

    override fun addLogEntries(entries: CustomLogList<CustomLogMap<*, *>>) {
        // Each call replaces the delegate with a new one, and getLogDelegate returns null until
        // this has run once.
        logDelegate = TimelineLogDelegate(logSender)
        entries.add(logDelegate!!.logMap.get())
    }

    override fun getLogDelegate(): TimelineLogDelegate? = logDelegate

    override fun onPageChanged(url: String?) {
        if(TimeLineTab.TOP.matches(url)){
            this.navigationView.visibility = View.VISIBLE

            // refreshNavigation runs in a coroutine on the main dispatcher.
            GlobalScope.launch(Dispatchers.Main) { refreshNavigation() }
        }else if(TimeLineTab.RISK_EDIT.matches(url)||TimeLineTab.TIMING_EDIT.matches(url)){
            this.navigationView.visibility = View.GONE
            (Repositories.getTimelineRepository() as CoroutineScopeHelper).setEditing(true)
        }else{
            this.navigationView.visibility = View.GONE
        }

    }

    companion object {
        /**
         * Shared by all instances through the companion; JvmField exposes it to Java as a static
         * field.
         */
        @JvmField var needsReload : Boolean = false
    }
}
