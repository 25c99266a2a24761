/*
 * Finds an installed browser that offers the Custom Tabs service and checks that its major version
 * and the platform allow its use. It then binds to that service to warm it up and open a session,
 * and launches pages in a custom tab. findCustomTabsPackage keeps the first match in a static
 * field, so later lookups skip the package manager. launchWithFlags builds its intent from the
 * session field as it stands, which is null until a bind has connected.
 */
package haas;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class CustomTabsHelper {
    /**
     * Shared singleton, created on the first getInstance call.
     */
    public static CustomTabsHelper instance;
    public WeakReference<Context> contextRef;
    public CustomTabsSession session;
    /**
     * Listener waiting for the service to connect. It is cleared as soon as it is notified, so it
     * fires at most once per bind.
     */
    public ChangeListener2 callback;
    /**
     * Connection from the last successful bind, kept so the next bind can unbind it first.
     */
    private CustomTabsServiceConnection serviceConnection;
    /**
     * Only these three packages are accepted. The first matching service in the package manager's
     * result order wins, not the order of this array.
     */
    public static final String[] customTabPackages = {"com.android.chrome", "com.chrome.beta", "com.chrome.dev"};

    /**
     * Set when a match is found and returned by later calls. Null or empty means look again, so a
     * failed lookup is not cached.
     */
    public static String cachedPackage = null;

    public static CustomTabsHelper getInstance() {
        if (instance == null) {
            instance = new CustomTabsHelper();
        }
        return instance;
    }

    public static String findCustomTabsPackage(Context context) {
        if (!TextUtils.isEmpty(cachedPackage)) {
            return cachedPackage;
        }
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // Flags 0 asks for every service that answers the Custom Tabs action.
        List<ResolveInfo> queryIntentServices = context.getPackageManager().queryIntentServices(intent, 0);
        if (queryIntentServices != null) {
            HashSet hashSet = new HashSet(Arrays.asList(customTabPackages));
            for (ResolveInfo resolveInfo : queryIntentServices) {
                ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                if (serviceInfo != null && hashSet.contains(serviceInfo.packageName)) {
                    String packageName = serviceInfo.packageName;
                    cachedPackage = packageName;
                    return packageName;
                }
            }
        }
        // Null when no service is in the accepted set or the query returns null.
        return null;
    }

    public static boolean isCustomTabsSupported(Context context) {
        String packageName = findCustomTabsPackage(context);
        try {
            // Takes the part of versionName before the first dot as the major version; for
            // example, "46.0.1" gives 46, which meets the 45 minimum. A non-numeric part throws
            // NumberFormatException, which this catch does not handle.
            if (!TextUtils.isEmpty(packageName) && 45 <= Integer.parseInt(context.getPackageManager().getPackageInfo(packageName, 0).versionName.split("\\.", 0)[0])) {
                // From API level O on, a package that passes the version check is enough.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return true;
                }
                // Returns the value cached by the lookup above, since that lookup succeeded.
                String currentPackage = findCustomTabsPackage(context);
                if (!TextUtils.isEmpty(currentPackage)) {
                    if (currentPackage.equals("com.android.chrome")) {
                        // only a system Chrome that has been updated counts on older releases
                        return (context.getPackageManager().getApplicationInfo(currentPackage, 0).flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
                    }
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * The tab opens with FLAG_ACTIVITY_NO_HISTORY, so it is not kept once the user leaves it.
     */
    public final void launch(Context context, String packageName, Uri uri) {
        launchWithFlags(context, packageName, uri, Arrays.asList(Intent.FLAG_ACTIVITY_NO_HISTORY));
    }

    public final void launchWithFlags(Context context, String packageName, Uri uri, List<Integer> list) {
        // Uses the current session, which is null until a service connection has set it.
        CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder(this.session).build();
        Intent intent = tabsIntent.intent;
        intent.setPackage(packageName);
        // A null list adds no flags.
        if (list != null) {
            Iterator<Integer> it = list.iterator();
            while (it.hasNext()) {
                intent.addFlags(it.next().intValue());
            }
        }
        intent.setData(uri);
        // Passes the builder's start animation bundle along with the intent.
        context.startActivity(intent, tabsIntent.startAnimationBundle);
    }

    public final void bindCustomTabsService(Context context, Uri uri, ChangeListener2 listener) {
        String packageName = findCustomTabsPackage(context);
        // Without a matching browser the listener is dismissed at once, and no field changes.
        if (packageName == null) {
            listener.onDismiss();
            return;
        }
        // Held weakly, so the static singleton does not keep the context alive.
        this.contextRef = new WeakReference<>(context);
        this.callback = listener;
        // Captures uri so that, once connected, the session can be told this page may be launched.
        CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
            @Override
            public final void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
                // The browser is warmed up and a session opened for the page, then the caller is
                // told it may launch the tab.
                client.warmup(0L);
                session = client.newSession(null);
                if (session != null) {
                    session.mayLaunchUrl(uri, null, null);
                }
                // Takes the pending listener and nulls the field before calling it, so a repeated
                // connection does not notify it twice.
                ChangeListener2 pending = callback;
                callback = null;
                if (pending != null) {
                    pending.onChange();
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
        // A connection left from an earlier bind is released before binding again.
        if (serviceConnection != null) {
            // Uses the application context, as the bind below does.
            context.getApplicationContext().unbindService(serviceConnection);
            serviceConnection = null;
        }
        // Binds with BIND_AUTO_CREATE plus BIND_WAIVE_PRIORITY, to the service of the found package.
        boolean bindService = CustomTabsClient.bindCustomTabsService(context.getApplicationContext(), packageName, connection);
        // On a failed bind the listener is dismissed and no connection is stored.
        if (!bindService) {
            listener.onDismiss();
            return;
        }
        // Stored only after a successful bind, so the next call unbinds the connection that is
        // actually bound.
        serviceConnection = connection;
    }
}
