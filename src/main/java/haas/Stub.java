/*
 * Abstract Binder base that also implements ServiceInterface and IInterface, with a
 * DEFAULT_TRANSACTION constant of zero.
 */
package haas;

import android.os.Binder;
import android.os.IInterface;

public abstract class Stub extends Binder implements ServiceInterface, IInterface {
    public static final int DEFAULT_TRANSACTION = 0;
}
