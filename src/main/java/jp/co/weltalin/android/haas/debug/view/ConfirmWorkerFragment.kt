/*
 * Debug screen that shows the WorkManager state of each periodic work, with one text view per
 * work. onViewCreated binds the layout and calls printState for each view. printState turns the
 * work name into a label, then observes the work infos tagged with that name and rewrites the text
 * view whenever they change. Observation is tied to the view lifecycle, and the binding is cleared
 * in onDestroyView so that no view is held after that point.
 */
package jp.co.weltalin.android.haas.debug.view

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.WorkManager
import jp.co.weltalin.android.haas.R
import jp.co.weltalin.android.haas.databinding.FragmentConfirmWorkBinding
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo
import java.util.Locale

class ConfirmWorkerFragment : Fragment(R.layout.fragment_confirm_work) {

    private var _binding: FragmentConfirmWorkBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var activityManager: ActivityManager

    @SuppressLint("SetTextI18n")
    private fun printState(textView: TextView, info: PeriodicWorkRequestInfo) {
        // Passes on the entry's uniqueWorkName, so enum entries and raw legacy names follow the
        // same path.
        printState(textView, info.uniqueWorkName)
    }

    @SuppressLint("SetTextI18n")
    private fun printState(textView: TextView, uniqueWorkName: String) {
        // Example: "haas-periodic-work-send-location" becomes "send-location", then
        // "send_location", then "SEND_LOCATION". Locale.ROOT keeps the upper-casing independent of
        // the device language.
        val label = uniqueWorkName
            .replace("haas-periodic-work-", "")
            .replace("-", "_")
            .uppercase(Locale.ROOT)
        // The lookup uses the unique work name as a tag, and only the first matching WorkInfo is
        // shown. An empty list prints "null" after the label.
        WorkManager
            .getInstance(requireContext())
            .getWorkInfosByTagLiveData(uniqueWorkName)
            .observe(viewLifecycleOwner) { workInfos ->
                textView.text = "$label: ${workInfos.firstOrNull()?.state}"
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityManager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentConfirmWorkBinding.bind(view)

        printState(binding.setScheduleText, PeriodicWorkRequestInfo.SET_SCHEDULE)

        printState(binding.savePointText, PeriodicWorkRequestInfo.SAVE_POINT)
        printState(binding.sendPointText, PeriodicWorkRequestInfo.SEND_POINT)
        printState(binding.launchTriggerPointText, PeriodicWorkRequestInfo.LAUNCH_SAVE_POINT)

        printState(binding.saveHaasLocationText, PeriodicWorkRequestInfo.SAVE_HAAS_LOCATION)
        printState(binding.sendHaasLocationText, PeriodicWorkRequestInfo.SEND_HAAS_LOCATION)
        printState(binding.launchTriggerHaasLocationText, PeriodicWorkRequestInfo.LAUNCH_SAVE_HAAS_LOCATION)

        printState(binding.userBasicInfoText, PeriodicWorkRequestInfo.USER_BASIC_INFO)
        printState(binding.sendLastLocationText, PeriodicWorkRequestInfo.SEND_LAST_LOCATION)
        printState(binding.saveSvLocationText, PeriodicWorkRequestInfo.SAVE_SV_LOCATION)
        printState(
            textView = binding.launchTriggerSvLocationText,
            info = PeriodicWorkRequestInfo.LAUNCH_SAVE_SV_LOCATION
        )

        // legacy
        printState(binding.legacySendHaasLocationText, "haas-periodic-work-send-location")
        printState(binding.sensorEventText, "haas-periodic-work-sensor-event")
    }
}
