/*
 * Factory that unpacks an open-helper configuration's name, callback, context and two flags, and
 * builds a framework-backed helper from them.
 */
package haas;

import android.content.Context;

public final class ContextualFactory implements OpenHelper.Factory {
    @Override
    public final OpenHelper create(OpenHelper.Configuration configuration) {
        String name = configuration.name;
        OpenHelper.Callback callback = configuration.callback;
        Context context = configuration.context;
        boolean noBackup = configuration.noBackup;
        boolean allowDataLoss = configuration.allowDataLoss;
        // The arguments go in a different order from the one they were read in: context first,
        // then name and callback.
        return new FrameworkOpenHelper(context, name, callback, noBackup, allowDataLoss);
    }
}
