/*
 * Runs one HTTP request off the main thread, passes a successful body to the subclass's
 * parseResponse, and reports the outcome to a DownloadListener on the main thread. doInBackground
 * checks url, context and connectivity. It then writes body as a request payload when body is
 * non-empty, or otherwise only reads the response. It maps the HTTP status to a numeric resultCode
 * and pads the run to a minimum duration. onPostExecute then calls onComplete or
 * onError(resultCode, httpStatus). The public fields are read on the background thread, so they
 * must be set before execute or executeParallel is called.
 */
package haas;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import javax.net.ssl.SSLException;

import org.json.JSONException;

public abstract class AreaLoadListenerHolder extends AsyncTask<Void, Void, Boolean> {
    /**
     * Held weakly, so the task does not keep the context reachable; once it is cleared,
     * doInBackground returns false without setting resultCode.
     */
    public WeakReference<Context> contextRef;
    public String url;
    public DefaultConfig params;
    public String body;
    /**
     * Read only by enforceMinDuration, as the minimum total run time in milliseconds; the default
     * 0 means no padding.
     */
    public int connectTimeout;
    /**
     * Copied into HttpRequest.timeoutMs; 8000 ms when the task is built by the context
     * constructors.
     */
    public int readTimeout;
    /**
     * Outcome code: 0 success, 1 other non-200 status, 2 status 0, 3 parse failure, 4 empty url, 5
     * no network, 6 status 503, 7 status -1.
     */
    public int resultCode;
    public DownloadListener listener;
    /**
     * Starts at -1 and takes the request's final status at the end of doInBackground; early exits
     * leave it unchanged.
     */
    public int httpStatus;

    public interface DownloadListener {
        void onComplete();

        void onError(int resultCode, int httpStatus);
    }

    /**
     * Called on the background thread with the body of a 200 response; any exception it throws
     * turns the result into resultCode 3.
     */
    public abstract void parseResponse(String responseBody) throws JSONException;

    public AreaLoadListenerHolder(Context context, String url) {
        this.params = null;
        this.body = null;
        this.connectTimeout = 0;
        this.readTimeout = 8000;
        this.resultCode = 0;
        this.listener = null;
        this.httpStatus = -1;
        this.contextRef = new WeakReference<>(context);
        this.url = url;
    }

    public AreaLoadListenerHolder(Context context, String url, DownloadListener downloadListener) {
        this(context, url);
        this.listener = downloadListener;
    }

    /**
     * Leaves every field at its Java default, unlike the other constructors, so readTimeout is 0
     * and httpStatus is 0.
     */
    public AreaLoadListenerHolder() {
    }

    @Override
    public Boolean doInBackground(Void... voidArr) {
        // Start time for enforceMinDuration, taken before any check so the padding covers the
        // whole run.
        long currentTimeMillis = System.currentTimeMillis();
        if (CommonUtils2.isNullOrEmpty(this.url)) {
            this.resultCode = 4;
            enforceMinDuration(currentTimeMillis);
            return Boolean.FALSE;
        }
        Context context = this.contextRef.get();
        // A collected context or a finishing Activity ends the task without padding and without
        // changing resultCode.
        if (context == null) {
            return Boolean.FALSE;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return Boolean.FALSE;
        }
        if (!CommonUtils2.isNetworkConnected(context)) {
            this.resultCode = 5;
            enforceMinDuration(currentTimeMillis);
            return Boolean.FALSE;
        }
        String url = this.url;
        HttpRequest httpRequest = new HttpRequest(context, url);
        // Only a non-null params replaces the request's own config.
        if (this.params != null) {
            httpRequest.config = this.params;
        }
        httpRequest.timeoutMs = this.readTimeout;
        String str2 = this.body;
        HttpURLConnection httpURLConnection = null;
        // A non-empty body selects the path that writes it to the connection's output stream;
        // otherwise the response is only read.
        if (!CommonUtils2.isNullOrEmpty(str2)) {
            if (CommonUtils2.isNullOrEmpty(url)) {
                httpRequest.statusCode = 0;
            } else if (!CommonUtils2.isNetworkConnected(context)) {
                httpRequest.statusCode = 0;
            } else {
                try {
                    httpURLConnection = httpRequest.openConnection(true);
                    if (httpURLConnection == null) {
                        httpRequest.statusCode = 0;
                    } else {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        // Encoded with the platform default charset.
                        outputStream.write(str2.getBytes());
                        outputStream.flush();
                        outputStream.close();
                        httpRequest.statusCode = httpURLConnection.getResponseCode();
                        if (httpRequest.statusCode == 200) {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                            // Reuses str2 as the accumulator; each line read gets a trailing '\n',
                            // so a non-empty stored body ends with a newline.
                            str2 = "";
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                StringBuilder sb = new StringBuilder();
                                sb.append(str2);
                                sb.append(readLine);
                                sb.append('\n');
                                str2 = sb.toString();
                            }
                            bufferedReader.close();
                            httpRequest.responseBody = str2;
                        }
                    }
                } catch (SSLException e) {
                    // TLS failures are marked -1 so they map to resultCode 7; other exceptions
                    // keep whatever status was set before them.
                    httpRequest.statusCode = -1;
                    Logger.logException(e);
                } catch (Exception e) {
                    Logger.logException(e);
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        } else if (CommonUtils2.isNullOrEmpty(url)) {
            httpRequest.statusCode = 0;
        } else if (!CommonUtils2.isNetworkConnected(context)) {
            httpRequest.statusCode = 0;
        } else {
            try {
                httpURLConnection = httpRequest.openConnection(false);
                if (httpURLConnection == null) {
                    httpRequest.statusCode = 0;
                } else {
                    httpRequest.statusCode = httpURLConnection.getResponseCode();
                    if (httpRequest.statusCode == 200) {
                        StringBuilder sb2 = new StringBuilder();
                        // Reads in 8-char chunks and keeps the response text as received, with no
                        // line-ending changes.
                        char[] cArr = new char[8];
                        try (InputStreamReader inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream())) {
                            while (true) {
                                int read = inputStreamReader.read(cArr, 0, 8);
                                if (read <= 0) {
                                    break;
                                }
                                sb2.append(cArr, 0, read);
                            }
                        }
                        httpRequest.responseBody = sb2.toString();
                    }
                }
            } catch (SSLException e) {
                httpRequest.statusCode = -1;
                Logger.logException(e);
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }

        // Copied before the mapping, so onError receives the raw status as well as resultCode.
        this.httpStatus = httpRequest.statusCode;

        // Example: a 503 reaches the inner branch and yields resultCode 6, a 404 yields 1, and a
        // 200 goes on to parsing.
        if (httpRequest.statusCode != -1) {
            if (httpRequest.statusCode != 0) {
                if (httpRequest.statusCode != 200) {
                    if (httpRequest.statusCode == 503) {
                        this.resultCode = 6;
                    } else {
                        this.resultCode = 1;
                    }
                    enforceMinDuration(currentTimeMillis);
                    return Boolean.FALSE;
                }

                try {
                    parseResponse(httpRequest.responseBody);
                } catch (Exception e2) {
                    Logger.logException(e2);
                    this.resultCode = 3;
                    enforceMinDuration(currentTimeMillis);
                    return Boolean.FALSE;
                }

                this.resultCode = 0;
                enforceMinDuration(currentTimeMillis);
                return Boolean.TRUE;
            }
            this.resultCode = 2;
            enforceMinDuration(currentTimeMillis);
            return Boolean.FALSE;
        }
        this.resultCode = 7;
        enforceMinDuration(currentTimeMillis);
        return Boolean.FALSE;
    }

    // Sleeps until at least connectTimeout ms have passed since the given start time
    public final void enforceMinDuration(long startMillis) {
        // Example: with connectTimeout 500 and 120 ms elapsed, sleeps 380 ms; if 600 ms have
        // already elapsed, it returns at once.
        long elapsedMillis = System.currentTimeMillis() - startMillis;
        long minDuration = this.connectTimeout;
        if (elapsedMillis < minDuration) {
            try {
                Thread.sleep(minDuration - elapsedMillis);
            } catch (InterruptedException e) {
                // An interrupt ends the padding early and is only logged.
                Logger.logException(e);
            }
        }
    }

    @Override
    public final void onPostExecute(Boolean bool) {
        if (!bool.booleanValue()) {
            int i = this.httpStatus;
            if (i != 200) {
                String valueOf = String.valueOf(i);
            }
            if (this.listener != null) {
                this.listener.onError(this.resultCode, this.httpStatus);
                return;
            }
            Logger.DEFAULT.error("onError, failed start listener onComplete: %s", this.url);
        } else if (this.listener != null) {
            this.listener.onComplete();
        } else {
            Logger.DEFAULT.error("failed start listener onComplete: %s", this.url);
        }
    }

    public void executeParallel() {
        // Uses the shared thread pool, so several loads can run at once instead of queueing on
        // AsyncTask's serial default executor.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
