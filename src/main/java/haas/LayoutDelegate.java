/*
 * Density-aware contract exposing a nanosecond clock, a suspendable measure entry point and view
 * configuration.
 */
package haas;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public interface LayoutDelegate extends Density {
    long getTimeNanos();

    Object measure(Function2 function2, SuspendLambda suspendLambda);

    ViewConfiguration getViewConfiguration();
}
