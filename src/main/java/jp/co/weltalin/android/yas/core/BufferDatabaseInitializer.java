/*
 * Builds the Room database named "yasbuffer" on first construction and publishes it and its log
 * store through the holder's static fields, so later code reads them from there.
 */
package jp.co.weltalin.android.yas.core;

import android.content.Context;

import androidx.room.Room;

public final class BufferDatabaseInitializer {
    public BufferDatabaseInitializer(Context context) {
        // Builds the shared buffer database only once
        synchronized (BufferDatabaseHolder.class) {
            // A null context skips setup entirely, leaving both holder fields null until a later
            // call supplies one.
            if (context != null) {
                if (BufferDatabaseHolder.database == null) {
                    BufferDatabaseHolder.database = Room.databaseBuilder(context, BufferDatabase.class, "yasbuffer").build();
                    BufferDatabaseHolder.logDao = BufferDatabaseHolder.database.getLogDao();
                }
            }
        }
    }
}
