/*
 * Draws another view, view, through its own canvas with a matrix while that view stays in its own
 * parent. Attaching to a window tags view with this ghost, hooks a pre-draw listener and switches
 * view's layer type through ViewPropertyUtils, and detaching undoes each step. attach records a
 * parent and a view whose transition the listener ends on the next frame.
 */
package haas;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.transition.R$id;

@SuppressLint("ViewConstructor")
public final class GhostView extends ViewGroup implements ViewAttachable {

    public static final int defaultFlag;

    public View ghostedView;

    public final View view;

    public ViewGroup parentGroup;
    public Matrix matrix;
    public int savedIndex;

    /**
     * Invalidates the ghost every frame; once attach has supplied both a parent and a ghosted
     * view, ends that view's transition and clears both, so this happens once per attach call.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public final boolean onPreDraw() {
            GhostView ghostView = GhostView.this;
            ghostView.postInvalidateOnAnimation();
            ViewGroup viewGroup = ghostView.parentGroup;
            if (viewGroup != null
                    && ghostView.ghostedView != null) {
                viewGroup.endViewTransition(ghostView.ghostedView);
                ghostView.parentGroup.postInvalidateOnAnimation();
                ghostView.parentGroup = null;
                ghostView.ghostedView = null;
            }
            return true;
        }
    };

    static {
        defaultFlag = 0;
    }

    public GhostView(View view) {
        super(view.getContext());
        this.view = view;
        setWillNotDraw(false);
        setClipChildren(false);
        // Layer type 2 is View.LAYER_TYPE_HARDWARE.
        setLayerType(2, null);
    }

    @Override
    public final void attach(View ghostView, ViewGroup viewGroup) {
        this.parentGroup = viewGroup;
        this.ghostedView = ghostView;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        final View view = this.view;
        // The tag lets setVisibility check that view still belongs to this ghost.
        view.setTag(R$id.ghost_view, this);
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        ViewPropertyUtils.setLayerType(view, 4);
        if (view.getParent() != null) {
            ((View)view.getParent()).invalidate();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        final View view = this.view;
        view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ViewPropertyUtils.setLayerType(view, 0);
        view.setTag(R$id.ghost_view, null);
        if (view.getParent() != null) {
            ((View)view.getParent()).invalidate();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        CanvasHelper.setDepthEnabled(canvas, true);
        canvas.setMatrix(matrix);
        final View view = this.view;
        // The layer type is reset to 0 around invalidate and restored to 4 before drawChild,
        // matching the state set while attached.
        ViewPropertyUtils.setLayerType(view, 0);
        view.invalidate();
        ViewPropertyUtils.setLayerType(view, 4);
        drawChild(canvas, view, getDrawingTime());
        CanvasHelper.setDepthEnabled(canvas, false);
    }

    @Override
    public final void onLayout(boolean b, int i, int i2, int i3, int i4) {
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        final View view = this.view;
        // Only the ghost registered in view's tag changes its layer type, e.g. VISIBLE gives 4 and
        // GONE or INVISIBLE gives 0.
        if ((GhostView)view.getTag(R$id.ghost_view) == this) {
            ViewPropertyUtils.setLayerType(view, visibility == View.VISIBLE ? 4 : 0);
        }
    }
}
