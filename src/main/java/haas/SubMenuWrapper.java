/*
 * Presents a CompatSubMenu as a platform SubMenu by forwarding each call to the delegate. Setters
 * return the wrapper rather than the delegate, so chained calls stay on the SubMenu interface.
 * getItem wraps the delegate's item through MenuWrapper's wrapMenuItem.
 */
package haas;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class SubMenuWrapper extends MenuWrapper implements SubMenu {
   /**
    * Kept in its own field with the CompatSubMenu type, so the submenu-specific methods can be
    * called on it.
    */
   public final CompatSubMenu delegate;

   public SubMenuWrapper(Context context, CompatSubMenu delegate) {
      super(context, delegate);
      this.delegate = delegate;
   }

   @Override
   public final void clearHeader() {
      this.delegate.clearHeader();
   }

   @Override
   public final MenuItem getItem() {
      return this.wrapMenuItem(this.delegate.getItem());
   }

   @Override
   public final SubMenu setHeaderIcon(int iconRes) {
      this.delegate.setHeaderIcon(iconRes);
      return this;
   }

   @Override
   public final SubMenu setHeaderIcon(Drawable icon) {
      this.delegate.setHeaderIcon(icon);
      return this;
   }

   @Override
   public final SubMenu setHeaderTitle(int titleRes) {
      this.delegate.setHeaderTitle(titleRes);
      return this;
   }

   @Override
   public final SubMenu setHeaderTitle(CharSequence title) {
      this.delegate.setHeaderTitle(title);
      return this;
   }

   @Override
   public final SubMenu setHeaderView(View view) {
      this.delegate.setHeaderView(view);
      return this;
   }

   @Override
   public final SubMenu setIcon(int iconRes) {
      this.delegate.setIcon(iconRes);
      return this;
   }

   @Override
   public final SubMenu setIcon(Drawable icon) {
      this.delegate.setIcon(icon);
      return this;
   }
}
