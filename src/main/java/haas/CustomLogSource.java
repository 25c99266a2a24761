/*
 * Each call of the supplier builds a new "f_nav" module holding one link per NavigationId, in the
 * enum's declaration order.
 */
package haas;

import java.util.function.Supplier;

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogMap;

/**
 * The disaster map screen's log module: the bottom navigation ("f_nav") with one link per tab,
 * the way the other screens build theirs (see TimelineLogDelegate).
 */
public final class CustomLogSource {
    public final Repositories repositories;

    public final Supplier<CustomLogMap> logMapSupplier = () -> {
        final CustomLogLinkModuleCreator creator = new CustomLogLinkModuleCreator("f_nav");
        for (final NavigationId id : NavigationId.values()) {
            // Locale.ROOT keeps the link names the same on every device locale; a Turkish default
            // locale would otherwise lower-case "I" to a dotless i.
            creator.addLinks(id.name().toLowerCase(java.util.Locale.ROOT));
        }
        return creator.get();
    };

    public CustomLogSource(final Repositories repositories) {
        this.repositories = repositories;
    }
}
