package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The handbook screen's view-beacon module: registered with the others on the shared sender.
 */
public final class SensBeaconerModule {
    public final CustomLogSender sender;

    public SensBeaconerModule(CustomLogSender sender) {
        this.sender = sender;
    }
}
