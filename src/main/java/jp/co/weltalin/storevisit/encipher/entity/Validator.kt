/*
 * Rejects tracking data unless its timestamp has exactly ten decimal characters, throwing an
 * encipher error.
 */
package jp.co.weltalin.storevisit.encipher.entity

import jp.co.weltalin.storevisit.encipher.SVEncipherError

object Validator {
    fun validate(entity: TrackingDataEntity) {
        // Counts characters of the decimal string: 1234567890 passes, while the default 0 or a
        // thirteen-digit value fails.
        if (entity.ts.toString()
                .length != 10
        ) {
            throw SVEncipherError(Throwable("Invalid Timestamp"))
        }
    }
}
