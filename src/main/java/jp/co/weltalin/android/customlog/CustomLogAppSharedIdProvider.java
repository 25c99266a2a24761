/*
 * Read-only content provider that gives other apps the shared ID and its timestamp, both read from
 * the YJPvLibrary preferences. query first requires the calling package's first signing
 * certificate to equal this app's and throws SecurityException if it does not. It then requires
 * the URI to match "<package>.appsharedidprovider/appsharedid". A matching URI returns one row
 * with both columns, and a non-matching one returns an empty cursor. getType and all write
 * operations throw UnsupportedOperationException.
 */
package jp.co.weltalin.android.customlog;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import jp.co.weltalin.customlogpv.YJPvLibrary;

public class CustomLogAppSharedIdProvider extends ContentProvider {
    public static final String COLUMN_APP_SHARED_ID = "app_shared_id";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String CONTENT_PATH = "appsharedid";
    /**
     * Static, so the URI added in initializeUriMatching is shared by all instances; unmatched URIs
     * give -1.
     */
    private static UriMatcher uriMatcher = new UriMatcher(-1);

    private void initializeUriMatching() {
        // The authority comes from this app's package name; for example, the package "com.example"
        // yields "com.example.appsharedidprovider", with match code 0.
        uriMatcher.addURI(getContext().getPackageName() + ".appsharedidprovider", CONTENT_PATH, 0);
    }

    private boolean isValidSignature() {
        PackageManager packageManager = getContext().getPackageManager();
        PackageInfo targetAppPackageInfo;
        PackageInfo myAppPackageInfo;
        try {
            // On API 28 and later the lookup asks for signing info, which the signingInfo field
            // read below depends on; older versions read the signatures array instead.
            if (Build.VERSION.SDK_INT >= 28) {
                String callingPackageName = getCallingPackage();
                targetAppPackageInfo = packageManager.getPackageInfo(callingPackageName, 134217728);
                myAppPackageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 134217728);
                if (targetAppPackageInfo != null && myAppPackageInfo != null) {
                    // Only the first signer of each package is compared, using its
                    // character-string form.
                    return targetAppPackageInfo.signingInfo.getApkContentsSigners()[0].toCharsString().equals(myAppPackageInfo.signingInfo.getApkContentsSigners()[0].toCharsString());
                }
            } else {
                String callingPackageName = getCallingPackage();
                targetAppPackageInfo = packageManager.getPackageInfo(callingPackageName, 64);
                myAppPackageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 64);
                if (targetAppPackageInfo != null && myAppPackageInfo != null) {
                    return targetAppPackageInfo.signatures[0].toCharsString().equals(myAppPackageInfo.signatures[0].toCharsString());
                }
            }
        } catch (Exception e) {
        }
        // Any failed lookup, such as an unknown or null calling package, ends here as false, and
        // query turns that into a SecurityException.
        return false;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        initializeUriMatching();
        return false;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_APP_SHARED_ID, COLUMN_TIMESTAMP});
        // The signature is checked before the URI, so a caller with a different signature gets an
        // exception even for an unknown URI.
        if (isValidSignature()) {
            int dispatchCode = uriMatcher.match(uri);
            // Any code other than 0 returns the cursor with column names and no rows.
            if (dispatchCode == -1 || dispatchCode != 0) {
                CustomLogUtil.logInvalidState();
                return cursor;
            }
            // Projection, selection and sort order are ignored; the timestamp is boxed as a Long
            // for the row.
            cursor.addRow(new Object[]{YJPvLibrary.getInstance().getSharedBCookieFromPreferences(getContext()), Long.valueOf(YJPvLibrary.getInstance().getSharedBCookieTimestampFromPreferences(getContext()))});
            return cursor;
        }
        throw new SecurityException("Accessed another app with invalid signature.");
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
