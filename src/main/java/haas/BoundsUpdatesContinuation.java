/*
 * Holds the suspended state of AccessibilityDelegate.boundsUpdatesEventLoop so that coroutine can
 * resume where it stopped.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlinx.coroutines.channels.ChannelIterator;

@DebugMetadata(c = "androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat", f = "AndroidComposeViewAccessibilityDelegateCompat.android.kt", l = {2213, 2249}, m = "boundsUpdatesEventLoop$ui_release")
public final class BoundsUpdatesContinuation extends Continuation2 {
    // L$0 to L$2 keep a delegate, a node set and a channel iterator alive across suspension
    // points.
    public AccessibilityDelegate L$0;
    public NodeSet L$1;
    public ChannelIterator L$2;
    public Object result;
    public int label;
    public final AccessibilityDelegate outer;

    public BoundsUpdatesContinuation(AccessibilityDelegate accessibilityDelegate, Continuation2 continuation2) {
        super(continuation2);
        this.outer = accessibilityDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resume before the loop is re-entered
        // with this same continuation.
        this.label |= Integer.MIN_VALUE;
        return this.outer.boundsUpdatesEventLoop(this);
    }
}
