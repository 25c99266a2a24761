/*
 * A one-argument function that returns a view's parent when that parent is itself a View, and null
 * otherwise.
 */
package haas;

import android.view.View;
import android.view.ViewParent;

public final class ParentViewGetter extends LambdaBase implements UnaryFunction {
    public static final ParentViewGetter INSTANCE = new ParentViewGetter(1);

    @Override
    public final Object invoke(Object p) {
        View view = (View) p;
        RH.f("view", view);
        ViewParent viewParent = view.getParent();
        View parentView;
        if (viewParent instanceof View) {
            parentView = (View) viewParent;
        } else {
            // Returning null ends the parent-walk sequence built in ViewTreeSavedStateKt.
            parentView = null;
        }
        return parentView;
    }

    public ParentViewGetter(int arity) {
        super(arity);
    }
}
