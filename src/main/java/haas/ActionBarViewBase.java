/*
 * Abstract ViewGroup base for action-bar style views. It holds the menu presenter and view, the
 * bar height, and a popup-themed context. It fades itself in or out through a PropertyAnimation
 * whose shared listener applies the final visibility. On a configuration change it re-reads the
 * bar height and presenter values. It consumes every touch and hover event, and offers static
 * helpers that measure and place children along a row.
 */
package haas;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;

public abstract class ActionBarViewBase extends ViewGroup {

    public ActionMenuPresenter actionMenuPresenter;

    /**
     * Bar height in pixels, read from the ActionBar style's height attribute, or 0 when unset.
     * setContentHeight always triggers a new layout pass.
     */
    public int contentHeight;

    public ActionMenuView actionMenuView;

    /**
     * True once super ignored an ACTION_DOWN; the rest of that gesture then skips super until UP
     * or CANCEL resets it.
     */
    public boolean touchConsumed;

    public boolean hoverConsumed;

    /**
     * One listener is shared by every animateVisibility call, and each call overwrites its
     * targetVisibility.
     */
    public final VisibilityAnimationListener animationListener
            = new VisibilityAnimationListener();

    /**
     * Non-null while a fade is pending, so getAnimatedVisibility reports the target rather than
     * the current visibility; onStop clears it.
     */
    public PropertyAnimation visibilityAnimation;

    public final Context themedContext;

    /**
     * Measures the child with an AT_MOST width and alignItems as its height spec, then returns the
     * width left over, never below 0. For example, 300 available and a 120-wide child leaves 180.
     */
    public static int measureChildWidth(View child, int measuredWidth, int alignItems) {
        int specMode = MeasureSpec.AT_MOST;
        child.measure(MeasureSpec.makeMeasureSpec(measuredWidth, specMode), alignItems);
        int measuredChildWidth = child.getMeasuredWidth();
        int delta = measuredWidth - measuredChildWidth;
        return Math.max(0, delta);
    }


    /**
     * Centers the child vertically in a band of height alignItems starting at top, e.g. top 10,
     * band 56, child 24 gives childTop 26. It places the child right of center, or left of it when
     * reverse.
     */
    public static int layoutChildCentered(int center, int top, int alignItems, View child, boolean reverse) {
        int measuredChildWidth = child.getMeasuredWidth();
        int childMeasuredHeight = child.getMeasuredHeight();
        int fullChildHeight = alignItems;
        int marginVertical = top;
        int childTop = (fullChildHeight - childMeasuredHeight) / 2 + marginVertical;
        if (reverse) {
            child.layout(center - measuredChildWidth, childTop, center, childTop + childMeasuredHeight);
            // The width is returned negated when reversed, so a caller can add it to its x
            // position in either direction.
            measuredChildWidth = -measuredChildWidth;
        } else {
            child.layout(center, childTop, center + measuredChildWidth, childTop + childMeasuredHeight);
        }

        return measuredChildWidth;
    }


    public ActionBarViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBarViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedValue outValue = new TypedValue();
        // Uses actionBarPopupTheme only when the attribute resolves to a real resource; otherwise
        // it falls back to the plain context.
        if (context.getTheme().resolveAttribute(R.attr.actionBarPopupTheme, outValue, true)
                && outValue.resourceId != 0) {
            themedContext =
                    new ContextThemeWrapper(context, outValue.resourceId);
        } else {
            themedContext = context;
        }


    }

    /**
     * Cancels any running fade first so two animations never drive alpha at once, then builds a
     * new one toward alpha 1 or 0 and returns it.
     */
    public final PropertyAnimation animateVisibility(int visibility, long duration) {
        if (visibilityAnimation != null) {
            visibilityAnimation.cancel();
        }
        if (visibility == VISIBLE) {
            if (getVisibility() != VISIBLE) {
                // A hidden view starts a fade-in from full transparency rather than from its
                // previous alpha.
                setAlpha(0f);
            }
            PropertyAnimation anim = Animations.animate(this);
            anim.alpha(1f);
            anim.setDuration(duration);
            visibilityAnimation = anim;
            animationListener.targetVisibility = visibility;
            anim.setListener(animationListener);
            return anim;
        } else {
            PropertyAnimation anim = Animations.animate(this);
            anim.alpha(0f);
            anim.setDuration(duration);
            visibilityAnimation = anim;
            animationListener.targetVisibility = visibility;
            anim.setListener(animationListener);
            return anim;
        }
    }

    public int getAnimatedVisibility() {
        return visibilityAnimation != null ? animationListener.targetVisibility : getVisibility();
    }

    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a real change cancels the pending fade; setting the same value leaves it running.
        if (visibility != getVisibility()) {
            if (visibilityAnimation != null) {
                visibilityAnimation.cancel();
            }
            super.setVisibility(visibility);
        }
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ActionBar style is re-read because dimensions can change with the configuration, and
        // the TypedArray is recycled right after.
        final TypedArray actionBarStyle = getContext().obtainStyledAttributes(
                null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        setContentHeight(actionBarStyle.getLayoutDimension(R.styleable.ActionBar_height, 0));
        actionBarStyle.recycle();
        if (actionMenuPresenter != null) {
            Configuration presenterConfig = actionMenuPresenter.b.getResources().getConfiguration();
            // Worked cases for the rule below: smallest width over 600dp gives 5; 550x900 gives 4;
            // 400x800 gives 3; 320x640 gives 2.
            int screenWidthDp = presenterConfig.screenWidthDp;
            int screenHeightDp = presenterConfig.screenHeightDp;
            // Number of action items that fit, chosen by screen size
            actionMenuPresenter.H = presenterConfig.smallestScreenWidthDp <= 600 && screenWidthDp <= 600
                    && (screenWidthDp <= 960 || screenHeightDp <= 720)
                    && (screenWidthDp <= 720 || screenHeightDp <= 960)
                    ? screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480)
                    && (screenWidthDp <= 480 || screenHeightDp <= 640) ? screenWidthDp >= 360 ? 3 : 2 : 4 : 5;
            androidx.appcompat.view.menu.f menu = actionMenuPresenter.c;
            if (menu != null) {
                menu.p(true);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchConsumed = false;
        }
        // Super is called for the DOWN and for later events only while super keeps accepting the
        // gesture.
        if (!touchConsumed) {
            final boolean temp = super.onTouchEvent(e);
            if (action == MotionEvent.ACTION_DOWN && !temp) {
                touchConsumed = true;
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchConsumed = false;
        }
        // Returning true consumes every touch, so touches never reach views behind the bar.
        return true;
    }

    @Override
    public final boolean onHoverEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            hoverConsumed = false;
        }
        // Same gating as touch, keyed on HOVER_ENTER and reset on HOVER_EXIT or CANCEL; every
        // hover event is also consumed.
        if (!hoverConsumed) {
            final boolean temp = super.onHoverEvent(ev);
            if (action == MotionEvent.ACTION_HOVER_ENTER && !temp) {
                hoverConsumed = true;
            }
        }
        if (action == MotionEvent.ACTION_HOVER_EXIT
                || action == MotionEvent.ACTION_CANCEL) {
            hoverConsumed = false;
        }
        return true;
    }

    public final class VisibilityAnimationListener implements LoadCallback {
        public boolean cancelled = false;
        public int targetVisibility;

        VisibilityAnimationListener() {
        }

        @Override
        public final void onStart() {
            cancelled = true;
        }

        /**
         * Applies targetVisibility and drops the animation reference only when cancelled is false,
         * that is after onRefresh ran since the last onStart.
         */
        @Override
        public final void onStop() {
            if (cancelled) {
                return;
            }
            visibilityAnimation = null;
            ActionBarViewBase.super.setVisibility(targetVisibility);
        }

        @Override
        public final void onRefresh() {
            // Forces VISIBLE through the superclass, bypassing this class's setVisibility and its
            // cancel, then clears cancelled.
            ActionBarViewBase.super.setVisibility(VISIBLE);
            cancelled = false;
        }
    }

    public void setContentHeight(int height) {
        contentHeight = height;
        requestLayout();
    }

}
