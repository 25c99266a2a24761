/*
 * A ViewPager whose paging by touch can be turned off: while swipeEnabled is false, both touch
 * hooks return false without calling ViewPager, so drags neither take events from child views nor
 * change pages.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Starts true in the constructor, and because it is public it can be set directly as well as
     * through setEnableSwipe.
     */
    public boolean swipeEnabled;

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.swipeEnabled = true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return this.swipeEnabled ? super.onInterceptTouchEvent(motionEvent) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.swipeEnabled ? super.onTouchEvent(motionEvent) : false;
    }

    public void setEnableSwipe(boolean enabled) {
        this.swipeEnabled = enabled;
    }
}
