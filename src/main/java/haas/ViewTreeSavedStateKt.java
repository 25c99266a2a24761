/*
 * Stores a SavedStateOwner as a view tag, and finds one by walking from the view up through its
 * View parents. The walk returns the first non-null owner it meets, or null if none is found.
 */
package haas;

import android.view.View;

import androidx.savedstate.R;

public final class ViewTreeSavedStateKt
{
    public static final SavedStateOwner getSavedStateOwner(final View view) {
        RH.f("<this>", view);
        return (SavedStateOwner) SequenceOps.firstOrNull(SequenceOps.mapNotNull(SequenceUtils.iterate(ParentViewGetter.INSTANCE, view), OwnerTagGetter.INSTANCE));
    }
    
    public static final void setSavedStateOwner(final View view, final SavedStateOwner owner) {
        RH.f("<this>", view);
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }
}
