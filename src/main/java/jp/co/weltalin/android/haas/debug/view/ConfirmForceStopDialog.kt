/*
 * Shows a debug dialog that lists, for each FeatureType value, whether the force-stop check
 * reports it as stopped. onCreate builds the check use case from an Unknown service type and a
 * null second state argument. onCreateDialog runs one check per feature on the IO scope and waits
 * for each one before starting the next. onDestroy cancels the shared supervisor job.
 */
package jp.co.weltalin.android.haas.debug.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.haas.R
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

class ConfirmForceStopDialog : DialogFragment() {
    /**
     * Parent of every check launched through ioScope, so cancelling it in onDestroy also cancels
     * any check that is still running.
     */
    private val job: CompletableJob = SupervisorJob()
    private val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    private lateinit var checkForceStopUseCase: CheckForceStopUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val serviceType = ServiceType.Unknown
        val state = HaasSdkState(serviceType, null)
        checkForceStopUseCase = CheckForceStopUseCase(requireContext(), state)
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    /**
     * runBlocking lets the suspending join calls run here, so the dialog is created only after
     * each feature's check job has finished. The joins happen one after another, so two checks
     * never append to the shared builder at the same time.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = runBlocking {
        val stringBuilder = StringBuilder("[ SDK Version ]\n2.5.0\n\n[ Package Name ]\n")
            .append(requireContext().packageName)
            .append("\n\n[ Is Stopped ]\n")

        // Each check runs on the IO scope; wait for it before moving to the next feature
        FeatureType.values().forEach { featureType ->
            checkForceStopUseCase.invoke(ioScope, featureType) { isStopped ->
                stringBuilder.append("${featureType.value} : $isStopped")
                stringBuilder.append("\n")
            }.join()
        }

        val stringForMessageDialog = stringBuilder.toString()

        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.haas_sdk_force_stop_state)
            .setMessage(stringForMessageDialog)
            .create()
    }
}
