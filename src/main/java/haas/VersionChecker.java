/*
 * confirm acts on the dialog's button using state loaded and computed before it: updateInfo from
 * loadUpdateInfo, and forceUpdate and deadlinePassed from the last check. compareVersions is a
 * static comparison that returns -1, 0 or 1. A declined version's latestVersion is written under
 * "canceled" in the "PREFS_CHECK_VERSION" preferences.
 */
package haas;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * Holds the update notice saved in update.xml and the outcome of the last check: whether the
 * installed version is below the required one (forceUpdate), whether the deadline has passed, and
 * whether the dialog is on screen.
 */
public class VersionChecker implements ConfirmOwner {
    public static SimpleDateFormat dateFormat;
    public UpdateInfo updateInfo;
    public boolean forceUpdate;
    public boolean deadlinePassed;
    public boolean dialogShown;

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing
     * part counts as 0 and only the leading digits of a part count.
     */
    public static int compareVersions(String a, String b) {
        // A null version splits to no parts and so compares as all zeros: compareVersions(null,
        // "0.0") is 0 and compareVersions(null, "1") is -1.
        String[] left = a == null ? new String[0] : a.trim().split("\\.");
        String[] right = b == null ? new String[0] : b.trim().split("\\.");
        // Missing parts count as 0, so "2" equals "2.0.0" and "1.2.1" is newer than "1.2".
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? leadingNumber(left[i]) : 0;
            long r = i < right.length ? leadingNumber(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        // At most 18 digits are read, which keeps Long.parseLong below Long.MAX_VALUE; "10b" reads
        // as 10, and "beta" or "" reads as 0.
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    /** Reads the saved update.xml; with no file saved yet, updateInfo stays null. */
    public void loadUpdateInfo(Context context) {
        try (FileInputStream in = context.openFileInput("update.xml")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            UpdateInfo info = new UpdateInfo();
            info.xml = new String(out.toByteArray(), StandardCharsets.UTF_8);
            info.parse();
            // An IOException while reading is reported and keeps the previous updateInfo, because
            // the field is assigned only after parse returns.
            this.updateInfo = info;
        } catch (FileNotFoundException e) {
            // Nothing downloaded yet.
        } catch (IOException e) {
            Logger.report(e);
        }
    }

    /**
     * A button whose action is a link opens it (the store page); any other button declines this
     * version, which hides the optional notice until a newer one. A forced update or a passed
     * deadline can't be declined: whichever button was pressed, the screen closes.
     */
    @Override
    public void confirm(String action, BaseActivity activity) {
        Uri uri = action == null ? null : Uri.parse(action);
        // An action with a scheme, such as an https address, is opened; a bare word such as
        // "cancel" parses with no scheme and counts as declining.
        if (uri != null && uri.getScheme() != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Logger.report(e);
            }
        } else if (!forceUpdate && !deadlinePassed && updateInfo != null) {
            // Mode 0 is MODE_PRIVATE, and apply() writes asynchronously.
            activity.getSharedPreferences("PREFS_CHECK_VERSION", 0).edit()
                    .putString("canceled", updateInfo.latestVersion).apply();
        }
        if (forceUpdate || deadlinePassed) {
            activity.finish();
        }
    }
}
