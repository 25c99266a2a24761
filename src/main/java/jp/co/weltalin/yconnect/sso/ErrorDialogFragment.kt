/*
 * Shows an AlertDialog built from an ErrorDialogConfig and forwards cancel, positive-button and
 * negative-button events to the host context when that context implements Listener. show() puts
 * the config into the fragment arguments and adds the fragment. onCreate reads the config back, so
 * it must be in the arguments before onCreateDialog builds the dialog from it. The listener is
 * held weakly and falls back to a no-op implementation, so callbacks never require a particular
 * host type.
 */
package jp.co.weltalin.yconnect.sso

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference
import kotlinx.parcelize.Parcelize

class ErrorDialogFragment : DialogFragment() {

    /**
     * Held weakly, so a callback after the referent is collected gets null from get() and is
     * skipped by the safe call; assigned in onAttach before any dialog callback can read it.
     */
    private lateinit var listener: WeakReference<Listener>

    /**
     * Listeners read requestCode from this to tell which dialog fired; only the fragment itself
     * can assign it.
     */
    lateinit var errorDialogConfig: ErrorDialogConfig
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that does not implement Listener fails the cast and lands in the catch, so the
        // lateinit field is always assigned and later get() calls never hit an uninitialized
        // property.
        listener = try {
            WeakReference(context as Listener)
        } catch (e: Throwable) {
            WeakReference(NoOpErrorDialogListener())
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener.get()?.onDialogCancel(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when there are no arguments or no config under the key, for example a fragment
        // added without going through show().
        errorDialogConfig = arguments?.getParcelable(ERROR_DIALOG_CONFIG_KEY)
            ?: throw IllegalStateException("ErrorDialogConfig can not be null")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity can be null")
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setTitle(errorDialogConfig.title)
        alertDialogBuilder.setMessage(errorDialogConfig.message)
        alertDialogBuilder.setPositiveButton(errorDialogConfig.positiveButtonText) { _, _ ->
            listener.get()?.onDialogPositive(this@ErrorDialogFragment)
        }
        // The negative button is added only when negativeButtonText is non-null, and it reports
        // through onDialogHelp rather than onDialogCancel.
        errorDialogConfig.negativeButtonText?.let {
            alertDialogBuilder.setNegativeButton(it) { _, _ ->
                listener.get()?.onDialogHelp(this@ErrorDialogFragment)
            }
        }
        return alertDialogBuilder.create()
    }

    /**
     * Fallback used when the host is not a Listener; every event is ignored.
     */
    class NoOpErrorDialogListener : Listener {
        override fun onDialogCancel(fragment: ErrorDialogFragment) {
            // NOP
        }

        override fun onDialogPositive(fragment: ErrorDialogFragment) {
            // NOP
        }

        override fun onDialogHelp(fragment: ErrorDialogFragment) {
            // NOP
        }
    }

    interface Listener {
        fun onDialogCancel(fragment: ErrorDialogFragment)
        fun onDialogPositive(fragment: ErrorDialogFragment)
        fun onDialogHelp(fragment: ErrorDialogFragment)
    }

    /**
     * Parcelable so it can travel in the arguments bundle and be restored when the fragment is
     * recreated; requestCode is what listeners switch on.
     */
    @Parcelize
    data class ErrorDialogConfig(
        val requestCode: Int,
        val message: String,
        val title: String?,
        val positiveButtonText: String = "OK",
        val negativeButtonText: String? = null
    ) : Parcelable

    companion object {
        private const val ERROR_DIALOG_CONFIG_KEY = "ERROR_DIALOG_CONFIG_KEY"

        fun show(fragmentManager: FragmentManager, tag: String?, config: ErrorDialogConfig) {
            ErrorDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ERROR_DIALOG_CONFIG_KEY, config)
                }
                // Container id 0 attaches the fragment to no view, and DialogFragment then shows
                // itself as a window; commitAllowingStateLoss still commits after state has been
                // saved, but that transaction can be lost on restore.
                fragmentManager.beginTransaction().add(0, this, tag).commitAllowingStateLoss()
            }
        }
    }
}
