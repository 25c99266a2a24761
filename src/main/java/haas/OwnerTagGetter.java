/*
 * A one-argument function that reads the view's saved-state-registry-owner tag. It returns the tag
 * as a SavedStateOwner, or null when the tag is absent or of another type.
 */
package haas;

import android.view.View;

import androidx.savedstate.R;

public final class OwnerTagGetter extends LambdaBase implements UnaryFunction {
    public static final OwnerTagGetter INSTANCE = new OwnerTagGetter(1);

    @Override
    public final Object invoke(Object p) {
        View view = (View) p;
        RH.f("view", view);
        Object tag = view.getTag(R.id.view_tree_saved_state_registry_owner);
        SavedStateOwner owner;
        if (tag instanceof SavedStateOwner) {
            owner = (SavedStateOwner) tag;
        } else {
            // Returning null lets mapNotNull skip views that have no owner.
            owner = null;
        }
        return owner;
    }

    public OwnerTagGetter(int arity) {
        super(arity);
    }
}
