/*
 * Acts as a one-argument effect that attaches the holder's shared insets listener to the host view
 * on first use. It counts every use in the holder and returns an InsetsDisposable for the holder
 * and view.
 */
package haas;

import android.view.View;

import java.util.WeakHashMap;

public final class WindowInsetsEffect extends LambdaBase implements UnaryFunction {
    public final View hostView;
    public final InsetsHolder holder;

    public WindowInsetsEffect(InsetsHolder insetsHolder, View view) {
        super(1);
        this.holder = insetsHolder;
        this.hostView = view;
    }

    @Override
    public final Object invoke(Object obj) {
        InsetsHolder insetsHolder = this.holder;
        int usageCount = insetsHolder.usageCount;
        View view = this.hostView;
        // the listeners are installed only for the first user
        if (usageCount == 0) {
            WeakHashMap<View, ViewAnimator> weakHashMap = ViewCompatHelper.animatorMap;
            InsetsListener listener = insetsHolder.insetsListener;
            ViewCompatHelper.insetsImpl.setInsetsListener(view, listener);
            // Insets are requested at once only when the view is already attached to a window.
            if (view.isAttachedToWindow()) {
                view.requestApplyInsets();
            }
            view.addOnAttachStateChangeListener(listener);
            ViewCompatHelper.setAnimationCallback(view, listener);
        }
        // Counted on every call, the first included, so the count matches the number of
        // disposables handed out.
        insetsHolder.usageCount++;
        return new InsetsDisposable(insetsHolder, view);
    }
}
