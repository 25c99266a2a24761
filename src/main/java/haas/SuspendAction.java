package haas;

import androidx.compose.ui.unit.Density;

/**
 * A suspend-style action that receives its continuation explicitly.
 */
public interface SuspendAction extends Density {
    Object execute(Continuation2 continuation);
}
