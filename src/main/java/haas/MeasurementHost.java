/*
 * Carries the Android context that a hosted measurement client works with.
 */
package haas;

import android.content.Context;

/**
 * The component that hosts a measurement service client; gives the client its context.
 */
public class MeasurementHost {
    public Context context;
}
