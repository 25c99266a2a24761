/*
 * Callable that hands an incoming messaging intent to the app's own messaging service: it queues
 * the intent in the shared registry, then starts a MESSAGING_EVENT intent aimed at the app's
 * package. The resolved service class name is cached in the registry under its lock, so the
 * package manager is queried only until a name is found. The returned Integer reports the outcome:
 * -1 when a service was started, 404 when none was, 401 on SecurityException and 402 on
 * IllegalStateException.
 */
package haas;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.concurrent.Callable;

public final class MessagingServiceStarter implements Callable {
    public final Context context;
    public final Intent intent;

    public MessagingServiceStarter(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final Object call() {
        Context context2 = this.context;
        final Intent intent2 = this.intent;
        MessagingServiceRegistry serviceRegistry = MessagingServiceRegistry.getInstance();
        serviceRegistry.getClass();
        Log.isLoggable("FirebaseMessaging", 3);
        serviceRegistry.pendingIntents.offer(intent2);
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        intent.setPackage(context2.getPackageName());
        String str;
        synchronized (serviceRegistry) {
            // Resolution keeps only a service declared in this same package with a non-null name;
            // otherwise the name stays null and the next call retries.
            if (serviceRegistry.serviceClassName == null) {
                ResolveInfo resolveService = context2.getPackageManager().resolveService(intent, 0);
                if (resolveService != null) {
                    ServiceInfo serviceInfo = resolveService.serviceInfo;
                    if (serviceInfo != null && context2.getPackageName().equals(serviceInfo.packageName) && serviceInfo.name != null) {
                        // For example, package a.b with service name .Svc gives a.b.Svc.
                        if (serviceInfo.name.startsWith(".")) {
                            // Relative service names are resolved against the app's package
                            String valueOf = String.valueOf(context2.getPackageName());
                            String valueOf2 = String.valueOf(serviceInfo.name);
                            serviceRegistry.serviceClassName = valueOf2.length() != 0 ? valueOf.concat(valueOf2) : new String(valueOf);
                        } else {
                            serviceRegistry.serviceClassName = serviceInfo.name;
                        }
                    }
                }
            }
            str = serviceRegistry.serviceClassName;
        }
        if (str != null) {
            Log.isLoggable("FirebaseMessaging", 3);
            intent.setClassName(context2.getPackageName(), str);
        }
        try {
            // The registry decides between the wakeful path and plain startService; either way a
            // null result maps to 404.
            if (serviceRegistry.useWakefulStart(context2)) {
                return WakefulStarter.start(context2, intent) != null ? -1 : 404;
            }
            return context2.startService(intent) != null ? -1 : 404;
        } catch (SecurityException unused) {
            return 401;
        } catch (IllegalStateException e) {
            e.toString();
            return 402;
        }
    }
}
