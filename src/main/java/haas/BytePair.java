/*
 * Gives one pair of untyped slots several unrelated jobs, and each method casts target and
 * secondary to what it expects, so an instance works only for the method matching the objects it
 * was built with. It can write a work name inside a Room transaction, or list the names stored for
 * a work spec id. It can map points through a view hierarchy's scroll, position and transform
 * matrices, using target as a scratch float matrix and secondary as an int[2] location buffer. It
 * can look up a string setting through a generation-stamped, process-wide cache backed by a
 * content provider, or drop a pending completer from a connector under that connector's lock.
 */
package haas;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

public final class BytePair implements ViewMatrixCalculator, Repository, RequestListener {
    /**
     * Holds a different type depending on the method used: a database, a scratch matrix, a setting
     * source or a connector.
     */
    public Object target;
    public Object secondary;

    public BytePair(Object obj, Object obj2) {
        this.target = obj;
        this.secondary = obj2;
    }

    @Override
    public final void register(final WorkNameRecord workName) {
        // Expects target to be the work database and secondary its insertion adapter; any other
        // pair throws ClassCastException.
        RoomDatabase roomDatabase = (WorkDatabase_Impl)this.target;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        // endTransaction in the finally block rolls the insert back unless
        // setTransactionSuccessful was reached, so a failing insert leaves no partial write.
        try {
            ((EntityInsertionAdapter)this.secondary).insert(workName);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void mapPointsToRoot(View view, float[] fs) {
        // Resets the output to identity before accumulating, so stale contents of fs never leak
        // into the result.
        MatrixMath.setIdentity(fs);
        mapPointsInView(view, fs);
    }

    @Override
    public final ArrayList find(final String workSpecId) {
        TreeMap<Integer, RoomSqliteQuery> queryCache = RoomSqliteQuery.queryCache;
        final RoomSqliteQuery acquire = ((RoomSqliteQuery.Companion) null).acquire(1, "SELECT name FROM workname WHERE work_spec_id=?");
        // A null id is bound as SQL NULL, and the equality test then matches no rows, giving an
        // empty list.
        if (workSpecId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, workSpecId);
        }
        final WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl)this.target;
        workDatabase_Impl.assertNotSuspendingTransaction();
        final Cursor query = CursorUtil.query(workDatabase_Impl, acquire, false);
        final ArrayList list;
        try {
            // The cursor's row count only sizes the list; rows are still read one by one, and a
            // NULL name column is kept as a null entry.
            list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                list.add(query.isNull(0) ? null : query.getString(0));
            }
        }
        finally {
            // Closing the cursor and releasing the query in finally returns both even when reading
            // a row throws.
            query.close();
            acquire.release();
        }
        return list;
    }

    /**
     * Recurses to the topmost View ancestor first, so the ancestors' transforms are folded into fs
     * before this view's own scroll, offset and matrix.
     */
    public void mapPointsInView(View view, float[] fs) {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof View) {
            // After the parent's transform, the view's scroll is undone and then its left and top
            // inside the parent are applied; for example scrollY 30 and top 100 shift a point down
            // by 70.
            mapPointsInView((View)viewParent, fs);
            float f = -view.getScrollX();
            float f2 = -view.getScrollY();
            float[] fs2 = (float[])this.target;
            MatrixMath.setIdentity(fs2);
            MatrixMath.translateMatrix(fs2, f, f2);
            MatrixOps.multiply(fs, fs2);
            float left = view.getLeft();
            float top = view.getTop();
            MatrixMath.setIdentity(fs2);
            MatrixMath.translateMatrix(fs2, left, top);
            MatrixOps.multiply(fs, fs2);
        } else {
            // The root has no View parent, so its window location stands in for left and top;
            // secondary must be an int array of at least two elements.
            int[] array = (int[])this.secondary;
            view.getLocationInWindow(array);
            float n = -view.getScrollX();
            float n2 = -view.getScrollY();
            float[] fs3 = (float[])this.target;
            MatrixMath.setIdentity(fs3);
            MatrixMath.translateMatrix(fs3, n, n2);
            MatrixOps.multiply(fs, fs3);
            float n3 = (float)array[0];
            float n4 = (float)array[1];
            MatrixMath.setIdentity(fs3);
            MatrixMath.translateMatrix(fs3, n3, n4);
            MatrixOps.multiply(fs, fs3);
        }
        Matrix matrix = view.getMatrix();
        // The view's own matrix, such as rotation or scale, is applied last, and only when it is
        // not the identity, which spares a matrix multiply in the common case.
        if (!matrix.isIdentity()) {
            ColorAttrResolver.applyMatrix((float[])this.target, matrix);
            MatrixOps.multiply(fs, (float[])this.target);
        }
    }

    /**
     * Expects target to be the setting source and secondary the key; the result is the key's
     * string value, or null when the key is unknown or the provider cannot be reached.
     */
    public final Object lookupGservice() {
        final GservicesSource gservicesSource = (GservicesSource)this.target;
        final String s = (String)this.secondary;
        final ContentResolver contentResolver = gservicesSource.context.getContentResolver();
        final GservicesCache cache = GservicesHolder.cache;
        if (contentResolver == null) {
            cache.getClass();
            throw new IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()");
        }
        final Object generation;
        // Everything up to the bulk load runs under the cache's monitor, so initialisation,
        // invalidation and the prefix load happen once even with concurrent callers.
        synchronized (cache) {
            // On first use the map is created and a content observer is registered on the provider
            // URI; that observer's CacheObserver is what can set the invalidated flag.
            if (cache.values == null) {
                cache.invalidated.set(false);
                cache.values = new HashMap<String, String>(16, 1.0f);
                cache.generation = new Object();
                contentResolver.registerContentObserver(GservicesUris.CONTENT_URI, true, new CacheObserver(cache));
            }
            else if (cache.invalidated.getAndSet(false)) {
                cache.values.clear();
                cache.firstExcluded.clear();
                cache.secondExcluded.clear();
                cache.thirdExcluded.clear();
                cache.fourthExcluded.clear();
                cache.generation = new Object();
                cache.loaded = false;
            }
            // The generation read now is compared again before the result is stored, which keeps a
            // value fetched before an invalidation out of the fresh map.
            generation = cache.generation;
            // containsKey separates a key cached with a null value from a key never seen, so a
            // known-missing key returns null without querying again.
            if (cache.values.containsKey(s)) {
                final String s2 = cache.values.get(s);
                String s3;
                if (s2 != null) {
                    s3 = s2;
                }
                else {
                    s3 = null;
                }
                return s3;
            }
            final String[] prefixes = cache.prefixes;
            final int length = prefixes.length;
            int n = 0;
            while (n < length) {
                // A key under one of the configured prefixes is served only from the bulk load; if
                // it is still absent afterwards, null is returned with no single-key query.
                if (s.startsWith(prefixes[n])) {
                    if (!cache.loaded) {
                        final String[] prefixes2 = cache.prefixes;
                        try {
                            final GservicesResolver helper = cache.helper;
                            final ValueProviderHelper valueProviderHelper = new ValueProviderHelper(15);
                            helper.getClass();
                            // Loads every value under all prefixes in one query; keys found in any
                            // of the four excluded maps are dropped before the merge, so those
                            // entries are not overwritten.
                            final HashMap queryGservices = GservicesResolver.queryGservices(contentResolver, prefixes2, valueProviderHelper);
                            if (!queryGservices.isEmpty()) {
                                final Set setValue = queryGservices.keySet();
                                setValue.removeAll(cache.firstExcluded.keySet());
                                setValue.removeAll(cache.secondExcluded.keySet());
                                setValue.removeAll(cache.thirdExcluded.keySet());
                                setValue.removeAll(cache.fourthExcluded.keySet());
                            }
                            if (!queryGservices.isEmpty()) {
                                // An empty map is simply replaced by the loaded one; otherwise the
                                // loaded entries are merged in, with loaded values winning on
                                // equal keys.
                                if (cache.values.isEmpty()) {
                                    cache.values = queryGservices;
                                }
                                else {
                                    cache.values.putAll(queryGservices);
                                }
                            }
                            cache.loaded = true;
                        }
                        catch (GservicesException ex) {}
                        if (cache.values.containsKey(s)) {
                            final String s4 = cache.values.get(s);
                            String s5;
                            if ((s5 = s4) == null) {
                                s5 = null;
                            }
                            return s5;
                        }
                    }
                    return null;
                }
                else {
                    ++n;
                }
            }
        }
        // Not cached and no bulk-loaded prefix: ask the provider for this key alone
        String string;
        try {
            cache.helper.getClass();
            // The key goes in the selection arguments, and the value is read from column 1 of the
            // first row; no row means the key has no value.
            final Cursor cursor = contentResolver.query(GservicesUris.CONTENT_URI, null, null, new String[]{s}, null);
            try {
                if (cursor == null) {
                    // A null cursor means the provider could not be reached; the
                    // GservicesException is caught below, and the method returns null without
                    // caching anything.
                    throw new GservicesException("Failed to connect to GservicesProvider");
                }
                if (!cursor.moveToFirst()) {
                    string = null;
                }
                else {
                    string = cursor.getString(1);
                }
            }
            catch (Throwable e) {
                // The cursor is closed before rethrowing; a failure during close is kept as a
                // suppressed exception so the original error is not lost.
                if (cursor != null) {
                    try {
                        cursor.close();
                    }
                    catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                }
                throw e;
            }
            cursor.close();
        }
        catch (GservicesException ex) {
            return null;
        }
        if (string != null && string.equals(null)) {
            string = null;
        }
        synchronized (cache) {
            // Stores the value only if no invalidation happened during the query; otherwise the
            // value is still returned but not cached.
            if (generation == cache.generation) {
                cache.values.put(s, string);
            }
        }
        return string;
    }

    @Override
    public final void onComplete(AsyncTask2 task2) {
        // Expects target to be the connector and secondary the completer registered with it;
        // removal happens under the connector's lock so it cannot race other changes to the
        // pending set.
        ServiceConnector token = (ServiceConnector)this.target;
        Completer completer = (Completer)this.secondary;
        synchronized (token.lock) {
            token.pending.remove(completer);
            return;
        }
    }

    public BytePair() {}
}
