package haas

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope

import jp.co.weltalin.android.haas.debug.view.ConfirmHaasFragment

import kotlinx.coroutines.launch

/** Dialog click listener shared by several fragments; [kind] selects the action to run. */
class DialogClickHandler2(
   val owner: Fragment,
   val kind: Int
) : DialogInterface.OnClickListener {
   /**
    * kind 0 delegates to ConfirmHaasFragment, kind 1 launches a job on the view model scope, and
    * any other value opens notification settings.
    */
   override fun onClick(dialog: DialogInterface?, i: Int) {
      when(kind) {
         0 -> {
            // The cast throws ClassCastException if the owner does not match the kind it was built
            // with.
            val fragment = owner as ConfirmHaasFragment
            ConfirmHaasFragment.selectPreset(fragment, dialog, i)
         }

         1 -> {
            owner as ConfirmActionDialogFragment
            val viewModel = owner.viewModelLazy.value as ConfirmActionDialogFragment.ActionViewModel
            viewModel.viewModelScope.launch(block = ConfirmActionJob(viewModel))
         }

         else -> {
            owner as SettingsConfirmDialogFragment
            val context = owner.requireActivity()
            // App notification settings screen needs API 26+
            if (BuildInfo.sdkInt >= 26) {
               val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
               // Selects the settings page for this app's own package.
               intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName())
               context.startActivity(intent)
               return
            }
            // Older releases fall back to the app's details screen, which links to its notifications.
            val detailsIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            detailsIntent.setData(Uri.fromParts("package", context.getPackageName(), null))
            context.startActivity(detailsIntent)
         }
      }
   }
}
