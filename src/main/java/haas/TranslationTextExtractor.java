package haas;

import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

/**
 * Utility helper class to extract the translated text from the
 * ViewTranslationResponse.
 *
 * This class should only be called on Android SDK version >= 31
 */
public final class TranslationTextExtractor {
    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse response) {
        // Reads only the value stored under the android:text key.
        return response.getValue("android:text");
    }
}
