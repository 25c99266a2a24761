/*
 * Each call to the supplier's get builds a new map holding module "h_nav" with one link, "close",
 * and sender may be null.
 */
package haas

import java.util.function.Supplier
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.customlog.CustomLogSender

/**
 * The timeline screen's log module: its header navigation ("h_nav") with the close link that the
 * screen logs a click on.
 */
class TimelineLogDelegate(@JvmField val sender: CustomLogSender?) {
    @JvmField
    val logMap: Supplier<CustomLogMap<*, *>> = Supplier {
        CustomLogLinkModuleCreator("h_nav").addLinks("close").get()
    }
}
