package jp.co.weltalin.android.emg.view.area_select;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical, non-reversed linear layout whose smooth scrolls always stop with the target item
 * aligned to the top edge.
 */
public class TopFitScrollLayoutManager extends LinearLayoutManager {
    public TopFitScrollLayoutManager(Context context) {
        // Orientation and reverse order are fixed here.
        super(context, VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager so the scroll direction matches this vertical,
                // non-reversed layout.
                return TopFitScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START; // 常にターゲットを上端に合わせる
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
