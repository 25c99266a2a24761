/*
 * Single-method factory that builds a Composition for a given AbstractComposeView.
 */
package haas;


import androidx.compose.runtime.Composition;
import androidx.compose.ui.platform.AbstractComposeView;

public interface ComposeViewFactory {
    Composition create(AbstractComposeView view);
}
