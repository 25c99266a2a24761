/*
 * Holds the per-push-type sound settings, namely volume, manner and melody URI, in a preference
 * store named by the type. Building an instance first migrates or fills in missing preferences and
 * then opens the store. getMelodyUri turns the stored URI into a playable one, mapping bundled
 * melodies, system ringtones and stale entries, and falling back to the type's default. The title
 * and position methods build on that URI to list the choice next to the bundled sounds and the
 * device's notification sounds.
 */
package haas;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public final class MelodySettings {
    public Context context;
    public PrefStore prefs;
    public String type;
    /**
     * Selects how bundled melodies are mapped in resolveBundledUri; the public constructor sets 3,
     * while the no-argument constructor leaves 0, which takes the reicMelody mapping.
     */
    public int mode;

    /**
     * Parallel arrays: index i in each of these four arrays names the same melody variant, and
     * resolveBundledUri relies on that alignment.
     */
    public static final String[] nhkMelodyUris = {"android.resource://jp.co.weltalin.android.emg/raw/nhk_eew", "android.resource://jp.co.weltalin.android.emg/raw/nhk_eew_male", "android.resource://jp.co.weltalin.android.emg/raw/nhk_eew_female"};
    public static final String[] nhkMelodyFileUris = {"android.resource://jp.co.weltalin.android.emg/raw/nhk_eew", "android.resource://jp.co.weltalin.android.emg/raw/nhk_eew_male", "android.resource://jp.co.weltalin.android.emg/raw/nhk_eew_female"};
    public static final String[] reicMelodyUris = {"android.resource://jp.co.weltalin.android.emg/raw/reic_eew_small", "android.resource://jp.co.weltalin.android.emg/raw/reic_eew_small_male", "android.resource://jp.co.weltalin.android.emg/raw/reic_eew_small_female"};
    public static final String[] reicMelodyFileUris = {"android.resource://jp.co.weltalin.android.emg/raw/reic_eew_small", "android.resource://jp.co.weltalin.android.emg/raw/reic_eew_small_male", "android.resource://jp.co.weltalin.android.emg/raw/reic_eew_small_female"};

    public MelodySettings(Context context, String str) {
        this.mode = 3;
        load(context, str, true);
    }

    public MelodySettings() {}

    /**
     * Migration must come before the store is opened so the new instance reads the filled-in keys;
     * migrate is false when called from the migration itself to avoid recursion.
     */
    public final void load(Context context, String str, boolean migrate) {
        this.context = context;
        this.type = str;
        if (migrate) {
            migrateLegacySettings(context, str);
        }
        this.prefs = new PrefStore(this.context, "ex_push_setting_" + this.type);
    }

    /**
     * Brings an older preference layout up to the current keys volume, melody_uri and manner, and
     * leaves it untouched when all three exist already.
     */
    public static void migrateLegacySettings(Context context, String str) {
        String concat = Checks.concat("ex_push_setting_", str);
        PrefStore prefStore = new PrefStore(context, concat);

        // Check if already migrated
        if (prefStore.preferences.contains("ex_push_setting_volume") &&
            prefStore.preferences.contains("ex_push_setting_melody_uri") &&
            prefStore.preferences.contains("ex_push_setting_manner")) {
            return;
        }

        // Migrate melody URI
        boolean hasLegacyMelody = prefStore.preferences.contains("ex_push_setting_melody");
        boolean hasMelodyUri = prefStore.preferences.contains("ex_push_setting_melody_uri");
        // A legacy int index is turned into a URI: 0 means the system default notification sound,
        // indices below the bundled count pick a bundled sound, and larger ones pick a system
        // notification sound.
        if (hasLegacyMelody && !hasMelodyUri) {
            int i = prefStore.preferences.getInt("ex_push_setting_melody", 0);
            MelodySettings ms = new MelodySettings();
            ms.mode = 3;
            ms.load(context, str, false);

            Uri melodyUri;
            if (i == 0) {
                melodyUri = RingtoneManager.getDefaultUri(2);
            } else if (i < AlertSounds.getUriCount(ms.type)) {
                List<String> uris;
                switch (ms.type) {
                    case "eew":
                        uris = AlertSounds.eewUris;
                        break;
                    case "emg1":
                        uris = AlertSounds.emg1Uris;
                        break;
                    case "emg2":
                        uris = AlertSounds.emg2Uris;
                        break;
                    case "volc":
                        uris = AlertSounds.volcUris;
                        break;
                    default:
                        uris = AlertSounds.defaultUris;
                        break;
                }
                melodyUri = null;
                if (i >= 0 && i < uris.size()) {
                    String uriString = uris.get(i);
                    if (uriString.length() != 0) {
                        melodyUri = Uri.parse(uriString);
                    }
                }
            } else {
                // System sounds come after the bundled ones in the legacy index; for example, with
                // 4 bundled sounds, legacy index 6 reads cursor position 2.
                int i2 = i - AlertSounds.getUriCount(ms.type);
                RingtoneManager rm = new RingtoneManager(ms.context);
                rm.setType(2);
                Cursor cursor = rm.getCursor();
                melodyUri = null;
                if (cursor.moveToPosition(i2)) {
                    // Column 2 of the ringtone cursor is the base URI and column 0 the row id, so
                    // the two together give the sound's own content URI.
                    Uri uri = Uri.parse(cursor.getString(2));
                    melodyUri = ContentUris.withAppendedId(uri, cursor.getLong(0));
                }
                cursor.close();
            }

            if (melodyUri == null) {
                melodyUri = RingtoneManager.getDefaultUri(2);
            }
            if (melodyUri != null) {
                prefStore.putString("ex_push_setting_melody_uri", melodyUri.toString());
            }
            // Returning here leaves volume and manner unset; they are filled on a later call,
            // because melody_uri now exists and this branch is skipped.
            return;
        }

        // Migrate volume
        if (!prefStore.preferences.contains("ex_push_setting_volume")) {
            // The default volume is 5 for eew, emg2 and jalt, 2 for bohan, info, heats and rain,
            // and 3 for any other type, including null.
            byte b = 3;
            if (str != null) {
                switch (str) {
                    case "eew":
                    case "emg2":
                    case "jalt":
                        b = 5;
                        break;
                    case "bohan":
                    case "info":
                    case "heats":
                    case "rain":
                        b = 2;
                        break;
                    default:
                        b = 3;
                        break;
                }
            }
            // putInt takes the value first and the key second.
            prefStore.putInt(b, "ex_push_setting_volume");
        }

        // Migrate melody URI default
        if (!prefStore.preferences.contains("ex_push_setting_melody_uri")) {
            String defaultUri;
            if ("eew".equals(str)) {
                defaultUri = "android.resource://jp.co.weltalin.android.emg/raw/nhk_eew";
            } else if ("info".equals(str)) {
                defaultUri = "android.resource://jp.co.weltalin.android.emg/raw/notice2";
            } else {
                defaultUri = "android.resource://jp.co.weltalin.android.emg/raw/notice1";
            }
            prefStore.putString("ex_push_setting_melody_uri", defaultUri);
        }

        // Migrate manner
        if (!prefStore.preferences.contains("ex_push_setting_manner")) {
            boolean isEew = "eew".equals(str);
            // Only the eew type defaults manner to 1; every other type gets 0.
            prefStore.putInt(isEew ? 1 : 0, "ex_push_setting_manner");
        }
    }

    public final Uri getMelodyUri(boolean z) {
        // Intent: Get the notification sound URI of this "type" of push.
        String str6 = "";
        // An unset key reads as empty, which skips straight to the type's default melody.
        String string = prefs.preferences.getString("ex_push_setting_melody_uri", str6);
        boolean z2 = !CommonUtils2.isNullOrEmpty(string);
        String defaultMelodyUri = defaultMelodyUri(type);

        if (z2) {
            // A bundled melody is resolved through the mode mapping first; a non-null result wins
            // at once.
            if (isBundledMelody(string)) {
                Uri resolveBundledUri = resolveBundledUri(string, z);
                if (resolveBundledUri != null) {
                    return resolveBundledUri;
                }
                // explicit fallthrough
            }

            RingtoneManager ringtoneManager = new RingtoneManager(this.context);
            ringtoneManager.setType(2);
            Uri selectedUri = Uri.parse(string);

            // A resource URI is trusted and returned without any ringtone lookup.
            if (isResourceUri(selectedUri)) {
                return selectedUri;
            }

            int ringtonePosition = -1;
            try {
                // getRingtonePosition may throw for a URI it cannot handle, and that is treated
                // the same as not found, -1.
                ringtonePosition = ringtoneManager.getRingtonePosition(selectedUri);
            } catch (Exception e) {
            }
            if (ringtonePosition >= 0) {
                return selectedUri;
            }

            // A URI not in the list may be a shortened form of a listed one; if a different full
            // URI is found, it is saved back to the preferences so later calls match directly.
            if (ringtonePosition == -1) {
                Uri resolvedSystemUri = resolveSystemUri(selectedUri);
                if (!resolvedSystemUri.equals(selectedUri)) {
                    prefs.putString("ex_push_setting_melody_uri", resolvedSystemUri.toString());
                    return resolvedSystemUri;
                }
            }

            // When z is true the stored URI is returned even if the device no longer lists it;
            // otherwise it must still exist on the device or the default is used.
            if (z) {
                return selectedUri;
            }

            if (NumberUtil.isUriPresent(selectedUri, this.context)) {
                return selectedUri;
            }

            // explicit fallthrough to defaultMelodyUri handling below
        }

        // The type's default goes through the same bundled mapping, so eew's default follows the
        // current mode.
        if (isBundledMelody(defaultMelodyUri)) {
            Uri resolveBundledUri2 = resolveBundledUri(defaultMelodyUri, z);
            if (resolveBundledUri2 != null) {
                return resolveBundledUri2;
            }
        }

        return Uri.parse(defaultMelodyUri);
    }

    /**
     * Names the current melody: resource sounds are named through AlertSounds, listed system
     * sounds by the cursor's title column, and anything else by the default notification sound's
     * title, or the fixed fallback label.
     */
    public final String getMelodyTitle() {
        Uri melodyUri = getMelodyUri(true);
        boolean resourceUri = isResourceUri(melodyUri);
        String str = "";
        String manner = "標準着信音（不明な通知音）";

        if (resourceUri) {
            return AlertSounds.findSoundTitle(melodyUri, this.type);
        }

        if (melodyUri != null) {
            String uriString = melodyUri.toString();
            if (!str.equals(uriString)) {
                Uri defaultUri = RingtoneManager.getDefaultUri(2);
                // The system default notification URI skips the lookup and uses the default
                // ringtone's title further down.
                if (!uriString.equals(defaultUri.toString())) {
                    RingtoneManager ringtoneManager = new RingtoneManager(this.context);
                    ringtoneManager.setType(2);

                    Context context = this.context;
                    Ringtone ringtone = RingtoneManager.getRingtone(context, melodyUri);
                    int ringtonePosition = -1;
                    if (ringtone != null) {
                        try {
                            ringtonePosition = ringtoneManager.getRingtonePosition(melodyUri);
                        } catch (Exception e) {
                        }
                    }
                    if (ringtonePosition >= 0) {
                        ringtoneManager.getRingtone(ringtonePosition).getTitle(context);
                        Cursor cursor = ringtoneManager.getCursor();
                        cursor.moveToPosition(ringtonePosition);
                        // Column 1 of the ringtone cursor holds the title shown in the list.
                        manner = cursor.getString(1);
                        cursor.close();
                    } else {
                        // A system sound that is no longer listed is replaced by the type's
                        // default in the preferences, so the title returned and the saved setting
                        // agree.
                        String defaultUri2 = defaultMelodyUri(this.type);
                        prefs.putString("ex_push_setting_melody_uri", defaultUri2);
                        manner = AlertSounds.findSoundTitle(Uri.parse(defaultUri2), this.type);
                    }

                    return manner;
                }
            }
        }

        Context context2 = this.context;
        Uri defaultUri3 = RingtoneManager.getDefaultUri(2);
        Ringtone ringtone3 = RingtoneManager.getRingtone(context2, defaultUri3);
        if (ringtone3 != null) {
            return ringtone3.getTitle(context2);
        }
        return manner;
    }

    /**
     * Returns a list index in which bundled sounds come first and system notification sounds
     * follow; a URI found in neither list yields 0.
     */
    public final int getMelodyPosition() {
        RingtoneManager ringtoneManager = new RingtoneManager(this.context);
        ringtoneManager.setType(2);
        Uri melodyUri = getMelodyUri(true);
        boolean resourceUri = isResourceUri(melodyUri);
        int ringtonePosition;

        if (resourceUri) {
            List<Pair2<String, String>> sounds;
            switch (this.type) {
                case "eew":
                    sounds = AlertSounds.eewSounds;
                    break;
                case "emg1":
                    sounds = AlertSounds.emg1Sounds;
                    break;
                case "emg2":
                    sounds = AlertSounds.emg2Sounds;
                    break;
                case "volc":
                    sounds = AlertSounds.volcSounds;
                    break;
                default:
                    sounds = AlertSounds.defaultSounds;
                    break;
            }
            // Index of the bundled sound whose URI matches, or -1
            int soundUriIndex = -1;
            int index = 0;
            Iterator<Pair2<String, String>> iterator = sounds.iterator();
            while (iterator.hasNext()) {
                // The bundled lists are pairs whose first element is the URI string, compared as
                // exact text.
                if (melodyUri.toString().equals(iterator.next().first)) {
                    soundUriIndex = index;
                    break;
                }
                index++;
            }
            if (soundUriIndex >= 0) {
                return soundUriIndex;
            }
        }

        int ringtonePosition2 = -1;
        try {
            ringtonePosition2 = ringtoneManager.getRingtonePosition(melodyUri);
        } catch (Exception e) {
        }

        // A URI not listed as it is gets a second try with its full form from resolveSystemUri.
        if (ringtonePosition2 == -1) {
            Uri resolvedSystemUri = resolveSystemUri(melodyUri);
            if (!resolvedSystemUri.equals(melodyUri)) {
                try {
                    ringtonePosition2 = ringtoneManager.getRingtonePosition(resolvedSystemUri);
                } catch (Exception e2) {
                }
            }
        }
        ringtonePosition = ringtonePosition2;

        // System positions are offset by the bundled count; for example, with 5 bundled sounds,
        // ringtone position 2 becomes 7, and a miss falls back to 0.
        return ringtonePosition >= 0 ? ringtonePosition + AlertSounds.getSoundCount(this.type) : 0;
    }

    /**
     * Expands a notification URI that has no query into the first listed ringtone URI whose text
     * contains it, on releases above Android 11 only; otherwise, or with no match, the input comes
     * back unchanged.
     */
    public final Uri resolveSystemUri(Uri uri) {
        if (!TextUtils.isEmpty(uri.getQuery())) {
            return uri;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            return uri;
        }

        RingtoneManager ringtoneManager = new RingtoneManager(this.context);
        ringtoneManager.setType(2);
        Cursor cursor = ringtoneManager.getCursor();
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            Uri ringtoneUri = ringtoneManager.getRingtoneUri(i);
            if (ringtoneUri.toString().contains(uri.toString())) {
                // The cursor is closed on both exits, including the early return on a match.
                cursor.close();
                return ringtoneUri;
            }
        }
        cursor.close();
        return uri;
    }

    /**
     * Maps one of the nhkMelodyUris to the URI to use; z picks the plain URI arrays and false the
     * file URI arrays. A string with no match gives the default notification sound.
     */
    public final Uri resolveBundledUri(String str, boolean z) {
        if (!isBundledMelody(str)) {
            return null;
        }
        String str2 = null;

        // Below mode 3 the matched index i is switched to the reicMelody variant with the same
        // index.
        if (mode < 3) {
            // Map NHK URIs to REIC URIs
            String[] nhkUris = nhkMelodyUris;
            for (int i = 0; i < nhkUris.length; i++) {
                if (str.equals(nhkUris[i])) {
                    if (!z) {
                        str2 = reicMelodyFileUris[i];
                    } else {
                        str2 = reicMelodyUris[i];
                    }
                    break;
                }
            }

            if (CommonUtils2.isNullOrEmpty(str2)) {
                return RingtoneManager.getDefaultUri(2);
            }
            return Uri.parse(str2);
        } else {
            // Return NHK URI as-is or map to file URI
            if (z) {
                return Uri.parse(str);
            }

            String[] nhkUris = nhkMelodyUris;
            for (int i = 0; i < nhkUris.length; i++) {
                if (str.equals(nhkUris[i])) {
                    str2 = nhkMelodyFileUris[i];
                    break;
                }
            }

            if (CommonUtils2.isNullOrEmpty(str2)) {
                return RingtoneManager.getDefaultUri(2);
            }
            return Uri.parse(str2);
        }
    }

    public static boolean isResourceUri(Uri uri) {
        if (uri == null) return false;
        // An empty URI string counts as a resource URI here, so callers return it without a
        // ringtone lookup.
        if (CommonUtils2.isNullOrEmpty(uri.toString())) return true;
        return uri.toString().contains("android.resource");
    }

    /**
     * Checks only the three nhkMelodyUris entries; a null string throws NullPointerException.
     */
    public static boolean isBundledMelody(String str) {
        for (int i = 0; i < 3; i++) {
            if (str.equals(nhkMelodyUris[i])) return true;
        }
        return false;
    }

    public static String defaultMelodyUri(String str) {
        if ("eew".equals(str)) {
            return "android.resource://jp.co.weltalin.android.emg/raw/nhk_eew";
        }
        if ("info".equals(str)) {
            return "android.resource://jp.co.weltalin.android.emg/raw/notice2";
        }
        return "android.resource://jp.co.weltalin.android.emg/raw/notice1";
    }

    public final int getManner() {
        return prefs.preferences.getInt("ex_push_setting_manner", 0);
    }

    public final int getVolume() {
        // An unset volume reads as 5, the value formatVolume marks with its suffix.
        return prefs.preferences.getInt("ex_push_setting_volume", 5);
    }

    public static String formatVolume(int volume) {
        String str = String.valueOf(volume);
        // Only 5 gets the suffix; for example 3 gives "3", while 5 gives "5" with the suffix
        // appended.
        if (volume == 5) {
            return StatusMapper.appendSuffix(str, "（最大音量）");
        }
        return str;
    }

}
