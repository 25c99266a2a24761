/*
 * Interface for a toolbar decor. It covers overflow menu and popup state, collapsing an expanded
 * action view, icon and logo presence, setting the icon, installing a menu with its callback, and
 * the window callback and title.
 */
package haas;

import android.view.Window;

public interface ToolbarDecor {
    boolean canShowOverflowMenu();

    void collapseActionView();

    void dismissPopupMenus();

    boolean hasExpandedActionView();

    boolean hasIcon();

    boolean hasLogo();

    boolean isOverflowMenuShowing();

    void setIcon(int i);

    void setMenu(androidx.appcompat.view.menu.f fVar, androidx.appcompat.view.menu.j.a aVar);

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence charSequence);
}
