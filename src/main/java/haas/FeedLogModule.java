/*
 * Forwards module, links and sender unchanged to LogModule.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The handbook screen's feed links (module "list"); which links it has is in no file.
 */
public final class FeedLogModule extends LogModule {
    /**
     * Declares no constants; it only gives the links array its type.
     */
    public enum Link {
        
    }

    public FeedLogModule(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
