/*
 * Handles any uncaught exception on the threads it is installed for. It reports a fixed error tag
 * and message through an ErrorReporter built from the application and the login manager's client
 * id. The thrown value itself is not passed on.
 */
package haas;

import jp.co.weltalin.android.emg.application.BousaiApplication;
import jp.co.weltalin.yconnect.YJLoginManager;

public final class SecretKeyErrorHandler implements Thread.UncaughtExceptionHandler {
    public final BousaiApplication application;
    public final YJLoginManager loginManager;

    public SecretKeyErrorHandler(YJLoginManager yJLoginManager, BousaiApplication bousaiApplication) {
        this.loginManager = yJLoginManager;
        this.application = bousaiApplication;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        String clientId = this.loginManager.getClientId();
        new ErrorReporter(this.application, clientId).report("YCSecure", "error:encrypt SecretKey");
    }
}
