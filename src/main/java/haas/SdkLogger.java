package haas;

import android.util.Log;

/** The YAS SDK's error log: a title, a message and the cause, written under the SDK's tag. */
public final class SdkLogger {
    private static final SdkLogger INSTANCE = new SdkLogger();

    public static SdkLogger getInstance() {
        return INSTANCE;
    }

    public final void logError(String title, String message, Throwable cause) {
        Log.e("YAS", title + ": " + message, cause);
    }
}
