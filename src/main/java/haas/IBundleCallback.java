/*
 * Binder interface for a callback that takes a request Bundle and returns a response Bundle.
 */
package haas;

import android.os.Bundle;
import android.os.IInterface;

public interface IBundleCallback extends IInterface {
    Bundle call(Bundle request);
}
