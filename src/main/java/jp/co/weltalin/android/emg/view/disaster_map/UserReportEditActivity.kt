/*
 * Lets the user edit a user report that is passed as a serializable Intent extra. If the report is
 * missing, the activity logs the problem and finishes before any layout is inflated. Otherwise a
 * UserReportEditPresenter is built from the report, a network client and an ActivityHolder.
 * Lifecycle and input events (activity results, back presses, clicks, comment text changes) are
 * forwarded to the presenter. Public helpers adjust the keyboard, the comment field, the filters,
 * the submit button, error dialogs and navigation to the disaster map. The activity listens to the
 * comment field only between onResume and onPause.
 */
package jp.co.weltalin.android.emg.view.disaster_map

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import haas.ActivityHolder
import haas.AppLog
import haas.ProgressDialogs
import haas.BaseClickListener
import haas.Consumer2
import haas.DialogDismissListener
import haas.CommonUtils2
import haas.FilterKeys
import haas.HtmlUtils
import haas.JsonConverter
import haas.Logger
import haas.NetworkClient
import haas.ReportClickListener
import haas.ReportFilterState
import haas.ReportFocusListener
import haas.ReportMapTouchListener
import haas.SituationAdapter
import haas.UserReportEditContract
import haas.UserReportEditPresenter

import java.util.Locale

import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.custom_view.CustomImageView
import jp.co.weltalin.android.emg.custom_view.HintClearingEditText
import jp.co.weltalin.android.emg.custom_view.UserReportMapView
import jp.co.weltalin.android.emg.data.DisasterMapFragmentState
import jp.co.weltalin.android.emg.data.LifelineReports.Report
import jp.co.weltalin.android.emg.util.NoUnderlineUrlSpan
import jp.co.weltalin.android.emg.view.BaseActivity
import jp.co.weltalin.yconnect.YJLoginManager

import okhttp3.OkHttpClient

import org.json.JSONException
import org.json.JSONObject

class UserReportEditActivity : BaseActivity(), Consumer2<UserReportEditContract>, TextWatcher {

    override fun accept(`object`: UserReportEditContract) {
        presenter = `object`
    }

    /**
     * Only requestCode reaches the presenter; resultCode and data are not passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleActivityResult(requestCode)
    }

    /**
     * super is not called, so back navigation closes the activity only if the presenter does so.
     */
    override fun onBackPressed() {
        presenter.handleBackPress()
    }

    /**
     * Hides the soft keyboard. If the comment field has focus, that focus is cleared first. When
     * no view is focused, a new View is used so the call still has a view to take a window token
     * from.
     */
    fun hideKeyboard() {
        var activityView: View? = currentFocus

        if (activityView == null) {
            activityView = View(this)
        } else if (activityView == commentEdit) {
            commentEdit.clearFocus()
        }

        // If the input method service is unavailable, the method returns without hiding anything.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        imm.hideSoftInputFromWindow(activityView!!.windowToken, 0)
    }
    /**
     * Disables lockView and makes the comment field uneditable, unfocusable and unclickable. The
     * line count is then recomputed so the field's height still fits its current text.
     */
    fun lockCommentInput() {
        lockView.isEnabled = false
        commentEdit.inputType = InputType.TYPE_NULL
        commentEdit.isFocusable = false
        commentEdit.isFocusableInTouchMode = false
        commentEdit.isClickable = false

        updateLineCount(commentEdit.editableText)
    }

    /**
     * Sets the pin, textbox, close, update and login filters to 0. Then it sets the KIND filter
     * once for each value in kinds, in the order given, and finally sets the emergency filter to
     * 0. With no kinds, the KIND filter is left untouched.
     */
    fun resetFilters(vararg kinds: Int) {
        filterState!!.setFilter(FilterKeys.PinType.MAPPIN, 0)
        filterState!!.setFilter(FilterKeys.TextType.TEXTBOX, 0)
        filterState!!.setFilter(FilterKeys.ButtonType.CLSBTN, 0)
        filterState!!.setFilter(FilterKeys.ButtonType.UPDBTN, 0)
        filterState!!.setFilter(FilterKeys.LoginType.LOGINBTN, 0)
        for (kind in kinds) {
            filterState!!.setFilter(FilterKeys.KindType.KIND, kind)
        }
        filterState!!.setFilter(FilterKeys.EmgType.EMGBTN, 0)
    }

    fun styleSubmitButton() {
        submitButton.text = resources.getString(R.string.send_button)
        submitButton.setTextColor(resources.getColor(R.color.submission_button_text))
        submitButton.setBackgroundResource(R.drawable.bg_button_red)
    }

    override fun sendPageLog() {}
    /**
     * Any error dialog that is already showing is hidden and cancelled first, so errorDialog only
     * ever refers to the newest dialog.
     */
    fun showErrorDialog(messageId: Int) {
        if (errorDialog?.isShowing == true) {
            errorDialog?.hide()
            errorDialog?.cancel()
        }
        val builder = CommonUtils2.createAlertDialogBuilder(this)
        val res = resources
        builder.setMessage(res.getString(messageId))
        builder.setNegativeButton(res.getString(R.string.close_button), DialogDismissListener())
        errorDialog = builder.create()
        errorDialog!!.show()
    }

    /**
     * The height is the number of newline characters plus one, with a minimum of 3 lines. For
     * example, "a\nb\nc\nd" gives 4 lines and "a\nb" gives 2, raised to 3. A null value gives 3.
     * Only hard line breaks are counted, not lines that wrap.
     */
    fun updateLineCount(editable: Editable?) {
        if (editable == null) {
            commentEdit.setLines(3)
            return
        }
        val charArray = editable.toString().toCharArray()
        var lineCount = 1
        for (c in charArray) {
            if (c == '\n') {
                lineCount++
            }
        }
        commentEdit.setLines(Math.max(lineCount, 3))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val report = intent.getSerializableExtra(UserReportEditActivity.EXTRA_USER_REPORT) as Report?

        if (report == null) {
            Logger.instance.log("Missing user report!")
            AppLog.logError("UserReportEditActivity", "Missing user report!")
            finish()
            return
        }

        val eventId = intent.getSerializableExtra(UserReportEditActivity.EXTRA_EVENT_ID) as String?
        val reportType = intent.getSerializableExtra(UserReportEditActivity.EXTRA_REPORT_TYPE) as String?
        setContentView(R.layout.activity_user_report_edit)
        // The presenter receives this activity, a NetworkClient wrapping a JsonConverter over a
        // new OkHttpClient, an ActivityHolder and the report.
        presenter = UserReportEditPresenter(this, NetworkClient(JsonConverter(OkHttpClient())), ActivityHolder(this as Any), report)
        categoryRecycler = findViewById(R.id.category_recycler)
        // The category grid lays out five items per row.
        val layoutManager = GridLayoutManager(this, 5)
        categoryRecycler.setLayoutManager(layoutManager)
        commentEdit = findViewById(R.id.comment_edit)
        commentEdit.setOnClickListener(ReportClickListener(this, 6))
        commentEdit.onFocusChangeListener = ReportFocusListener(this)
        hintView = findViewById(R.id.comment_hint)
        photoView = findViewById(R.id.photo_view)
        mapView = findViewById(R.id.pin_map)
        mapView.setOnTouchListener(ReportMapTouchListener(this))
        submitButton = findViewById(R.id.map_button)
        submitButton.setOnClickListener(object : BaseClickListener() {
            override fun onViewClicked(v: View) {
                // The keyboard is hidden before submitting, which also clears focus from the
                // comment field.
                hideKeyboard()
                presenter.submit()
            }
        })
        lockView = findViewById(R.id.category_lock)
        progressDialog2 = ProgressDialogs.createProgressDialog(this, resources.getString(R.string.report_loading))
        dateView = findViewById(R.id.pin_date)
        nameView = findViewById(R.id.pin_owner_name)
        titleView = findViewById(R.id.pin_title)
        subtitleView = findViewById(R.id.pin_comment)
        val appContext = applicationContext
        // The login state is read once here and fixed inside the filter state; this class does not
        // refresh it later.
        val isLoggedIn = YJLoginManager.isLoggedIn(this)
        filterState = ReportFilterState(appContext, eventId, reportType, isLoggedIn)
        contentView = findViewById(R.id.content_view)
        detailGroup = findViewById(R.id.pin_details)
        textGroup = findViewById(R.id.comment_view)
        pinGroup = findViewById(R.id.pin_container)
        val shareButton = findViewById<TextView>(R.id.share_button)
        shareButton.setLinkTextColor(getColor(R.color.link_text))
        shareButton.setMovementMethod(LinkMovementMethod.getInstance())
        val html = getString(R.string.privacy_info)
        val linkText = HtmlUtils.fromHtml(html, 0) as Spannable
        val urlSpanArray = linkText.getSpans(0, linkText.length, URLSpan::class.java)
        for (span in urlSpanArray) {
            val start = linkText.getSpanStart(span)
            val end = linkText.getSpanEnd(span)
            linkText.removeSpan(span)
            linkText.setSpan(NoUnderlineUrlSpan(span.url), start, end, 0)
        }
        shareButton.text = linkText
        val infoButton = findViewById<TextView>(R.id.pin_info)
        infoButton.setOnClickListener(object : BaseClickListener() {
            override fun onViewClicked(v: View) {
                presenter.onInfoClick()
            }
        })
        val loginButton = findViewById<TextView>(R.id.login_button)
        loginButton.setOnClickListener(object : BaseClickListener() {
            override fun onViewClicked(v: View) {
                presenter.onLoginClick()
            }
        })
        container = findViewById(R.id.bottom_container)
        spacer = findViewById(R.id.map_spacer)
        // The spacer waits for a layout pass where the bottom container height is greater than 0.
        // It then copies that height, becomes visible and removes its listener, so this runs only
        // once.
        spacer.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = container.height
                if (height <= 0) {
                    return
                }
                val params = spacer.layoutParams as ViewGroup.MarginLayoutParams
                params.height = height
                spacer.setLayoutParams(params)
                spacer.setVisibility(View.VISIBLE)
                spacer.getViewTreeObserver().removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // The guard prevents an UninitializedPropertyAccessException if commentEdit was never
        // assigned.
        if (!::commentEdit.isInitialized) {
            return
        }
        commentEdit.removeTextChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (!::commentEdit.isInitialized) {
            return
        }
        // Removing the watcher before adding it keeps it registered only once, even when onResume
        // runs several times. Otherwise every change would be delivered twice. Removing a watcher
        // that is not registered does nothing.
        commentEdit.removeTextChangedListener(this)
        commentEdit.addTextChangedListener(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        // The presenter receives the full text length after every edit, not just the size of the
        // change.
        presenter.onTextLengthChanged(sequence.length)
    }

    override fun afterTextChanged(editable: Editable) {
        updateLineCount(editable)
    }

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}
    /**
     * Opens DisasterMapActivity centred on the report and passes the report along as a one-element
     * array.
     */
    fun openWeatherMap(report: Report, state: DisasterMapFragmentState) {
        val lifelineReport = arrayOf<Report>(report)
        val lifelinePos = lifelineReport[0]
        val location = Location("")
        location.latitude = lifelinePos.lat.toDouble()
        location.longitude = lifelinePos.lon.toDouble()
        val intent = Intent(this, DisasterMapActivity::class.java)
        try {
            // Builds the query parameters with a fixed "z" of 12 and with latitude and longitude
            // formatted to three decimals. The Japanese locale makes the decimal separator '.', so
            // 35.68149 becomes "35.681".
            val `object`: JSONObject = JSONObject().put("z", String.format(Locale.JAPANESE, "%d", 12)).put("lat", String.format(Locale.JAPANESE, "%.3f", location.latitude)).put("lon", String.format(Locale.JAPANESE, "%.3f", location.longitude))
            val reportType = lifelinePos.reportType
            if (reportType != null) {
                // p_report_type is added only when the report has a non-null report type.
                `object`.put("p_report_type", reportType)
            }
            intent.putExtra("GET_PARAM_STRING", `object`.toString())
        } catch (exception: JSONException) {
            // If building the JSON fails, the failure is only logged: GET_PARAM_STRING is left out
            // and the map is still opened.
            Logger.logException(exception)
        }

        intent.putExtra("url", "https://weather-report.weltalin.co.jp/weather/app/?v=" + "3")
        // The cast throws ClassCastException if the state object is not Parcelable.
        intent.putExtra("disasterMapFragmentState", state as Parcelable)
        intent.putExtra("isShowShareDialog", false)
        intent.putExtra("lifelinereport", lifelineReport)
        // An instance already on top is reused through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    lateinit var presenter: UserReportEditContract
    // Its JVM setter would clash with Activity.setContentView(View).
    @set:JvmName("assignContentView")
    lateinit var contentView: View
    lateinit var detailGroup: Group
    lateinit var textGroup: Group
    lateinit var pinGroup: Group
    lateinit var categoryRecycler: RecyclerView
    lateinit var commentEdit: HintClearingEditText
    lateinit var hintView: TextView
    lateinit var photoView: CustomImageView
    lateinit var mapView: UserReportMapView
    lateinit var spacer: Space
    lateinit var container: FrameLayout
    lateinit var submitButton: Button
    lateinit var lockView: View
    lateinit var nameView: TextView
    lateinit var dateView: TextView
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var progressDialog2: ProgressDialog
    @JvmField
    var filterState: ReportFilterState? = null
    @JvmField
    var navigator: SituationAdapter? = null
    @JvmField
    var errorDialog: AlertDialog? = null

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Intent extra keys read in onCreate. EXTRA_USER_REPORT must hold a serializable Report,
         * or the activity finishes at once.
         */
        const val EXTRA_USER_REPORT = "user_report"
        const val EXTRA_EVENT_ID = "event_id"
        const val EXTRA_REPORT_TYPE = "report_type"
    }

}
