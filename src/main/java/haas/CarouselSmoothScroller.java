/*
 * Smooth scroller that hands scroll direction and distance decisions to a Material carousel layout
 * manager instead of using the default child-bounds logic. Each distance is the manager's current
 * scrollOffset minus the offset the manager computes for the child's adapter position under that
 * position's keyline state. The axis the carousel does not use yields zero, and so does a manager
 * whose keyline state list is still null.
 */
package haas;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends LinearSmoothScroller {

    public final CarouselLayoutManager carouselLayoutManager;

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.carouselLayoutManager = carouselLayoutManager;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        // Direction comes straight from the layout manager, so it must already be attached to the
        // RecyclerView being scrolled.
        return carouselLayoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public final int calculateDxToMakeVisible(View child, int snapPreference) {
        CarouselLayoutManager layoutManager = carouselLayoutManager;
        // Without a keyline state list there is nothing to measure against, so no horizontal
        // correction is made; vertical carousels are handled by the dy method instead.
        if (layoutManager.keylineStateList == null || !layoutManager.isHorizontal()) {
            return 0;
        }
        int childViewAdapterPosition = RecyclerView.LayoutManager.getPosition(child);
        float child2 = layoutManager.getScrollOffsetForPosition(childViewAdapterPosition, layoutManager.getKeylineStateForPosition(childViewAdapterPosition));
        // Positive when the current offset is past the child's target, e.g. offset 300 and target
        // 120 give 180; the cast truncates any fraction toward zero.
        return (int) (layoutManager.scrollOffset - child2);
    }

    @Override
    public final int calculateDyToMakeVisible(View child, int snapPreference) {
        CarouselLayoutManager layoutManager = carouselLayoutManager;
        // Mirror of the horizontal case: only a vertical carousel with computed keyline states
        // produces a nonzero distance.
        if (layoutManager.keylineStateList == null || layoutManager.isHorizontal()) {
            return 0;
        }
        int childViewAdapterPosition = RecyclerView.LayoutManager.getPosition(child);
        float child2 = layoutManager.getScrollOffsetForPosition(childViewAdapterPosition, layoutManager.getKeylineStateForPosition(childViewAdapterPosition));
        return (int) (layoutManager.scrollOffset - child2);
    }
}
