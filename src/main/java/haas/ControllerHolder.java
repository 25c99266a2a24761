/*
 * Holds a type code and two objects whose roles depend on the constructor used, and implements
 * several unrelated interfaces over them. A type 5 holder wraps a work database:
 * insertInTransaction writes through the adapter in value, and getLongPreference reads from
 * target. A type 3 holder keeps a depth-sorted node set in value for addNode, removeNode and
 * toString. Other holders carry RSA keys (private in value, public in target), a format string and
 * action for screen logging, a crash reporting core for observeBoolean, or a callback registration
 * and location request for requestLocationUpdates. Each method casts the fields it needs, so
 * calling one on a holder built for another role fails with ClassCastException.
 */
package haas;

import android.database.Cursor;
import android.util.Base64;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzeg;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.location.LocationRequest;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Objects;
import java.util.TreeMap;

import javax.crypto.Cipher;

public final class ControllerHolder implements CodecBase, TaskContinuation, PreferenceAccess, ClientCall
{
    /**
     * Type 0 holder with both fields null.
     */
    public static final ControllerHolder EMPTY;
    /**
     * Chooses toString behavior: 3 prints the node set, and every other code uses Object.toString.
     */
    public final int type;
    public final Object target;
    public final Object value;

    public ControllerHolder(final int type, final Object target, final Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    // Copies the holder, replacing each field whose bit is not set in the mask
    public static ControllerHolder copy(final ControllerHolder holder, final androidx.compose.ui.node.p node, final NodeState state, final int mask) {
        // Example: mask 1 keeps the holder's reference but takes the given state, mask 3 keeps
        // both holder fields, and mask 0 uses both arguments. The result is always type 0.
        final NodeReference reference = (mask & 1) != 0 ? (NodeReference)holder.target : node;
        final NodeState nodeState = (mask & 2) != 0 ? (NodeState)holder.value : state;
        return new ControllerHolder(0, reference, nodeState);
    }

    @Override
    public void insertInTransaction(final PreferenceEntry entry) {
        final WorkDatabase_Impl database = (WorkDatabase_Impl)this.target;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((PreferenceInsertAdapter)value).insert(entry);
            // The transaction is marked successful only after insert returns. An exception from
            // insert skips this step, so endTransaction in finally rolls the insert back.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }
    
    @Override
    public byte[] decrypt(final byte[] input) {
        byte[] doFinal = null;
        try {
            final Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 2 is Cipher.DECRYPT_MODE, using the private key held in value. Any failure,
            // such as bad padding or a key of the wrong type, is swallowed and the method returns
            // null.
            instance.init(2, (PrivateKey)value);
            doFinal = instance.doFinal(input);
        }
        catch (Exception ex) {}
        return doFinal;
    }
    
    @Override
    public byte[] decryptFromString(final String s) {
        return CodecBase.Holder.decryptFromString(this, s);
    }

    @Override
    public Long getLongPreference(final String s) {
        final TreeMap<Integer, RoomSqliteQuery> pool = RoomSqliteQuery.queryPool;
        // Acquires a pooled query with one bind slot; release in finally hands it back, whether
        // the read succeeds or throws.
        final RoomSqliteQuery query = RoomSqliteQuery.Builder.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, s);
        final Database database = (WorkDatabase_Impl)this.target;
        database.assertNotSuspendingTransaction();
        final Cursor cursor = CursorUtil.query(database, query, false);
        try {
            Object wrap = null;
            // Returns null both when no row matches the key and when the row's long_value is NULL;
            // otherwise it returns the first row's value.
            if (cursor.moveToFirst()) {
                wrap = null;
                if (!cursor.isNull(0)) {
                    wrap = Long.valueOf(cursor.getLong(0));
                }
            }
            return (Long)wrap;
        }
        finally {
            cursor.close();
            query.release();
        }
    }
    
    public void addNode(final androidx.compose.ui.node.e node) {
        // Only nodes whose E() returns true may be added; any other node throws
        // IllegalStateException and leaves the set unchanged.
        if (node.E()) {
            ((ComparatorSortedSet)value).add(node);
            return;
        }
        throw new IllegalStateException("DepthSortedSet.add called on an unattached node".toString());
    }

    @Override
    public Subscription observeBoolean(final Object o) {
        Boolean enabled = (Boolean)o;
        // The Boolean is passed, together with this holder, to a task on the core's background
        // worker, and the submission's result is returned.
        return ((CrashlyticsCore)value).backgroundWorker.submit(new CallableTask(0, this, enabled));
    }
    
    @Override
    public String encryptToBase64(final byte[] input) {
        byte[] doFinal = null;
        try {
            final Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE with the public key in target. A failure returns null;
            // success is encoded with flag 0, Base64.DEFAULT, which inserts line breaks in long
            // output.
            instance.init(1, (PublicKey)target);
            doFinal = instance.doFinal(input);
        }
        catch (Exception ex) {}
        if (doFinal == null) {
            return null;
        }
        return Base64.encodeToString(doFinal, 0);
    }
    
    public boolean removeNode(final androidx.compose.ui.node.e node) {
        if (node.E()) {
            return ((ComparatorSortedSet)value).remove(node);
        }
        throw new IllegalStateException("DepthSortedSet.remove called on an unattached node".toString());
    }

    public void sendScreenView(final String... args) {
        // target is the format string, so "%s_list" with argument "news" gives screen_name
        // "news_list". Formatting runs outside the try, so a format error reaches the caller.
        final Pair<String, String> pair = new Pair<>("screen_name", String.format((String)target, args));
        final HashMap params = MapFactory.hashMapOf(pair);
        final String action = (String)value;
        try {
            final LogLevel2 logger = LoggerHolder.instance;
            // With no logger instance the event is dropped. The parameters are copied into a fresh
            // map for the scheduled task, and any throwable from submission is only printed.
            if (logger != null) {
                final HashMap hashMap = new HashMap();
                hashMap.putAll(params);
                logger.scheduler.submit(new SessionTask(logger, hashMap, action));
            }
        }
        catch (Throwable t2) {
            CoreLogUtils.printStackTraceIfDebug(t2);
        }
    }

    public void sendScreenHit(final String... args) {
        final Pair<String, String> pair = new Pair<>("screen_name", String.format((String)target, args));
        final HashMap params = MapFactory.hashMapOf(pair);
        final String action = (String)value;
        try {
            final LogLevel2 logger = LoggerHolder.instance;
            // Differs from sendScreenView in two ways: the task goes to the logger's executor, and
            // an empty parameter map is skipped.
            if (logger != null && params.size() != 0) {
                final HashMap hashMap = new HashMap();
                hashMap.putAll(params);
                logger.executor.submit(new HitTask(logger, hashMap, action, 0));
            }
        }
        catch (Throwable t2) {
            CoreLogUtils.printStackTraceIfDebug(t2);
        }
    }

    @Override
    public void requestLocationUpdates(final Object o, final Object o2) {
        final Completer completer = (Completer)o2;
        final LocationClient client = (LocationClient)o;
        final ClientKey clientKey = LocationServicesApi.CLIENT_KEY;
        // target holds the callback registration and value holds the request; the listener key
        // taken from the registration's holder must be non-null.
        final CallbackRegistration registration = (CallbackRegistration)target;
        final LocationRequest request = (LocationRequest)value;
        client.getClass();
        final ListenerSlot slot = registration.getHolder();
        final ListenerSlot.ListenerKey key = slot.key;
        Objects.requireNonNull(key);
        // Whether the client has the feature decides both whether an existing stub can be reused
        // and which service call registers it.
        final boolean hasFeature = client.hasFeature(LocationFeatures.REQUIRED_FEATURE);
        synchronized (client.listeners) {
            LocationCallbackStub existing = (LocationCallbackStub)client.listeners.get(key);
            LocationCallbackStub stub;
            // Without the feature, an existing stub for this key is reused. Its callback is
            // pointed at the new slot, the old slot's listener and key are cleared, and existing
            // becomes null so it is not passed on as a replaced stub. With the feature, or with no
            // stub yet, a new stub replaces any entry under the key.
            if (existing != null && !hasFeature) {
                final CallbackRegistration callback = (CallbackRegistration)existing.callback;
                synchronized (callback) {
                    final ListenerSlot current = callback.holder;
                    if (current != slot) {
                        current.listener = null;
                        current.key = null;
                        callback.holder = slot;
                    }
                    stub = existing;
                    existing = null;
                }
            }
            else {
                stub = new LocationCallbackStub(registration);
                client.listeners.put(key, stub);
            }
            if (hasFeature) {
                final LocationService service = (LocationService)client.getService();
                final int identityHashCode = System.identityHashCode(key.listener);
                final String tag = key.typeName + "@" + identityHashCode;
                // The previous stub, if any, is passed alongside the new one. The tag is typeName,
                // "@" and the listener's identity hash, for example "Callback@12345".
                final zzee registrationRequest = new zzee(2, existing == null ? null : existing, stub, null, tag);
                service.requestUpdates(registrationRequest, request, new StatusCallback(null, completer));
            }
            else {
                final LocationService service = (LocationService)client.getService();
                final zzeg updateRequest = new zzeg(request, null, false, false, false, false, Long.MAX_VALUE);
                // The result callback receives the completer and the stub; the same typeName@hash
                // tag identifies the listener.
                final ResultCallback resultCallback = new ResultCallback(completer, stub);
                final int identityHashCode = System.identityHashCode(key.listener);
                final String tag = key.typeName + "@" + identityHashCode;
                service.registerListener(new zzei(1, updateRequest, null, stub, null, resultCallback, tag));
            }
        }
    }
    
    @Override
    public String toString() {
        switch (this.type) {
            default: {
                return super.toString();
            }
            case 3: {
                return ((ComparatorSortedSet)this.value).toString();
            }
        }
    }
    
    static {
        EMPTY = new ControllerHolder(0, null, null);
    }
    
    /**
     * Type 3 holder with a lazy target and an empty set ordered by NodeComparator(1).
     */
    public ControllerHolder() {
        this.type = 3;
        this.target = AnimatorAdapter.lazyOf(LazyMode.NONE, Defaults3.INSTANCE);
        final NodeComparator comparator = new NodeComparator(1);
        this.value = new ComparatorSortedSet<>(comparator);
    }

    /**
     * Type 5 holder with the database in target and an insert adapter bound to it in value.
     */
    public ControllerHolder(final WorkDatabase_Impl workDatabase) {
        this.type = 5;
        this.target = workDatabase;
        this.value = new PreferenceInsertAdapter(workDatabase);
    }

    /**
     * Type 2 holder storing the core in value and the task in target, the reverse of the parameter
     * order.
     */
    public ControllerHolder(CrashlyticsCore crashlyticsCore, Task task) {
        this.type = 2;
        value = crashlyticsCore;
        target = task;
    }

}
