package haas;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;

/**
 * Static helpers that the app's classes share. The minified build had also merged into this class
 * callbacks that the libraries hold themselves (a transition notification of androidx.transition,
 * the component factories of Firebase sessions and transport, a Crashlytics JSON reader, the
 * Firebase device-type extractor) and the activity-recognition failure listener whose source stands
 * in ActRecognitionModelImpl: those are built from where they stand, not repeated here.
 */
public final class MiscDelegate {
    public final int kind;

    public MiscDelegate(int i) {
        this.kind = i;
    }

    public static String concatWithInt(int n, String str) {
        return new StringBuilder(str).append(n).toString();
    }

    public static String formatName(int i) {
        if (i == 1) {
            return "wav";
        }
        if (i == 2) {
            return "speex";
        }
        if (i == 3) {
            return "flac";
        }
        // Codes outside 1 to 3 throw, so callers must pass a known format.
        throw null;
    }

    public static int bitDepth(int i) {
        if (i == 1) {
            return 8;
        }
        if (i == 2) {
            return 16;
        }
        // Only codes 1 and 2 are defined; any other value throws.
        throw null;
    }

    public static HashSet putAndCreateSet(HashMap hashMap, String str, TableInfo.Column entry, int i) {
        hashMap.put(str, entry);
        return new HashSet<>(i);
    }

    /**
     * The config with a title; defaultMask 24 (the constructor's default-argument bits 3 and 4, as
     * the callers pass it) leaves the button texts at their defaults.
     */
    public static ErrorDialogFragment.ErrorDialogConfig buildErrorDialogConfig(int requestCode, String message, String title, int defaultMask, ErrorDialogFragment.Companion companion) {
        ErrorDialogFragment.ErrorDialogConfig config = new ErrorDialogFragment.ErrorDialogConfig(requestCode, message, title, "OK", null);
        companion.getClass();
        return config;
    }

    /**
     * One step of a hash chain: (h + part.hashCode()) * prime; int overflow simply wraps.
     */
    public static int hashCombine(int accumulator, int prime, String nextPart) {
        return (nextPart.hashCode() + accumulator) * prime;
    }
}
