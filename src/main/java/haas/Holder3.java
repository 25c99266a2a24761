/*
 * Holds a single Handler that is fixed at construction.
 */
package haas;

import android.os.Handler;

public final class Holder3 {
    public final Handler mcanceler;

    public Holder3(Handler canceler) {
        mcanceler = canceler;
    }
}
