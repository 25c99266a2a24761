/*
 * Shows three saved areas with a button each, wires the toolbar and footer, and records
 * navigation, selection and per-area link entries in homeLinkReplaceUlt before sending them once.
 * createViewState builds a LinkStatus from the stored area list, the login state, the repository's
 * home area and its linked flag. replaceAreaInfo removes the area at a position, waits for that
 * removal's callback, then adds area info keyed by the status's jis on the IO dispatcher. On
 * success the screen finishes and opens HomeLinkDoneActivity; any exception dismisses the progress
 * dialog and shows a message whose button finishes the screen.
 */
package jp.co.weltalin.android.emg.timeline.setting.home

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import haas.HomeLinkFooterClickListener
import haas.ActivityHomeLinkBinding
import haas.AreaInfoCallback
import haas.AreaStore
import haas.CoroutineScopeHelper
import haas.HomeLinkClickListener
import haas.LinkStatus
import haas.Repositories
import haas.AreaDeleteClickListener
import haas.ToolbarClickListener
import haas.addAreaInfo2
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.view.BaseActivity
import jp.co.weltalin.yconnect.YJLoginManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

class HomeLinkReplaceActivity : BaseActivity() {

    lateinit var binding: ActivityHomeLinkBinding

    lateinit var homeLinkReplaceUlt: HomeLinkReplaceUlt

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val v = layoutInflater.inflate(R.layout.activity_home_link, null)
        binding = ActivityHomeLinkBinding.bind(v)

        homeLinkReplaceUlt = HomeLinkReplaceUlt(this)

        setContentView(binding.root)

        val viewState = createViewState()
        // Indexes 0 to 2 are read directly, so fewer than three stored areas throws
        // IndexOutOfBoundsException here.
        with(viewState.areaList) {
            val area1 = this[0]
            val area2 = this[1]
            val area3 = this[2]

            binding.areaName1.text = area1.name
            binding.areaName2.text = area2.name
            binding.areaName3.text = area3.name

            // Only the first button uses HomeLinkClickListener, and it takes no position argument.
            binding.areaButton1.setOnClickListener(HomeLinkClickListener(this@HomeLinkReplaceActivity, area1, viewState))
            // The second and third buttons log their own (1-based) positions.
            binding.areaButton2.setOnClickListener(AreaDeleteClickListener(this@HomeLinkReplaceActivity, area2, viewState, 2))
            binding.areaButton3.setOnClickListener(AreaDeleteClickListener(this@HomeLinkReplaceActivity, area3, viewState, 3))
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_clear_white)

        }
        setTitle(R.string.home_link_setting_title)
        binding.toolbar.setNavigationOnClickListener(ToolbarClickListener(this, 6))
        binding.footerButton.setOnClickListener(HomeLinkFooterClickListener(this))

        // Both the navigation and selection entries are recorded at DEFAULT_INDEX, which is 0.
        homeLinkReplaceUlt.navigationModule.addLink(
            DEFAULT_INDEX,
            HomeLinkReplaceUlt.NavigationAction.NavigationType.BACK
        )
        homeLinkReplaceUlt.selectionModule.addLink(
            DEFAULT_INDEX,
            HomeLinkReplaceUlt.SelectionAction.SelectionType.CHKBTN
        )

        // Link positions are 1-based
        createViewState().areaList.forEachIndexed { index, haasAreaInfo ->
            homeLinkReplaceUlt.linkModule.addLinkWithParams(
                HomeLinkReplaceUlt.LinkAction.LinkType.DELBTN,
                index + 1,
                CustomLogMap(
                    mapOf(
                        "jis" to haasAreaInfo.jis
                    )
                )
            )
        }
        // Sent only after every entry above has been added.
        homeLinkReplaceUlt.send()
    }

    fun createViewState(): LinkStatus {
        val areaInfoList = AreaStore.loadAreaList(this)
        // The cast throws ClassCastException if the repository is not a CoroutineScopeHelper; a
        // null account leaves the home area null.
        val repository = Repositories.get() as CoroutineScopeHelper
        val account = repository.homeLinkState()
        return LinkStatus(
            YJLoginManager.isLoggedIn(this),
            areaInfoList,
            account?.homeArea,
            repository.isLinked()
        )
    }

    override fun sendPageLog() {
    }

    fun replaceAreaInfo(position: Int, linkStatus: LinkStatus) {
        // Runs on the main dispatcher, so dialogs, finish and startActivity are called directly,
        // and only addAreaInfo2 is moved to IO.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                showProgressDialog("連携中", false, null)
                // Suspends until the AreaInfoCallback holding this continuation resumes it, so the
                // add below never starts before the removal reports back.
                suspendCoroutine<Any> { continuation ->
                    AreaStore.removeArea(
                        this@HomeLinkReplaceActivity,
                        position,
                        AreaInfoCallback(continuation)
                    )
                }

                val linkKey = linkStatus.jis
                withContext(Dispatchers.IO) { addAreaInfo2(linkKey, this@HomeLinkReplaceActivity) }


                dismissProgressDialog()
                // Finishing first still lets the done screen open, because startActivity is called
                // on the same activity instance.
                finish()
                startActivity(
                    Intent(
                        this@HomeLinkReplaceActivity,
                        HomeLinkDoneActivity::class.java
                    )
                )

            } catch (e: Exception) {
                // Any exception from the removal or the add ends up here, and the progress dialog
                // is closed before the message is shown.
                dismissProgressDialog()
                showMessageDialog(
                    "",
                    "防災タイムラインとの情報連携に失敗しました。\nしばらく時間をおいてから設定画面で「自宅の情報を地域の設定と連携」ボタンをタップしてください。",
                    DialogInterface.OnClickListener { dialog, which -> finish() }
                )
            }
        }
    }

    fun showErrorDialog(message: String, listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.home_link_dialog_title)
            // The given message is put into the dialog's string resource with String.format; OK
            // runs the listener, and Cancel only closes the dialog.
            setMessage(String.format(getString(R.string.home_link_dialog_message), message))
            setPositiveButton(resources.getString(R.string.home_link_button_OK), listener)
            setNegativeButton(resources.getString(R.string.home_link_button_Cancel), null)
            setCancelable(true)
            show()
        }
    }
}
