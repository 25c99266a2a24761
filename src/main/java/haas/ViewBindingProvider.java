/*
 * Builds a BindingHolder for a view; the companion holds one shared default BindingFactory.
 */
package haas;

import android.view.View;

public interface ViewBindingProvider {

    final class Companion {

        public static final BindingFactory DEFAULT = new BindingFactory();
    }

    BindingHolder createBinding(View view);
}
