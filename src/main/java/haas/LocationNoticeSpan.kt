/*
 * Clickable text span that opens a fixed notice page about the current location through the shared
 * URL helper when tapped.
 */
package haas

import android.text.style.ClickableSpan
import android.view.View

import androidx.fragment.app.FragmentActivity

import jp.co.weltalin.android.emg.view.BaseActivity

public class LocationNoticeSpan(val activity: FragmentActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val url = "https://notice.example/emg/sokuho/about_current_location.html"
        // The activity is cast to BaseActivity, so building the span with any other activity type
        // fails here with a ClassCastException.
        CommonUtils2.openUrl(url, activity as BaseActivity)
    }
}
