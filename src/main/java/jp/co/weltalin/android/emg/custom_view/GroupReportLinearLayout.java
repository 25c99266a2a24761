/*
 * Switches this LinearLayout's bottom padding between two values: the report padding when a child
 * is added through the one-argument addView, and the default padding when all children are
 * removed. The other padding sides are kept as they are.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import jp.co.weltalin.android.emg.R;

public class GroupReportLinearLayout extends LinearLayout {

    /**
     * The bottom padding from the layout XML, read once after the super constructor has applied
     * it.
     */
    public final int defaultBottomPadding;

    public final int reportBottomPadding;

    public GroupReportLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupReportLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.defaultBottomPadding = getPaddingBottom();
        if (attrs == null) {
            // Without attributes, both paddings are equal, so adding and clearing children leave
            // the padding unchanged.
            this.reportBottomPadding = this.defaultBottomPadding;
            return;
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.GroupReportLinearLayout);
        // Reads styleable attribute 0 as a dimension and uses the default padding when it is
        // absent.
        this.reportBottomPadding = (int) array.getDimension(
                0,
                this.defaultBottomPadding
        );
        array.recycle();
    }

    @Override // android.view.ViewGroup
    public final void addView(View view) {
        setPadding(
                getPaddingLeft(),
                getPaddingTop(),
                getPaddingRight(),
                this.reportBottomPadding
        );
        super.addView(view);
    }

    @Override // android.view.ViewGroup
    public final void removeAllViews() {
        setPadding(
                getPaddingLeft(),
                getPaddingTop(),
                getPaddingRight(),
                this.defaultBottomPadding
        );
        super.removeAllViews();
    }
}
