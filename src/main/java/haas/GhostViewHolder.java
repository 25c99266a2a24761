/*
 * A FrameLayout that holds ghost views inside a host's overlay. Children can be added only while
 * attached is true. When its last child is removed it clears the host's tag and takes itself out
 * of the host overlay. collectViews lists a view's ancestors, root first.
 */
package haas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.transition.R;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public final class GhostViewHolder extends FrameLayout {
    public boolean attached;
    public ViewGroup host;

    /**
     * getZ returns the elevation plus translationZ.
     */
    public static final class ElevationHelper {
        public static float getViewElevation(View view) {
            return view.getZ();
        }
    }

    public GhostViewHolder(Context context) {
        super(context);
    }

    /**
     * The method recurses to the parent before adding the view itself. For root > A > B, a call on
     * B gives [root, A, B].
     */
    public static void collectViews(View view, ArrayList<View> arrayList) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            collectViews((View) parent, arrayList);
        }
        arrayList.add(view);
    }

    @Override
    public void onViewAdded(View child) {
        if (!this.attached) {
            throw new IllegalStateException("This GhostViewHolder is detached!");
        }
        super.onViewAdded(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // The check allows for the removed child still being counted, as the only child, as well
        // as for no children at all.
        if ((getChildCount() == 1 && getChildAt(0) == child) || getChildCount() == 0) {
            // host must already be set at this point, or this line throws NullPointerException.
            this.host.setTag(R.id.ghost_view_holder, null);
            this.host.getOverlay().remove(this);
            this.attached = false;
        }
    }
}
