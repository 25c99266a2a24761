/*
 * Shows a location permission dialog whose title and positive-button text depend on two facts:
 * whether coarse location is already granted, and whether a rationale should be shown. show2 adds
 * the fragment at most once per fragment manager. onCreateDialog works out both facts, picks the
 * strings from them and hands the same facts to LocationPermissionClickListener.
 */
package haas

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.emg.R

class LocationPermissionDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun show2(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // Nothing is shown after the manager has saved its state, because committing then
            // throws. Nothing is shown while a fragment with this tag already exists, so repeated
            // calls never stack dialogs.
            if(!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag(String) == null) LocationPermissionDialog().show(fragmentManager, String)
        }
        private const val String = "RequiredFineBeforePostDialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        val hasCoarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        // With coarse granted, only fine location is still missing, so the rationale is checked
        // for fine alone. Otherwise both permissions are checked together.
        val shouldRationale = if (hasCoarse) {
            val h = LocationPermissions.shouldShowRationale(requireActivity(), listOf(Manifest.permission.ACCESS_FINE_LOCATION))
            h
        } else {
            val q = LocationPermissions.shouldShowRationale(requireActivity(), listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            q
        }

        // There are three cases. Without coarse the guide title is used; with coarse and a
        // rationale, the first request title; with coarse and no rationale, the second request
        // title.
        val title = if (!hasCoarse) {
            context.getString(R.string.nc_permit_guide)
        } else if (shouldRationale) {
            context.getString(R.string.nc_permit_request_title_1)
        } else {
            context.getString(R.string.nc_permit_request_title_2)
        }

        // The positive button carries this text. Only the case with coarse granted and no
        // rationale uses the forced variant.
        val message = if (!hasCoarse) {
            context.getString(R.string.use_location)
        } else if (shouldRationale) {
            context.getString(R.string.use_location)
        } else {
            context.getString(R.string.use_location_forced)
        }

        val builder = AlertDialog.Builder(context, R.style.Theme_MApp_AlertDialog)
        builder.setTitle(title)

        // The listener gets the same two flags that chose the strings, plus this fragment.
        builder.setPositiveButton(message, LocationPermissionClickListener(hasCoarse, this, shouldRationale))
        // The cancel kind of the R8-merged CancelClickListener (whose other kind is the area screen's).
        builder.setNegativeButton(R.string.str_ui_no) { dialog, _ -> dialog.cancel() }

        val dialog = builder.create()

        return dialog
    }

}
