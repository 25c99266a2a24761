/*
 * Watches its own height changes during measurement to detect an on-screen keyboard appearing or
 * disappearing, and reports each change once to a listener. Shrinking by more than the threshold
 * counts as shown, growing by more than it counts as hidden. keyboardVisible suppresses repeated
 * reports.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class WebViewContainerView extends RelativeLayout {
    /**
     * Static, so the most recent setKeyboardVisibilityListener call sets the threshold for every
     * instance.
     */
    public static int keyboardThreshold;

    public boolean keyboardVisible = false;
    public KeyboardVisibilityListener keyboardListener;

    public WebViewContainerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewContainerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (keyboardListener == null) {
            return;
        }

        final int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // The current height minus the new measured height: a positive value means the view is
        // shrinking, as when a keyboard opens.
        final int keyboardDelta = getHeight() - measureHeight;
        if (keyboardDelta == 0) {
            return;
        }

        // The listener runs in a later message rather than inside the measure pass. Changes no
        // larger than the threshold in either direction are ignored.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (keyboardDelta > keyboardThreshold) {
                    if (!keyboardVisible) {
                        keyboardListener.onKeyboardShown();
                        keyboardVisible = true;
                    }
                } else if (keyboardDelta < -keyboardThreshold) {
                    if (keyboardVisible) {
                        keyboardListener.onKeyboardHidden();
                        keyboardVisible = false;
                    }
                }
            }
        });
    }

    /**
     * Sets the keyboard listener; a height change of more than 100dp on the context's display counts
     * as the keyboard opening or closing.
     */
    public final void setKeyboardVisibilityListener(Context context, KeyboardVisibilityListener listener) {
        // For example, density 3 gives a threshold of 300 pixels.
        keyboardThreshold = (int) (100 * context.getResources().getDisplayMetrics().density);
        keyboardListener = listener;
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }
}
