/*
 * Snapshots the stored count once, when load is called: the value is copied into a final field, so
 * later writes to the preferences are not seen by an existing instance.
 */
package haas;

import android.content.Context;

/**
 * A stored count that the daily settings log sends as "s_qloc". What it counts and who writes it
 * are in no file: it is read from its own preferences ("quality_store", key "count") and is 0
 * until something stores it.
 */
public final class QualityStore {
    public final int count;

    public QualityStore(int count) {
        this.count = count;
    }

    public static QualityStore load(Context context) {
        return new QualityStore(context.getSharedPreferences("quality_store", Context.MODE_PRIVATE).getInt("count", 0));
    }
}
