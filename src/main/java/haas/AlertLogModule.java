/*
 * Passes the module name, links and sender to LogModule; Link has no values, so a links array can
 * hold only nulls.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The handbook screen's alert links (module "list"); which links it has is in no file.
 */
public final class AlertLogModule extends LogModule {
    public enum Link {
        
    }

    public AlertLogModule(String module, Link[] links, CustomLogSender sender) {
        super(module, links, sender);
    }
}
