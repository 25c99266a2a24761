/*
 * A zero-argument callable whose invoke uses index to pick one of two jobs, and reads its three
 * untyped fields differently for each. Index 0 turns a certificate list into X509 certificates,
 * and any other index runs a callback once while a flag is set.
 */
package haas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
class DeferredCertLoader(
    val client: Any?,
    val certificateList: Any?,
    val hostname: Any?,
    val index: Int,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                val chainCleaner = (client as CertificateVerifier).chainCleaner
                val certificates = certificateList as List<Certificate>
                val entries =
                    if (chainCleaner != null) {
                        chainCleaner.clean(hostname as String, certificates)
                    } else {
                        certificates
                    }
                // Each entry is cast, so a certificate that is not X509 throws ClassCastException
                // here.
                entries.map { entry -> entry as X509Certificate }
            }

            else -> {
                val flag = hostname as StateHolder<Boolean>
                // 一度だけ処理を実行し、フラグの復帰は別コルーチンに任せる
                if (flag.value) {
                    flag.value = false
                    (client as () -> Any?).invoke()
                    (certificateList as CoroutineScope).launch(block = StateRestoreTask(flag, null))
                }
                Unit
            }
        }
    }
}
