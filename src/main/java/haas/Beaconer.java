/*
 * Pairs a log sender with a link module created under one fixed module name, both set at
 * construction.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The push history screen's view-beacon module, built on the screen's sender with each page log
 * (its module name is in no file: "beacon").
 */
public final class Beaconer {
    public final CustomLogSender sender;
    /**
     * Each instance creates its own link module; only the sender is shared with the caller.
     */
    public final CustomLogLinkModuleCreator linkModule = new CustomLogLinkModuleCreator("beacon");

    public Beaconer(CustomLogSender sender) {
        this.sender = sender;
    }
}
