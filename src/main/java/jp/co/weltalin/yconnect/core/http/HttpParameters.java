/*
 * A String-to-String map of request parameters that renders itself as a query string: key=value
 * pairs joined with '&' in HashMap iteration order.
 */
package jp.co.weltalin.yconnect.core.http;

import java.util.HashMap;
import java.util.Set;

/**
 * HTTPパラメータを表すクラスです。
 * 
 */
public class HttpParameters extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    /**
     * このクラスに格納されたパラメータをクエリパラメータの形式にして文字列で返します。
     * 
     * @return クエリ文字列
     */
    public final String toQueryString() {
        StringBuilder queryStringBuilder = new StringBuilder();
        String separator = "";
        final Set<String> keys = this.keySet();
        for ( final String key : keys ) {
            queryStringBuilder.append( separator ).append( key ).append( "=" )
                    .append( this.get( key ) );
            // The separator is empty only before the first pair, so {a=1, b=2} yields "a=1&b=2"
            // (or "b=2&a=1") with no leading '&', and an empty map yields "".
            separator = "&";
        }
        return queryStringBuilder.toString();
    }
}
