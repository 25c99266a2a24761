/*
 * Supplies Firebase's background executor: a fixed pool of four threads named "Firebase
 * Background". Their thread policy detects network access and resource mismatches, plus the extra
 * checks StrictModeHelper enables on API 26 and later, and violations are only logged. The pool is
 * wrapped in BackgroundExecutor together with the value from ExecutorsRegistrar.d.
 */
package haas;

import com.google.firebase.inject.Provider;

import android.os.Build;
import android.os.StrictMode;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class BackgroundExecutorSupplier implements Provider {
    @Override
    public final Object get() {
        GK<ScheduledExecutorService> provider = ExecutorsRegistrar.a;
        StrictMode.ThreadPolicy.Builder detectNetwork = new StrictMode.ThreadPolicy.Builder().detectNetwork();
        int sdkInt = Build.VERSION.SDK_INT;
        detectNetwork.detectResourceMismatches();
        if (sdkInt >= 26) {
            StrictModeHelper.enableApi26Detection(detectNetwork);
        }
        StrictMode.ThreadPolicy build = detectNetwork.penaltyLog().build();
        return new BackgroundExecutor(Executors.newFixedThreadPool(4, new NamedThreadFactory("Firebase Background", 10, build)), ExecutorsRegistrar.d.get());
    }
}
