/*
 * Sets a view's four bounds through View.setLeftTopRightBottom for as long as that call works. The
 * static useLtrb starts true and turns false for the rest of the process after the first
 * NoSuchMethodError. From then on, setLtrb does nothing.
 */
package haas;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewLayoutHelper
extends ViewHelperBase {
    public static boolean useLtrb = true;

    @SuppressLint(value={"NewApi"})
    public void setLtrb(View view, int n, int n2, int n3, int n4) {
        if (useLtrb) {
            try {
                Api.setLtrb(view, n, n2, n3, n4);
            }
            catch (NoSuchMethodError noSuchMethodError) {
                useLtrb = false;
            }
        }
    }

    public static final class Api {
        public static void setLtrb(View view, int n, int n2, int n3, int n4) {
            view.setLeftTopRightBottom(n, n2, n3, n4);
        }
    }

}
