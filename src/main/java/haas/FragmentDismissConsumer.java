/*
 * Consumes an Integer. It calls m(false) on the fragment manager only when the value equals 80 and
 * the manager's M() returns true.
 */
package haas;

import androidx.fragment.app.FragmentManager;

public final class FragmentDismissConsumer
        implements ValueConsumer {
    public final FragmentManager fragmentManager;

    public FragmentDismissConsumer(FragmentManager managerfragment) {
        this.fragmentManager = managerfragment;
    }

    @Override
    public final void accept(Object obj) {
        Integer integer = (Integer) obj;
        FragmentManager managerfragment = this.fragmentManager;
        if (managerfragment.M()) {
            // The comparison unboxes integer, so a null argument that reaches this point throws
            // NullPointerException.
            if (integer == 80) {
                managerfragment.m(false);
            }
        }
    }
}
