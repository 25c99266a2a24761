/*
 * Builds a HaasSdkSvState whose listener is a dynamic proxy, so no listener interface has to be
 * implemented by hand. Every call to the proxy returns null. A call named onChanged also appends
 * its third argument, the reported status, to the given list. The service type reports the given
 * name, and stateId is always 1.
 */
package jp.co.weltalin.android.haas.storevisit.predict

import jp.co.weltalin.android.haas.core.util.BaseServiceType
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvServiceType
import java.lang.reflect.Proxy

/** The SDK state a store-visit job reports to, as the named service; each reported status lands in [statuses]. */
fun recordingSvState(serviceName: String, statuses: MutableList<Any>): HaasSdkSvState = object : HaasSdkSvState {
    override var svSendSuccessAny: Boolean = false
    override val listener = Proxy.newProxyInstance(
        HaasSdkSvState.HaasSdkSvStateListener::class.java.classLoader,
        arrayOf(HaasSdkSvState.HaasSdkSvStateListener::class.java)
    ) { _, method, args ->
        if (method.name == "onChanged") statuses.add(args!![2])
        null
    } as HaasSdkSvState.HaasSdkSvStateListener
    override val service: BaseServiceType = object : SvServiceType {
        override val value: String = serviceName
    }
    override val stateId: Int = 1
}
