/*
 * Integer division drops the milliseconds, so 1999 ms gives 1 second.
 */
package haas

import java.util.Date

/** The current time in whole seconds, as the FIDO log stores it. */
object TimeUtil {
    @JvmStatic
    fun currentTimeSeconds(): Long = Date().time / 1000L
}
