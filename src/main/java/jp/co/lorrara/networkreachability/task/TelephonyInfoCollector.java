/*
 * Gathers mobile-network facts from TelephonyManager and writes them into the shared infoMap under
 * fixed string keys. run binds a listener or callback, records SIM, operator and data-state
 * values, then pulls the current cell list, which updateCellList turns into radio type, cell
 * identities, bands, carrier-aggregation channels and signal readings. The static update methods
 * take the collector as an explicit argument and apply a ServiceState, SignalStrength or
 * CellLocation to the same map. radioNetworkType and cellIdUpdated are the state shared by these
 * paths: a cell list that stored a cid makes later CellLocation updates skip, and a service state
 * reporting NR pins the radio type to 21. releaseResource undoes the registrations.
 */
package jp.co.lorrara.networkreachability.task;

import static android.os.Build.VERSION.SDK_INT;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.AccessNetworkConstants;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import haas.CellIdentityNrCompat;
import haas.ContinuationUtil;
import haas.SignalStrengthCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.lorrara.networkreachability.eventbus.EventBus;
import jp.co.lorrara.networkreachability.eventbus.EventListener2;
import jp.co.lorrara.networkreachability.listener.ReachabilityListener;
import jp.co.lorrara.networkreachability.process.NetworkTestProcess;
import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.IntegerUtils;
import jp.co.lorrara.networkreachability.utils.NetworkUtils;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;
import jp.co.lorrara.networkreachability.utils.ReflectUtils;
import jp.co.lorrara.networkreachability.utils.bandsTables.BandEntry;
import jp.co.lorrara.networkreachability.utils.bandsTables.FrequencyBandTable;
import jp.co.lorrara.networkreachability.utils.bandsTables.LteBandTable;
import jp.co.lorrara.networkreachability.utils.bandsTables.UmtsBandTable;

/**
 * Extends BaseTask, whose stopped flag run checks before doing anything.
 */
public final class TelephonyInfoCollector extends BaseTask implements EventListener2 {
    /**
     * Built from the canonical class name with UPDATE_CELL_INFO_DATA appended directly, with no
     * separator between them.
     */
    public static final String UPDATE_CELL_INFO_ACTION = TelephonyInfoCollector.class.getCanonicalName() + "UPDATE_CELL_INFO_DATA";
    public static final String TAG = "j0";

    public final TelephonyManager telephonyManager;
    public final Context context;
    /**
     * Raw map shared with the caller; every method here writes into it, and the keys nrState, ecgi
     * and asuLevel are also read back to decide whether to overwrite or which source to use.
     */
    public final Map infoMap;
    /**
     * Cast to NetworkTestProcess when the Wi-Fi cleansing branch runs, so the listener passed in
     * must be that type whenever that branch can be reached.
     */
    public final ReachabilityListener eventListener;
    /**
     * Below API 31 (S) this legacy listener is used; it is created once, reused by later binds and
     * nulled in releaseResource.
     */
    public CellStateListener phoneStateListener;
    /**
     * Used on S and above instead of phoneStateListener; created once, registered on each bind and
     * nulled in releaseResource.
     */
    public TelephonyCallback telephonyCallback;
    /**
     * Null when reflection could not read the radio technology, otherwise whether it was one of
     * the three values tested in updateServiceState.
     */
    public Boolean radioTechFlag = false;
    /**
     * Cached radio type; on R and above getRadioNetworkType returns this field instead of asking
     * TelephonyManager. It starts at 0 (NETWORK_TYPE_UNKNOWN), which updateServiceState treats as
     * not yet set; 21 is written when registration reports NR, and updateCellList then leaves it
     * as is.
     */
    public int radioNetworkType = 0;
    /**
     * Created at the end of run on the calling thread's looper; releaseResource removes its
     * pending message 1001.
     */
    public Handler handler;
    /**
     * Set once updateCellList stores a valid cid; while true, updateCellLocation ignores
     * CellLocation updates. run clears it at the start of each pass.
     */
    public boolean cellIdUpdated = false;
    /**
     * Millisecond baseline compared with cell timestamps: carrier-aggregation lists older than it
     * are dropped, timing advance is kept only when newer, and an LTE cell without a valid timing
     * advance counts as RRC idle only while this is still 0.
     */
    public long registeredCellTimestamp = 0;
    /**
     * Wall-clock milliseconds at which the last run finished its snapshot.
     */
    public long lastUpdateTime = 0;

    /**
     * TelephonyManager is looked up once; if the service is missing it stays null and the binding,
     * saveTelephonyInformation and requestCellInfo steps do nothing.
     */
    public TelephonyInfoCollector(Context context, Map infoMap, ReachabilityListener eventListener) {
        this.context = context;
        this.infoMap = infoMap;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.eventListener = eventListener;
    }

    @Override
    public final void run() {
        // A stopped task does nothing, not even binding listeners.
        if (stopped) {
            return;
        }
        DebugLog.logInfo(TAG, "run");
        // Cleared before the new cell list, so this pass's cid, not a previous one, decides
        // whether CellLocation updates are ignored.
        cellIdUpdated = false;
        // Binding comes first, so the listener or callback is already registered while the
        // snapshot below is taken.
        bindTelephonyManager();

        // Stored before requestCellInfo; its updateCellList later overwrites radioNetworkType and
        // networkType with values refined from the cell list.
        saveTelephonyInformation();
        requestCellInfo();

        lastUpdateTime = new java.util.Date().getTime();

        final Looper looper = Looper.myLooper();
        // On a thread without a Looper no new handler is made and handler keeps its earlier value,
        // null on a first run.
        if (looper == null) return;

        // TelephonyResetHandler receives this collector; releaseResource clears message 1001 from
        // this handler.
        handler = new Handler(looper, new TelephonyResetHandler(this));
    }

    /**
     * Registers for service, signal and, where permitted, cell updates. On S and above a
     * TelephonyCallback is chosen by whether fine location is granted and whether the app targets
     * API 31 or later; below S the legacy PhoneStateListener is used. A failing registration is
     * caught and only reaches the stack-trace calls when debug logging is on, so the task
     * continues without updates.
     */
    public final void bindTelephonyManager() {
        DebugLog.logInfo(TAG, "bindTelephonyManager");
        // targetSdkVersion of the app, not the device SDK_INT; both are consulted when choosing
        // the callback class.
        final int targetSdk = context.getApplicationInfo().targetSdkVersion;
        DebugLog.logInfo(TAG, "targetSdkVersion:" + targetSdk);
        if (telephonyManager != null) {
            try {
                if (SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContinuationUtil.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Only built when absent, so a second call reuses the same object;
                        // registration itself still happens on every call.
                        if (telephonyCallback == null) {
                            telephonyCallback = targetSdk >= 31
                                    ? new FullTelephonyCallback(TelephonyInfoCollector.this)
                                    : new CellServiceCallback(this);
                        }
                    } else if (telephonyCallback == null) {
                        telephonyCallback = targetSdk >= 31
                                ? new DisplayInfoCallback(TelephonyInfoCollector.this)
                                : new SignalStateCallback(this);
                    }
                    // Callbacks are delivered on a newly created single-thread executor, not on
                    // the caller's thread.
                    telephonyManager.registerTelephonyCallback(
                            java.util.concurrent.Executors.newSingleThreadExecutor(),
                            telephonyCallback
                    );
                } else {
                    // Cell location updates are only requested with a location permission.
                    int listenerFlags = (ContinuationUtil.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            && ContinuationUtil.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED)
                            ? (PhoneStateListener.LISTEN_SERVICE_STATE
                            | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
                            : (PhoneStateListener.LISTEN_SERVICE_STATE
                            | PhoneStateListener.LISTEN_CELL_LOCATION
                            | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    // The listener is reused across calls; calling listen again with the same
                    // listener updates its flag set.
                    if (phoneStateListener == null) {
                        phoneStateListener = new CellStateListener(this);
                    }
                    telephonyManager.listen(phoneStateListener, listenerFlags);
                }
            } catch (Exception e) {
                // One level of cause is unwrapped, when present, before the stack trace is
                // produced; nothing here rethrows.
                Throwable throwable = e;
                if (DebugLog.INSTANCE.mEnabled) {
                    if (throwable.getCause() != null) {
                        Log.getStackTraceString(throwable.getCause());
                        throwable = throwable.getCause();
                    } else {
                        Log.getStackTraceString(throwable);
                    }
                    Log.getStackTraceString(throwable);
                }
            }
        }
    }

    /**
     * Returns the serving network's MCC+MNC, falling back to the cached preference PLMN. A value
     * counts only if it has 3 to 6 characters and the first three are digits; a valid one is
     * written back to the cache, otherwise null is returned. Example: 12345 gives MCC 123, all
     * digits, so 12345 is cached and returned; A1234 returns null.
     */
    public final String getOperatorPlmn() {
        String mccmnc = telephonyManager.getNetworkOperator();
        if (TextUtils.isEmpty(mccmnc)) {
            mccmnc = new PrefsWrapper(context).preferences.getString("PLMN", null);
        }
        if (mccmnc != null && mccmnc.length() <= 6 && mccmnc.length() >= 3) {
            String mcc = mccmnc.substring(0, 3);
            if (mcc != null && mcc.matches("^[0-9]+$")) {
                // Caching happens after validation, so a string that fails the check never reaches
                // preferences.
                new PrefsWrapper(context).putString("PLMN", mccmnc);
                return mccmnc;
            }
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public final void saveTelephonyInformation() {
        if (telephonyManager == null) {
            return;
        }
        final int radioNetwork = getRadioNetworkType();
        DebugLog.logError(TAG, "saveTelephonyInformation:set radioNetwork: " + radioNetwork);
        infoMap.put("radioNetworkType", radioNetwork);
        final int networkType = mapNetworkType(radioNetwork);
        // With Wi-Fi as the connection (networkType 1) and cleansing logs excluded, the listener's
        // cleanse runs and the rest is skipped; only radioNetworkType, stored above, is in the
        // map.
        if (AppPrefs.isCleansingLogsExcluded(context) && networkType == 1) {
            ((NetworkTestProcess) eventListener).cleanse();
            return;
        }
        infoMap.put("networkType", networkType);

        infoMap.put("radioPhoneType", telephonyManager.getPhoneType());

        String simPlmn = null;
        // getSimOperator is only read in SIM_STATE_READY; any other state goes straight to the
        // PLMNSIM cache.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            simPlmn = telephonyManager.getSimOperator();
        }
        if (TextUtils.isEmpty(simPlmn)) {
            simPlmn = new PrefsWrapper(context).preferences.getString("PLMNSIM", null);
        }
        // Same 3-to-6 character, leading-three-digits rule as getOperatorPlmn; a failing value,
        // even a cached one, becomes null and no simPlmn key is written.
        if (simPlmn != null && simPlmn.length() <= 6 && simPlmn.length() >= 3) {
            String mcc = simPlmn.substring(0, 3);
            if (mcc != null && mcc.matches("^[0-9]+$")) {
                new PrefsWrapper(context).putString("PLMNSIM", simPlmn);
            } else {
                simPlmn = null;
            }
        } else {
            simPlmn = null;
        }

        if (simPlmn != null) {
            infoMap.put("simPlmn", simPlmn);
        }

        String simCarrier = null;
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            simCarrier = telephonyManager.getSimOperatorName();
        }

        // A non-empty fresh name refreshes the CarrierNameSIM cache; an empty one is replaced by
        // the cache, which may itself be null.
        if (TextUtils.isEmpty(simCarrier)) {
            simCarrier = new PrefsWrapper(context).preferences.getString("CarrierNameSIM", null);
        } else {
            new PrefsWrapper(context).putString("CarrierNameSIM", simCarrier);
        }

        if (simCarrier != null) {
            infoMap.put("simCarrier", simCarrier);
        }

        // getOperatorPlmn does its own validation and caching under PLMN.
        String plmn = getOperatorPlmn();
        if (!TextUtils.isEmpty(plmn)) {
            infoMap.put("plmn", plmn);
        }

        // The network carrier name follows the same refresh-or-fallback pattern, cached as
        // CarrierName.
        String carrierName = telephonyManager.getNetworkOperatorName();
        if (TextUtils.isEmpty(carrierName)) {
            carrierName = new PrefsWrapper(context).preferences.getString("CarrierName", null);
        } else {
            new PrefsWrapper(context).putString("CarrierName", carrierName);
        }
        if (!TextUtils.isEmpty(carrierName)) {
            infoMap.put("carrier", carrierName);
        }

        String networkIso = telephonyManager.getNetworkCountryIso();
        String networkIsoCode;
        // Only alphanumeric codes are kept, upper-cased in Locale.US so jp becomes JP regardless
        // of the device locale.
        if (!TextUtils.isEmpty(networkIso) && networkIso != null && networkIso.matches("^[a-zA-Z0-9]+$")) {
            networkIsoCode = networkIso.toUpperCase(Locale.US);
        } else {
            networkIsoCode = null;
        }
        if (networkIsoCode != null) {
            infoMap.put("networkIsoCc", networkIsoCode);
        }

        String simIso = telephonyManager.getSimCountryIso();
        String simIsoCode;
        // The SIM country code gets the same check and upper-casing as the network one.
        if (!TextUtils.isEmpty(simIso) && simIso != null && simIso.matches("^[a-zA-Z0-9]+$")) {
            simIsoCode = simIso.toUpperCase(Locale.US);
        } else {
            simIsoCode = null;
        }
        if (simIsoCode != null) {
            infoMap.put("simIsoCc", simIsoCode);
        }

        Integer mode = null;
        // The preferred network type is read by reflection only when MODIFY_PHONE_STATE is
        // granted; when the call yields null nothing is written.
        if (ContinuationUtil.checkSelfPermission(context, Manifest.permission.MODIFY_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            mode = (Integer) ReflectUtils.invokeMethod(Integer.class, TelephonyManager.class,
                    "getPreferredNetworkType", telephonyManager, new Object[]{Integer.MAX_VALUE});
        }
        if (mode != null) {
            infoMap.put("networkMode", mode);
            LogHelper.appendAndLog(infoMap, "networkMode", new StringBuilder("networkMode: "), TAG);
        }

        // SIM state is stored raw, whatever its value, unlike the SIM-derived strings above which
        // need SIM_STATE_READY.
        infoMap.put("simState", telephonyManager.getSimState());

        Integer dataState = null;
        try {
            // getDataState may throw; the exception is swallowed and the null then reaches
            // IntegerUtils.isValid, which decides whether anything is written.
            dataState = telephonyManager.getDataState();
        } catch (Exception e) {
        }
        if (IntegerUtils.isValid(dataState)) {
            infoMap.put("dataState", dataState);
        }
    }

    /**
     * Fetches the current CellInfo list and hands it to updateCellList. Both coarse and fine
     * location must be granted; missing either returns without touching the map. Above Q it asks
     * for a fresh update through requestCellInfoUpdate and takes the result from CellInfoWaiter;
     * on older releases it reads getAllCellInfo.
     */
    public final void requestCellInfo() {
        if (telephonyManager == null) {
            return;
        }
        if (ContinuationUtil.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContinuationUtil.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            List<CellInfo> cellInfos;
            // SDK_INT > Q means R or later.
            if (SDK_INT > Build.VERSION_CODES.Q) {
                CellInfoWaiter cellInfoWaiter = new CellInfoWaiter();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                telephonyManager.requestCellInfoUpdate(executor, cellInfoWaiter);
                // cellInfo is read only after awaitCellInfo returns; an interrupt while waiting
                // lands in the catch below and no update is applied.
                cellInfoWaiter.awaitCellInfo();
                cellInfos = cellInfoWaiter.cellInfo;
            } else {
                cellInfos = telephonyManager.getAllCellInfo();
            }
            // updateCellList returns at once on a null list.
            updateCellList(cellInfos);
        } catch (SecurityException | InterruptedException | IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Collapses a radio type into the networkType stored in infoMap: 0 without
     * ACCESS_NETWORK_STATE or without a connection, 1 for Wi-Fi, and on mobile 0 for unknown, 5
     * for 21, 4 for LTE, 19 and 20, and 6 for anything else. Mobile is checked first, so a device
     * reporting both gets a mobile value. Example: LTE (13) on mobile gives 4; on Wi-Fi the same
     * radio type gives 1.
     */
    public final int mapNetworkType(int radioNetworkType) {
        if (ContinuationUtil.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        int networkType = 0;
        if (NetworkUtils.isMobileConnected(context)) {
            switch (radioNetworkType) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    networkType = 0;
                    break;
                case 21:
                    networkType = 5;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case 19:
                case 20:
                    networkType = 4;
                    break;
                default:
                    networkType = 6;
                    break;
            }
        } else if (NetworkUtils.isWifiConnected(context)) {
            networkType = 1;
        }
        return networkType;
    }

    /**
     * On R and later returns the cached radioNetworkType field, which updateServiceState and
     * updateCellList maintain, without querying TelephonyManager. Earlier releases use
     * getNetworkType and, when that is unknown, fall back to the active connection's subtype if it
     * is a connected mobile network; otherwise 0.
     */
    public final int getRadioNetworkType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return radioNetworkType;
        }
        int networkType = telephonyManager.getNetworkType();
        if (networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            return networkType;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return networkType;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // For TYPE_MOBILE the NetworkInfo subtype uses the same NETWORK_TYPE_* numbering as
            // TelephonyManager.
            networkType = networkInfo.getSubtype();
        }
        return networkType;
    }

    @Override
    public final void releaseResource() {
        DebugLog.logInfo(TAG, "releaseResource");
        if (telephonyManager != null) {
            if (phoneStateListener != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
            }
        }
        if (telephonyManager != null) {
            if (telephonyCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                telephonyCallback = null;
            }
        }
        EventBus eventBus;
        // EventBus.instance is created lazily under the class lock so all callers share one
        // instance.
        synchronized (EventBus.class) {
            if (EventBus.instance == null) {
                EventBus.instance = new EventBus();
            }
            eventBus = EventBus.instance;
        }
        eventBus.listeners.clear();

        if (handler != null) {
            handler.removeMessages(1001);
        }
    }

    /**
     * Turns one CellInfo list into infoMap entries in stages: classify registered cells to infer a
     * radio type, record NR identity from unregistered NR cells, build the carrier-aggregation
     * channel list, settle radioNetworkType and cellType, then pull identity and signal readings
     * from the registered cells. Most values are written only when IntegerUtils.isValid or a
     * non-empty check accepts them, so a reading absent from this list keeps what an earlier
     * update stored; caArfcnInfo and timingAdvance are the exceptions that can be written as null.
     */
    public final void updateCellList(List<CellInfo> cellInfo) {
        if (cellInfo == null) {
            return;
        }
        DebugLog.logInfo(TAG, "CellList Updated.");

        // Cell update
        ArrayList<CellInfo> registeredCell = new ArrayList<>();
        // 0 means no registered cell implied a type; getRadioNetworkType decides later in that
        // case.
        int radioNetworkTypeFromCellInfo = 0;
        long timestamp = 0;

        // Registered cells go into registeredCell in list order. For CDMA, WCDMA, GSM and NR the
        // last one seen sets the inferred type, while the first LTE cell sets LTE and stops the
        // loop, so cells after it are neither collected nor classified. Example: [NR, LTE] yields
        // LTE with both collected and nrState set; [LTE, NR] yields LTE with only the LTE cell
        // collected.
        for (CellInfo cellInfo1 : cellInfo) {
            if (cellInfo1.isRegistered()) {
                registeredCell.add(cellInfo1);
                long cellTimestamp1 = cellInfo1.getTimeStamp();
                // CellInfo timestamps are nanoseconds on the elapsed-realtime clock, so this is
                // the cell's age in milliseconds; subtracting it from the wall clock gives the
                // wall time of the reading. Example: a timestamp 2,500,000,000 ns behind now is
                // 2500 ms old.
                long uptimeMillis1 = (SystemClock.elapsedRealtimeNanos() - cellTimestamp1) / 1000000L;
                long realMillis1 = System.currentTimeMillis() - uptimeMillis1;
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(realMillis1);
                String cellTime1 = formatter1.format(calendar1.getTime());
                DebugLog.logInfo(TAG, "cell update time:" + cellTime1);

                // A registered LTE cell ends the scan of primary cells.
                if (cellInfo1 instanceof CellInfoLte) {
                    radioNetworkTypeFromCellInfo = TelephonyManager.NETWORK_TYPE_LTE;
                    break;
                }
                if (cellInfo1 instanceof CellInfoCdma) {
                    // Each of these lands in the matching case of the cellType switch below: CDMA,
                    // WCDMA and GSM.
                    radioNetworkTypeFromCellInfo = TelephonyManager.NETWORK_TYPE_CDMA;
                }
                if (cellInfo1 instanceof CellInfoWcdma) {
                    radioNetworkTypeFromCellInfo = TelephonyManager.NETWORK_TYPE_HSDPA;
                }
                if (cellInfo1 instanceof CellInfoGsm) {
                    radioNetworkTypeFromCellInfo = TelephonyManager.NETWORK_TYPE_GPRS;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && cellInfo1 instanceof CellInfoNr) {
                    DebugLog.logInfo(TAG, "Primary NrCell existed.");
                    // 20 is the value for a primary NR cell; the cellType switch treats it as NR
                    // and mapNetworkType maps it to 4.
                    radioNetworkTypeFromCellInfo = 20;
                    // NrState
                    DebugLog.logInfo(TAG, "NRState:Update to NR State connected By PrimaryNrCell");
                    infoMap.put("nrState", 3); //connected
                }
            }
        }

        // Second pass over unregistered NR cells only, from Q on. Their NCI, PCI, TAC and NR-ARFCN
        // go straight into the nr* keys; later cells overwrite earlier ones, and a collected
        // registered NR cell overwrites them again further down.
        for (CellInfo cellInfo1 : cellInfo) {
            if (!cellInfo1.isRegistered()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && cellInfo1 instanceof CellInfoNr) {
                DebugLog.logInfo(TAG, "Update Secondary CellInfo.");
                CellIdentityNr secondaryNrCellIdentity;
                CellInfoNr cellInfoNr = (CellInfoNr) cellInfo1;
                CellIdentity cellIdentity = cellInfoNr.getCellIdentity();
                if (cellIdentity instanceof CellIdentityNr) {
                    secondaryNrCellIdentity = (CellIdentityNr) cellIdentity;
                    // NCI values equal to Long.MAX_VALUE, Long.MIN_VALUE, Long.MIN_VALUE + 1 or
                    // Integer.MAX_VALUE are not stored.
                    if (secondaryNrCellIdentity.getNci() != Long.MAX_VALUE
                            && secondaryNrCellIdentity.getNci() != -9223372036854775807L
                            && secondaryNrCellIdentity.getNci() != Long.MIN_VALUE
                            && secondaryNrCellIdentity.getNci() != 2147483647L) {
                        infoMap.put("nrCi", secondaryNrCellIdentity.getNci());
                    }
                    if (IntegerUtils.isValid(secondaryNrCellIdentity.getPci())) {
                        infoMap.put("nrPci", secondaryNrCellIdentity.getPci());
                    }
                    if (IntegerUtils.isValid(secondaryNrCellIdentity.getTac())) {
                        infoMap.put("nrTac", secondaryNrCellIdentity.getTac());
                    }
                    if (IntegerUtils.isValid(secondaryNrCellIdentity.getNrarfcn())) {
                        infoMap.put("nrArfcn", secondaryNrCellIdentity.getNrarfcn());

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // CellIdentityNrCompat.inspect is called on R and above before the
                            // band lookup; no result from it is used here.
                            CellIdentityNrCompat.inspect(secondaryNrCellIdentity);
                        }
                        // The lookup takes the NR-ARFCN and the current operator PLMN, which can
                        // be null; nothing is written when no band is found.
                        BandEntry nrBandEntry = new FrequencyBandTable().findBand(secondaryNrCellIdentity.getNrarfcn(), getOperatorPlmn());
                        if (nrBandEntry != null) {
                            String nrbands = nrBandEntry.toLabel();
                            infoMap.put("nrBands", nrbands);
                            DebugLog.logInfo(TAG, "NrBands:" + nrbands);
                        }
                    }
                }
            }
        }


        // Carrier Agg Support Multi Rf Information
        String caArfcnInfo = null;
        // Registered cells are collected first so their channels lead the joined string;
        // collectEarfcn skips duplicates, so a neighbour on a serving channel adds nothing.
        ArrayList<String> registedCells = new ArrayList<>();
        for (CellInfo cellInfo1 : cellInfo) {
            if (cellInfo1.isRegistered()) {
                collectEarfcn(cellInfo1, registedCells);
                // After the loop this holds the last registered cell's timestamp, which the
                // staleness check below uses.
                timestamp = cellInfo1.getTimeStamp();
            }
        }
        for (CellInfo cellInfo1 : cellInfo) {
            if (!cellInfo1.isRegistered()) {
                collectEarfcn(cellInfo1, registedCells);
            }
        }
        // The list is dropped when the registeredCellTimestamp baseline is later than the last
        // registered cell's wall time. Both sides are formatted and parsed back at millisecond
        // precision, and a parse failure leaves oldRfInfo false so the list is kept.
        if (!registedCells.isEmpty()) {
            // DateFormat.format accepts a Number as milliseconds, so the long baseline can be
            // passed directly.
            String standardDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(registeredCellTimestamp);
            long uptimeMillis = (SystemClock.elapsedRealtimeNanos() - timestamp) / 1000000L;
            long realMillis = System.currentTimeMillis() - uptimeMillis;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(realMillis);
            String updatedCellTime = formatter.format(calendar.getTime());
            DebugLog.logInfo(TAG, "取得基準日付:" + standardDate);
            DebugLog.logInfo(TAG, "cell更新日付:" + updatedCellTime);
            boolean oldRfInfo = false;
            if (!TextUtils.isEmpty(standardDate) && !TextUtils.isEmpty(updatedCellTime)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                try {
                    java.util.Date dateA = format.parse(standardDate);
                    java.util.Date dateB = format.parse(updatedCellTime);
                    oldRfInfo = dateA.compareTo(dateB) > 0;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (oldRfInfo) {
                DebugLog.logInfo(TAG, "OLD RF INFO, SKIP");
                caArfcnInfo = null;
            } else {
                // Channels are joined with plus signs in collection order, e.g. registered LTE
                // 1850 plus neighbour NR 632628 gives 1850+632628.
                final StringBuilder sb = new StringBuilder();
                for (final Iterator<String> it = registedCells.iterator(); it.hasNext(); ) {
                    sb.append(it.next());
                    if (it.hasNext()) {
                        sb.append("+");
                    }
                }
                caArfcnInfo = sb.toString();
            }
        }
        // A skipped or empty list writes an explicit null so an earlier channel list does not
        // remain under caArfcnInfo; otherwise the joined string goes through NetworkUtils.truncate
        // with a limit of 50.
        if (!TextUtils.isEmpty(caArfcnInfo)) {
            infoMap.put("caArfcnInfo", NetworkUtils.truncate(caArfcnInfo, 50));
            DebugLog.logInfo(TAG, "caArfcnInfo:" + caArfcnInfo);
        } else {
            infoMap.put("caArfcnInfo", null);
            DebugLog.logInfo(TAG, "caArfcnInfo:null ");
        }


        // 21, written by updateServiceState when registration reports NR, is kept; any other value
        // is replaced by the type inferred from the cells or, if none was inferred, by
        // getRadioNetworkType. On R and above that call returns the field itself, so the value
        // stays unchanged.
        if (radioNetworkType != 21) {
            if (radioNetworkTypeFromCellInfo != 0) {
                radioNetworkType = radioNetworkTypeFromCellInfo;
                DebugLog.logInfo(TAG, "Set mRadioNetworkType(Cell):" + String.valueOf(radioNetworkTypeFromCellInfo));
            } else {
                radioNetworkType = getRadioNetworkType();
                DebugLog.logInfo(TAG, "Set mRadioNetworkType(Radio):" + String.valueOf(radioNetworkType));
            }
        }

        // Both keys are rewritten here, so they reflect the settled radio type rather than the one
        // saveTelephonyInformation stored.
        infoMap.put("radioNetworkType", radioNetworkType);
        infoMap.put("networkType", mapNetworkType(radioNetworkType));
        String activeCellType = "";
        // Maps the settled radio type to the family name that selects which registered cells are
        // read below; 19 counts as LTE, 20 and 21 as NR, and anything unlisted, including 0, is
        // UNKNOWN.
        switch (radioNetworkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                activeCellType = "GSM";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                activeCellType = "WCDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                activeCellType = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case 19:
                activeCellType = "LTE";
                break;
            case 20:
            case 21:
                activeCellType = "NR";
                break;
            default:
                activeCellType = "UNKNOWN";
                break;
        }
        // Every switch branch assigns a non-empty name, so cellType is written on every call that
        // gets this far.
        if (!TextUtils.isEmpty(activeCellType)) {
            infoMap.put("cellType", activeCellType);
        }
        // Registered cells
        String registedCellTypes = null;
        // These locals are only filled by the branch matching a registered cell; any left null are
        // skipped when writing below.
        Integer cid = null;
        Integer lac = null;
        Integer psc = null;
        Integer arfcn = null;
        String bands = null;
        Long nrCi = null;
        String nrBands = null;
        String cellTime = null;
        Boolean rrcIdleFlag = null;
        Integer lteTac = null;
        Integer lteCi = null;
        Integer ltePci = null;
        Integer signalStrengthDbm = null;
        Integer asuLevel = null;
        Integer signalStrengthLevel = null;
        Integer lteRsrp = null;
        Integer lteRsrq = null;
        Integer lteRssnr = null;
        Integer lteCqi = null;
        Integer lteRssi = null;
        Integer nrPci = null;
        Integer nrTac = null;
        Integer nrArfcn = null;
        Integer nrLevel = null;
        Integer timingAdvance = null;
        Integer nrcsiRsrp = null;
        Integer nrcsiRsrq = null;
        Integer nrcsiSinr = null;
        Integer nrssRsrp = null;
        Integer nrssRsrq = null;
        Integer nrssSinr = null;
        if (!registeredCell.isEmpty()) {
            // Cell class names without the CellInfo prefix are concatenated with no separator,
            // e.g. registered LTE and NR give LteNr, later cut with a limit of 10.
            StringBuilder registedCellSb = new StringBuilder("");
            CellInfo registedCellInfo;

            // Every collected registered cell is visited; when several match, the later one's
            // readings overwrite the earlier's, and cellTime ends as the last cell's wall time.
            for (Iterator<CellInfo> it = registeredCell.iterator(); it.hasNext(); ) {
                registedCellInfo = it.next();
                registedCellSb.append(registedCellInfo.getClass()
                        .getSimpleName().replace("CellInfo", ""));
                long cellTimestamp2 = registedCellInfo.getTimeStamp();
                long uptimeMillis2 = (SystemClock.elapsedRealtimeNanos() - cellTimestamp2) / 1000000L;
                long realMillis2 = System.currentTimeMillis() - uptimeMillis2;
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(realMillis2);
                cellTime = formatter2.format(calendar2.getTime());
                // GSM, WCDMA, CDMA and LTE cells are read only when they match activeCellType, so
                // a registered GSM cell is ignored while the radio type says LTE; the NR branch
                // has no such check.
                if (registedCellInfo instanceof CellInfoGsm && activeCellType.equals("GSM")) {
                    CellInfoGsm gsmCellInfo = (CellInfoGsm) registedCellInfo;
                    CellIdentityGsm cellIdentityGsm = gsmCellInfo.getCellIdentity();
                    cid = cellIdentityGsm.getCid();
                    lac = cellIdentityGsm.getLac();
                    CellSignalStrengthGsm cellSignalStrengthGsm = gsmCellInfo.getCellSignalStrength();
                    arfcn = cellIdentityGsm.getArfcn();
                    signalStrengthDbm = cellSignalStrengthGsm.getDbm();
                    signalStrengthLevel = cellSignalStrengthGsm.getLevel();
                    asuLevel = cellSignalStrengthGsm.getAsuLevel();
                } else if (registedCellInfo instanceof CellInfoWcdma
                        && activeCellType.equals("WCDMA")) {
                    CellInfoWcdma wcdmaCellInfo = (CellInfoWcdma) registedCellInfo;
                    CellIdentityWcdma cellIdentityWcdma = wcdmaCellInfo.getCellIdentity();
                    cid = cellIdentityWcdma.getCid();
                    psc = cellIdentityWcdma.getPsc();
                    lac = cellIdentityWcdma.getLac();
                    final int uarfcn = cellIdentityWcdma.getUarfcn();
                    arfcn = uarfcn;
                    // Linear scan for the first UMTS band whose inclusive startChannel to
                    // endChannel range contains the UARFCN; no match leaves bands null.
                    BandEntry[] umtsBands = new UmtsBandTable().bands;
                    int len = umtsBands.length;
                    BandEntry umtsBand = null;
                    for (int i = 0; i < len; i++) {
                        BandEntry tempBand = umtsBands[i];
                        if (tempBand.startChannel <= uarfcn &&
                                tempBand.endChannel >= uarfcn) {
                            umtsBand = tempBand;
                            break;
                        }
                    }
                    if (umtsBand != null) {
                        bands = umtsBand.toLabel();
                    }
                    CellSignalStrengthWcdma cellSignalStrengthWcdma = wcdmaCellInfo
                            .getCellSignalStrength();
                    signalStrengthDbm = cellSignalStrengthWcdma.getDbm();
                    asuLevel = cellSignalStrengthWcdma.getAsuLevel();
                    signalStrengthLevel = cellSignalStrengthWcdma.getLevel();
                } else if (registedCellInfo instanceof CellInfoCdma
                        && activeCellType.equals("CDMA")) {
                    CellInfoCdma cdmaCellInfo = (CellInfoCdma) registedCellInfo;
                    CellSignalStrengthCdma cellSignalStrengthCdma = cdmaCellInfo
                            .getCellSignalStrength();
                    signalStrengthDbm = cellSignalStrengthCdma.getDbm();
                    asuLevel = cellSignalStrengthCdma.getAsuLevel();
                    signalStrengthLevel = cellSignalStrengthCdma.getLevel();
                } else if (registedCellInfo instanceof CellInfoLte
                        && activeCellType.equals("LTE")) {
                    CellInfoLte lteCellInfo = (CellInfoLte) registedCellInfo;
                    CellIdentityLte cellIdentityLte = lteCellInfo.getCellIdentity();
                    lteTac = cellIdentityLte.getTac();
                    lteCi = cellIdentityLte.getCi();
                    // For LTE the CI also fills cid, so the cid check below sets cellIdUpdated for
                    // LTE cells too.
                    cid = cellIdentityLte.getCi();
                    ltePci = cellIdentityLte.getPci();
                    final int earfcn = cellIdentityLte.getEarfcn();
                    arfcn = earfcn;
                    // Same inclusive range scan against LteBandTable, e.g. EARFCN 1850 matches a
                    // band spanning 1200 to 1949.
                    BandEntry[] lteBands = new LteBandTable().bands;
                    int len = lteBands.length;
                    BandEntry lteBand = null;
                    for (int i = 0; i < len; i++) {
                        BandEntry tempBand = lteBands[i];
                        if (tempBand.startChannel <= earfcn &&
                                tempBand.endChannel >= earfcn) {
                            lteBand = tempBand;
                            break;
                        }
                    }
                    if (lteBand != null) {
                        bands = lteBand.toLabel();
                    }
                    CellSignalStrengthLte cellSignalStrengthLte = lteCellInfo
                            .getCellSignalStrength();
                    signalStrengthDbm = cellSignalStrengthLte.getDbm();
                    signalStrengthLevel = cellSignalStrengthLte.getLevel();
                    asuLevel = cellSignalStrengthLte.getAsuLevel();

                    // Kept in the local for now; whether it is stored depends on the time
                    // comparison further down.
                    timingAdvance = cellSignalStrengthLte.getTimingAdvance();
                    // An invalid timing advance marks RRC idle only while registeredCellTimestamp
                    // is still 0; once a baseline exists the flag is not set here.
                    if (registeredCellTimestamp == 0) {
                        if (!IntegerUtils.isValid(cellSignalStrengthLte.getTimingAdvance())) {
                            // RRC-Idle
                            rrcIdleFlag = Boolean.TRUE;
                        }
                    }
                    // From O the public getters are used and from Q also RSSI; older releases read
                    // the private mRsrp, mRsrq and mRssnr fields by reflection, and CQI and RSSI
                    // stay null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        lteRsrp = cellSignalStrengthLte.getRsrp();
                        lteRsrq = cellSignalStrengthLte.getRsrq();
                        lteRssnr = cellSignalStrengthLte.getRssnr();
                        lteCqi = cellSignalStrengthLte.getCqi();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            lteRssi = cellSignalStrengthLte.getRssi();
                        }
                    } else {
                        lteRsrp = (Integer) ReflectUtils.getFieldValue(Integer.class,
                                cellSignalStrengthLte.getClass(), "mRsrp", cellSignalStrengthLte);
                        lteRsrq = (Integer) ReflectUtils.getFieldValue(Integer.class,
                                cellSignalStrengthLte.getClass(), "mRsrq", cellSignalStrengthLte);
                        lteRssnr = (Integer) ReflectUtils.getFieldValue(Integer.class,
                                cellSignalStrengthLte.getClass(), "mRssnr", cellSignalStrengthLte);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && registedCellInfo instanceof CellInfoNr) {
                    CellInfoNr nrCellInfo = (CellInfoNr) registedCellInfo;
                    CellIdentityNr cellIdentityNr;
                    CellSignalStrengthNr cellSignalStrengthNr;
                    CellIdentity cellIdentity = nrCellInfo.getCellIdentity();
                    // Identity fields are read only when getCellIdentity is a CellIdentityNr;
                    // otherwise nrCi and the others stay null.
                    if (cellIdentity instanceof CellIdentityNr) {
                        cellIdentityNr = (CellIdentityNr) cellIdentity;
                        nrCi = cellIdentityNr.getNci();
                        nrPci = cellIdentityNr.getPci();
                        nrTac = cellIdentityNr.getTac();

                        final int nrarfcn = cellIdentityNr.getNrarfcn();
                        nrArfcn = nrarfcn;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            CellIdentityNrCompat.inspect(cellIdentityNr);
                        }
                        // Same band lookup as for secondary NR cells; when written below, this
                        // result replaces theirs.
                        BandEntry nrBand = new FrequencyBandTable().findBand(nrarfcn, getOperatorPlmn());
                        if (nrBand != null) {
                            nrBands = nrBand.toLabel();
                        }
                    }
                    // Signal fields follow the same instanceof guard as the identity.
                    if (nrCellInfo.getCellSignalStrength() instanceof CellSignalStrengthNr) {
                        cellSignalStrengthNr = (CellSignalStrengthNr) nrCellInfo
                                .getCellSignalStrength();
                        nrcsiRsrp = cellSignalStrengthNr.getCsiRsrp();
                        nrcsiRsrq = cellSignalStrengthNr.getCsiRsrq();
                        nrcsiSinr = cellSignalStrengthNr.getCsiSinr();
                        nrssRsrp = cellSignalStrengthNr.getSsRsrp();
                        nrssRsrq = cellSignalStrengthNr.getSsRsrq();

                        nrssSinr = cellSignalStrengthNr.getSsSinr();
                        nrLevel = cellSignalStrengthNr.getLevel();
                        // On U and above timing advance comes from the NR cell in microseconds and
                        // replaces any LTE value taken earlier in the loop.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            timingAdvance = cellSignalStrengthNr.getTimingAdvanceMicros();
                        }
                    }

                }
            }
            if (registedCellSb.length() > 0) {
                registedCellTypes = registedCellSb.toString();
            }
        }
        // registedCellTypes may be null; the key is written only if the truncated value is
        // non-empty.
        if (!TextUtils.isEmpty(NetworkUtils.truncate(registedCellTypes, 10))) {
            infoMap.put("registedCellType", NetworkUtils.truncate(registedCellTypes, 10));
            LogHelper.appendAndLog(infoMap, "registedCellType",
                    new StringBuilder("registedCellType:"), TAG);
        }
        // A valid cid sets cellIdUpdated, so CellLocation updates no longer overwrite cid, lac,
        // psc or the split IDs until the next run.
        if (IntegerUtils.isValid(cid)) {
            infoMap.put("cid", cid);
            DebugLog.logInfo(TAG, "cellInfo set this cid:" + cid);
            cellIdUpdated = true;
        }
        if (IntegerUtils.isValid(lac)) {
            infoMap.put("lac", lac);
        }
        if (IntegerUtils.isValid(psc)) {
            infoMap.put("psc", psc);
        }
        if (IntegerUtils.isValid(lteTac)) {
            infoMap.put("lteTac", lteTac);
        }
        if (IntegerUtils.isValid(lteCi)) {
            infoMap.put("lteCi", lteCi);
        }
        if (IntegerUtils.isValid(ltePci)) {
            infoMap.put("ltePci", ltePci);
        }
        if (IntegerUtils.isValid(arfcn)) {
            infoMap.put("arfcn", arfcn);
        }
        if (!TextUtils.isEmpty(bands)) {
            infoMap.put("bands", bands);
            LogHelper.appendAndLog(infoMap, "bands", new StringBuilder("bands:"), TAG);
        }

        // The LTE CI is split into two parts using the settled radio type. enbID and ecgi are
        // written only for LTE or 20, cellID whenever the split produced it; ecgi here replaces
        // any previous value, unlike updateCellLocation which only fills a missing one.
        if (IntegerUtils.isValid(lteCi)) {
            Integer[] splitCid = splitCellIdentity(lteCi,
                    radioNetworkType);
            if (radioNetworkType == TelephonyManager.NETWORK_TYPE_LTE
                    || radioNetworkType == 20) {
                if (splitCid[0] != null) {
                    infoMap.put("enbID", splitCid[0]);
                }
                String ecgi = buildEcgi(lteCi, getOperatorPlmn());
                if (!TextUtils.isEmpty(ecgi)) {
                    DebugLog.logInfo(TAG, "Update the ecgi by cellList");
                    infoMap.put("ecgi", ecgi);
                }
            }
            if (splitCid[1] != null) {
                infoMap.put("cellID", splitCid[1]);
            }
        }
        // Same NCI exclusions as the secondary pass apply before nrCi and the NR ecgi are written.
        if (nrCi != null && nrCi != Long.MAX_VALUE
                && nrCi != -9223372036854775807L && nrCi != Long.MIN_VALUE && nrCi != 2147483647L) {
            String ecgi = null;
            infoMap.put("nrCi", nrCi);
            String mccMnc = getOperatorPlmn();
            try {
                // NCI in upper-case hex, padded to at least seven digits and prefixed with the
                // operator PLMN; longer values are not trimmed. Example: NCI 0x123456789 with PLMN
                // 12345 gives 12345123456789, replacing any LTE ecgi written above.
                String tmp = Long.toHexString(nrCi).toUpperCase();
                StringBuilder sb = new StringBuilder();
                if (tmp.length() < 7) {
                    for (int i = 0; i < 7 - tmp.length(); i++) {
                        sb.append("0");
                    }
                }
                ecgi = mccMnc + sb.append(tmp).toString();
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(ecgi)) {
                infoMap.put("ecgi", ecgi);
            }
        }
        if (IntegerUtils.isValid(nrPci)) {
            infoMap.put("nrPci", nrPci);
        }
        if (IntegerUtils.isValid(nrTac)) {
            infoMap.put("nrTac", nrTac);
        }
        if (IntegerUtils.isValid(nrArfcn)) {
            infoMap.put("nrArfcn", nrArfcn);
        }
        if (!TextUtils.isEmpty(nrBands)) {
            infoMap.put("nrBands", nrBands);
            LogHelper.appendAndLog(infoMap, "nrBands", new StringBuilder("nrBands:"), TAG);
        }

        // These readings come from whichever matching branch ran last; lteRssi is only set from Q.
        if (IntegerUtils.isValid(asuLevel)) {
            infoMap.put("asuLevel", asuLevel);
        }
        if (IntegerUtils.isValid(lteRssi)) {
            infoMap.put("lteRssi", lteRssi);
        }
        if (IntegerUtils.isValid(signalStrengthLevel)) {
            infoMap.put("signalStrengthLevel", signalStrengthLevel);
        }
        if (IntegerUtils.isValid(signalStrengthDbm)) {
            infoMap.put("signalStrengthDbm", signalStrengthDbm);
        }
        // Cell-list LTE readings go to the V2 keys, while the bundle values in
        // updateSignalStrength use plain lteRsrp, lteRsrq and lteRssnr, so both sources are kept
        // side by side.
        if (IntegerUtils.isValid(lteRsrp)) {
            infoMap.put("lteRsrpV2", lteRsrp);
        }
        if (IntegerUtils.isValid(lteRsrq)) {
            infoMap.put("lteRsrqV2", lteRsrq);
        }
        if (IntegerUtils.isValid(lteRssnr)) {
            infoMap.put("lteRssnrV2", lteRssnr);
        }
        if (IntegerUtils.isValid(lteCqi)) {
            infoMap.put("lteCqi", lteCqi);
        }

        // A valid timing advance is stored only when cellTime is later than the
        // registeredCellTimestamp baseline; an equal or earlier time, a missing cellTime or a
        // parse failure writes an explicit null. An invalid timing advance leaves the key
        // untouched.
        if (IntegerUtils.isValid(timingAdvance)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            String timingAdvanceTime = format.format(registeredCellTimestamp);

            if (!TextUtils.isEmpty(cellTime) && !TextUtils.isEmpty(timingAdvanceTime)) {
                try {
                    java.util.Date dateA = format.parse(cellTime);
                    java.util.Date dateB = format.parse(timingAdvanceTime);
                    if (dateA.compareTo(dateB) > 0) {
                        infoMap.put("timingAdvance", timingAdvance);
                        DebugLog.logInfo(TAG, "timingAdvance:" + timingAdvance);
                    } else {
                        infoMap.put("timingAdvance", null);
                        DebugLog.logInfo(TAG, "timingAdvance: null");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    infoMap.put("timingAdvance", null);
                    DebugLog.logInfo(TAG, "timingAdvance: null");
                }
            } else {
                infoMap.put("timingAdvance", null);
                DebugLog.logInfo(TAG, "timingAdvance: null");
            }
        }
        // RRC idle, detected in the LTE branch, is recorded as speedPhase 99; otherwise speedPhase
        // is not touched.
        if (rrcIdleFlag != null && rrcIdleFlag.booleanValue()) {
            infoMap.put("speedPhase", 99);
            DebugLog.logInfo(TAG, "rrcIdleFlag: true");
        }

        if (IntegerUtils.isValid(nrLevel)) {
            infoMap.put("nrLevel", nrLevel);
        }
        // NR CSI and SS readings are stored without the nr prefix: csiRsrp, ssRsrp and so on.
        if (IntegerUtils.isValid(nrcsiRsrp)) {
            infoMap.put("csiRsrp", nrcsiRsrp);
        }
        if (IntegerUtils.isValid(nrcsiRsrq)) {
            infoMap.put("csiRsrq", nrcsiRsrq);
        }
        if (IntegerUtils.isValid(nrcsiSinr)) {
            infoMap.put("csiSinr", nrcsiSinr);
        }
        if (IntegerUtils.isValid(nrssRsrp)) {
            infoMap.put("ssRsrp", nrssRsrp);
        }
        if (IntegerUtils.isValid(nrssRsrq)) {
            infoMap.put("ssRsrq", nrssRsrq);
        }
        // From S, valid SS-RSRP and SS-RSRQ on the registered NR cell mark nrState connected;
        // updateServiceState never replaces a stored 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (IntegerUtils.isValid(nrssRsrp) && IntegerUtils.isValid(nrssRsrq)) {
                DebugLog.logInfo(TAG, "NRState:Update to NR State connected By primary cell ssRsrp/ssRsrq");
                infoMap.put("nrState", 3); //connected
            }
        }
        if (IntegerUtils.isValid(nrssSinr)) {
            infoMap.put("ssSinr", nrssSinr);
        }


    }

    /**
     * Adds the channel of an LTE cell (EARFCN) or, from Q, an NR cell (NR-ARFCN) to the list as a
     * string, skipping invalid values and ones already present; other cell types add nothing.
     * updateCellList calls it for registered and unregistered cells alike, and because duplicates
     * are compared as strings an EARFCN and NR-ARFCN with the same number appear once.
     */
    public static void collectEarfcn(CellInfo cellInfo, ArrayList<String> registeredCell) {
        String earfcn;
        if (cellInfo instanceof CellInfoLte) {
            CellInfoLte lteCell = (CellInfoLte) cellInfo;
            if (IntegerUtils.isValid(lteCell.getCellIdentity().getEarfcn())) {
                earfcn = String.valueOf(lteCell.getCellIdentity().getEarfcn());
                if (!registeredCell.contains(earfcn)) {
                    registeredCell.add(earfcn);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && cellInfo instanceof CellInfoNr) {
            CellInfoNr nrCell = (CellInfoNr) cellInfo;
            CellIdentity cellIdentity = nrCell.getCellIdentity();
            if (cellIdentity instanceof CellIdentityNr) {
                CellIdentityNr cellIdentityNr = (CellIdentityNr) cellIdentity;
                if (IntegerUtils.isValid(cellIdentityNr.getNrarfcn())) {
                    earfcn = String.valueOf(cellIdentityNr.getNrarfcn());
                    if (!registeredCell.contains(earfcn)) {
                        registeredCell.add(earfcn);
                    }
                }
            }
        }
    }

    /**
     * Applies a legacy CellLocation, but only while updateCellList has not stored a cid this run;
     * a null location or cellIdUpdated returns at once. Only GsmCellLocation is handled. cid, lac
     * and psc are written when valid, and for LTE or 20 also the split eNB part and, if no ecgi
     * exists yet, one built from the cid and operator PLMN.
     */
    public static void updateCellLocation(TelephonyInfoCollector mContext, CellLocation location) {
        if (location == null || mContext.cellIdUpdated) {
            DebugLog.logInfo(TAG, "isUpdatedCellID:" + mContext.cellIdUpdated + " return");
            return;
        }
        DebugLog.logInfo(TAG, "Update the lte cell by cellLocation");
        if (location instanceof GsmCellLocation) {
            GsmCellLocation gsmLocation = (GsmCellLocation) location;
            if (IntegerUtils.isValid(gsmLocation.getCid())) {
                mContext.infoMap.put("cid", gsmLocation.getCid());
                // On R and later this is the cached radioNetworkType field.
                int radioNetwork = mContext.getRadioNetworkType();
                Integer[] splitCid = splitCellIdentity(gsmLocation.getCid(), radioNetwork);
                if (radioNetwork == TelephonyManager.NETWORK_TYPE_LTE
                        || radioNetwork == 20) {
                    if (splitCid[0] != null) {
                        mContext.infoMap.put("enbID", splitCid[0]);
                    }
                    // Fills ecgi only when absent, so a value from the cell list is kept.
                    if (mContext.infoMap.get("ecgi") == null) {
                        String ecgi = buildEcgi(gsmLocation.getCid(), mContext.getOperatorPlmn());
                        if (!TextUtils.isEmpty(ecgi)) {
                            DebugLog.logInfo(TAG, "Update the ecgi by cellLocation");
                            mContext.infoMap.put("ecgi", ecgi);
                        }
                    }
                }
                if (splitCid[1] != null) {
                    mContext.infoMap.put("cellID", splitCid[1]);
                }
            }
            if (IntegerUtils.isValid(gsmLocation.getLac())) {
                mContext.infoMap.put("lac", gsmLocation.getLac());
            }
            if (IntegerUtils.isValid(gsmLocation.getPsc())) {
                mContext.infoMap.put("psc", gsmLocation.getPsc());
            }
        }
    }

    /**
     * Applies a ServiceState. From R it first walks the registration entries to update
     * radioNetworkType; it then reads radio technology, carrier aggregation and roaming by
     * reflection, and from P stores bandwidths, channel, duplex mode and NR status parsed out of
     * the ServiceState text.
     */
    public static void updateServiceState(TelephonyInfoCollector mContext, ServiceState serviceState) {
        if (serviceState == null) {
            return;
        }
        if (SDK_INT >= Build.VERSION_CODES.R) {
            List<NetworkRegistrationInfo> networkRegistrationInfoList = serviceState.getNetworkRegistrationInfoList();
            int radioType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            // Only registered WWAN entries in the PS or CS+PS domain count. An NR entry always
            // sets 21; another technology is taken only while the field is still 0, so later
            // non-NR entries are skipped once it is non-zero. Example: entries [LTE, NR] with the
            // field at 0 set LTE first, then NR overrides it with 21.
            for (NetworkRegistrationInfo info : networkRegistrationInfoList) {
                if (!info.isRegistered()) {
                    continue;
                }
                if (info.getTransportType() != AccessNetworkConstants.TRANSPORT_TYPE_WWAN) {
                    continue;
                }
                int domain = info.getDomain();
                if (domain == NetworkRegistrationInfo.DOMAIN_PS
                        || domain == NetworkRegistrationInfo.DOMAIN_CS_PS) {
                    radioType = info.getAccessNetworkTechnology();
                    if (info.getAccessNetworkTechnology() == TelephonyManager.NETWORK_TYPE_NR) {
                        mContext.radioNetworkType = 21;
                        DebugLog.logError(TAG, "onServiceState:set radioNetwork: " + 21);
                        mContext.infoMap.put("radioNetworkType", mContext.radioNetworkType);
                        final int networkType = mContext.mapNetworkType(mContext.radioNetworkType);
                        mContext.infoMap.put("networkType", networkType);
                        // Same Wi-Fi cleansing exit as saveTelephonyInformation: cleanse runs and
                        // the rest of this method, including the reflective reads, is skipped.
                        if (AppPrefs.isCleansingLogsExcluded(mContext.context) && networkType == 1) {
                            ((NetworkTestProcess) mContext.eventListener).cleanse();
                            return;
                        }
                    } else {
                        if (mContext.radioNetworkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                            mContext.radioNetworkType = radioType;
                            DebugLog.logError(TAG, "onServiceState:set radioNetwork: " + radioType);
                            mContext.infoMap.put("radioNetworkType", mContext.radioNetworkType);
                            final int networkType = mContext.mapNetworkType(mContext.radioNetworkType);
                            mContext.infoMap.put("networkType", networkType);
                            if (AppPrefs.isCleansingLogsExcluded(mContext.context) && networkType == 1) {
                                ((NetworkTestProcess) mContext.eventListener).cleanse();
                                return;
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        // getRadioTechnology is called by reflection; a null result makes radioTechFlag null
        // rather than false.
        Integer radioTech = (Integer) ReflectUtils.invokeMethod(Integer.class, serviceState.getClass(),
                "getRadioTechnology", serviceState, new Object[0]);
        mContext.radioTechFlag = radioTech == null ? null :
                ((radioTech == 7) ||
                (radioTech == 8) ||
                (radioTech == 12));


        mContext.infoMap.put("serviceState", serviceState.getState());
        // The private mIsUsingCarrierAggregation and mIsDataRoamingFromRegistration fields are
        // read by reflection and stored as 1 or 0; a null read writes nothing.
        Boolean usingCarrierAggregationFlag = (Boolean) ReflectUtils.getFieldValue(Boolean.class,
                ServiceState.class, "mIsUsingCarrierAggregation", serviceState);
        if (usingCarrierAggregationFlag != null) {
            mContext.infoMap.put("usingCaFlag", usingCarrierAggregationFlag ? 1 : 0);
        }
        Boolean isDataRoamingFromRegistrationFlag = (Boolean) ReflectUtils.getFieldValue(Boolean.class,
                ServiceState.class, "mIsDataRoamingFromRegistration", serviceState);
        if (isDataRoamingFromRegistrationFlag != null) {
            mContext.infoMap.put("roaming", isDataRoamingFromRegistrationFlag ? 1 : 0);
        }

        if (SDK_INT >= Build.VERSION_CODES.P) {
            // Bandwidths are joined by NetworkUtils.joinInts and passed to truncate with a limit
            // of 36; a null or empty array writes nothing.
            int[] cellBandwidths = serviceState.getCellBandwidths();
            if (cellBandwidths != null && cellBandwidths.length > 0) {
                mContext.infoMap.put("cellBandwidths", NetworkUtils.truncate(NetworkUtils.joinInts(cellBandwidths),
                        36));
            }
            // A channel number of -1 and a duplex mode of 0 are not stored.
            int channelNumber = serviceState.getChannelNumber();
            if (channelNumber != -1) {
                mContext.infoMap.put("channelNumber", channelNumber);
            }
            int duplexMode = serviceState.getDuplexMode();
            if (duplexMode != 0) {
                mContext.infoMap.put("duplexMode", duplexMode);
            }
            // The ServiceState text is searched for these markers after spaces are removed and it
            // is upper-cased, so nrState = CONNECTED and NrState=connected both match
            // NRSTATE=CONNECTED.
            final String REG_SECURITY_KEY1 = "NRSTATUS=CONNECTED";
            final String REG_SECURITY_KEY2 = "NRSTATE=CONNECTED";
            final String REG_SECURITY_KEY3 = "NRSTATUS=NOT_RESTRICTED";
            final String REG_SECURITY_KEY4 = "NRSTATE=NOT_RESTRICTED";
            final String REG_SECURITY_KEY5 = "NRSTATUS=RESTRICTED";
            final String REG_SECURITY_KEY6 = "NRSTATE=RESTRICTED";
            final String REG_SECURITY_KEY7 = "NRSTATUS=NONE";
            final String REG_SECURITY_KEY8 = "NRSTATE=NONE";
            final String REG_SECURITY_KEY9 = "NRBEARERSTATUS=1";
            final String REG_SECURITY_KEY10 = "5GALLOCATED=TRUE";
            final String REG_SECURITY_KEY11 = "NRAVAILABLE=TRUE";
            final String REG_SECURITY_KEY12 = "NRBEARERSTATUS=0";
            final String REG_SECURITY_KEY13 = "5GALLOCATED=FALSE";
            final String REG_SECURITY_KEY14 = "NRAVAILABLE=FALSE";
            final String REG_SECURITY_KEY15 = "ENDCAVAILABLE=TRUE";
            final String REG_SECURITY_KEY16 = "ENDCSTATUS=1";
            final String REG_SECURITY_KEY17 = "ENDCAVAILABLE=FALSE";
            final String REG_SECURITY_KEY18 = "ENDCSTATUS=0";
            final String REG_SECURITY_KEY19 = "DCNRRESTRICTED=TRUE";
            final String REG_SECURITY_KEY20 = "RESTRICTDCNR=1";
            final String REG_SECURITY_KEY21 = "DCNRRESTRICTED=FALSE";
            final String REG_SECURITY_KEY22 = "RESTRICTDCNR=0";

            // An empty toString leaves serviceStr empty, so no marker matches and none of the NR
            // keys below are written.
            String serviceStr = "";
            if (serviceState.toString().length() > 0) {
                serviceStr = serviceState.toString().replaceAll(" ", "").toUpperCase();
            }

            Integer nrState = null;
            Integer nrBearerStatus = null;
            Integer enBdcStatus = null;
            Integer dcNrRestricted = null;
            // Explicit status markers are tested in order connected, not restricted, restricted,
            // none, and the first match wins; the = right before RESTRICTED keeps NOT_RESTRICTED
            // from matching the restricted test.
            if (serviceStr.contains(REG_SECURITY_KEY1) || serviceStr.contains(REG_SECURITY_KEY2)) {
                nrState = 3; //connected
            } else if (serviceStr.contains(REG_SECURITY_KEY3) || serviceStr.contains(REG_SECURITY_KEY4)) {
                nrState = 2; //not restricted
            } else if (serviceStr.contains(REG_SECURITY_KEY5) || serviceStr.contains(REG_SECURITY_KEY6)) {
                nrState = 1; //restricted
            } else if (serviceStr.contains(REG_SECURITY_KEY7) || serviceStr.contains(REG_SECURITY_KEY8)) {
                nrState = -1; //none
            } else {
                // No explicit NR state: derive it from bearer, EN-DC and DCNR restriction.
                if (serviceStr.contains(REG_SECURITY_KEY9) || serviceStr.contains(REG_SECURITY_KEY10) || serviceStr.contains(REG_SECURITY_KEY11)) {
                    nrBearerStatus = 1;
                } else if (serviceStr.contains(REG_SECURITY_KEY12) || serviceStr.contains(REG_SECURITY_KEY13) || serviceStr.contains(REG_SECURITY_KEY14)) {
                    nrBearerStatus = 0;
                }

                if (serviceStr.contains(REG_SECURITY_KEY15) || serviceStr.contains(REG_SECURITY_KEY16)) {
                    enBdcStatus = 1; // available
                } else if (serviceStr.contains(REG_SECURITY_KEY17) || serviceStr.contains(REG_SECURITY_KEY18)) {
                    enBdcStatus = 0; // not available
                }

                // The derived state needs both an active NR bearer and EN-DC available; then a
                // DCNR restriction marker gives 1 and its negation 2, and with no restriction
                // marker or any other combination nrState stays null. Example: NRBEARERSTATUS=1,
                // ENDCSTATUS=1 and RESTRICTDCNR=0 give 2.
                if (nrBearerStatus != null && enBdcStatus != null) {
                    if (nrBearerStatus == 1 && enBdcStatus == 1) {
                        if (serviceStr.contains(REG_SECURITY_KEY19) || serviceStr.contains(REG_SECURITY_KEY20)) {
                            dcNrRestricted = 1; // true
                        } else if (serviceStr.contains(REG_SECURITY_KEY21) || serviceStr.contains(REG_SECURITY_KEY22)) {
                            dcNrRestricted = 0; // false
                        }

                        if (dcNrRestricted != null) {
                            if (dcNrRestricted == 1) {
                                nrState = 1; // restricted
                            } else {
                                nrState = 2; // not restricted
                            }
                        }
                    }
                }
            }

            if (nrState != null) {
                DebugLog.logInfo(TAG, "NRState" + nrState.toString());

                // A stored connected state (3), which cell-list and signal updates also set, is
                // never replaced from the ServiceState text; any other stored value is.
                if (mContext.infoMap.get("nrState") != null
                        && mContext.infoMap.get("nrState") instanceof Integer
                        && ((Integer) mContext.infoMap.get("nrState")) == 3 /* NR state Connected*/) {
                    DebugLog.logInfo(TAG, "Don't update NRState");
                } else {
                    mContext.infoMap.put("nrState", nrState);
                    DebugLog.logInfo(TAG, "Update NrState:" + nrState.toString());
                }
            }


            Integer nrFrequencyRange = null;
            // The highest range is tested first; -1 and 0 both record -1.
            if (serviceStr.contains("NRFREQUENCYRANGE=4")) {
                nrFrequencyRange = 4;
            } else if (serviceStr.contains("NRFREQUENCYRANGE=3")) {
                nrFrequencyRange = 3;
            } else if (serviceStr.contains("NRFREQUENCYRANGE=2")) {
                nrFrequencyRange = 2;
            } else if (serviceStr.contains("NRFREQUENCYRANGE=1")) {
                nrFrequencyRange = 1;
            } else if (serviceStr.contains("NRFREQUENCYRANGE=-1")
                    || serviceStr.contains("NRFREQUENCYRANGE=0")) {
                nrFrequencyRange = -1;
            }

            if (nrFrequencyRange != null) {
                mContext.infoMap.put("frequencyRange", nrFrequencyRange);
            }

            // Bearer, EN-DC and DCNR markers are evaluated again here because the block above only
            // reads them when no explicit status matched; the flags are stored whenever a marker
            // is found.
            if (serviceStr.contains(REG_SECURITY_KEY9) || serviceStr.contains(REG_SECURITY_KEY10) || serviceStr.contains(REG_SECURITY_KEY11)) {
                nrBearerStatus = 1; // 1 Active
            } else if (serviceStr.contains(REG_SECURITY_KEY12) || serviceStr.contains(REG_SECURITY_KEY13) || serviceStr.contains(REG_SECURITY_KEY14)) {
                nrBearerStatus = 0; // 0 not Active
            }

            if (nrBearerStatus != null) {
                mContext.infoMap.put("nrAllocatedFlag", nrBearerStatus);
            }

            if (serviceStr.contains(REG_SECURITY_KEY15) || serviceStr.contains(REG_SECURITY_KEY16)) {
                enBdcStatus = 1; // available
            } else if (serviceStr.contains(REG_SECURITY_KEY17) || serviceStr.contains(REG_SECURITY_KEY18)) {
                enBdcStatus = 0; // not available
            }

            if (enBdcStatus != null) {
                mContext.infoMap.put("endcAvailableFlag", enBdcStatus);
            }

            if (serviceStr.contains(REG_SECURITY_KEY19) || serviceStr.contains(REG_SECURITY_KEY20)) {
                dcNrRestricted = 1; // true
            } else if (serviceStr.contains(REG_SECURITY_KEY21) || serviceStr.contains(REG_SECURITY_KEY22)) {
                dcNrRestricted = 0; // false
            }

            if (dcNrRestricted != null) {
                mContext.infoMap.put("dcnrRestrictedFlag", dcNrRestricted);
            }
        }
    }

    /**
     * Applies a SignalStrength update: bar level, GSM strength, LTE values from a Bundle filled by
     * the reflectively called fillInNotifierBundle, RSCP for WCDMA-family radio types, a CDMA call
     * flag, and from Q per-cell NR and LTE readings.
     */
    public static void updateSignalStrength(TelephonyInfoCollector mContext,
                                            SignalStrength signalStrength) {
        if (signalStrength == null) {
            return;
        }
        Integer measure =
                NetworkUtils.isNetworkConnected(mContext.context) ? signalStrength.getLevel() : 99;
        if (IntegerUtils.isValid(measure)) {
            mContext.infoMap.put("pictBar", measure);
        }
        if (IntegerUtils.isValid(signalStrength.getGsmSignalStrength())) {
            mContext.infoMap.put("signalStrength", signalStrength.getGsmSignalStrength());
        }
        Bundle bundle = new Bundle();
        // If the reflective call does nothing the bundle stays empty and each containsKey check
        // below leaves its value null.
        ReflectUtils.invokeMethod(Void.class, signalStrength.getClass(),
                "fillInNotifierBundle", signalStrength, new Object[]{bundle});
        // measure is reused for each key; a missing key resets it to null so one key's value is
        // never written under the next.
        if (bundle.containsKey("LteSignalStrength")) {
            measure = bundle.getInt("LteSignalStrength");
        } else {
            measure = null;
        }

        if (IntegerUtils.isValid(measure)) {
            mContext.infoMap.put("lteSignalStrength", measure);
        }

        if (bundle.containsKey("LteRsrp")) {
            measure = bundle.getInt("LteRsrp");
        } else {
            measure = null;
        }
        if (IntegerUtils.isValid(measure)) {
            mContext.infoMap.put("lteRsrp", measure);
        }

        if (bundle.containsKey("LteRsrq")) {
            measure = bundle.getInt("LteRsrq");
        } else {
            measure = null;
        }

        if (IntegerUtils.isValid(measure)) {
            mContext.infoMap.put("lteRsrq", measure);
        }

        if (bundle.containsKey("LteRssnr")) {
            measure = bundle.getInt("LteRssnr");
        } else {
            measure = null;
        }

        if (IntegerUtils.isValid(measure)) {
            mContext.infoMap.put("lteRssnr", measure);
            LogHelper.appendAndLog(mContext.infoMap, "lteRssnr", new StringBuilder("lteRssnr:"),
                    TAG);
        }

        if (bundle.containsKey("LteCqi")) {
            measure = bundle.getInt("LteCqi");
        } else {
            measure = null;
        }
        if (IntegerUtils.isValid(measure)) {
            mContext.infoMap.put("lteCqi", measure);
        }

        if (bundle.containsKey("LteRssi")) {
            measure = bundle.getInt("LteRssi");
        } else {
            measure = null;
        }
        if (IntegerUtils.isValid(measure)) {
            mContext.infoMap.put("lteRssi", measure);
        }

        // RSCP for WCDMA-family radio types
        Integer asuLevel = null;
        // An asuLevel already in infoMap, from the cell list or an earlier LTE update, is
        // preferred over the GSM signal strength.
        Object infoMapAsulevel = mContext.infoMap.get("asuLevel");
        if (infoMapAsulevel != null) {
            asuLevel = ((Integer) infoMapAsulevel).intValue();
        } else {
            asuLevel = signalStrength.getGsmSignalStrength();
        }
        int radioType = mContext.getRadioNetworkType();
        Integer dBm = null;
        int cdmaDbm = signalStrength.getCdmaDbm();
        // RSCP is only computed for UMTS, HSDPA, HSUPA, HSPA and HSPA+. A CDMA dBm above -120 and
        // at most -32 is used directly; otherwise an ASU of 99 gives nothing, a non-negative ASU
        // converts as -113 + 2 × ASU (ASU 20 gives -73 dBm) and a negative one passes through.
        if (radioType == TelephonyManager.NETWORK_TYPE_UMTS
                || radioType == TelephonyManager.NETWORK_TYPE_HSDPA
                || radioType == TelephonyManager.NETWORK_TYPE_HSUPA
                || radioType == TelephonyManager.NETWORK_TYPE_HSPA
                || radioType == TelephonyManager.NETWORK_TYPE_HSPAP) {
            if (cdmaDbm > -120 && cdmaDbm <= -32) {
                dBm = cdmaDbm;
            } else if (asuLevel != 99) { //99 not known or not detectable
                if (asuLevel >= 0) {
                    dBm = -113 + 2 * asuLevel;
                } else {
                    dBm = asuLevel;
                }
            }
        }
        if (dBm != null) {
            mContext.infoMap.put("rscp", dBm);
        }
        // Reset to false on every update and set true only for a non-GSM signal on a mobile
        // connection while the call state is off-hook or ringing; a null TelephonyManager yields
        // Integer.MAX_VALUE, which matches neither.
        mContext.infoMap.put("isCdmaCalling", false);
        if (!signalStrength.isGsm() && NetworkUtils.isMobileConnected(mContext.context)) {
            int callState = mContext.telephonyManager == null ? Integer.MAX_VALUE
                    : mContext.telephonyManager.getCallState();
            if (callState == TelephonyManager.CALL_STATE_OFFHOOK
                    || callState == TelephonyManager.CALL_STATE_RINGING) {
                mContext.infoMap.put("isCdmaCalling", true);
            }
        }
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            // Every NR entry is written in turn, so with several cells the last valid reading wins
            // for each key.
            List<CellSignalStrengthNr> nrCells = signalStrength.getCellSignalStrengths(CellSignalStrengthNr.class);
            if (nrCells.size() > 0) {
                DebugLog.logInfo(TAG, "NRCell SignalStrength update");
                for (CellSignalStrengthNr nrCell : nrCells) {
                    if (IntegerUtils.isValid(nrCell.getCsiRsrp())) {
                        mContext.infoMap.put("csiRsrp", nrCell.getCsiRsrp());
                    }
                    if (IntegerUtils.isValid(nrCell.getCsiRsrq())) {
                        mContext.infoMap.put("csiRsrq", nrCell.getCsiRsrq());
                    }
                    if (IntegerUtils.isValid(nrCell.getCsiSinr())) {
                        mContext.infoMap.put("csiSinr", nrCell.getCsiSinr());
                    }
                    if (IntegerUtils.isValid(nrCell.getSsRsrp())) {
                        mContext.infoMap.put("ssRsrp", nrCell.getSsRsrp());
                    }
                    if (IntegerUtils.isValid(nrCell.getSsRsrq())) {
                        mContext.infoMap.put("ssRsrq", nrCell.getSsRsrq());
                    }
                    // From S, valid SS-RSRP and SS-RSRQ here also set nrState to connected, as in
                    // updateCellList.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (IntegerUtils.isValid(nrCell.getSsRsrp()) && IntegerUtils.isValid(nrCell.getSsRsrq())) {
                            DebugLog.logInfo(TAG, "NRState:Update to NR State connected By signalstrength-change ssRsrp/ssRsrq");
                            mContext.infoMap.put("nrState", 3); //connected
                        }
                    }
                    if (IntegerUtils.isValid(nrCell.getSsSinr())) {
                        mContext.infoMap.put("ssSinr", nrCell.getSsSinr());
                    }
                    if (IntegerUtils.isValid(nrCell.getLevel())) {
                        mContext.infoMap.put("nrLevel", nrCell.getLevel());
                    }

                }
            }
            // LTE entries come through SignalStrengthCompat and use the same keys as the
            // registered-cell pass in updateCellList, including the V2 keys, so whichever update
            // runs later wins.
            List<CellSignalStrengthLte> lteCells = SignalStrengthCompat.getLteSignalStrengths(signalStrength);
            if (lteCells.size() > 0) {
                for (CellSignalStrengthLte lteCell : lteCells) {
                    DebugLog.logInfo(TAG, "LTECell SignalStrength:" + lteCell.toString());
                    if (IntegerUtils.isValid(lteCell.getAsuLevel())) {
                        mContext.infoMap.put("asuLevel", lteCell.getAsuLevel());
                    }
                    if (IntegerUtils.isValid(lteCell.getRssi())) {
                        mContext.infoMap.put("lteRssi", lteCell.getRssi());
                    }
                    if (IntegerUtils.isValid(lteCell.getLevel())) {
                        mContext.infoMap.put("signalStrengthLevel", lteCell.getLevel());
                    }
                    if (IntegerUtils.isValid(lteCell.getDbm())) {
                        mContext.infoMap.put("signalStrengthDbm", lteCell.getDbm());
                    }
                    if (IntegerUtils.isValid(lteCell.getRsrp())) {
                        mContext.infoMap.put("lteRsrpV2", lteCell.getRsrp());
                    }
                    if (IntegerUtils.isValid(lteCell.getRsrq())) {
                        mContext.infoMap.put("lteRsrqV2", lteCell.getRsrq());
                    }
                    if (IntegerUtils.isValid(lteCell.getRssnr())) {
                        mContext.infoMap.put("lteRssnrV2", lteCell.getRssnr());
                    }
                    if (IntegerUtils.isValid(lteCell.getCqi())) {
                        mContext.infoMap.put("lteCqi", lteCell.getCqi());
                    }
                }
            }
        }
    }

    /**
     * Splits a cell identity into two parts by radio type. For LTE or 20 it returns the value
     * above the low 8 bits and the low 8 bits; otherwise an identity above 0xFFFF splits into the
     * part above the low 16 bits and the low 16, a smaller non-zero one goes whole into the first
     * slot, and 0 or a null argument returns two nulls. Example: LTE CI 0x1A2B3C (1715004) gives
     * 6699 and 60; a non-LTE 0x12345 (74565) gives 1 and 9029.
     */
    public static Integer[] splitCellIdentity(Integer Cellidentity, Integer networkType) {
        Integer[] pair = new Integer[]{null, null};
        if (Cellidentity == null || networkType == null) {
            return pair;
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_LTE
                || networkType == 20) {
            pair[0] = Cellidentity >> 8;
            pair[1] = Cellidentity & 0xff;
        } else if (Cellidentity > 0xffff) {
            pair[0] = Cellidentity >> 16;
            pair[1] = Cellidentity & 0xffff;
        } else if (Cellidentity != 0) {
            pair[0] = Cellidentity;
            pair[1] = null;
        }
        return pair;
    }

    /**
     * Builds the CI in upper-case hex, left-padded with zeros to seven digits and appended to
     * mccMnc. Example: CI 0x1A2B3C with 12345 gives hex 1A2B3C, padded to 01A2B3C, so
     * 1234501A2B3C. A null CI returns null, and a negative CI produces eight hex digits with no
     * padding.
     */
    public static String buildEcgi(Integer lteCi, String mccMnc) {
        if (lteCi == null) {
            return null;
        }
        try {
            String tmp = Integer.toHexString(lteCi).toUpperCase();
            StringBuilder sb = new StringBuilder();
            if (tmp.length() < 7) {
                for (int i = 0; i < 7 - tmp.length(); i++) {
                    sb.append("0");
                }
            }
            String cellIdHex = sb.append(tmp).toString();
            DebugLog.logInfo(TAG, String.format("ECGI: %d,%s", lteCi, cellIdHex));
            return mccMnc + cellIdHex;
        } catch (Exception e) {
            return null;
        }
    }
}
