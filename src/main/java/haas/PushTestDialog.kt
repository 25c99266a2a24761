/*
 * Builds the test push explanation dialog. It logs a view event with the login status and link
 * ids, then inflates the layout and checks that the required child views exist. It wires the
 * buttons to click handlers that share one log sender, and sets the home text and color from the
 * stored home info. The dialog uses the full-screen style and cannot be cancelled by touching
 * outside it.
 */
package haas

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.yconnect.YJLoginManager

/**
 * テストプッシュの説明ダイアログ
 */
class PushTestDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState : Bundle?) : Dialog{

        val context = requireContext()

        // トラッキング
        val data = MapFactory.createHashMap(
            Pair("status", when (YJLoginManager.isLoggedIn(requireContext())) {
                true -> "login"
                false -> "logout"
            })
        ).apply {
            this["pagetype"] = "testpush"
            this["conttype"] = "explain"
        }
        val customLogList = CustomLogList<Any>()
        // The link ids logged here include tphrrsk and tpemg1, which are the same ids passed to
        // the click listeners below.
        customLogList
            .add(CustomLogLinkModuleCreator("dialog").apply {
                addLinks("tphrrsk", "0")
                addLinks("tpemg1", "0")
                addLinks("cancel", "0")
            }.get())
        val logSender = CustomLogSender(requireActivity())
        logSender.logView("", customLogList, data)

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_push_test, null, false)

        // 必須のビューを取得し、見つからなければ例外を投げる
        fun <T : View> requireChild(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return StackTraceTrimmer.findChildViewById<View>(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val buttonTest : Button = requireChild(R.id.buttonTest)
        // These views are fetched only to confirm they exist, and their values are unused.
        requireChild<ImageView>(R.id.imageArrow)
        val textHome : TextView = requireChild(R.id.textHome)
        requireChild<TextView>(R.id.textHomeName)
        requireChild<TextView>(R.id.textHomeAddress)
        val buttonOpenHome : Button = requireChild(R.id.buttonOpenHome)
        val buttonClose : Button = requireChild(R.id.buttonClose)
        // The root of the inflated layout is cast directly, so the layout's root must be a
        // ScrollView.
        val scrollTestPush = view as ScrollView

        buttonTest.setOnClickListener(
            ExplainClickHandler(logSender, this)
        )
        // buttonClose sends link tphrrsk with FLOOD, while buttonOpenHome sends tpemg1 with
        // EARTHQUAKE.
        buttonClose.setOnClickListener(
            TestPushClickListener(logSender, this, "tphrrsk", AlertType.FLOOD)
        )
        buttonOpenHome.setOnClickListener(
            TestPushClickListener(logSender, this, "tpemg1", AlertType.EARTHQUAKE)
        )
        (Repositories.settingsRepository() as SettingsRepository).homeInfo()?.status.let {
            if (it?.linked == true) {
                textHome.text = context.getString(R.string.home_area_nothing)
                textHome.setTextColor(ResourcesHelper.ColorHelper.getColor(requireContext(),R.color.black_60))
            } else {
                textHome.text = context.getString(R.string.home_area_title)
                textHome.setTextColor(ResourcesHelper.ColorHelper.getColor(requireContext(),R.color.hi_hinan2))
            }
        }
        return with (AlertDialog.Builder(requireContext(), R.style.FullScreenDialog)) {
            setView(scrollTestPush)
            create()
        }.apply {
            // Applied to the created dialog, so a touch outside does not dismiss it.
            setCanceledOnTouchOutside(false)
        }
    }
}
