/*
 * Frame layout whose dispatchDraw is empty, so its children are never drawn;
 * dispatchGetDisplayList is emptied as well.
 */
package haas;

import android.content.Context;
import android.graphics.Canvas;

public final class BlankView extends CustomFrameLayout {
    @Override
    public final void dispatchDraw(Canvas canvas) {
    }

    @Override
    public final void dispatchGetDisplayList() {
    }

    public BlankView(Context context) {
        super(context);
    }
}
