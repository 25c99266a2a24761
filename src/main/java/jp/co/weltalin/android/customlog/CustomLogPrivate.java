/*
 * Central singleton of the logging runtime: start3 keeps the application context, applies
 * Properties-based settings through applyConfig, launches a background task and creates the sink.
 * logEvent adds device details from addDeviceInfo to the page data, then either queues the event
 * into eventBuffer or, when no buffer is usable, sends it at once through the uploader. Buffers
 * are built by initSQLiteBuffer, which falls back to initMemoryBuffer, and are drained by flush
 * and flushBuffer under the uploader's suspended flag. initFirstLaunch records first-launch
 * details in a stored JSON file once and then marks firstLaunch.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import haas.JsonLogList;
import haas.LogFileManager;
import haas.EventSink;
import haas.SessionStore;
import haas.TaskRunner;
import haas.LogUploader;
import haas.ClickParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomLogPrivate
{
  /**
   * Unix time in seconds of the last hand-off to the uploader; it is updated by start3, by
   * logEvent's direct send and by flushBuffer.
   */
  public volatile long lastFlushTime = 0;
  /**
   * Null until a buffer is initialized, and set back to null when the in-memory fallback also
   * fails; logEvent treats null or an unavailable buffer as "send directly".
   */
  public EventBuffer eventBuffer = null;
  public volatile boolean started = false;
  /**
   * Created lazily by getInstance; its fields are public and are read by other classes such as the
   * SQLite helper.
   */
  public static CustomLogPrivate instance;

  public LogUploader sender = null;
  public Context context = null;
  public EventSink sink = null;

  public String hierarchyId = "";
  public String userAgent = "";
  /**
   * applyConfig accepts a new value only in the range 0 to 40.
   */
  public long flushIntervalSeconds = 20;
  public Integer maxDatabaseBufferRows = 256;
  /**
   * Stays -1 unless configured to exactly 1 or 9.
   */
  public Integer compression = -1;
  public boolean secureTransport = true;
  public String logDestination = "production";
  public boolean consoleLog = false;
  public boolean databaseCreated = false;
  public long lastSendTime = 0;
  public boolean firstLaunch = false;
  public boolean logReport = false;
  /** When the app was installed, as kept under "YSSensInstallEvent"; 0 when not known. */
  public long installTime = 0;

  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public static synchronized CustomLogPrivate getInstance()
  {
    if(instance == null)
    {
      instance = new CustomLogPrivate();
    }
    return instance;
  }

  /**
   * Synchronized on the instance. applyConfig runs before the background TaskRunner is submitted,
   * and started becomes true only after the sink exists. Each call creates a fresh single-thread
   * pool for the task.
   */
  public final synchronized void start3(Context context, Properties params)
  {
    this.context = context.getApplicationContext();

    sender = LogUploader.getInstance();
    SessionStore session = SessionStore.INSTANCE;

    applyConfig(params);

    ExecutorService threadPool = Executors.newSingleThreadExecutor();
    Runnable runner = new TaskRunner(this, 1);
    threadPool.execute(runner);

    lastFlushTime = System.currentTimeMillis() / 1000;
    
    sink = new EventSink();

    started = true;
 }

  /**
   * Reads each recognized key in turn. A value that fails to parse, such as a non-numeric row
   * count, throws and is logged; every later key is then left unread, while earlier ones stay
   * applied. Null params changes nothing.
   */
  public final void applyConfig(Properties params)
  {
    if(params == null)
    {
      return;
    }

    try
    {
      Object tmp;
      tmp = params.get("CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS");
      if(tmp != null)
      {
        maxDatabaseBufferRows = Integer.valueOf(tmp.toString());
      }
      final int maxRows = maxDatabaseBufferRows.intValue();

      tmp = params.get("CONFIG_KEY_FLUSH_INTERVAL_SECONDS");
      if(tmp != null)
      {
        final long interval = Long.valueOf(tmp.toString());
        // Out-of-range values such as 60 or -1 are ignored, and the previous interval is kept.
        if(0 <= interval && interval <= 40)
        {
          flushIntervalSeconds = interval;
        }
      }

      tmp = params.get("CONFIG_KEY_CONSOLE_LOG");
      // Only "1" turns console logging on; no value turns it back off here.
      if(tmp != null && tmp.toString().equals("1"))
      {
        consoleLog = true;
      }

      tmp = params.get("CONFIG_KEY_APP_HIERARCHYID");
      if(tmp != null)
      {
        hierarchyId = tmp.toString();
      }

      tmp = params.get("CONFIG_KEY_CUSTOMUSERAGENT");
      if(tmp != null)
      {
        userAgent = tmp.toString();
      }

      tmp = params.get("CONFIG_KEY_COMPRESSION");
      // Compression is reset on every call: an absent key, or any value other than 1 or 9 (for
      // example 5), gives -1.
      Integer level = -1;
      if(tmp != null)
      {
        Integer lvl = Integer.valueOf(tmp.toString());
        if(lvl == 9) level = 9;
        else if(lvl == 1) level = 1;
      }
      compression = level;

      tmp = params.get("CONFIG_KEY_LOG_DESTINATION_PRODUCTION");
      if(tmp != null)
      {
        logDestination = tmp.toString();
      }
      String destination = logDestination;
      // A custom destination other than "production" becomes the upload host; an empty or invalid
      // value, or "production", selects the built-in host.
      if(CustomLogUtil.isValidText(destination) && !destination.equals("production"))
      {
        LogUploader.endpointHost = destination;
      }
      else
      {
        LogUploader.endpointHost = "clb.customlog.example";
      }

      tmp = params.get("CONFIG_KEY_SECURE_TRANSPORT");
      // Secure transport is the default: an absent key or "1" means true, and any other value such
      // as "0" means false.
      if(tmp == null || tmp.toString().equals("1"))
      {
        secureTransport = true;
      }
      else
      {
        secureTransport = false;
      }

      tmp = params.get("CONFIG_KEY_LOG_REPORT");
      if(tmp != null && tmp.toString().equals("1"))
      {
        logReport = true;
      }
    }
    catch(Exception e)
    {
      CustomLogUtil.logError("CustomLogPrivate.setSDKConfigs", e);
    }
  }

  /**
   * Accepts only valid keys that are also predefined, initializes the uploader's shared common
   * data on first use, and stores the pair while holding commonDataLock. Returns true only when
   * the put completed.
   */
  public final boolean putOption(String key, String val)
  {
    LogUploader uploader = sender;
    boolean ret = false;
    if(CustomLogUtil.isValidText(key) && CustomLogUtil.isValidText(val)
        && CustomLogUltUtil.isValidParamKey(key) && CustomLogUltUtil.isPredefinedKey(key))
    {
      if(LogUploader.commonData == null)
      {
        uploader.initCommonData();
      }
      try
      {
        synchronized(LogUploader.commonDataLock)
        {
          LogUploader.commonData.put(key, val);
          ret = true;
        }
      }
      catch(Exception ex)
      {
        CustomLogUtil.logWarning();
        CustomLogUtil.logException(ex);
        CustomLogUtil.logWarning();
      }
    }
    return ret;
  }

  /**
   * Adds device fields to the page data: "_ol" for on or off connectivity, "_ct" for the network
   * type when online, "_do" for the orientation code, "_an" for the app label, "_av" for the
   * version code, "appv" for the app version and "_osv" for the OS release.
   */
  public final void addDeviceInfo(CustomLogPageData params)
  {
    final boolean isNetworkConnected = isNetworkConnected();
    params._put("_ol", (isNetworkConnected ? "on" : "off"));
    if(isNetworkConnected)
    {
      // Stays "NA" when the permission is denied, when there is no connectivity service, or when
      // the active network has no type name.
      String networkType = "NA";
      if(getInstance().context != null)
      {
        PackageManager pm = getInstance().context.getPackageManager();
        if(pm != null)
        {
          int check = pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", getInstance().context.getPackageName());
          if(PackageManager.PERMISSION_DENIED == check)
          {
            CustomLogUtil.logWarning();
          }
          else
          {
            ConnectivityManager conMan = (ConnectivityManager)getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(conMan != null)
            {
              NetworkInfo netInfo = conMan.getActiveNetworkInfo();
              if(netInfo != null && netInfo.isConnected() && !netInfo.getTypeName().equals(""))
              {
                networkType = netInfo.getTypeName();
              }
            }
          }
        }
      }
      if(networkType != null && !networkType.equals(""))
      {
        params._put("_ct", networkType);
      }
    }
    final String orientation = getOrientation();
    params._put("_do", orientation);

    Context currentContext = this.context;
    PackageManager pm = currentContext.getPackageManager();
    ApplicationInfo ai = currentContext.getApplicationInfo();

    final String appName = pm.getApplicationLabel(ai).toString();
    params._put("_an", appName);

    final String code = CustomLogUltUtil.getAppVersionCode(currentContext);
    params._put("_av", code);

    final String version = CustomLogUltUtil.getAppVersion();
    params._put("appv", version);

    final String versionName = Build.VERSION.RELEASE;
    params._put("_osv", versionName);
  }

  /**
   * Returns true when the event was buffered or sent directly. If an exception occurs, the result
   * is true only if the event had already been added to the buffer.
   */
  public final boolean logEvent(final CustomLogEvent.CustomLogEventType type, final long logLevel, final String aid, CustomLogPageData params, JsonLogList links, ClickParams clickInfo)
  {
    boolean ret = false;
    boolean result;

    try {
      if(params == null)
      {
        params = new CustomLogPageData();
      }

      addDeviceInfo(params);

      final CustomLogEvent event = new CustomLogEvent();
      event.setup(type, logLevel, aid, params, links, clickInfo);

      result = true;
      // With no usable buffer, the single event is wrapped in its own JSON array and sent without
      // row ids, since it was never stored.
      if(eventBuffer == null || !eventBuffer.isAvailable())
      {
        JSONArray events = new JSONArray();
        events.put(event.toJSON());
        sender.sendAsync(events, null);
        lastFlushTime = System.currentTimeMillis() / 1000;
      }
      else
      {
        eventBuffer.addEvent(event);
        ret = true;
      }

      event.toJSON().toString();
      CustomLogUtil.logInfo();
    }
    catch(Exception ex)
    {
      CustomLogUtil.logException(ex);
      CustomLogUtil.logWarning();
      result = ret;
    }

    return result;
  }

  /**
   * Builds the SQLite-backed buffer: clamps its capacity, opens the "CustomLogger" database,
   * compiles the insert and count statements and starts an EventQueueThread on it. On any failure
   * the database is set to null, so isAvailable is false, and the method falls back to
   * initMemoryBuffer, which replaces eventBuffer.
   */
  public final void initSQLiteBuffer()
  {
    String[] schema = CustomLogSQLiteEventBuffer.SCHEMA_SQL;
    int maxRows = maxDatabaseBufferRows;
    CustomLogSQLiteEventBuffer buffer = new CustomLogSQLiteEventBuffer();
    buffer.database = null;
    buffer.insertStatement = null;
    buffer.countStatement = null;

    try
    {
      buffer.capacity = maxRows;
      // Clamps to the range 5 to 256: 3 becomes 5, 300 becomes 256, and 100 stays 100.
      if(maxRows < 5)
      {
        buffer.capacity = 5;
      }
      else if(maxRows > 256)
      {
        buffer.capacity = 256;
      }

      synchronized(buffer)
      {
        Context context = getInstance().context;
        CustomLogSQLiteEventBuffer.SQLiteHelper dbHelper = new CustomLogSQLiteEventBuffer.SQLiteHelper(context, "CustomLogger", null, 1);
        dbHelper.context = context;

        buffer.database = dbHelper.getWritableDatabase();
        buffer.insertStatement = buffer.database.compileStatement("INSERT INTO EventLog (ID, TIMESTAMP, TIMESTAMP_MS, ETYPE, HIERARCHYID,ASID, PAGEPARAMS, LINKDATA, CLICKINFO, LOGLEVEL, RESERVED) VALUES (NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        buffer.countStatement = buffer.database.compileStatement("SELECT COUNT(id) FROM EventLog");
      }

      buffer.running = true;
      EventQueueThread eventHandler = new EventQueueThread(buffer);
      new Thread(eventHandler).start();
    }
    catch(Exception ex)
    {
      buffer.database = null;
      buffer.running = false;
      CustomLogUtil.logError("CustomLogSQLiteEventBuffer.CustomLogSQLiteEventBuffer", ex);
    }

    // Assigned even on failure; the availability check below decides whether the memory fallback
    // overwrites it.
    eventBuffer = buffer;

    if(buffer.isAvailable())
    {
      return;
    }

    initMemoryBuffer();
  }

  /**
   * Uses the same 5 to 256 clamp as the SQLite buffer, with a LinkedHashMap pre-sized to
   * maxEvents. Returns false and leaves eventBuffer null when the buffer is not usable, so
   * logEvent then sends each event directly.
   */
  public final boolean initMemoryBuffer()
  {
    int maxRows = maxDatabaseBufferRows;
    InMemoryEventBuffer buffer = new InMemoryEventBuffer();

    try
    {
      buffer.maxEvents = maxRows;
      if(maxRows < 5)
      {
        buffer.maxEvents = 5;
      }
      else if(maxRows > 256)
      {
        buffer.maxEvents = 256;
      }

      synchronized(buffer)
      {
        buffer.events = new LinkedHashMap<>(buffer.maxEvents);
        buffer.eventCounter = 0;
      }

      buffer.running = true;
      EventQueueThread eventHandler = new EventQueueThread(buffer);
      new Thread(eventHandler).start();
    }
    catch(Exception ex)
    {
      buffer.cleanup();
      buffer.running = false;
      CustomLogUtil.logError("CustomLogInMemoryEventBuffer", ex);
    }

    eventBuffer = buffer;

    if(buffer.isAvailable())
    {
      return true;
    }

    eventBuffer = null;
    return false;
  }

  /**
   * Returns true when a flush was started or one is already in progress. Returns false when
   * offline, when no buffer exists, or when something throws.
   */
  public final synchronized boolean flush()
  {
    boolean ret = false;
    try
    {
      if(isNetworkConnected() && eventBuffer != null)
      {
        boolean isSuspended;
        synchronized(LogUploader.suspendLock)
        {
          isSuspended = LogUploader.suspended;
        }

        // Another flush holds the suspended flag, so this call does nothing further and reports
        // success.
        if(isSuspended)
        {
          if(CustomLogPrivate.getInstance().consoleLog)
          {
          }
          return true;
        }

        // Set before the buffer is read so that a concurrent flush sees it. This code clears the
        // flag only when nothing was gathered or something threw; otherwise the flag stays set
        // after the batch goes to sendAsync.
        LogUploader.setSuspended(true);

        // On the main thread, the database read and the send are moved to a new single-thread
        // executor; off the main thread, flushBuffer runs inline.
        if(Looper.myLooper() == Looper.getMainLooper())
        {
          ExecutorService threadPool = Executors.newSingleThreadExecutor();
          Runnable runner = new Runnable()
          {
            @Override
            public void run()
            {
              try
              {
                flushBuffer();
              }
              catch(Throwable t)
              {
                LogUploader.setSuspended(false);
                CustomLogUtil.logException(t);
                CustomLogUtil.logWarning();
              }
            }
          };
          threadPool.execute(runner);
        }
        else
        {
          flushBuffer();
        }
        ret = true;
      }
    }
    catch(Throwable ex)
    {
      LogUploader.setSuspended(false);
      CustomLogUtil.logException(ex);
      CustomLogUtil.logWarning();
    }

    return ret;
  }

  /**
   * Precondition: eventBuffer is non-null and flush has set the suspended flag. The buffer fills
   * the JSON batch and the matching row ids, which travel together to sendAsync so that sent
   * entries can be matched back to stored rows. An empty batch releases the suspended flag and
   * returns.
   */
  public final void flushBuffer()
  {
    JSONArray eventLogs = new JSONArray();
    ArrayList<Integer> processedEvents = new ArrayList<>();

    eventBuffer.prepareToFlush(eventLogs, processedEvents);

    if(eventLogs.length() == 0)
    {
      LogUploader.setSuspended(false);
      return;
    }

    sender.sendAsync(eventLogs, processedEvents);
    lastFlushTime = System.currentTimeMillis() / 1000;
  }

  /**
   * True only when the network-state permission is granted and an active network reports that it
   * is connected. Returns false for a missing package manager or service, no active network, or
   * any exception.
   */
  public final boolean isNetworkConnected()
  {
    try
    {
      PackageManager pm = context.getPackageManager();
      if(pm == null)
      {
        return false;
      }
      int check = pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName());
      if(PackageManager.PERMISSION_DENIED == check)
      {
        CustomLogUtil.logWarning();
        return false;
      }
      ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if(conMan == null)
      {
        return false;
      }
      NetworkInfo netInfo = conMan.getActiveNetworkInfo();
      boolean is3g = false;
      if(netInfo != null && netInfo.isConnected())
      {
        is3g = true;
      }
      return is3g;
    }
    catch(Exception ex)
    {
      CustomLogUtil.logException(ex);
      CustomLogUtil.logWarning();
    }
    return false;
  }

  public final String getOrientation()
  {
    // An exception also leaves "9", so callers always get one of "0" (portrait), "1" (landscape)
    // or "9".
    String orientation = "9";
    try
    {
      int o = context.getResources().getConfiguration().orientation;
      switch(o)
      {
        case Configuration.ORIENTATION_PORTRAIT:
          orientation = "0";
          break;
        case Configuration.ORIENTATION_LANDSCAPE:
          orientation = "1";
          break;
        case Configuration.ORIENTATION_UNDEFINED:
        default:
          orientation = "9";
          break;
      }
    }
    catch(Exception ex)
    {
      CustomLogUtil.logException(ex);
      CustomLogUtil.logWarning();
    }
    return orientation;
  }

  public final Integer getCompression()
  {
    return compression;
  }

  public final boolean isSecureTransport()
  {
    return secureTransport;
  }

  /**
   * Does nothing before start3 has created the sink.
   */
  public final void send(JSONObject events)
  {
    if(sink != null)
      sink.send(events);
  }

  /**
   * If the saved JSON already has a non-empty "firstLaunch" object, the method returns and leaves
   * firstLaunch unchanged. Otherwise it merges a "firstLaunch" object holding ts (in
   * milliseconds), osver and appver into the existing top-level JSON, keeping the other keys,
   * writes it back and sets firstLaunch to true.
   */
  public static void initFirstLaunch(CustomLogPrivate pri)
  {
    final Context applicationContext = pri.context;
    LogFileManager store = new LogFileManager(0);
    store.context = applicationContext;

    HashMap<String, String> data;
    synchronized (store) {
      data = new HashMap<String, String>();
      String savedText = LogFileManager.readText(applicationContext);
      if(savedText != null) {
        try {
          JSONObject saved = new JSONObject(savedText).optJSONObject("firstLaunch");
          if(saved != null) {
            Iterator<String> it = saved.keys();
            while(it.hasNext()) {
              String key = it.next();
              data.put(key, saved.get(key).toString());
            }
          }
        } catch (JSONException ex) {
          // Unparseable saved text counts as no record, so the first-launch path runs; the later
          // re-read then fails to parse as well, so nothing is written, yet firstLaunch is still
          // set.
          CustomLogUtil.logError("CustomLogFileManagerImpl.readMap", ex);
          data.clear();
        }
      }
    }
    if (data.size() > 0) {
      return;
    }

    String ts = Long.toString(System.currentTimeMillis());
    String osVer = Build.VERSION.RELEASE;
    String appVer = CustomLogUltUtil.getAppVersion();

    HashMap<String, String> fields = new HashMap<String, String>();
    fields.put("ts", ts);
    fields.put("osver", osVer);
    fields.put("appver", appVer);
    synchronized (store) {
      String currentText = LogFileManager.readText((Context) store.context);
      try {
        JSONObject obj;
        if(currentText != null) {
          obj = new JSONObject(currentText);
        } else {
          obj = new JSONObject();
        }
        obj.put("firstLaunch", new JSONObject(fields));
        LogFileManager.writeText((Context) store.context, obj.toString());
      } catch (JSONException | NullPointerException ex) {
        CustomLogUtil.logError("CustomLogFileManagerImpl.write", ex);
      }
    }

    // Set even when the write above failed and was only logged.
    pri.firstLaunch = true;
  }
}
