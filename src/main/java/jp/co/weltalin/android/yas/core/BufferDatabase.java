/*
 * Abstract Room database exposing one accessor for the log store.
 */
package jp.co.weltalin.android.yas.core;

import haas.TimestampStore;
import androidx.room.RoomDatabase;

public abstract class BufferDatabase extends RoomDatabase {
    public abstract TimestampStore getLogDao();
}
