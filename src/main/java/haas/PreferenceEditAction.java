/*
 * An editor action that writes true under every key of entries. It returns Unit so that it fits
 * Kotlin's function type for edit blocks.
 */
package haas;

import android.content.SharedPreferences;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An edit of a preference file. Kind 1 (the state store when a new key is made): every file named
 * in the entries is marked invalidated, so its data, written under the old key, is wiped when it
 * is opened next.
 */
public final class PreferenceEditAction implements Function1<SharedPreferences.Editor, Unit> {
    public final Map entries;
    public final int kind;

    public PreferenceEditAction(Map entries, int kind) {
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public Unit invoke(SharedPreferences.Editor editor) {
        // Only the map's keys are used, and their values are ignored. Each key is cast to String,
        // so a key of any other type throws ClassCastException. An empty map writes nothing.
        for (Object name : entries.keySet()) {
            editor.putBoolean((String) name, true);
        }
        return Unit.INSTANCE;
    }
}
