/*
 * Static slots the initializer fills with the shared database and store.
 */
package jp.co.weltalin.android.yas.core;

import haas.TimestampStore;

public final class BufferDatabaseHolder {
    public static BufferDatabase database;
    public static TimestampStore logDao;
}
