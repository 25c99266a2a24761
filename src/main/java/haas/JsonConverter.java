/*
 * Holds a mutable reference to the OkHttpClient passed in at construction.
 */
package haas;

import okhttp3.OkHttpClient;

public final class JsonConverter
{
    public OkHttpClient state;
    
    public JsonConverter(final OkHttpClient state) {
        super();
        this.state = state;
    }
}
