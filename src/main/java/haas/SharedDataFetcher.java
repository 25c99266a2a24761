/*
 * Gathers shared login data, an id token, nonce, refresh token and FIDO log, for a callback. start
 * first reads local storage and finishes at once if a refresh token is stored; otherwise it binds
 * to a shared-data service in each installed app the package helper lists, and each connection
 * queries its service and counts down boundCount. Connection results go through deliverOnce so
 * only one answer reaches finish, which unbinds, saves the nonce and id token, cancels the
 * ten-second timeout and notifies the callback. requestMode 0 takes the first answer; mode 2
 * merges fields across services until all four are set.
 */
package haas;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;

import jp.co.weltalin.android.haas.core.util.PackageUtilKt;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.ISharedDataService;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sdk.SharedDataService;

public final class SharedDataFetcher
{
  /**
   * Holds every connection tried, including those whose bindService returned false, so finish
   * tries to unbind each one.
   */
  public ArrayList boundConnections;
  /**
   * Counts only binds that succeeded; each connected service decrements it and the one that
   * reaches zero delivers.
   */
  public int boundCount;
  /**
   * Shared by all connections; each SharedDataConnection constructor replaces it with an all-empty
   * SharedData, so merging begins from empty strings.
   */
  public SharedData mergedData;
  public final ErrorReporter analytics;
  public ConfigCallback callback;
  public Context context;
  /**
   * Set by the timeout and by deliverOnce before they call finish, so connection results and the
   * timeout deliver at most once.
   */
  public boolean finished;
  public final AccountSecretStore prefs;
  /**
   * Only 0 and 2 deliver from connections; with any other value connections just count down and
   * the timeout finishes with null.
   */
  public int requestMode;
  /**
   * Written by whichever connection most recently queried its service.
   */
  public SharedData sharedData;
  public final String tag;
  public final Runnable timeoutTask;
  public Handler timeoutHandler;

  public SharedDataFetcher(Context context)
  {
    tag = SharedDataFetcher.class.getSimpleName();
    // If nothing has been delivered within the delay, finishes with null on the handler's thread.
    timeoutTask = new Runnable()
    {
      public final void run()
      {
        if (!finished)
        {
          finished = true;
          finish(null);
        }
      }
    };
    this.context = context;
    prefs = AccountSecretStore.getInstance();
    analytics = new ErrorReporter(context, YJLoginManager.getInstance().getClientId());
  }

  // Only the first caller delivers a result; later calls are ignored.
  public static void deliverOnce(SharedDataFetcher fetcher, SharedData sharedData)
  {
    // Locks the same monitor as the synchronized finish, so check, flag and finish happen as one
    // step.
    synchronized (fetcher)
    {
      if (fetcher.finished) return;
      fetcher.finished = true;
      fetcher.finish(sharedData);
    }
  }

  // Terminal path for every outcome: unbinds the services, stores the received
  // values and notifies the callback.
  public final synchronized void finish(SharedData sharedData)
  {
    // finish clears context at its end, so a later call skips unbinding and saving.
    if (context != null)
    {
      if (boundConnections != null)
      {
        boolean unbindFailed = false;
        // Each unbind failure is caught so the rest still unbind; any number of failures yields
        // one report.
        for (SharedDataConnection connection : (ArrayList<SharedDataConnection>) boundConnections)
        {
          try { context.unbindService(connection); }
          catch (Exception e) { e.getMessage(); unbindFailed = true; }
        }
        if (unbindFailed)
          analytics.report("get_shared", "unbind_service_error");
      }

      // The id token is stored only together with a non-empty nonce.
      if (sharedData != null && !TextUtils.isEmpty(sharedData.sharedNonce))
      {
        prefs.saveSharedNonce(context, sharedData.sharedNonce);
        if (!TextUtils.isEmpty(sharedData.idToken))
          prefs.saveIdTokenString(context, sharedData.idToken);
      }
    }

    // Removing the pending task stops the timeout from calling finish again after a result.
    if (timeoutHandler != null)
      timeoutHandler.removeCallbacks(timeoutTask);
    if (callback != null)
      callback.onSharedDataLoaded(sharedData);

    // Clearing these makes any later call skip the callback, the timeout removal and the storage
    // steps.
    timeoutHandler = null;
    callback = null;
    context = null;
  }

  public final void start(ConfigCallback callback, int requestMode)
  {
    this.callback = callback;
    // new Handler() uses the calling thread's Looper, so start must run on a thread that has one.
    timeoutHandler = new Handler();
    // 10000 ms gives the services ten seconds before the fetch finishes with null.
    timeoutHandler.postDelayed(timeoutTask, 10000L);

    this.requestMode = requestMode;
    finished = false;
    boundCount = 0;
    SharedData data = null;
    String refreshToken = prefs.getRefreshTokenString(context);

    // Locally stored values are delivered without binding to other apps.
    if (!TextUtils.isEmpty(refreshToken))
    {
      String idToken = prefs.getIdTokenString(context);
      String nonce = prefs.getSharedNonce(context);
      Object fidoLog = prefs.loadFidoLogList(context);
      // An absent FIDO log list becomes an empty string; otherwise the list is loaded again and
      // converted with toString.
      data = new SharedData(idToken, nonce, refreshToken, fidoLog == null ? "" : prefs.loadFidoLogList(context).toString());
    }
    // data is non-null exactly when a refresh token is stored, and then no service is bound.
    if (data != null)
    {
      finish(data);
    }
    else
    {
      ArrayList packages = new ArrayList<>(PackageUtilKt.getInstalledYahooApps(context));
      boundConnections = new ArrayList();
      boolean bindFailed = false;

      for (String pkg : (ArrayList<String>) packages)
      {
        try
        {
          SharedDataConnection connection = new SharedDataConnection(this);
          Intent intent = new Intent(SharedDataService.class.getName());
          intent.setClassName(pkg, SharedDataService.class.getName());
          // Only a true result from bindService counts toward boundCount; the connection is kept
          // either way.
          if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            boundCount++;
          boundConnections.add(connection);
        }
        catch (Exception e)
        {
          e.getMessage();
          bindFailed = true;
        }
      }

      if (bindFailed)
      {
        analytics.report("get_shared", "bind_service_error");
      }

      // With no successful bind no connection callback will arrive, so the fetch ends at once with
      // null.
      if (boundCount == 0)
      {
        finish(null);
      }
    }
  }

  public final class SharedDataConnection implements ServiceConnection
  {
    public ISharedDataService service;
    public final SharedDataFetcher owner;

    // A connection without a complete result counts down; the last one
    // delivers what was gathered.
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
      // Converts the raw binder into the service proxy before querying it.
      this.service = ISharedDataService.Stub.asInterface(service);
      try
      {
        sharedData = this.service.getSharedData();
      }
      catch (RemoteException e)
      {
        String logTag = tag;
      }
      if (sharedData != null)
      {
        // Mode 0 delivers the first non-null answer and ignores later ones.
        if (requestMode == 0)
        {
          deliverOnce(owner, sharedData);
          return;
        }
        if (requestMode == 2)
        {
          // Only non-empty fields overwrite; for example, if service A supplies the id token and
          // nonce and B the refresh token and FIDO log, all four are set after B and delivered.
          if (!TextUtils.isEmpty(sharedData.idToken)) mergedData.idToken = sharedData.idToken;
          if (!TextUtils.isEmpty(sharedData.sharedNonce)) mergedData.sharedNonce = sharedData.sharedNonce;
          if (!TextUtils.isEmpty(sharedData.refreshToken)) mergedData.refreshToken = sharedData.refreshToken;
          if (!TextUtils.isEmpty(sharedData.fidoLog)) mergedData.fidoLog = sharedData.fidoLog;

          if (!TextUtils.isEmpty(mergedData.idToken) && !TextUtils.isEmpty(mergedData.sharedNonce) &&
              !TextUtils.isEmpty(mergedData.refreshToken) && !TextUtils.isEmpty(mergedData.fidoLog))
          {
            deliverOnce(owner, mergedData);
            return;
          }
        }
      }
      // For example, with three bound services the third to connect without a full result reaches
      // zero and delivers.
      if (--boundCount <= 0)
      {
        if (requestMode == 0)
        {
          deliverOnce(owner, null);
        }
        else if (requestMode == 2)
        {
          // At the end, mode 2 delivers a partial merge only when it holds a nonce; finish then
          // saves that nonce and any id token.
          if (TextUtils.isEmpty(mergedData.sharedNonce))
          {
            deliverOnce(owner, null);
          }
          else
          {
            deliverOnce(owner, mergedData);
          }
        }
      }
    }

    /**
     * A disconnect does not change boundCount; if countdown never reaches zero, the timeout ends
     * the fetch.
     */
    public final void onServiceDisconnected(ComponentName name) {}

    public SharedDataConnection(SharedDataFetcher fetcher)
    {
      owner = fetcher;
      sharedData = null;
      // Also resets the fetcher's sharedData.
      mergedData = new SharedData("", "", "", "");
    }
  }
}
