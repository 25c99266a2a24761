/*
 * Wraps a view and lazily fetches its input method manager.
 */
package haas

import android.view.View
import android.view.inputmethod.InputMethodManager

public class SoftKeyboardController(val view: View) {
   var data: Any? = null

   /**
    * The manager is resolved on first access without synchronization.
    */
   private val cachedManager: InputMethodManager by lazy(LazyThreadSafetyMode.NONE) {
      view.context.getSystemService("input_method") as InputMethodManager
   }
}
