/*
 * Shows debug details for the logging SDK (the logger type passed in the launching intent, the
 * user agent and the value from getEICookie) and sends a test event when a button is tapped. The
 * binding and an IO coroutine scope live from onCreate until onDestroy, which cancels the scope
 * and clears the binding.
 */
package jp.co.weltalin.android.haas.debug.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import jp.co.weltalin.android.customlog.CustomLogEICookieManager
import jp.co.weltalin.android.haas.R
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.haas.core.logger.LoggerUserAgent
import jp.co.weltalin.android.haas.databinding.ActivityUltCheckBinding
import jp.co.weltalin.android.haas.debug.DebugApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class UltCheckActivity : AppCompatActivity() {
    private var _binding: ActivityUltCheckBinding? = null
    /**
     * Throws if read before onCreate or after onDestroy, since the backing field is null then.
     */
    private val binding get() = _binding!!

    /**
     * Owned by this activity alone, and its work runs off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityUltCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.loggerType.text = getString(R.string.haas_sdk_logger_type, intent.getStringExtra("logger_type"))
        binding.userAgent.text = getString(R.string.haas_sdk_user_agent, LoggerUserAgent().userAgent)
        binding.eicookie.text = getString(R.string.haas_sdk_eicookie, CustomLogEICookieManager(DebugApplication.context).getEICookie())
        binding.doEventBeacon.setOnClickListener {
            // Sends a test event beacon
            scope.launch {
                // Each tap launches its own coroutine and builds a new LoggerEvent, so repeated
                // taps send separate events.
                val logger = LoggerEvent(DebugApplication.context)
                logger.doLogEventHAAS("test1",
                    hashMapOf("aaaaa" to "bbbbb")
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here asks any beacon coroutine still running to stop once the activity is
        // gone.
        scope.cancel()
        _binding = null
    }
}
