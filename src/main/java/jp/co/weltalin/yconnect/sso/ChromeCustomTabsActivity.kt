/*
 * Opens the URL from EXTRA_URL in a Custom Tab and then closes itself. It binds the tabs service
 * and, on either listener callback, launches the tab if a Custom Tabs package is found and sets
 * launched. onResume finishes the activity once that flag is set.
 */
package jp.co.weltalin.yconnect.sso

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import haas.ChangeListener2
import haas.CustomTabsHelper

// Chrome Custom Tabs表示のためのActivity
class ChromeCustomTabsActivity : AppCompatActivity() {
    private var launched = false
    private lateinit var url: Uri

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        url = Uri.parse(intent.getStringExtra(EXTRA_URL))

        CustomTabsHelper.getInstance().bindCustomTabsService(applicationContext, url, object : ChangeListener2 {
            override fun onChange() {
                // With no Custom Tabs package, nothing launches and launched stays false, so this
                // activity stays open.
                CustomTabsHelper.findCustomTabsPackage(applicationContext)?.let {
                    CustomTabsHelper.getInstance().launchWithFlags(this@ChromeCustomTabsActivity, it, url, null)
                    launched = true
                }
            }

            override fun onDismiss() {
                CustomTabsHelper.findCustomTabsPackage(applicationContext)?.let {
                    CustomTabsHelper.getInstance().launchWithFlags(this@ChromeCustomTabsActivity, it, url, null)
                    launched = true
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        if (launched) {
            finish()
        }
    }
}
