/*
 * Names the two check-in service kinds; each constant's SvServiceType value is its own name.
 */
package jp.co.weltalin.android.haas.util

import jp.co.weltalin.android.haas.storevisit.common.util.SvServiceType

enum class CheckInServiceType : SvServiceType {
    CheckInWorker {
        override val value = "CheckInWorker"
    },
    CheckInJobService {
        override val value = "CheckInJobService"
    }
}
