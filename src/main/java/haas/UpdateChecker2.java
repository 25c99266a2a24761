/*
 * Decides after a completed download whether to show an update dialog. It compares the installed
 * version name with the update info kept in VersionChecker. If an update applies and the store
 * intent can be handled, it sets the forced-update and deadline flags. It then shows at most one
 * non-cancelable dialog with up to two buttons. The VersionChecker's updateInfo, forceUpdate,
 * deadlinePassed and dialogShown fields are the state shared with the dialog listeners.
 */
package haas;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.Time;
import android.util.TimeFormatException;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * Runs the update check when a download finishes; a failed download is ignored.
 */
public final class UpdateChecker2 implements AreaLoadListenerHolder.DownloadListener {
    /**
     * Shared state holder that this listener reads and writes directly.
     */
    public final VersionChecker checker;
    public final BaseActivity activity;

    public UpdateChecker2(VersionChecker versionChecker, BaseActivity baseActivity) {
        this.checker = versionChecker;
        this.activity = baseActivity;
    }

    @Override // haas.AreaLoadListenerHolder.DownloadListener
    public final void onError(int i, int i3) {
    }

    @Override // haas.AreaLoadListenerHolder.DownloadListener
    public final void onComplete() {
        String str;
        String detail;
        BaseActivity baseActivity = this.activity;
        VersionChecker versionChecker = this.checker;
        // Loads update info on first use; if it stays null, the check at the next condition ends
        // the method without showing anything.
        if (versionChecker.updateInfo == null) {
            versionChecker.loadUpdateInfo(baseActivity);
        }
        PackageManager packageManager = baseActivity.getPackageManager();
        String packageName = baseActivity.getPackageName();
        String str2 = "";
        try {
            // A missing package leaves the empty string; versionName itself may still come back
            // null.
            str = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException unused) {
            str = str2;
        }
        if (versionChecker.updateInfo != null) {
            // Goes on when the installed version is unknown (null or empty) or compareVersions
            // against the latest version is negative.
            if (str == null || str2.equals(str) || VersionChecker.compareVersions(str, versionChecker.updateInfo.latestVersion) < 0) {
                // Checks whether some app can open the store page for this package before offering
                // an update.
                boolean canResolveIntent = CommonUtils2.canResolveIntent(baseActivity, new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=jp.co.weltalin.android.emg")));
                if (!canResolveIntent) {
                    if (!baseActivity.isDestroyed()) {
                        // With no app for the store intent, a short toast is shown instead of a
                        // dialog, and only while the activity is alive.
                        Toast.makeText(baseActivity, 2131886669, 0).show();
                        return;
                    }
                    return;
                } else if (baseActivity.isDestroyed()) {
                    return;
                } else {
                    // The canceled preference holds a version string; it is compared with the
                    // latest version further down.
                    String string = baseActivity.getSharedPreferences("PREFS_CHECK_VERSION", 0).getString("canceled", null);
                    if (versionChecker.updateInfo == null) {
                        versionChecker.loadUpdateInfo(baseActivity);
                    }
                    PackageManager packageManager2 = baseActivity.getPackageManager();
                    String packageName2 = baseActivity.getPackageName();
                    String str3 = "";
                    try {
                        // Reads the installed version again and repeats the outer comparison
                        // before choosing what kind of notice to show.
                        str3 = packageManager2.getPackageInfo(packageName2, 0).versionName;
                    } catch (PackageManager.NameNotFoundException unused2) {
                    }
                    if (versionChecker.updateInfo != null) {
                        if (str3 == null || "".equals(str3) || VersionChecker.compareVersions(str3, versionChecker.updateInfo.latestVersion) < 0) {
                            PackageManager packageManager3 = baseActivity.getPackageManager();
                            String packageName3 = baseActivity.getPackageName();
                            String str4 = "";
                            try {
                                str4 = packageManager3.getPackageInfo(packageName3, 0).versionName;
                            } catch (PackageManager.NameNotFoundException unused3) {
                            }
                            if (versionChecker.updateInfo == null) {
                                versionChecker.loadUpdateInfo(baseActivity);
                            }
                            // forceUpdate is true only when requiredVersion is non-empty and the
                            // installed version compares lower, for example installed 1.9 against
                            // required 2.0.
                            String str5 = versionChecker.updateInfo.requiredVersion;
                            boolean z = false;
                            if (!(str5 == null || str5.equals("")) && VersionChecker.compareVersions(str4, versionChecker.updateInfo.requiredVersion) < 0) {
                                z = true;
                            }
                            versionChecker.forceUpdate = z;
                            if (versionChecker.updateInfo == null) {
                                versionChecker.loadUpdateInfo(baseActivity);
                            }
                            String str6 = versionChecker.updateInfo.deadline;
                            // An empty or absent deadline never counts as passed.
                            if (str6 == null || "".equals(str6)) {
                                versionChecker.deadlinePassed = false;
                            } else {
                                Date date = null;
                                try {
                                    Time time = new Time();
                                    // Tries RFC 3339 first; normalize(true) turns the parsed time
                                    // into milliseconds since the epoch.
                                    time.parse3339(str6.trim());
                                    date = new Date(time.normalize(true));
                                } catch (TimeFormatException unused4) {
                                    try {
                                        // Fallback parser, created once and cached in a static
                                        // field for later calls.
                                        if (VersionChecker.dateFormat == null) {
                                            VersionChecker.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'h:m:ssZ");
                                        }
                                        date = VersionChecker.dateFormat.parse(str6);
                                    } catch (ParseException unused5) {
                                    }
                                } catch (Exception unused6) {
                                }
                                Date date2 = new Date();
                                // Passed only when a date was parsed and now is after it, so an
                                // unparsable deadline counts as not passed.
                                versionChecker.deadlinePassed = date != null && date2.compareTo(date) > 0;
                            }
                            String str7 = versionChecker.updateInfo.latestVersion;
                            // An optional notice applies when the latest version and detail are
                            // non-empty and no canceled version is stored or it is older than the
                            // latest. Cancelling one latest version silences it until a newer one
                            // appears.
                            boolean z2 = str7 != null && !"".equals(str7) && (detail = versionChecker.updateInfo.detail) != null && !"".equals(detail) && versionChecker.updateInfo != null && (string == null || "".equals(string) || VersionChecker.compareVersions(string, versionChecker.updateInfo.latestVersion) < 0);
                            // Any one of the three conditions is enough to show the dialog.
                            if (versionChecker.forceUpdate || versionChecker.deadlinePassed || z2) {
                                // The flag is set before showing, so repeated completions do not
                                // stack dialogs.
                                if (versionChecker.dialogShown) {
                                    return;
                                }
                                versionChecker.dialogShown = true;
                                // Non-cancelable, so back presses and outside touches do not
                                // dismiss it; the user must pick a button.
                                AlertDialog create = new AlertDialog.Builder(new ContextThemeWrapper(baseActivity, 2131952187)).setTitle(versionChecker.updateInfo.title).setMessage(versionChecker.updateInfo.message).setCancelable(false).create();
                                // Each button entry is a map with text and action keys; the first
                                // becomes the positive button, the second the negative, and later
                                // entries are not used.
                                if (versionChecker.updateInfo.buttons.size() > 0) {
                                    create.setButton((String) ((Map) versionChecker.updateInfo.buttons.get(0)).get("text"), new ConfirmClickListener(versionChecker, (String) ((Map) versionChecker.updateInfo.buttons.get(0)).get("action"), baseActivity));
                                }
                                if (versionChecker.updateInfo.buttons.size() > 1) {
                                    create.setButton2((String) ((Map) versionChecker.updateInfo.buttons.get(1)).get("text"), new SecondaryClickListener(versionChecker, (String) ((Map) versionChecker.updateInfo.buttons.get(1)).get("action"), baseActivity));
                                }
                                // Both the dismiss listener and the click listeners get the
                                // checker, so they can act on its state.
                                create.setOnDismissListener(new DialogDismissListener(versionChecker));
                                create.setOnKeyListener(new DialogKeyListener());
                                create.show();
                            }
                        }
                    }
                }
            }
        }
    }
}
