/*
 * Builds a debug dialog that reports whether JobScheduler still holds a pending job for each of a
 * fixed set of legacy job IDs. It also reports, for three service names, whether any running
 * service's class name contains that name. onCreate must run first, because it fetches the
 * JobScheduler and ActivityManager system services that both checks read. onCreateDialog then
 * evaluates every check while it builds the message text.
 */
package jp.co.weltalin.android.haas.debug.view

import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.job.JobScheduler
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.R

class ConfirmJobSchedulerDialog : DialogFragment() {

    private lateinit var jobScheduler: JobScheduler
    private lateinit var activityManager: ActivityManager

    /**
     * Scans this app's pending jobs one by one. An empty list, or no matching ID, gives false.
     */
    private fun isJobRunning(id: Int): Boolean {
        jobScheduler.allPendingJobs.apply {
            if (isNotEmpty()) {
                for (pending in this) {
                    if (pending.id == id) {
                        return true
                    }
                }
            }
            return false
        }
    }

    private fun isLaunchTriggerRunning(target: String): Boolean {
        // The query is capped at 100 entries, so a matching service beyond that count reads as not
        // running. The match is a substring test, so "SavePointService" also matches a class named
        // "XSavePointService".
        activityManager.getRunningServices(100).apply {
            if (isNotEmpty()) {
                for (running in this) {
                    if (running.service.className.contains(target)) {
                        return true
                    }
                }
            }
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        jobScheduler = requireContext().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        activityManager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    /**
     * Each check queries the system at the moment the dialog is created. trimIndent removes the
     * common leading indentation, and apply returns the dialog from inside the block with the text
     * as this.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        """
            SET_SCHEDULE : ${isJobRunning(HaasJobScheduler.LEGACY_JOB_ID_SET_SCHEDULE)}

            SEND_POINT : ${isJobRunning(HaasJobScheduler.LEGACY_JOB_ID_SEND_POINT)}
            SAVE_POINT : ${isJobRunning(HaasJobScheduler.LEGACY_JOB_ID_SAVE_POINT)}
            LAUNCH_TRIGGER_POINT : ${isLaunchTriggerRunning("SavePointService")}

            SEND_LOCATION : ${isJobRunning(HaasJobScheduler.LEGACY_JOB_ID_SEND_LOCATION)}
            SAVE_HAAS_LOCATION : ${isJobRunning(HaasJobScheduler.LEGACY_JOB_ID_SAVE_HAAS_LOCATION)}
            LAUNCH_TRIGGER_HAAS_LOCATION : ${isLaunchTriggerRunning("SaveHaasLocationService")}

            SENSOR_EVENT : ${isJobRunning(HaasJobScheduler.LEGACY_JOB_ID_SENSOR_EVENT_JOB)}

            USER_BASIC_INFO : ${isJobRunning(HaasJobScheduler.LEGACY_JOB_ID_USER_BASIC_INFO)}

            SEND_LAST_LOCATION : ${isJobRunning(HaasJobScheduler.LEGACY_JOB_ID_SEND_LAST_LOCATION)}

            SAVE_SV_LOCATION : ${isJobRunning(HaasJobScheduler.LEGACY_JOB_ID_SAVE_SV_LOCATION)}
            LAUNCH_TRIGGER_SV_LOCATION : ${isLaunchTriggerRunning("SaveSvLocationService")}
        """.trimIndent().apply {
            return AlertDialog.Builder(requireActivity())
                .setTitle(R.string.haas_sdk_job_scheduler_state)
                .setMessage(this)
                .create()
        }
    }
}
