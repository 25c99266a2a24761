/*
 * Pairs a CustomLogSender with the module id under which views logged through it are filed; both
 * fields are set once, at construction.
 */
package haas;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** Where a log module's views are sent: the sender and the module's id. */
public final class RequestContext {
    public final CustomLogSender sender;
    public final String moduleId;

    public RequestContext(CustomLogSender sender, String moduleId) {
        this.sender = sender;
        this.moduleId = moduleId;
    }
}
