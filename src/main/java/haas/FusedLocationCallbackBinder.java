/*
 * Marker binder interface for fused location callbacks, adding no methods.
 */
package haas;

import android.os.IInterface;

public interface FusedLocationCallbackBinder extends IInterface {}
