/*
 * Connects the disaster-map activity's web view to posting, deleting and sharing user reports.
 * Handler methods called from the map page push data back into the page through javascript: URLs,
 * open dialogs and fragments, or pass badge and blocked-id work to a DisasterMapPresenter built
 * with the bridge. Posted reports are read back from ReportStorage for three uses: to list their
 * uuids, to find the report being deleted, and to decide whether the share fragment is offered.
 * Deletes go out as an OkHttp DELETE with a form body to deleteUrl, and deleteCallback blocks a
 * second delete while one is running. pendingReports and pendingParams are sent once and then
 * cleared, and onResume resets fragmentState to HIDDEN after acting on it.
 */
package haas

import android.content.DialogInterface
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.webkit.WebView

import java.io.Serializable
import java.util.Date
import java.util.HashMap

import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.data.DisasterMapFragmentState
import jp.co.weltalin.android.emg.data.LifelineReports
import jp.co.weltalin.android.emg.data.UserReportDataEntry
import jp.co.weltalin.android.emg.domain.badge.MapBadgeRepository
import jp.co.weltalin.android.emg.view.BaseActivity
import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity
import jp.co.weltalin.android.emg.view.disaster_map.UserReportEditActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * storage, regionCode and scope are not kept as properties; they are used only to build the
 * presenter below.
 */
class UserReportBridge(
    val activity: DisasterMapActivity,
    val postingSession: PrefsStore,
    val requestHolder: NetworkClient,
    val permissionRequester: ActivityHolder<*>,
    var fragmentState: DisasterMapFragmentState,
    val shareEnabled: Boolean,
    val eventId: String?,
    val reportType: String?,
    val locationName: String?,
    val createdTime: Long,
    val screenKey: String?,
    var pendingReports: Array<LifelineReports.Report>?,
    var pendingParams: String?,
    storage: MapBadgeRepository?,
    /** The area the map was opened at ("jis", which only the MAP tab puts); null when it was opened without one. */
    regionCode: String?,
    scope: CoroutineScope
) : DisasterMapWebHandler, LifecycleHandler, ConfirmOwner {

    /** The delete request under way, if any (see showError). */
    var deleteCallback: UserReportDeleteCallback? = null

    /**
     * Built once per bridge with Dispatchers.Main passed in. getPageUrl, getLayerId, reset,
     * hideLoading, loadUrl, clearCache and setUserId all forward to this one instance.
     */
    val presenter = DisasterMapPresenter(
        activity, storage, regionCode, scope, Dispatchers.Main
    )

    /**
     * Returns the presenter's blocked-id JSON, not a page address.
     */
    override fun getPageUrl(): String = presenter.getBlockedIdsJson()
    /**
     * Builds a JSON array string from the uuids of all stored posted reports, skipping null or
     * empty ones. Uuids a, null and b give ["a","b"]; with no usable uuid the result is [].
     */
    override fun getPageTitle(): String {
        val dao = ReportStorage.getInstance().loadReport(postingSession.context)
        val entries = dao.reports

        val ids = ArrayList<String?>()
        for (entry in entries) {
            ids.add(entry.uuid)
        }

        // Build JSON array manually, skip null/empty
        val sb = StringBuilder().append('[')
        // first puts commas only between written ids, so a skipped entry never leaves a leading or
        // doubled comma.
        var first = true
        for (id in ids) {
            if (CommonUtils2.isNullOrEmpty(id)) continue
            if (!first) sb.append(',')
            sb.append("\"").append(id).append("\"")
            first = false
        }
        sb.append(']')
        return sb.toString()
    }
    /**
     * Sends pendingReports to the page's getPostedData as a JSON array, then saves the same
     * reports with PostedReportSaver in the activity's lifecycle scope. Does nothing when there
     * are no pending reports.
     */
    override fun attachWebView(view: WebView, activity: DisasterMapActivity) {
        val arrayData: Array<LifelineReports.Report>?
        if (pendingReports != null) {
            arrayData = pendingReports
        } else {
            arrayData = null
        }

        if (arrayData == null || arrayData.size == 0) return

        try {
            val jsonArray = JSONArray()
            for (report in arrayData) {
                val options = report.options
                // options becomes {"disasterKindKeys":[...]} only when the report has keys.
                // Otherwise null is put, and JSONObject.put removes the key for a null value, so
                // options is left out of that report.
                val disasterKeysJson: JSONObject? =
                    if (options != null && options.disasterKindKeys != null) {
                        val categoryArray = JSONArray()
                        for (i in 0 until options.disasterKindKeys!!.size) {
                            categoryArray.put(options.disasterKindKeys!![i])
                        }
                        JSONObject().put("disasterKindKeys", categoryArray)
                    } else {
                        null
                    }

                // Any other field whose value is null is also dropped from the object rather than
                // written as null.
                val reportJson = JSONObject()
                    .put("comment", report.comment)
                    .put("createdAt", report.createdAt)
                    .put("eventId", report.eventId)
                    .put("id", report.id)
                    .put("lat", report.lat)
                    .put("lon", report.lon)
                    .put("negativeCount", report.negativeCount)
                    .put("options", disasterKeysJson)
                    .put("positiveCount", report.positiveCount)
                    .put("reportType", report.reportType)
                    .put("situationType", report.situationType)
                    .put("updatedAt", report.updatedAt)
                    .put("areaName", report.areaName)
                    .put("uuid", report.uuid)

                jsonArray.put(reportJson)
            }

            val jsonString = jsonArray.toString()
            // The array is embedded as a literal argument, so getPostedData receives it as a
            // parsed array and not as a string.
            view.loadUrl("javascript:getPostedData($jsonString);")

            // Local vals captured by the coroutine. Clearing pendingReports afterwards does not
            // change what it saves.
            val reportActivity = this.activity
            val payload = arrayData

            CommonUtils.getLifecycleScope(reportActivity)
                .launch { PostedReportSaver.sendReports(reportActivity, payload) }

        } catch (e: JSONException) {
            Logger.log(e)
        }

        // Makes the reports one-shot: a later attach sends nothing until new reports are set.
        pendingReports = null
    }
    override fun getLayerId(): String? = presenter.getBadgeIdsJson()
    /**
     * Picks one of three outcomes. A null entry gives the internal-error dialog. A granted
     * fine-location permission shows the post fragment. Anything else shows the
     * location-permission dialog. Both non-posting branches remove the dim overlay.
     */
    fun showPostFragment(context: Context, fragment: UserReportDataEntry?) {
        if (fragment == null) {
            // No entry to post: show an error dialog
            activity.hideDimOverlay()

            val res = activity.resources
            val builder = CommonUtils2.createAlertDialogBuilder(activity)
            builder.setMessage(res.getString(R.string.user_report_error_message_internal_error))
            builder.setPositiveButton(
                res.getString(R.string.activity_error_button1_label),
                DialogDismissListener()
            )
            val dialog = DisasterMapActivity.createNonCancelableDialog(builder)
            dialog.show()
        } else if (LocationPermissions.isGranted(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            val manager = activity.supportFragmentManager
            // Reuses a post fragment already registered under this tag; a new one is built from
            // the event fields and this entry only when none exists.
            var postFragment: UserReportFragment? =
                manager.findFragmentByTag("USER_REPORT_POST_FRAGMENT") as UserReportFragment?
            if (postFragment == null) {
                val uid = ReporterInfo.fromContext(activity.applicationContext)
                postFragment = UserReportFragment.newInstance(
                    eventId,
                    reportType,
                    locationName,
                    createdTime,
                    uid,
                    fragment
                )
            }

            val txn = manager.beginTransaction()
            txn.setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_in,
                R.anim.fade_in,
                R.anim.fade_in
            )
            // Replaces whatever is in emg_ad_layout and pushes the change onto the back stack
            // under the same tag, so Back pops the post fragment.
            txn.replace(R.id.emg_ad_layout, postFragment, "USER_REPORT_POST_FRAGMENT")
            txn.addToBackStack("USER_REPORT_POST_FRAGMENT")
            txn.commit()

            // The activity's back-press callback is switched on only after the post fragment has
            // been committed.
            activity.onBackPressedCallback.isEnabled = true
        } else {
            activity.hideDimOverlay()
            LocationPermissionDialog.show2(activity)
        }
    }

    /**
     * Passes crm and sig parsed from the reporter info, together with the app-context reporter
     * value, to the page's getUserInfo. Stops without calling the page if parsing gives null or
     * either key is absent.
     */
    override fun pause() {
        val appContext = ReporterInfo.fromContext(activity.applicationContext)
        val params = AreaNameFormatter.parseCookie(ReporterInfo.fromContext(activity), appContext)
        if (params == null) return
        val crm = params["crm"] ?: return
        val sig = params["sig"] ?: return
        activity.webView
            .loadUrl("javascript:getUserInfo('$crm','$sig','$appContext');")
    }

    override fun reset() {
        presenter.onBadgeCheckCalled()
    }

    /**
     * Removes the overlay, triggers a Back press through the dispatcher, then posts the active
     * status for this screen's key, location, event and report type.
     */
    override fun showLoading() {
        activity.hideDimOverlay()
        activity.onBackPressedDispatcher.onBackPressed()
        activity.postActiveStatus(screenKey, locationName, eventId, reportType)
    }

    override fun hideLoading() {
        presenter.onBadgeClearCalled()
    }
    /**
     * Calls the page's getParameters with pendingParams as its raw argument once, then clears it;
     * every later call sends no argument.
     */
    override fun detachWebView(view: WebView, activity: DisasterMapActivity) {
        if (pendingParams == null) {
            view.loadUrl("javascript:getParameters();")
        } else {
            view.loadUrl("javascript:getParameters($pendingParams);")
            pendingParams = null
        }
    }

    /**
     * Dims the map, shows the ICNBTN icon, hides the share fragment and asks permissionRequester
     * to run a PostReportCallback for screenKey. onContextReady follows the same steps but shows
     * the POSTBTN footer instead.
     */
    override fun initialize(context: Context) {
        activity.showDimOverlay()
        activity.infoLoader.show(ShareButtons.Icon.ICNBTN)
        activity.hideShareFragment()
        val callback = PostReportCallback(this, context)
        permissionRequester.request(screenKey, callback)
    }
    override fun loadUrl(id: String) {
        presenter.addBlockedId(id)
    }
    override fun onContextReady(context: android.content.Context) {
        activity.showDimOverlay()
        activity.infoLoader.show(ShareButtons.Footer.POSTBTN)
        activity.hideShareFragment()
        val callback = PostReportCallback(this, context)
        permissionRequester.request(screenKey, callback)
    }

    /**
     * Shows a non-cancelable confirmation. Only the positive button passes deleteArg, with this
     * bridge as owner, to ConfirmClickListener; the negative button just cancels the dialog.
     */
    override fun sendEvent(deleteArg: String?) {
        val res = activity.resources
        val builder = CommonUtils2.createAlertDialogBuilder(activity)
        builder.setMessage(res.getString(R.string.user_report_activity_delete_confirm))
        builder.setPositiveButton(
            res.getString(R.string.user_report_activity_delete_button),
            ConfirmClickListener(this, deleteArg, activity)
        )
        builder.setNegativeButton(
            res.getString(R.string.activity_error_button2_label),
            // The cancel kind of the R8-merged CancelClickListener (whose other kind is the area screen's).
            DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() }
        )
        DisasterMapActivity.createNonCancelableDialog(builder).show()
    }
    /**
     * Deletes a posted report. It finds the stored entry whose uuid equals id, fills ReportFields
     * from that entry and the parsed crm and sig, and sends a DELETE. An unknown id, or any error
     * passed to the listener, dismisses the progress dialog and shows the message dialog.
     */
    override fun showError(id: String) {
        activity.progressDialog.dismiss()
        activity.progressDialog.show()
        val userId = ReporterInfo.fromContext(activity.applicationContext)
        val url = ReporterInfo.fromContext(activity)
        val dao = ReportStorage.getInstance().loadReport(postingSession.context)
        val entries = dao.reports
        var reportEntry: LifelineReportList.Report? = null
        for (entry in entries) {
            // entry?.uuid tolerates null entries in the stored list, and the first matching entry
            // wins.
            if (id == entry?.uuid) {
                reportEntry = entry
                break
            }
        }
        if (reportEntry == null) {
            activity.progressDialog.dismiss()
            activity.showMessageDialog()
            return
        }

        // params may be null; sig and crm then stay null and are left out of the form.
        val params = AreaNameFormatter.parseCookie(url, userId)
        val reportType = reportEntry.reportType
        val eventId = reportEntry.eventId
        val sig = params?.get("sig")
        val crm = params?.get("crm")
        val reportFields = ReportFields()
        reportFields.uid = userId
        reportFields.id = id
        reportFields.reportType = reportType
        reportFields.eventId = eventId
        reportFields.sig = sig
        reportFields.crm = crm

        val callback = object : ErrorListener {
            override fun onError(error: ErrorCode2) {
                activity.progressDialog.dismiss()
                activity.showMessageDialog()
            }
        }

        // The converter's state is the OkHttp client used for the call. holder is dereferenced
        // only in the sending branch.
        val holder = requestHolder.getConverter() as JsonConverter?
        // One delete at a time: a second one while the first is unanswered fails at once.
        if (deleteCallback?.running == true) {
            callback.onError(ErrorCode2.DUPLICATE_EXECUTION)
        } else {
            val client = holder!!.state

            val url2 = deleteUrl

            val builder = Request.Builder()
            val parsed = url2.toHttpUrl()
            builder.url(parsed)

            val formBuilder = FormBody.Builder()
            // Fields are collected in a map first so optional ones can be left out. uid, sig and
            // crm are skipped when null or empty, reportType and eventId only when null, and id is
            // always added.
            val params2 = HashMap<String, String?>()

            val uid2 = reportFields.uid
            if (!CommonUtils2.isNullOrEmpty(uid2)) {
                params2.put("uid", uid2)
            }

            val responseId = reportFields.id
            params2.put("id", responseId)

            val reportTypeDel = reportFields.reportType
            if (reportTypeDel != null) {
                params2.put("reportType", reportTypeDel)
            }

            val eventIdDel = reportFields.eventId
            if (eventIdDel != null) {
                params2.put("eventId", eventIdDel)
            }

            val sigDel = reportFields.sig
            if (!CommonUtils2.isNullOrEmpty(sigDel)) {
                params2.put("sig", sigDel)
            }

            val crmDel = reportFields.crm
            if (!CommonUtils2.isNullOrEmpty(crmDel)) {
                params2.put("crm", crmDel)
            }

            for (entry in params2.entries) {
                // Any null value is sent as an empty string. Fields follow HashMap iteration
                // order, not the order they were added.
                formBuilder.add(entry.key, entry.value ?: "")
            }
            val formData = formBuilder.build()
            // OkHttp accepts a request body on DELETE, so the fields travel as a form body rather
            // than in the query.
            builder.method("DELETE", formData)
            val request = builder.build()

            val responseListener = UserReportDeleteCallback(activity, id, callback)
            // Stored before enqueue so the running check above sees this call on the next delete.
            deleteCallback = responseListener
            client.newCall(request).enqueue(responseListener)
        }
    }
    /**
     * First starts client initialization when no client exists and none is under way. Then it acts
     * on fragmentState: ordinal 1 shows the finish-links dialog and hides the content container,
     * and ordinal 2 adds the lifeline finish fragment unless it is already there. Finally it
     * decides whether to offer the share fragment.
     */
    override fun onResume() {
        val holder = ClientRegistry.getInstance()
        val call = permissionRequester.host as BaseActivity
        if (holder.getClient() == null && !holder.isInitializing()) {
            // Set before start, so a resume during initialization does not launch a second
            // ClientInitializer.
            holder.setInitializing(true)
            ClientInitializer(call, holder).start()
        }
        val state: DisasterMapFragmentState = fragmentState

        when (state.ordinal) {
            1 -> {
                val dialog = FinishLinksDialog()
                val args = Bundle()
                args.putParcelableArrayList("FINISH_LINKS", activity.reportLinks)
                dialog.arguments = args
                dialog.show(activity.supportFragmentManager, "UserReportFinishFragment")
                activity.contentContainer.visibility = View.GONE
            }
            2 -> {
                val fragmentManager = activity.supportFragmentManager
                val existing = fragmentManager.findFragmentByTag("LifelineFinishFragment") as LifelineFinishFragment?
                val fragment: LifelineFinishFragment
                var alreadyShown = false
                if (existing == null) {
                    val category = activity.reportCategory
                    val title = activity.categoryTitle
                    fragment = LifelineFinishFragment()
                    val args = Bundle()
                    args.putString("report_category", category)
                    args.putString("report_category_title", title)
                    fragment.arguments = args
                } else {
                    fragment = existing
                    // An existing fragment counts as shown when it is visible or merely added; in
                    // that case nothing is committed.
                    alreadyShown = existing.isVisible || existing.isAdded
                }
                // The finish fragment is added only when it is not shown yet
                if (!alreadyShown) {
                    val txn = fragmentManager.beginTransaction()
                    txn.add(fragment, "LifelineFinishFragment")
                    txn.commit()
                }
            }
        }
        // Resetting to HIDDEN means the finish screen is acted on once, not again on every resume.
        fragmentState = DisasterMapFragmentState.HIDDEN

        // The share decision needs both an event id and a report type; their joined key is matched
        // against each stored entry's eventId.
        if (eventId != null && reportType != null) {
            val str = TextJoiner.join(eventId, "_", reportType)

            val dao = ReportStorage.getInstance().loadReport(postingSession.context)
            val entries = dao.reports

            var hasNonNullEntry = false
            for (entry in entries) {
                if (entry.eventId != null && entry.eventId == str) {
                    hasNonNullEntry = true
                    break
                }
            }

            val now = Date()
            // 10800000 ms is 3 hours. With createdTime 2 hours ago the difference is 7200000 and
            // the check passes; at 4 hours ago it is 14400000 and the check fails.
            val isWithin3Hours = now.time - createdTime <= 10800000L
            // The share fragment is offered only when sharing is enabled, no stored report matches
            // the key and the event is at most 3 hours old. Otherwise the share fragment is hidden
            // and the content container collapsed.
            if (shareEnabled && !hasNonNullEntry && isWithin3Hours) {
                activity.infoLoader.hide(ShareButtons.Footer.POSTBTN)
                activity.infoLoader.hide(ShareButtons.Footer.CLSBTN)
                activity.infoLoader.hide(ShareButtons.Icon.ICNBTN)
                activity.infoLoader.refresh()
                val manager = activity.supportFragmentManager
                // Fragment transactions are skipped once state is saved, since commit throws at
                // that point.
                if (!manager.isStateSaved) {
                    if (activity.shareFragment == null) {
                        activity.shareFragment =
                            manager.findFragmentByTag("USER_REPORT_SHARE_FOR_MAP_FRAGMENT") as ShareForMapFragment?
                    }
                    val shareFragment = activity.shareFragment
                    val visible: Boolean =
                        if (shareFragment != null) {
                            val b = shareFragment.isVisible
                            if (!b) {
                                shareFragment.isAdded
                            } else true
                        } else {
                            false
                        }
                    // A new ShareForMapFragment, given the activity's map presenter, replaces the
                    // share container only when none exists or the existing one is neither visible
                    // nor added.
                    if (shareFragment == null || !visible) {
                        activity.shareFragment = ShareForMapFragment()
                        val sf = activity.shareFragment
                        sf?.setMapPresenter(activity.mapPresenter)
                        val txn = manager.beginTransaction()
                        txn.replace(
                            R.id.share_container,
                            activity.shareFragment,
                            "USER_REPORT_SHARE_FOR_MAP_FRAGMENT"
                        )
                        txn.commit()
                        activity.shareContainerVisibility = View.VISIBLE
                        activity.shareContainer.visibility = View.VISIBLE
                    }
                }
            } else {
                activity.hideShareFragment()
                activity.contentContainer.visibility = View.GONE
            }
        } else {
            activity.hideShareFragment()
            activity.contentContainer.visibility = View.GONE
        }
    }

    /**
     * Shows the close footer button, hides the share fragment and posts the active status.
     */
    override fun onRelease() {
        activity.infoLoader.show(ShareButtons.Footer.CLSBTN)
        activity.hideShareFragment()
        activity.postActiveStatus(screenKey, locationName, eventId, reportType)
    }

    /**
     * Requires every argument to be non-null and eventKey to split on underscores into exactly two
     * parts. "a_b" passes, giving eventId a and reportType b, while "a" or "a_b_c" shows the
     * external-error dialog. Trailing empty pieces are dropped first, so "a_" yields one part and
     * fails.
     */
    override fun logEvent(
        id: String?,
        eventKey: String?,
        lat: String?,
        lon: String?,
        locationName: String?,
        areaName: String?
    ) {
        if (id == null || eventKey == null || eventKey.split("_").dropLastWhile { it.isEmpty() }.size != 2 || lat == null || lon == null || locationName == null || areaName == null) {
            val res = activity.resources
            val builder = CommonUtils2.createAlertDialogBuilder(activity)
            builder.setMessage(res.getString(R.string.user_report_error_message_external_error))
            builder.setPositiveButton(
                res.getString(R.string.activity_error_button1_label),
                DialogDismissListener()
            )
            DisasterMapActivity.createNonCancelableDialog(builder).show()
        } else {
            val split = eventKey.split("_").dropLastWhile { it.isEmpty() }
            // The report keeps the whole eventKey, while the intent carries its two parts
            // separately.
            val report = LifelineReports.Report(
                id, eventKey, locationName, lat, lon, areaName
            )
            val eventId = split[0]
            val reportType = split[1]

            val intent = Intent(activity, UserReportEditActivity::class.java)
            intent.putExtra("user_report", report as Serializable)
            intent.putExtra("event_id", eventId)
            intent.putExtra("report_type", reportType)
            activity.startActivity(intent)
            // Finishing the map activity means Back from the edit screen does not return to it.
            activity.finish()
        }
    }
    override fun clearCache() {
        presenter.refresh()
    }
    /**
     * Removes the dim overlay and posts the active status, like showLoading but without the Back
     * press.
     */
    override fun release() {
        activity.hideDimOverlay()
        activity.postActiveStatus(screenKey, locationName, eventId, reportType)
    }
    /** The delete dialog's positive button: deletes the report with that id. */
    override fun confirm(action: String, activity: BaseActivity) {
        showError(action)
    }

    override fun setUserId(id: String) {
        presenter.markBadgeSeen(id)
    }

    companion object {
        /** Setting: the address a report's delete is sent to. */
        @JvmField
        var deleteUrl = "https://post-weather.api.example/weather/userreport/v1/reports?appid=YOUR_APP_ID"
    }
}
