/*
 * Presenter for the registered evacuation sites screen. It loads the user's sites from the remote
 * data source, builds one row per site inside the fragment's content layout, then updates the
 * footer message, the buttons and the view logging. Deletion runs in two steps: confirmDelete
 * finds the UserReport2 for a site code and shows a confirmation dialog stored in
 * view.confirmDialog, then removeSite hides that dialog and launches the remote delete. The
 * fragment's views, dialogs, logger and index marker are shared state that loadSites rewrites on
 * every call, and start only loads when HaasLoginHelper reports auth support.
 */
package haas

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Collections
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.view.evacuation.EvacuationSiteRegisterActivity
import jp.co.weltalin.android.emg.view.evacuation_site_area_select.FirstActivity
import kotlinx.coroutines.launch

class EvacuationPresenter(
    view: RegisteredSitesFragment,
    deps: EvacuationDependencies,
    application: Application,
) : EvacuationContract {

    val view = view
    val deps = deps
    val application = application
    /**
     * Sends a page view at the end of each load, after a success and after an error alike.
     */
    val analyticsScreen: AnalyticsScreen = AnalyticsScreen(
        6,
        "notebook-emlist",
        "2080513526",
    )

    /**
     * Does nothing while the fragment has no activity attached.
     */
    override fun closeScreen() {
        view.activity?.finish()
    }

    override fun confirmDelete(site: SiteCode<UserReport2>) {
        // Builds the confirmation that asks whether the titled site should be removed from the
        // evacuation site list, with a delete button and a cancel button. It cannot be cancelled,
        // so the user must pick one of the two. The dialog is kept in view.confirmDialog so that
        // hideDialog and removeSite can hide it later.
        fun showDialog(targetSite: UserReport2) {
            val msg = "「" + targetSite.title + "」を避難場所リストから削除しますか？"
            view.confirmDialog =
                AlertDialog.Builder(view.activity).setCancelable(false).setMessage(msg)
                    .setPositiveButton("削除", DeleteConfirmListener(view, targetSite))
                    .setNegativeButton("キャンセル", DeleteCancelListener(view)).create()
            // The no-title feature is requested before show, because window features must be
            // requested before the dialog's content is installed.
            view.confirmDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            view.confirmDialog?.show()
        }

        // The first locally cached site whose parent equals the given code is confirmed at once
        // and the method returns. The remote lookup therefore runs only when no cached site
        // matches.
        for (item in (deps.localSource as RegisteredEvacuationSiteLocalDataSource).sites) {
            if (item.parent == site) {
                showDialog(item)
                return
            }
        }
        // Not cached locally: look the site up before asking
        (deps.remoteSource as RegisteredEvacuationSiteRemoteDataSource).getAll(SiteLookupCallback({ targetSite: UserReport2 ->
            showDialog(targetSite)
        }, site))
    }

    override fun hideDialog() {
        view.confirmDialog?.hide()
    }

    override fun loadSites() {
        // Dismissing first closes any progress dialog left open by an earlier load before it is
        // shown again.
        view.progressDialog.dismiss()
        view.progressDialog.show()
        (deps.remoteSource as RegisteredEvacuationSiteRemoteDataSource).getAll(
            SitesStoringCallback(
                deps,
                object : SitesCallback {
                    override fun onSitesLoaded(result: SitesResult) {
                        // On success the logger is rebuilt from scratch, with a back link in the
                        // header and a reload link on the list page, both at position 0.
                        view.logger = EvacuationBinding(view.context as Context)
                        view.logger.headerNavLogger.add(0, NavigationIcon.Link.BACK)
                        view.logger.listPageLogger.add(0, ActionType.Link.RELOAD)
                        val marker =
                            view.subscriptions
                        // The shared marker restarts at 1 on every load. Each row below takes the
                        // current value as its index and then increments it, so three sites get
                        // the indexes 1, 2 and 3.
                        marker.value = 1
                        val isAuthSupported = HaasLoginHelper.isAuthSupported(
                            application
                        )
                        // Login state is 1 when auth is supported and 2 otherwise; onError sets it
                        // the same way.
                        view.logger.loginState = if (isAuthSupported) 1 else 2
                        // The delete button is hidden on success and shown again by onError.
                        view.deleteButton.setVisibility(View.GONE)
                        view.progressDialog.dismiss()
                        // With no sites the unregistered screen opens and nothing else runs, so
                        // the existing rows, footer text and logging stay as they were.
                        if (result.sites.size == 0) {
                            view.openUnregisteredScreen()
                            return
                        }
                        // Old rows are removed so that repeated loads and refreshes do not
                        // duplicate them.
                        view.contentLayout.removeAllViews()
                        // Sorting a new list leaves the order of result.sites itself unchanged.
                        val sites: MutableList<UserReport2> = ArrayList()
                        sites.addAll(result.sites)
                        Collections.sort<UserReport2>(
                            sites,
                            SiteComparator(0)
                        )
                        for (site in sites) {
                            val content =
                                site.body
                            val SHELTER = SiteCategory.Link.SHELTER
                            val TRASH = SiteCategory.Link.TRASH
                            val marker =
                                view.subscriptions
                            val title =
                                site.title
                            val items = site.items
                            // A site with neither a body nor items gets the short trash-only row.
                            // Any other site gets the full row, with its body text and disaster
                            // icons.
                            if (content == null && items == null) {
                                val index =
                                    marker.value
                                marker.increment()
                                val trashLayout: View = view.layoutInflater.inflate(
                                    R.layout.registered_trash_site,
                                    null as ViewGroup?,
                                    false
                                )
                                val titleView =
                                    trashLayout.findViewById<TextView>(R.id.title)
                                val trashImage =
                                    trashLayout.findViewById<ImageView>(R.id.trashImage)
                                titleView.text = (title)
                                trashImage.setOnClickListener(
                                    TrashClickListener(
                                        view,
                                        site,
                                        index
                                    )
                                )
                                // A spacer follows each row. It is inflated against contentLayout
                                // only to take its layout parameters, since attachToRoot is false.
                                val spaceLayout: View = view.layoutInflater.inflate(
                                    R.layout.space_site,
                                    view.contentLayout,
                                    false
                                )
                                view.contentLayout.addView(trashLayout)
                                view.contentLayout.addView(spaceLayout)
                                // Both link types are logged under the row's index, the same index
                                // its click listener receives.
                                view.logger.listLogger.add(index, SHELTER)
                                view.logger.listLogger.add(index, TRASH)
                            } else {
                                val index =
                                    marker.value
                                marker.increment()
                                val siteUi : View = view.layoutInflater.inflate(
                                    R.layout.registered_site1,
                                    null as ViewGroup?,
                                    false
                                )
                                val titleView =
                                    siteUi.findViewById<TextView>(R.id.title)
                                val contentView =
                                    siteUi.findViewById<TextView>(R.id.content)
                                val icons =
                                    siteUi.findViewById<LinearLayout>(R.id.icons)
                                val editImage =
                                    siteUi.findViewById<ImageView>(R.id.trashImage)
                                titleView.text = (title)
                                contentView.text = (site.body)
                                var spanIndex = 0
                                val spans = items as List<UserReport2.Span>
                                while (spanIndex < spans.size) {
                                    val span = spans[spanIndex]
                                    // Each span becomes an icon entry, except spans whose start is
                                    // 9 or whose end is 3, which are skipped.
                                    val last = span.start == 9
                                    if (span.end != 3 && !last) {
                                        val disasterUi: View =
                                            view.layoutInflater.inflate(
                                                R.layout.disaster_ui,
                                                null as ViewGroup?,
                                                false
                                            )
                                        val disasterImage =
                                            disasterUi.findViewById<ImageView>(R.id.disasterImage)
                                        disasterImage.setImageDrawable(
                                            (when (StatusMapper.statusCategory(span.start)) {
                                                0 -> view.context!!.resources.getDrawable(
                                                    R.drawable.ic_disaster_earthquake
                                                )
                                                1 -> view.context!!.resources.getDrawable(
                                                    R.drawable.ic_disaster_tsunami
                                                )
                                                2 -> view.context!!.resources.getDrawable(
                                                    R.drawable.ic_disaster_flood
                                                )
                                                3 -> view.context!!.resources.getDrawable(
                                                    R.drawable.ic_disaster_sediment
                                                )
                                                4 -> view.context!!.resources.getDrawable(
                                                    R.drawable.ic_disaster_inland_flood
                                                )
                                                5 -> view.context!!.resources.getDrawable(
                                                    R.drawable.ic_disaster_high_tide
                                                )
                                                6 -> view.context!!.resources.getDrawable(
                                                    R.drawable.ic_disaster_fire
                                                )
                                                7 -> view.context!!.resources.getDrawable(
                                                    R.drawable.ic_disaster_volcano
                                                )
                                                else -> null
                                            })
                                        )
                                        val typeView =
                                            disasterUi.findViewById<TextView>(R.id.type)
                                        // The label uses the raw span.start, not its category.
                                        // Values 1 to 9 each map to a disaster-type name, and any
                                        // other value throws NullPointerException.
                                        val text = when (span.start) {
                                            1 -> "地震"
                                            2 -> "津波"
                                            3 -> "洪水"
                                            4 -> "土砂災害"
                                            5 -> "内水氾濫"
                                            6 -> "高潮"
                                            7 -> "火災"
                                            8 -> "火山噴火"
                                            9 -> "その他"
                                            else -> throw NullPointerException()
                                        }
                                        typeView.text = (text)
                                        val statusImage =
                                            disasterUi.findViewById<ImageView>(R.id.statusImage)
                                        statusImage.setImageDrawable(
                                            (when (StatusMapper.statusCategory(span.end)) {
                                                0 -> view.context!!.resources.getDrawable(
                                                    R.drawable.ic_status_action_unread
                                                )
                                                1 -> view.context!!.resources.getDrawable(
                                                    R.drawable.ic_status_action_done
                                                )
                                                else -> null
                                            })
                                        )
                                        statusImage.setContentDescription(
                                            (when (StatusMapper.statusCategory(span.end)) {
                                                0 -> "未対応"
                                                1 -> "対応"
                                                else -> "不明"
                                            })
                                        )
                                        icons.addView(disasterUi)
                                    }
                                    spanIndex++
                                }
                                // Tapping the row opens the site's detail, while the image with id
                                // trashImage starts the trash action. Both listeners carry the
                                // same index.
                                siteUi.setOnClickListener(
                                    OpenDetailListener(
                                        view,
                                        site,
                                        index
                                    )
                                )
                                editImage.setOnClickListener(
                                    TrashClickListener(
                                        view,
                                        site,
                                        index
                                    )
                                )
                                val marginView: View = view.layoutInflater.inflate(
                                    R.layout.space_site,
                                    view.contentLayout,
                                    false
                                )
                                view.contentLayout.addView(siteUi)
                                view.contentLayout.addView(marginView)
                                view.logger.listLogger.add(index, SHELTER)
                                view.logger.listLogger.add(index, TRASH)
                            }
                        }
                        view.contentLayout.setVisibility(View.VISIBLE)
                        // At most 10 sites fit. While the count is 9 or less, the footer shows how
                        // many slots remain; for example, 7 sites give 10 - 7 = 3. At 10 or more,
                        // it shows the limit-reached message, which asks the user to delete a site
                        // first.
                        if (result.sites.size + 1 <= 10) {
                            val remaining =
                                10 - result.sites.size
                            val msg = "あと" + remaining + "件登録できます"
                            view.emptyView.setVisibility(View.VISIBLE)
                            view.emptyView.text = (msg)
                        } else {
                            view.emptyView.setVisibility(View.VISIBLE)
                            view.emptyView.text = ("避難場所の登録上限（10件）に達しました。\n他の避難場所を追加したい場合は\n登録中の避難場所のいずれかを削除してください。")
                        }
                        // The add button is shown in both footer cases; only the message differs.
                        view.addButton.setVisibility(View.VISIBLE)
                        view.emptyMessage.setVisibility(View.GONE)
                        view.logger.footerNavLogger.add(0, ActionKind.Link.ADD)
                        // The view log is sent once all row and footer entries have been logged.
                        view.logger.sendViewLog()
                        analyticsScreen.sendPageView()
                    }

                    // On failure every content view is hidden, and the message is shown only when
                    // it is non-empty. The delete button is made visible again.
                    override fun onError(errorMessage: String?) {
                        view.emptyView.visibility = View.GONE
                        view.contentLayout.visibility = View.GONE
                        view.addButton.visibility = View.GONE
                        view.emptyMessage.visibility = View.GONE
                        view.progressDialog.dismiss()
                        if (!CommonUtils2.isNullOrEmpty(errorMessage)) {
                            view.showMessage(errorMessage)
                        }
                        view.deleteButton.visibility = View.VISIBLE
                        val isAuthSupported = HaasLoginHelper.isAuthSupported(
                            application
                        )
                        view.logger.loginState = if (isAuthSupported) 1 else 2
                        // The view log and the page view are still sent after an error.
                        view.logger.sendViewLog()
                        analyticsScreen.sendPageView()
                    }
                })
        )
    }

    override fun openAreaSelect() {
        val intent =
            Intent(view.activity as Context, FirstActivity::class.java)
        // SINGLE_TOP reuses the area-select activity when it is already on top, instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        view.startActivity(intent)
    }

    override fun openSiteMap(site: SiteCode<UserReport2>) {
        val intent: Intent = Intent(
            view.activity as Context,
            EvacuationSiteRegisterActivity::class.java
        )
        val siteId = site.value
        // The map page URL is built from the site code's value and passed to the register activity
        // as the url extra.
        intent.putExtra("url", "https://shelter-map.example/map/site/" + siteId + "/")
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        view.startActivity(intent)
    }

    override fun refreshSites() {
        // The swipe indicator is cleared right after the load starts. From then on, the progress
        // dialog shown by loadSites is what marks the loading.
        loadSites()
        if (view.swipeRefresh.isRefreshing == true) {
            view.swipeRefresh.isRefreshing = false
        }
    }

    override fun removeSite(site: SiteCode<UserReport2>) {
        // The confirmation is hidden and the delete progress dialog is restarted before the remote
        // delete runs.
        view.confirmDialog?.hide()
        view.deleteProgressDialog.dismiss()
        view.deleteProgressDialog.show()
        val callback = DeleteCallbackHolder(this)
        val dataSource = deps.remoteSource as RegisteredEvacuationSiteRemoteDataSource
        // The delete runs in the data source's own coroutine scope, and its result is reported
        // through the holder that wraps this presenter.
        dataSource.scope.launch {
            dataSource.delete(site, callback)
        }
    }

    override fun start() {
        // Sites are loaded only when auth is supported; otherwise the unregistered screen opens
        // instead.
        if (!HaasLoginHelper.isAuthSupported(application)) {
            view.openUnregisteredScreen()
        } else {
            loadSites()
        }
    }

    /** The presenter as a site delete (DeleteSiteCoroutine) reports back to it. */
    class DeleteCallbackHolder(@JvmField val presenter: EvacuationPresenter)
}
