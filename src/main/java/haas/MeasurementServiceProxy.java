/*
 * Client side of the IMeasurementService binder interface. Each method writes its arguments into a
 * Parcel from obtainParcel in a fixed order and sends it under its own transaction code. Methods
 * that return data call transact, decode the reply and recycle it; the rest use transactOneway and
 * read no reply. The order of writes and each code must match what the receiving side reads, so
 * swapping two writes or two codes breaks a call without any compile error.
 */
package haas;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzbd;
import com.google.android.gms.measurement.internal.zzmu;
import com.google.android.gms.measurement.internal.zzno;
import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends AbstractServiceProxy implements ConsentService {
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 1);
    }

    @Override // haas.ConsentService
    public final String fetchAppInstanceId(zzo appInfo) {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, appInfo);
        Parcel transact = transact(11, data);
        // The string is read before recycle, since a recycled Parcel must not be read again.
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    @Override // haas.ConsentService
    public final void addConditionalProperty(zzae conditionalProperty, zzo appInfo) {
        Parcel data = obtainParcel();
        // The property is written first and appInfo second, the same order setUserPropertyValue
        // and logEvent use.
        ParcelUtils.writeTypedObject(data, conditionalProperty);
        ParcelUtils.writeTypedObject(data, appInfo);
        transactOneway(12, data);
    }

    @Override // haas.ConsentService
    public final void recordLogEvent(long timestamp, String name, String packageName, String appId) {
        Parcel data = obtainParcel();
        // Plain values go in directly in parameter order, with no typed-object wrapper.
        data.writeLong(timestamp);
        data.writeString(name);
        data.writeString(packageName);
        data.writeString(appId);
        transactOneway(10, data);
    }

    @Override // haas.ConsentService
    public final void registerApp(zzo appInfo) {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, appInfo);
        transactOneway(4, data);
    }

    // The first argument is not sent; null is written in its place.
    @Override // haas.ConsentService
    public final List<zzae> queryConditionalProperties(String appId, String origin, String prefix) {
        Parcel data = obtainParcel();
        data.writeString(null);
        data.writeString(origin);
        data.writeString(prefix);
        Parcel transact = transact(17, data);
        // Parcel.createTypedArrayList gives null when the reply holds a null list, so callers can
        // receive null instead of an empty list.
        ArrayList createTypedArrayList = transact.createTypedArrayList(zzae.CREATOR);
        transact.recycle();
        return createTypedArrayList;
    }

    @Override // haas.ConsentService
    public final byte[] performEventAction(zzbd event, String appId) {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, event);
        data.writeString(appId);
        Parcel transact = transact(9, data);
        // Parcel.createByteArray gives null when the reply holds a null array.
        byte[] createByteArray = transact.createByteArray();
        transact.recycle();
        return createByteArray;
    }

    @Override // haas.ConsentService
    public final zzaj fetchAppMetadata(zzo appInfo) {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, appInfo);
        Parcel transact = transact(21, data);
        // The reply is decoded with zzaj.CREATOR through ParcelUtils.readTypedObject.
        zzaj metadata = ParcelUtils.readTypedObject(transact, zzaj.CREATOR);
        transact.recycle();
        return metadata;
    }

    // The second argument is not sent; null is written in its place.
    @Override // haas.ConsentService
    public final List queryUserProperties(boolean includeInternal, String appId, String origin, String prefix) {
        Parcel data = obtainParcel();
        data.writeString(null);
        data.writeString(origin);
        data.writeString(prefix);
        ClassLoader classLoader = ParcelUtils.classLoader;
        // The flag travels as an int, 1 for true and 0 for false, after the two strings;
        // fetchUserProperties puts it between the strings and appInfo instead.
        data.writeInt(includeInternal ? 1 : 0);
        Parcel transact = transact(15, data);
        ArrayList createTypedArrayList = transact.createTypedArrayList(zzno.CREATOR);
        transact.recycle();
        return createTypedArrayList;
    }

    @Override // haas.ConsentService
    public final List<zzno> fetchUserProperties(String origin, String prefix, boolean includeInternal, zzo appInfo) {
        Parcel data = obtainParcel();
        data.writeString(origin);
        data.writeString(prefix);
        ClassLoader classLoader = ParcelUtils.classLoader;
        data.writeInt(includeInternal ? 1 : 0);
        ParcelUtils.writeTypedObject(data, appInfo);
        Parcel transact = transact(14, data);
        ArrayList createTypedArrayList = transact.createTypedArrayList(zzno.CREATOR);
        transact.recycle();
        return createTypedArrayList;
    }

    @Override // haas.ConsentService
    public final void logEvent(zzbd event, zzo appInfo) {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, event);
        ParcelUtils.writeTypedObject(data, appInfo);
        transactOneway(1, data);
    }

    @Override // haas.ConsentService
    public final List fetchEventsFromBundle(Bundle bundle, zzo appInfo) {
        Parcel data = obtainParcel();
        // appInfo is written before the bundle, the reverse of the order logDefaultEvent uses.
        ParcelUtils.writeTypedObject(data, appInfo);
        ParcelUtils.writeTypedObject(data, bundle);
        Parcel transact = transact(24, data);
        ArrayList createTypedArrayList = transact.createTypedArrayList(zzmu.CREATOR);
        transact.recycle();
        return createTypedArrayList;
    }

    @Override // haas.ConsentService
    public final void resetData(zzo appInfo) {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, appInfo);
        transactOneway(6, data);
    }

    @Override // haas.ConsentService
    public final List<zzae> queryConditionalPropertiesFor(String origin, String prefix, zzo appInfo) {
        Parcel data = obtainParcel();
        data.writeString(origin);
        data.writeString(prefix);
        ParcelUtils.writeTypedObject(data, appInfo);
        Parcel transact = transact(16, data);
        ArrayList createTypedArrayList = transact.createTypedArrayList(zzae.CREATOR);
        transact.recycle();
        return createTypedArrayList;
    }

    @Override // haas.ConsentService
    public final void clearStorageFor(zzo appInfo) {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, appInfo);
        transactOneway(18, data);
    }

    @Override // haas.ConsentService
    public final void setDefaultEventParameters(zzo appInfo) {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, appInfo);
        transactOneway(25, data);
    }

    @Override // haas.ConsentService
    public final void setUserPropertyValue(zzno userProperty, zzo appInfo) {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, userProperty);
        ParcelUtils.writeTypedObject(data, appInfo);
        transactOneway(2, data);
    }

    @Override // haas.ConsentService
    public final void setConsentState(zzo appInfo) {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, appInfo);
        transactOneway(20, data);
    }

    @Override // haas.ConsentService
    public final void disableSessionTracking(zzo appInfo) {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, appInfo);
        transactOneway(26, data);
    }

    @Override // haas.ConsentService
    public final void logDefaultEvent(Bundle bundle, zzo appInfo) {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, bundle);
        ParcelUtils.writeTypedObject(data, appInfo);
        transactOneway(19, data);
    }
}
