/*
 * Decides once, at construction, whether data collection defaults to enabled, and keeps that flag
 * with the supplied Marker7 repository in final fields. A value stored in the shared preferences
 * for this instance id wins. Otherwise the flag comes from the application's manifest metadata,
 * with true as the fallback.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class DataCollectionConfig {
    public final Marker7 config;
    public final boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String instanceId, Marker7 configRepo) {
        SharedPreferences sharedPreferences;
        // Both the preferences and the metadata are read through the context that resolveContext
        // returns, not through the one passed in.
        Context context2 = ResourcesHelper.instance.resolveContext(context);
        sharedPreferences = context2.getSharedPreferences(new StringBuilder("com.google.firebase.common.prefs:").append(instanceId).toString(), Context.MODE_PRIVATE);
        this.config = configRepo;
        // Checking contains first lets an absent key fall through to the manifest metadata instead
        // of taking getBoolean's default of true.
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            this.dataCollectionEnabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            this.dataCollectionEnabled = parseMetadataOrTrue(context2);
        }
    }

    /**
     * Without GET_META_DATA metaData is null. A missing manager, info,
     * bundle or key, or an unknown package, all give true.
     */
    private static boolean parseMetadataOrTrue(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Any missing link in the chain (info, bundle or key) skips to the true return
                // below.
                if (!(applicationInfo == null || applicationInfo.metaData == null || !applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled"))) {
                    return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
