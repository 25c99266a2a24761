/*
 * Measures network reachability in one background run and writes the results into the shared
 * params map. run() stops early if the task is stopped or lacks the INTERNET permission. Otherwise
 * it copies the start cell values from info into params and picks a test URL. It can then try
 * three TCP connects as a ping, and it makes one timed HTTP GET whose outcome becomes error codes.
 * storeResults merges the ping and HTTP results into params, and after two 1.5 s pauses around an
 * update event, recordCellState(true) copies the end values under end-prefixed keys.
 */
package jp.co.lorrara.networkreachability.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import haas.ContinuationUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import jp.co.lorrara.networkreachability.eventbus.EventBus;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.NetworkUtils;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

public final class NetworkTask extends BaseTask {
    public final Context context;
    public final int testMode;
    public final Map info;
    public final Map params;

    /**
     * Network values are written first, so the ping error text and code can only fill errorInfo or
     * errorCode when those keys are still absent. With a null ping, nothing about the ping is
     * written at all.
     */
    public static void storeResults(final PingResult ping, final NetworkResult network, final Map map) {
        map.put("latencyTime", network.latencyTime); //long 数値  ミリ秒
        map.put("latencyUrl", network.responseRedirectUrl);  //リダイレクト先URL
        map.put("responseCode", network.responseCode);  //HTTPステータスコード
        map.put("latencyRunTime", network.latencyRunTime); //long 数値  ミリ秒
        LogHelper.appendAndLog(map, "latencyRunTime", new StringBuilder("latencyRunTime:"), "l");
        map.put("connectionRunTime", network.connectionRunTime);
        LogHelper.appendAndLog(map, "connectionRunTime", new StringBuilder("connectionRunTime:"), "l");
        map.put("speedSize", network.sizeDownload); // speedSize
        LogHelper.appendAndLog(map, "speedSize", new StringBuilder("speedSize:"), "l");

        // A null leaves the key absent, which lets the ping error code below take its place.
        if ( network.errorCode != null) {
            map.put("errorCode", network.errorCode);  //エラーコード
        }
        if ( network.errorInfo != null) {
            map.put("errorInfo", network.errorInfo);  //エラー情報
            LogHelper.appendAndLog(map, "errorInfo", new StringBuilder("errorInfo:"), "l");
        }

        if (ping == null) {
            return;
        }

        // PING data
        if ( ping.errorInfo != null && !map.containsKey("errorInfo") ) {
            map.put("errorInfo",  ping.errorInfo);  //エラー情報
            LogHelper.appendAndLog(map, "errorInfo", new StringBuilder("pingErrorInfo:"), "l");
        }
        if ( ping.pingErrorCode != null && !map.containsKey("errorCode")  ) {
            map.put("errorCode",  ping.pingErrorCode);  //エラーコード
            LogHelper.appendAndLog(map, "errorCode", new StringBuilder("pingErrorCode:"), "l");
        }

        // Maps the ping error code to a result number: "-3002" gives 11, "-3001" gives 12 and
        // "-3999" gives 100, while "0", empty or any other code gives 8. For example, a connect
        // that timed out stores "-3001", so pingResult becomes 12.
        final Integer pingResult = (!TextUtils.isEmpty(ping.pingErrorCode)) ? (
                ( ping.pingErrorCode.equals("-3002") ) ? 11  :
                ( ping.pingErrorCode.equals("-3001") ) ? 12  :
                ( ping.pingErrorCode.equals("-3999") ) ? 100 :
                                                      8
                                                      ) : 8
                                                      ;
        map.put("pingResult", pingResult);  //pingの処理結果
        LogHelper.appendAndLog(map, "pingResult", new StringBuilder("pingResult:"), "l");

        final Long ping_ms = (ping.rttMillis != null) ? ping.rttMillis : null;
        // A null or negative millisecond value is stored as null. TimeUnit conversion truncates,
        // so 1,999,999 ns becomes 1.
        map.put("pingRtt", (ping_ms != null && ping_ms >= 0) ? ping.rttMillis : null);
        LogHelper.appendAndLog(map, "pingRtt", new StringBuilder("pingRtt:"), "l");

        // The raw nanosecond value is stored unfiltered and is not logged.
        map.put("pingRttNanoTime", ping.rttNanos);
    }

    /**
     * Keeps references to the caller's maps rather than copies: run() reads info twice and writes
     * all its results into params.
     */
    public NetworkTask(final Context context, final HashMap params, final int mode, final Map info) {
        this.context = context;
        this.params = params;
        this.testMode = mode;
        this.info = info;
    }

    @Override
    public final void run() {
        // A task stopped before it starts returns without writing anything to params.
        if (this.stopped) {
            return;
        }
        DebugLog.logInfo("l", "run");

        if (ContinuationUtil.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            DebugLog.logWarning("l", "INTERNET permission is required.");
            return;
        }

        final Map cell_info = info;

        // Takes the start cell values before any traffic so they can be compared with the end
        // values taken after the test.
        recordCellState(false);

        String testurl = "https://speedtest.example/test.gif";
        final Object networkType = cell_info.get("networkType");
        // The latency file is chosen only in mode 12 when networkType is an Integer other than
        // TYPE_WIFI. A missing or non-Integer networkType keeps the default URL.
        if (
                (this.testMode == 12)
                && (networkType instanceof Integer && ((Integer)networkType) != ConnectivityManager.TYPE_WIFI)
        ) {
            testurl = "https://speedtest.example/latency_test/latency_file.dat";
        }
        DebugLog.logInfo("l", testurl );
        // This URL only validates the string and supplies the host for the ping. A malformed
        // string returns before any ping or request.
        URL mURL = null;
        try {
            mURL = new URL(testurl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if ( mURL == null ) {
            DebugLog.logWarning("l", "Wrong URL format.");
            return;
        }
        BufferedInputStream input = null;
        HttpURLConnection con = null;
        Date requestDateTime = null;

        long latency =0L;
        long latency_starttime = 0L;
        long latency_starttime_ns = 0L;
        long runTime= 0L;
        long connectionRunTime = 0L;
        // -1 stays as the status code and download size whenever no response is read. An empty
        // errorCode marks success.
        int statusCode = -1;
        boolean isConnected = false;
        String responseUrl ="";
        String errorCode = "";
        String errorInfo ="";
        PingResult pingResult = null;
        int size_download = -1;

        final PrefsWrapper prefs = new PrefsWrapper(context);
        // The ping is off unless the preference is set to true.
        final boolean enablePingTest = prefs.preferences.getBoolean("pref_enable_ping_test", false);
        if( enablePingTest ) {
            pingResult = new PingResult();
            // Each of the three attempts replaces pingResult, so only the third attempt's RTT and
            // error reach storeResults.
            for(int pingIdx=0; pingIdx<3; pingIdx++) {
                String pingErrorInfo;
                String pingErrorCode = "0";
                final String pingTargetIp = mURL.getHost();
                final InetSocketAddress pingTargetAddress;
                final Socket pingSocket = new Socket();
                final long pingStartNanoTime = System.nanoTime();
                // Connects to port 80 of the URL's host whatever the scheme is, with a 2000 ms
                // connect timeout.
                pingTargetAddress = new InetSocketAddress(pingTargetIp, 80);
                long pingRttNanos;
                try {
                    pingSocket.connect(pingTargetAddress, 2000);
                    pingRttNanos = System.nanoTime() - pingStartNanoTime;
                    pingErrorInfo = null;
                } catch (SocketTimeoutException ste) {
                    pingErrorInfo = "SK:" + ste.toString();
                    pingErrorCode = "-3001";
                    pingRttNanos = System.nanoTime() - pingStartNanoTime;
                } catch (Exception se) {
                    pingErrorInfo = "SK:" + se.toString();
                    pingErrorCode = "-3002";
                    pingRttNanos = System.nanoTime() - pingStartNanoTime;
                }finally {
                    try {
                        pingSocket.close();
                    } catch (IOException e) {
                        // A close failure replaces the error text but not the code, so a
                        // successful connect can carry error text with code "0".
                        pingErrorInfo = "SK:" + e.toString();
                    }
                }

                final PingResult pingResultTemp = new PingResult();
                pingResultTemp.rttNanos = pingRttNanos;
                pingResultTemp.rttMillis = TimeUnit.NANOSECONDS.toMillis(pingRttNanos);
                pingResultTemp.pingErrorCode = pingErrorCode;
                pingResultTemp.errorInfo = pingErrorInfo;

                pingResult = pingResultTemp;
            }
        }

        // A stop during the ping skips the HTTP test, and nothing is stored.
        if ( stopped ) {
            return;
        }

        final Context context = this.context;
        try {
            final URL url = new URL(testurl);
            // Going offline only sets -1003 and does not return. A later 200 response resets the
            // code to empty, and only the generic Exception handler keeps -1003.
            if (!NetworkUtils.isNetworkConnected(context)) {
                isConnected = false;
                latency_starttime =0;
                latency_starttime_ns =0;
                connectionRunTime =0;
                requestDateTime   =null;
                errorCode = "-1003";
            }
            DebugLog.logInfo("h", "Downloading Starting " );
            requestDateTime = new Date();
            con = (HttpURLConnection) url.openConnection();          // GETで接続
            con.setRequestMethod("GET");                             // GETで接続。リクエストヘッダーの指定など（必要に応じて）
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            // Turning off caches and asking for Connection: close keeps cached content and reused
            // connections out of the timing.
            con.setUseCaches(false);
            con.setIfModifiedSince(0);
            con.setRequestProperty("Connection", "close");

            // Wall-clock time feeds latency, and nanoTime feeds the two run times.
            latency_starttime = System.currentTimeMillis();
            latency_starttime_ns = System.nanoTime();
            con.connect();

            requestDateTime   = new Date();
            // connectionRunTime covers connect() alone. If connect() throws, it stays 0 and
            // isConnected stays false.
            connectionRunTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime()-latency_starttime_ns);
            isConnected = true;
            DebugLog.logInfo("h", "Connection Finished" );

            // The status code is read from the response headers.
            statusCode = con.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK)             // レスポンスコードが200 OK はここ
            {
                input = new BufferedInputStream(con.getInputStream()); // ステータスコードでも200なのでInputStreamを取得

                // レスポンス本体を最後まで読み捨てる
                int temp = -1;
                // The whole body is read and discarded, so latency and runTime include the full
                // download.
                do {
                    temp = input.read();

                }while (temp != -1);

                if (!url.getHost().equals(con.getURL().getHost())) {
                    DebugLog.logInfo("h", "Url was redirected" );
                }
                // getContentLength gives -1 when the response has no length header.
                size_download = con.getContentLength();
                DebugLog.logInfo("h", String.format("Download file size (%d) ", size_download) );
                // Holds the host and path of the final URL, with no scheme or query, for example
                // "speedtest.example/test.gif".
                responseUrl = con.getURL().getHost() + con.getURL().getPath();
                DebugLog.logInfo("h", "File Loading Success" );
                errorCode = "";
            }
            else
            {
                // On a non-200 status the body is not read and responseUrl stays empty.
                errorCode = "-1005";
                DebugLog.logInfo("h", "File Loading Failure:" + statusCode );
            }
            requestDateTime = new Date();
            latency = System.currentTimeMillis()-latency_starttime;
            runTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime()-latency_starttime_ns);
        } catch (final SocketTimeoutException ste) {
            requestDateTime = new Date();
            latency = System.currentTimeMillis()-latency_starttime;
            runTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime()-latency_starttime_ns);

            errorInfo = "Connection Timeout.a " + ste.getMessage();
            DebugLog.logWarning("h", errorInfo);
            errorCode = isConnected ? "-1001" : "-1004";
            errorInfo = NetworkUtils.truncate(ste.getMessage(), 30);
        } catch (final SSLException se) {
            DebugLog.logWarning("h", "Exception " + se.getMessage());
            requestDateTime = new Date();

            errorCode = "-9999";
            errorInfo = NetworkUtils.truncate(se.getMessage(), 30);
        } catch (final IOException e) {
            requestDateTime = new Date();
            latency = System.currentTimeMillis()-latency_starttime;
            runTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime()-latency_starttime_ns);

            errorInfo = "IOException (" + statusCode + "). ";
            DebugLog.logWarning("h", errorInfo + e.getMessage());
            errorCode = isConnected ? "-2001" : "-1003";
            errorInfo = NetworkUtils.truncate(e.getMessage(), 30);
        } catch (final Exception e) {
            requestDateTime = new Date();

            errorInfo = "Exception " + e.getMessage();
            DebugLog.logWarning("h", errorInfo);
            errorCode = (!errorCode.equals("-1003")) ? "-9999" : errorCode;
            errorInfo = NetworkUtils.truncate(e.getMessage(), 30);
        } finally {
            // The connection is disconnected first, and then the stream is closed with its errors
            // ignored.
            if (con != null) {
                con.disconnect();
            }

            if (input != null) {
                try {
                    input.close();
                } catch (final Exception ignored) {}
            }
        }

        /* netwokr結果格納 */
        final NetworkResult networkResult = new NetworkResult();
        networkResult.latencyTime = latency;
        networkResult.latencyRunTime = runTime;
        networkResult.connectionRunTime = connectionRunTime;
        networkResult.sizeDownload = size_download;
        if (mURL != null)
            mURL.toString();

        // Only the 200 path fills responseUrl, so the redirect URL is set only on success.
        if (!TextUtils.isEmpty(responseUrl)) {
            DebugLog.logInfo("h", "responseRedirectUrl=" + responseUrl);
            networkResult.responseRedirectUrl = responseUrl;
        }
        networkResult.responseCode = statusCode;
        networkResult.errorCode = errorCode;
        DebugLog.logInfo("h", "ErrorCode=" + errorCode);
        networkResult.requestDatetime = requestDateTime;
        networkResult.errorInfo = errorInfo;
        DebugLog.logInfo("h", String.format("StatusCode=%d, Latency=%d", statusCode, latency) );

        // Results go into this.params, the same map that recordCellState fills.
        storeResults(
                pingResult,
                networkResult,
                this.params
        );

        // An interrupt ends the pause early and is swallowed without restoring the thread's
        // interrupt flag.
        try {
            Thread.sleep(1500L);
        } catch (final InterruptedException ignored) {}

        /* ネットワーク待機終了 */
        final EventBus notifier;
        // Creates the shared EventBus lazily under the class lock, so tasks running at the same
        // time get one instance.
        synchronized (EventBus.class) {
            if (EventBus.instance == null) {
                EventBus.instance = new EventBus();
            }
            notifier = EventBus.instance;
        }
        DebugLog.logEvent("EVENT_TAG", "NetworkTask update cell info.(two)");
        // The request time is used as the event time, with the current time as the fallback when
        // it is null.
        notifier.postUpdate(TelephonyInfoCollector.UPDATE_CELL_INFO_ACTION, networkResult.requestDatetime == null ? System.currentTimeMillis() : networkResult.requestDatetime.getTime());

        try {
            Thread.sleep(1500L);
        } catch (final InterruptedException ignored) {}

        DebugLog.logInfo("l", "RF Wait time end.");

        // Taken after both pauses and the event, so the end values can differ from the start
        // snapshot.
        recordCellState(true);
    }

    /**
     * Copies the same seven info keys into params: with true they go under end-prefixed names, and
     * with false under the same names. A missing key is stored as whatever get returns for it.
     */
    public final void recordCellState(boolean pText)
    {
        final Map cell_info = this.info;
        if (pText) {
            this.params.put("endRadioNetworkType", cell_info.get("radioNetworkType")); //endRadioNetworkType
            this.params.put("endNetworkType", cell_info.get("networkType")); //endNetworkType
            this.params.put("endLteRsrpV2", cell_info.get("lteRsrpV2")); //endLteRsrpV2
            this.params.put("endLteRsrqV2", cell_info.get("lteRsrqV2")); //endLteRsrqV2
            this.params.put("endDozeMode", cell_info.get("dozeMode")); //endDozeMode
            this.params.put("endPowerSaveMode", cell_info.get("powerSaveMode")); //endPowerSaveMode
            this.params.put("endEcgi", cell_info.get("ecgi"));
        } else {
            this.params.put("radioNetworkType", cell_info.get("radioNetworkType")); //radioNetworkType
            this.params.put("networkType", cell_info.get("networkType")); //networkType
            this.params.put("lteRsrpV2", cell_info.get("lteRsrpV2")); //lteRsrpV2
            this.params.put("lteRsrqV2", cell_info.get("lteRsrqV2")); //lteRsrqV2
            this.params.put("dozeMode", cell_info.get("dozeMode")); //dozeMode
            this.params.put("powerSaveMode", cell_info.get("powerSaveMode")); //powerSaveMode
            this.params.put("ecgi", cell_info.get("ecgi"));
        }
    }
}
