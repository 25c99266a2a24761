/*
 * After every global layout, works out which edge inset foregrounds a navigation view should draw,
 * based on where it sits on screen. It reads the view's screen position into k. When the
 * behind-status-bar state changes, it updates the menu presenter's top padding, then sets the top
 * and left flags. Only when the context chain reaches an Activity does it compare the position
 * with the window size to set the bottom and right flags; otherwise those two keep their previous
 * values.
 */
package haas;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.material.navigation.NavigationView;

public final class NavigationInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NavigationView navigationView;

    public NavigationInsetsListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onGlobalLayout() {
        // getLocationOnScreen writes x into k[0] and y into k[1]. Everything below reads those two
        // slots.
        this.navigationView.getLocationOnScreen(this.navigationView.k);
        boolean onLeftSide = true;
        // A y of 0 means the view starts at the very top of the screen.
        boolean behindStatusBar = this.navigationView.k[1] == 0;
        NavMenuPresenter presenter = this.navigationView.i;
        // Padding is reapplied only when the state flips, so repeated layout passes leave it
        // alone.
        if (presenter.behindStatusBar != behindStatusBar) {
            presenter.behindStatusBar = behindStatusBar;
            // Top padding takes the presenter's default only when there is no header and the view
            // sits behind the status bar. Otherwise it is 0.
            int topPadding = presenter.headerLayout.getChildCount() > 0 || !presenter.behindStatusBar ? 0 : presenter.topPaddingDefault;
            View menuView = presenter.menuView;
            menuView.setPadding(0, topPadding, 0, menuView.getPaddingBottom());
        }
        this.navigationView.setDrawTopInsetForeground(behindStatusBar && this.navigationView.n);
        int left = this.navigationView.k[0];
        // The view counts as left-side when x is 0, or when it is shifted fully off the left edge;
        // for example, width 300 at x -300.
        if (!(left == 0 || this.navigationView.getWidth() + left == 0)) {
            onLeftSide = false;
        }
        this.navigationView.setDrawLeftInsetForeground(onLeftSide);
        Context context = this.navigationView.getContext();
        Activity activity;
        // Walk the wrapper chain until the hosting activity is found
        while (true) {
            // Reaching a context that is not a wrapper ends the walk with no activity.
            if (!(context instanceof ContextWrapper)) {
                activity = null;
                break;
            }
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (activity != null) {
            boolean drawBottom = false;
            boolean hasWindowMetrics = Build.VERSION.SDK_INT >= 30;
            WindowManager windowManager = (WindowManager) activity.getSystemService("window");
            Rect rect = new Rect();
            // API 30 and above read the bounds from the window metrics. Older versions use the
            // display's real size, with left and top left at 0.
            if (hasWindowMetrics) {
                rect = windowManager.getCurrentWindowMetrics().getBounds();
            } else {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                rect.right = point.x;
                rect.bottom = point.y;
            }
            // The view is behind the nav bar when its bottom meets the window bottom; for example,
            // window height 2000, view height 1800 and y 200.
            boolean behindNavBar = rect.height() - this.navigationView.getHeight() == this.navigationView.k[1];
            // A fully transparent navigation bar colour turns the bottom foreground off.
            boolean navBarVisible = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
            NavigationView view = this.navigationView;
            if (behindNavBar && navBarVisible && view.o) {
                drawBottom = true;
            }
            view.setDrawBottomInsetForeground(drawBottom);
            // The view is right-side when x equals the window width, or when its right edge meets
            // that width; for example, window width 1080, view width 300, x 780.
            boolean onRightSide = rect.width() == this.navigationView.k[0] || rect.width() - this.navigationView.getWidth() == this.navigationView.k[0];
            this.navigationView.setDrawRightInsetForeground(onRightSide);
        }
    }
}
