/*
 * Holds one Context, fixed at construction, for code that reads it from this holder.
 */
package haas;

import android.content.Context;

public final class ContextHolder {
    public final Context ctx;

    public ContextHolder(Context context) {
        this.ctx = context;
    }
}
