/*
 * Content provider that exists to start SDK initialization when the platform attaches it; every
 * data operation is inert, returning zero or null.
 */
package jp.co.weltalin.android.yas.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import haas.InternalInitializer;
import haas.SdkLogger;

public class YASInitContentProvider extends ContentProvider {
    @Override
    public final void attachInfo(Context context, ProviderInfo providerInfo) {
        // Errors are caught and logged, so a failed initialization does not stop the provider from
        // attaching.
        try {
            InternalInitializer.getInstance();
            InternalInitializer.initialize(context);
        } catch (Throwable e) {
            SdkLogger.getInstance().logError("初期化エラー", "内部実装の初期化に失敗しました。", e);
        }
        // Runs after initialization either way, and through it onCreate, which returns false.
        super.attachInfo(context, providerInfo);
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
