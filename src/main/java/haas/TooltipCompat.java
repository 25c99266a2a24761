/*
 * Sets a view's tooltip, natively from API 26 and through TooltipPopup before that.
 */
package haas;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public final class TooltipCompat {

  public static final class Api26Impl {
    public static void setTooltipText(View view, CharSequence charSequence) {
      view.setTooltipText(charSequence);
    }
  }

  public static void setTooltip(View view, CharSequence charSequence) {
    if (Build.VERSION.SDK_INT >= 26) {
      Api26Impl.setTooltipText(view, charSequence);
      return;
    }
    TooltipPopup tooltipPopup = TooltipPopup.hoverInstance;
    if (tooltipPopup != null && tooltipPopup.view == view) {
      TooltipPopup.setHoverInstance(null);
    }
    // Empty or null text removes the tooltip by hiding this view's visible popup and clearing its
    // long-click and hover handling; otherwise a new TooltipPopup is created for the view and is
    // not kept here.
    if (TextUtils.isEmpty(charSequence)) {
      TooltipPopup tooltipPopup2 = TooltipPopup.activeInstance;
      if (tooltipPopup2 != null && tooltipPopup2.view == view) {
        tooltipPopup2.hide();
      }
      view.setOnLongClickListener(null);
      view.setLongClickable(false);
      view.setOnHoverListener(null);
      return;
    }
    new TooltipPopup(view, charSequence);
  }
}
