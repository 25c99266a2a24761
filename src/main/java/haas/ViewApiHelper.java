/*
 * Wraps two View platform calls: removing any render effect from a view, and putting a translation
 * value under the android:text key of a view translation request.
 */
package haas;

import android.view.View;
import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

public final class ViewApiHelper {

    public static void clearRenderEffect(View view) {
        view.setRenderEffect(null);
    }

    public static void setTranslationValue(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        builder.setValue("android:text", value);
    }
}
