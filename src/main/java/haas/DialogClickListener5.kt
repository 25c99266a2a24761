/*
 * One dialog click handler shared by three dialogs, with enumIndex choosing the behaviour and the
 * type that target is cast to.
 */
package haas

import android.content.DialogInterface

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import jp.co.weltalin.android.emg.view.AreaSettingsActivity

import kotlinx.coroutines.launch

class DialogClickListener5(val target: Any, val enumIndex: Int) : DialogInterface.OnClickListener {
   override fun onClick(dialogInterface: DialogInterface, i: Int){
       // The pressed button index i is ignored, and only enumIndex selects the branch: 0 notifies
       // the area settings presenter, 1 opens a fixed page in the browser from the fragment's
       // activity, and any other value launches the confirm-settings coroutine in the view model's
       // scope.
       when (enumIndex) {
           0 -> {
               // A target that does not match its index throws ClassCastException.
               val activity = target as AreaSettingsActivity
               activity.presenter.onDialogButtonClicked()
           }
           1 -> {
               val fragment: Fragment = target as AvailableAreaDialogFragment
               val companion = BrowserHelper.Companion
               val activityRequireActivity: FragmentActivity = fragment.requireActivity()
               companion.openUrlInBrowser(
                   activityRequireActivity,
                   "https://privacy.example/areacheck/error.html"
               )
           }
           else -> {
               val dialog = target as SettingsConfirmDialogFragment
               val viewModel = dialog.viewModelLazy.value
               ScopeUtils.scopeOf(viewModel).launch(block = ConfirmSettingsCoroutine(viewModel, null))
           }
       }
   }
}
