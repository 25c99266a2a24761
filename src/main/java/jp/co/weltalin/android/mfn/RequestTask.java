/*
 * Performs one HTTP GET to the stored URL with the given headers and returns the response body as
 * a string, in the form of a Callable. The body is read for 200, 400, 403 and 500 responses, so a
 * non-null result alone does not mean success. Any other status, an IOException, or a null or
 * empty URL yields null. Keep-alive follows MFN.enableKeepAlive, read each time call runs.
 */
package jp.co.weltalin.android.mfn;

import haas.Logger;
import haas.StreamUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * RequestTaskはサーバーへのHTTP通信を行うクラスです。
 * 
 */
public final class RequestTask implements Callable<String> {
    /**
     * Stored as passed in, and every entry is sent as a request property.
     */
    public final HashMap<String, String> headers;
    public final String url;
    
    public RequestTask(final String url, final HashMap<String, String> headerMap) {
        this.url = url;
        this.headers = headerMap;
    }
    
    // IOExceptionは内部でキャッチ＆ログ表示（例外を投げない）
    // 戻り値はレスポンス本文、取得できない場合はnull
    @Override
	public String call() {
        String result = null;
        // A null or empty URL skips the network step and returns null.
        if (this.url != null && !this.url.isEmpty()) {
            logRequest(this.url);
            
            HttpURLConnection httpUrlConnection = null;
            InputStream ips = null;
            
            try {
                // リクエストURLから送信用のhttpUrlConnectionを生成
                httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
                httpUrlConnection.setRequestMethod("GET");
                // Only the connect timeout is set, to 1000 ms; the read timeout stays at the
                // HttpURLConnection default.
                httpUrlConnection.setConnectTimeout(1000);
                
                for (Map.Entry<String, String> header : this.headers.entrySet()) {
                    String headerKey = header.getKey();
                    String headerValue = header.getValue();
                    httpUrlConnection.setRequestProperty(headerKey, headerValue);
                    Logger.debug("http header key=" + headerKey + ",value=" + headerValue);
                }
                
                // Keep-Aliveを無効に
                if (!MFN.enableKeepAlive) {
                    // Set after the custom headers, so it replaces any Connection header passed
                    // in.
                    httpUrlConnection.setRequestProperty("Connection", "close");
                }
                
                // 通信接続
                httpUrlConnection.connect();
                
                // getResponseCode sends the request if needed and blocks until the status line
                // arrives.
                int status = httpUrlConnection.getResponseCode();
                
                Logger.debug("responseCode=" + status);
                
                switch (status) {
                case HttpURLConnection.HTTP_OK:
                    // リクエスト成功時の処理
                    ips = new BufferedInputStream(httpUrlConnection.getInputStream());
                    
                    // 取得したInputStreamをStringに変換
                    result = StreamUtil.readString(ips);
                    
                    Logger.debug("リクエスト成功: " + result);
                    break;
                // 400 and 500 share one branch, and the error-stream body is returned as the
                // result rather than null.
                case HttpURLConnection.HTTP_BAD_REQUEST:
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    ips = new BufferedInputStream(httpUrlConnection.getErrorStream());
                    result = convertToString(ips);
                    Logger.error("通信に失敗しました。APIサーバから正常なレスポンスが得られませんでした: " + result);
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    // AppID不一致時の処理
                    ips = new BufferedInputStream(httpUrlConnection.getErrorStream());
                    result = convertToString(ips);
                    Logger.error("通信に失敗しました。設定したappidに間違いがないか確認してください: " + result);
                    break;
                // Any other status, such as 404, returns null without reading a body.
                default:
                    // 上記以外の予期していない場合
                    break;
                }
            } catch (IOException e) {
                // The exception is printed and swallowed, and result stays null.
                e.printStackTrace();
            } finally {
                // Runs on every path so the stream is closed and the connection released even
                // after an exception; a failing close is ignored.
                if (ips != null) {
                    try {
                        ips.close();
                    } catch (IOException e1) {
                    }
                }
                if (httpUrlConnection != null) {
                    httpUrlConnection.disconnect();
                }
            }
        } else {
            Logger.error("リクエストを中止しました。URLが正しくありません: " + this.url);
        }

		return result;
	}
    
    /**
     * Uses the same StreamUtil reader as the 200 branch, so error bodies are returned in the same
     * string form.
     */
    private static String convertToString(InputStream ips) {
        return StreamUtil.readString(ips);
    }
    
    private static void logRequest(final String url) {
        Logger.debug("request url=" + url);
    }
    
}
