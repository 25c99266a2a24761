package jp.co.weltalin.android.yas.core;

import haas.TimestampStore;
import haas.f90;

/**
 * Abstract database type. The concrete DAO comes from the generated subclass.
 */
public abstract class BufferDatabase extends f90 {
    public abstract TimestampStore getLogDao();
}
