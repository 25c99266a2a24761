/*
 * Holds only a private, lazily built class-name tag, with nothing else declared.
 */
package jp.co.weltalin.yconnect.data.util

class PKCEUtil {
    companion object {
        private val TAG by lazy {
            PKCEUtil::class.java.simpleName
        }
    }
}
