/*
 * Views inflated through this context get the given theme, while resources come from the base
 * context.
 */
package haas;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** A context with its own theme (the platform's ContextThemeWrapper under the name the code uses). */
public final class ThemedContext extends ContextThemeWrapper {
    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
