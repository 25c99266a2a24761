/*
 * Decides whether a value can be saved by checking it against a fixed type list, with special
 * rules for PolicyState wrappers and DB objects.
 */
package haas;

import android.os.Binder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;

public final class SavableTypes {
    public static final Class<?>[] SAVABLE_TYPES = {Serializable.class, Parcelable.class, String.class, SparseArray.class, Binder.class, Size.class, SizeF.class};

    public static final boolean isSavable(Object obj) {
        // A PolicyState counts only with one of the three listed policies, and then only if its
        // value is null or itself savable.
        if (obj instanceof PolicyState) {
            PolicyState state = (PolicyState) obj;
            if (state.getPolicy() != AuthorizationUrlBuilder.NeverEqualPolicy && state.getPolicy() != MutationPolicies.INSTANCE && state.getPolicy() != StackTraceTrimmer.INSTANCE) {
                return false;
            }
            Object value = state.getValue();
            return value != null ? isSavable(value) : true;
        } else if ((obj instanceof DB) && (obj instanceof Serializable)) {
            return false;
        } else {
            Class[] clsArr = SAVABLE_TYPES;
            // The bound 7 matches SAVABLE_TYPES; a null obj matches no class and gives false,
            // unlike a null PolicyState value.
            for (int i = 0; i < 7; i++) {
                if (clsArr[i].isInstance(obj)) {
                    return true;
                }
            }
            return false;
        }
    }
}
