/*
 * Passes module, links and sender unchanged to LogModule; the Link enum has no constants, so the
 * links array can only be empty or null.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The handbook screen's load links (module "list"); which links it has is in no file.
 */
public final class LoadLogModule extends LogModule {
    public enum Link {
        
    }

    public LoadLogModule(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
