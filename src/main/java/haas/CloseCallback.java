/*
 * Compose modifier element that carries one close notification callback.
 */
package haas;

import androidx.compose.ui.Modifier;

public interface CloseCallback extends Modifier.Element {
    void onClose();
}
