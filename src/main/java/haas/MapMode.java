/*
 * A LogModule whose one link, HERE, is logged as "here"; it adds no behaviour of its own.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The shelter-area screen's log module of the current-location row ("here"). */
public final class MapMode extends LogModule {
    public enum Link {
        HERE
    }

    public MapMode(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
