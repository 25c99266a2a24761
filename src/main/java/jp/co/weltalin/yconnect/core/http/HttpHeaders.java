/*
 * A String-to-String map of HTTP header names and values that turns itself into an OkHttp Headers
 * object with one header per entry.
 */
package jp.co.weltalin.yconnect.core.http;

import okhttp3.Headers;

import java.util.HashMap;
import java.util.Set;

/**
 * HTTPヘッダを表すクラスです。
 * 
 */
public class HttpHeaders extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    /**
     * 格納されたヘッダーからヘッダーオブジェクトを構築して返します。
     * 
     * @return HTTPヘッダー
     */
    public final Headers buildHeaders() {
        final Headers.Builder headerBuilder = new Headers.Builder();
        final Set<String> keys = this.keySet();
        // The loop follows HashMap iteration order, which does not keep insertion order, and each
        // name is added once because map keys are unique.
        for ( final String key : keys ) {
            final String value = this.get( key );
            headerBuilder.add( key, value );
        }
        return headerBuilder.build();
    }
}
