/*
 * Maps an alert type string to fixed lists of built-in sound choices. The types are "volc", "eew",
 * "emg1" and "emg2", and any other string uses the default lists. Each type has two list families.
 * One holds pairs of a URI string and a display title, which getSoundCount and findSoundTitle
 * read. The other holds bare URI strings, which getUriCount reads. Every switch here sends an
 * unmatched type to the default lists instead of failing. All lists are built once when the class
 * initializes and are shared by every caller.
 */
package haas;

import kotlin.collections.CollectionsKt;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;

public final class AlertSounds {
    /**
     * Returns the length of the title list chosen by type. For example, "eew" gives 11, "emg1"
     * gives 7, and an unmatched string such as "quake" gives 5 from the default list.
     */
    public static int getSoundCount(String type) {
        Checks.checkNotNullParameter("type", type);
        // A switch on a String compares with equals, so matching is case-sensitive. "EEW" falls
        // through to the default size.
        switch (type) {
            case "volc": {
                return volcSounds.size();
            }
            case "eew": {
                return eewSounds.size();
            }
            case "emg1": {
                return emg1Sounds.size();
            }
            case "emg2": {
                return emg2Sounds.size();
            }
        }

        return defaultSounds.size();
    }


    /**
     * In each pair, first is the URI string that findSoundTitle compares against, and second is
     * the title it returns. Callers address entries by position, so reordering changes which sound
     * an index means. This list has 5 entries.
     */
    public static final List<Pair2<String, String>> defaultSounds = CollectionsKt.listOf(
        new Pair2<>("", "端末の基本通知音"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/notice1", "通知音1"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/notice2", "通知音2"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/alert1", "警告音1"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/alert2", "警告音2")
    );

    /**
     * The longest title list, with 11 entries. It adds voice and chime variants to the shared
     * entries, and the reic_eew entry sits last at index 10.
     */
    public static final List<Pair2<String, String>> eewSounds = CollectionsKt.listOf(
        new Pair2<>("", "端末の基本通知音"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/notice1", "通知音1"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/notice2", "通知音2"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/alert1", "警告音1"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/voice_eew_male", "警告音1(男)"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/voice_eew_female", "警告音1(女)"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/alert2", "警告音2"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/nhk_eew", "NHKチャイム音"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/nhk_eew_male", "NHKチャイム音(男)"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/nhk_eew_female", "NHKチャイム音(女)"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/reic_eew", "REIC緊急地震速報音")
    );

    /**
     * This list and the two after it share one 7-entry layout. Their type-specific voice files sit
     * at indices 2 and 3.
     */
    public static final List<Pair2<String, String>> emg1Sounds = CollectionsKt.listOf(
        new Pair2<>("", "端末の基本通知音"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/notice1", "通知音1"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/voice_emg1_male", "通知音1(男)"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/voice_emg1_female", "通知音1(女)"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/notice2", "通知音2"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/alert1", "警告音1"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/alert2", "警告音2")
    );

    public static final List<Pair2<String, String>> emg2Sounds = CollectionsKt.listOf(
        new Pair2<>("", "端末の基本通知音"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/notice1", "通知音1"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/voice_emg2_male", "通知音1(男)"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/voice_emg2_female", "通知音1(女)"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/notice2", "通知音2"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/alert1", "警告音1"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/alert2", "警告音2")
    );

    public static final List<Pair2<String, String>> volcSounds = CollectionsKt.listOf(
        new Pair2<>("", "端末の基本通知音"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/notice1", "通知音1"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/voice_volc_male", "通知音1(男)"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/voice_volc_female", "通知音1(女)"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/notice2", "通知音2"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/alert1", "警告音1"),
        new Pair2<>("android.resource://jp.co.weltalin.android.emg/raw/alert2", "警告音2")
    );


    /**
     * Counts the bare URI list for the type, which can differ from getSoundCount for the same
     * type. For example, "eew" gives 8 here but 11 there.
     */
    public static int getUriCount(String type) {
        Checks.checkNotNullParameter("type", type);
        switch (type) {
            case "volc": {
                return volcUris.size();
            }
            case "eew": {
                return eewUris.size();
            }
            case "emg1": {
                return emg1Uris.size();
            }
            case "emg2": {
                return emg2Uris.size();
            }
        }

        return defaultUris.size();
    }

    /**
     * The URI lists are ordered independently of the title lists. An index valid in one family
     * does not necessarily name the same sound in the other.
     */
    public static final List<String> defaultUris = CollectionsKt.listOf(
        "",
        "android.resource://jp.co.weltalin.android.emg/raw/notice1", "android.resource://jp.co.weltalin.android.emg/raw/notice2",
        "android.resource://jp.co.weltalin.android.emg/raw/alert1", "android.resource://jp.co.weltalin.android.emg/raw/alert2"
    );

    /**
     * These 8 entries put reic_eew at index 1, whereas eewSounds has it at index 10. This list
     * also leaves out the three nhk_eew files that eewSounds carries.
     */
    public static final List<String> eewUris = CollectionsKt.listOf(
        "",
        "android.resource://jp.co.weltalin.android.emg/raw/reic_eew",
        "android.resource://jp.co.weltalin.android.emg/raw/notice1", "android.resource://jp.co.weltalin.android.emg/raw/notice2",
        "android.resource://jp.co.weltalin.android.emg/raw/alert1", "android.resource://jp.co.weltalin.android.emg/raw/alert2",
        "android.resource://jp.co.weltalin.android.emg/raw/voice_eew_male", "android.resource://jp.co.weltalin.android.emg/raw/voice_eew_female"
    );

    /**
     * Here the voice files are at indices 5 and 6, not at 2 and 3 as in emg1Sounds. The same shift
     * holds for the emg2 and volc lists below.
     */
    public static final List<String> emg1Uris = CollectionsKt.listOf(
        "",
        "android.resource://jp.co.weltalin.android.emg/raw/notice1", "android.resource://jp.co.weltalin.android.emg/raw/notice2",
        "android.resource://jp.co.weltalin.android.emg/raw/alert1", "android.resource://jp.co.weltalin.android.emg/raw/alert2",
        "android.resource://jp.co.weltalin.android.emg/raw/voice_emg1_male", "android.resource://jp.co.weltalin.android.emg/raw/voice_emg1_female"
    );

    public static final List<String> emg2Uris = CollectionsKt.listOf(
        "",
        "android.resource://jp.co.weltalin.android.emg/raw/notice1", "android.resource://jp.co.weltalin.android.emg/raw/notice2",
        "android.resource://jp.co.weltalin.android.emg/raw/alert1", "android.resource://jp.co.weltalin.android.emg/raw/alert2",
        "android.resource://jp.co.weltalin.android.emg/raw/voice_emg2_male", "android.resource://jp.co.weltalin.android.emg/raw/voice_emg2_female"
    );

    public static final List<String> volcUris = CollectionsKt.listOf(
        "",
        "android.resource://jp.co.weltalin.android.emg/raw/notice1", "android.resource://jp.co.weltalin.android.emg/raw/notice2",
        "android.resource://jp.co.weltalin.android.emg/raw/alert1", "android.resource://jp.co.weltalin.android.emg/raw/alert2",
        "android.resource://jp.co.weltalin.android.emg/raw/voice_volc_male", "android.resource://jp.co.weltalin.android.emg/raw/voice_volc_female"
    );


    /**
     * Picks the title list by type in the same way as getSoundCount, then scans it in order for a
     * pair whose URI string equals uri.toString(). It returns the title of the first match. For
     * example, ".../raw/alert2" with type "emg1" yields the title at index 6, and the same URI
     * with "eew" also yields index 6 of eewSounds. Only the title lists are searched, never the
     * bare URI lists.
     */
    public static String findSoundTitle(Uri uri, String type) {
        Checks.checkNotNullParameter("type", type);
        Checks.checkNotNullParameter("uri", uri);

        List<Pair2<String, String>> sounds;
        switch (type) {
            case "volc": {
                sounds = volcSounds;
                break;
            }
            case "eew": {
                sounds = eewSounds;
                break;
            }
            case "emg1": {
                sounds = emg1Sounds;
                break;
            }
            case "emg2": {
                sounds = emg2Sounds;
                break;
            }
            default: {
                sounds = defaultSounds;
                break;
            }
        }

        // Stays null when no pair matches, which the return statement turns into an empty string.
        Pair2<String, String> sound = null;
        Iterator<Pair2<String, String>> i = sounds.iterator();
        while (i.hasNext()) {
            Pair2<String, String> s = i.next();
            // The comparison is an exact string match, so a URI that differs only in letter case
            // or a trailing slash finds no title.
            if (Checks.areEqual(s.first, uri.toString())) {
                sound = s;
                break;
            }
        }

        // Returns "" both when nothing matched and when the matched pair's title is null, so
        // callers never receive null.
        return sound != null && sound.second != null ? sound.second : "";
    }

}
