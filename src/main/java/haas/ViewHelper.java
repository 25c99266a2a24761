/*
 * Stateless singleton that hides the soft keyboard for a view through InputMethodHelper.
 */
package haas;

import android.view.View;

public final class ViewHelper {

    public static final ViewHelper INSTANCE = new ViewHelper();

    public final void hideKeyboard(View view, KeyboardOptions keyboardOptions) {
        InputMethodHelper.hide(view);
    }

}
