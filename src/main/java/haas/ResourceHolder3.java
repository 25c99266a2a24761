/*
 * Supplies a resource handle through acquire, and nests a Releasable interface with a single
 * release method.
 */
package haas;


import com.google.android.gms.common.api.Releasable;
public interface ResourceHolder3 {

    public interface Releasable {
        void release();
    }

    ResourceHandle acquire();
}
