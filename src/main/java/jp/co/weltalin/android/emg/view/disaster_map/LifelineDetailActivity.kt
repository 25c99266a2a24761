/*
 * Shows lifeline report details from the data passed in the launching Intent. The extras are
 * bundled into a LifelineRequestData and handed, with a Dependencies instance, to a
 * LifelineDetailPresenter. All user actions go to that presenter: the map button calls
 * submitReport and the add button calls openDisasterMap. The presenter is started in onStart, so
 * this runs after onCreate has bound every lateinit view. accept lets another object replace the
 * presenter. Once the layout has been measured, a spacer is resized to match the height of the
 * bottom container.
 */
package jp.co.weltalin.android.emg.view.disaster_map

import android.location.Location
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import haas.BaseClickListener
import haas.Consumer2
import haas.DataHelper
import haas.Dependencies
import jp.co.weltalin.android.emg.data.DisasterMapFragmentState
import haas.HtmlUtils
import haas.HttpClient
import haas.LifelineDetailContract
import haas.LifelineAnalytics
import haas.LifelineDetailPresenter
import haas.LifelineMapTouchListener
import haas.LifelineRequestData

import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.custom_view.UserReportMapView
import jp.co.weltalin.android.emg.data.LifelineReports.Report
import jp.co.weltalin.android.emg.data.source.LifelineDataSelections
import jp.co.weltalin.android.emg.util.NoUnderlineUrlSpan
import jp.co.weltalin.android.emg.view.BaseActivity

class LifelineDetailActivity : BaseActivity(), Consumer2<LifelineDetailContract> {
    override fun sendPageLog() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val location = intent.getParcelableExtra<Location>(LifelineDetailActivity.EXTRA_LOCATION)
        // A missing extra leaves reports null. Otherwise each element is cast to Report?, so a
        // null element stays null and an element of another Parcelable type throws
        // ClassCastException.
        val parcelReports = intent.getParcelableArrayExtra(LifelineDetailActivity.EXTRA_LIFELINE_REPORT)
        var reports: Array<Report?>? = null
        if (parcelReports != null) {
            reports = parcelReports.map({ x -> x as Report? }).toTypedArray()
        }
        val category = intent.getStringExtra(LifelineDetailActivity.EXTRA_CATEGORY)
        val reportType = intent.getSerializableExtra(LifelineDetailActivity.EXTRA_REPORT_TYPE) as String?
        val selections = intent.getParcelableExtra<LifelineDataSelections>(LifelineDetailActivity.EXTRA_SELECTIONS)
        val token = intent.getStringExtra(LifelineDetailActivity.EXTRA_TOKEN)
        val eventId = intent.getSerializableExtra(LifelineDetailActivity.EXTRA_EVENT_ID) as String?
        val cookie = intent.getStringExtra(LifelineDetailActivity.EXTRA_COOKIE)
        // The layout must be inflated here, before any of the findViewById lookups below, or they
        // find nothing.
        setContentView(R.layout.activity_lifeline_detail)
        val requestData = LifelineRequestData(location, category, selections, token, eventId, cookie, reports)
        presenter = LifelineDetailPresenter(this, Dependencies.getInstance(HttpClient()), requestData)
        titleView = findViewById(R.id.title)
        val shareButton = findViewById<TextView>(R.id.share_button)
        shareButton.setLinkTextColor(getColor(R.color.link_text))
        shareButton.setMovementMethod(LinkMovementMethod.getInstance())
        val html = getString(R.string.privacy_info)
        // The cast assumes HtmlUtils.fromHtml returns a Spannable, which is needed so the spans
        // can be edited in place.
        val linkText = HtmlUtils.fromHtml(html, 0) as Spannable
        // getSpans returns its own array, so removing and adding spans inside the loop does not
        // disturb the iteration.
        val urlSpanArray = linkText.getSpans(0, linkText.length, URLSpan::class.java)
        for (span in urlSpanArray) {
            val start = linkText.getSpanStart(span)
            val end = linkText.getSpanEnd(span)
            linkText.removeSpan(span)
            // Each URLSpan is replaced by a NoUnderlineUrlSpan over the same start and end,
            // keeping the link target. The old span is removed first so the two never overlap.
            linkText.setSpan(NoUnderlineUrlSpan(span.url), start, end, 0)
        }
        shareButton.text = linkText
        mapButton = findViewById(R.id.map_button)
        mapButton.setOnClickListener(object : BaseClickListener() {
            override fun onViewClicked(v: View) {
                presenter.submitReport()
            }
        })
        actionButton = findViewById(R.id.add_button)
        actionButton.setOnClickListener(object : BaseClickListener() {
            override fun onViewClicked(v: View) {
                presenter.openDisasterMap()
            }
        })
        emptyView = findViewById(R.id.empty_view)
        progressBar = findViewById(R.id.progress_bar)
        recyclerView = findViewById(R.id.details_recycler)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)
        mapView = findViewById(R.id.pin_map)
        mapView.setOnTouchListener(LifelineMapTouchListener(this))
        container = findViewById(R.id.bottom_container)
        spacer = findViewById(R.id.map_spacer)
        // A global layout listener fires on every layout pass until it is removed. It returns
        // early while the container height is 0 or less, so it waits for a pass where the
        // container has been measured. For example, a 240 px container gives the spacer a height
        // of 240 px. The spacer is then made visible and the listener unregisters itself, so the
        // resize happens only once.
        spacer.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = container.height
                if (height <= 0) {
                    return
                }
                val params = spacer.getLayoutParams() as ViewGroup.MarginLayoutParams
                params.height = height
                spacer.setLayoutParams(params)
                spacer.setVisibility(View.VISIBLE)
                spacer.getViewTreeObserver().removeOnGlobalLayoutListener(this)
            }
        })
        pendingState = null
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible again, so start is called on every
        // return from the stopped state, not only once.
        presenter.start()
    }

    /**
     * Replaces the presenter built in onCreate, and every later click and start call goes to the
     * new one.
     */
    override fun accept(`object`: LifelineDetailContract) {
        presenter = `object`
    }

    lateinit var presenter: LifelineDetailContract
    lateinit var spacer: Space
    lateinit var container: FrameLayout
    lateinit var titleView: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: View
    lateinit var progressBar: ProgressBar
    lateinit var mapView: UserReportMapView
    lateinit var mapButton: Button
    lateinit var actionButton: Button
    @JvmField
    var pendingState: DisasterMapFragmentState? = null
    @JvmField
    var dataHelper: DataHelper? = null
    @JvmField
    var logger: LifelineAnalytics? = null

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Intent extra keys that onCreate reads. A launcher must put its values under these exact
         * strings.
         */
        const val EXTRA_LOCATION = "location"
        const val EXTRA_LIFELINE_REPORT = "lifeline_report"
        const val EXTRA_REPORT_TYPE = "report_type"
        const val EXTRA_CATEGORY = "report_category"
        const val EXTRA_SELECTIONS = "lifeline_selections"
        const val EXTRA_TOKEN = "token"
        const val EXTRA_EVENT_ID = "event_id"
        const val EXTRA_COOKIE = "cookie"
    }
}
