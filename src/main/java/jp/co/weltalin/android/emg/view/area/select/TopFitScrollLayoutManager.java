/*
 * Layout manager whose B0 override builds a TopSmoothScroller for the given RecyclerView's
 * context, stores the target position in its field a, and hands it to C0.
 */
package jp.co.weltalin.android.emg.view.area.select;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import haas.TopSmoothScroller;

public class TopFitScrollLayoutManager extends LinearLayoutManager {
    public TopFitScrollLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    public final void B0(final RecyclerView recyclerView, int position) {
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(this, recyclerView.getContext());
        topSmoothScroller.a = position;
        this.C0(topSmoothScroller);
    }
}
