/*
 * Predicate over map entries whose values are views: it tells whether the view's transition name
 * appears in the stored collection of names.
 */
package haas;

import android.view.View;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public final class ViewCollectionMapper extends LambdaBase implements UnaryFunction
{
    public final Collection<String> views;

    public ViewCollectionMapper(final Collection<String> views) {
        super(1);
        this.views = views;
    }
    
    @Override
    public final Object invoke(final Object o) {
        final Map.Entry entry = (Map.Entry)o;
        NullChecks.checkParameter("entry", entry);
        final Iterable names = (Iterable)this.views;
        final View view = (View)entry.getValue();
        final WeakHashMap<View, ViewAnimator> animators = ViewSupport.animators;
        // The entry key is not consulted; only the view's transition name decides the result.
        return CollectionUtils.contains(names, ViewSupport.Compat.getTransitionName(view));
    }
}
