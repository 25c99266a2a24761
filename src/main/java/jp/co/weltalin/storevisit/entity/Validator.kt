/*
 * Throws SVEncipherError when a record's timestamp does not have exactly ten digits, and otherwise
 * does nothing.
 */
package jp.co.weltalin.storevisit.entity

import jp.co.weltalin.storevisit.SVEncipherError

internal object Validator {
    fun validate(entity: TrackingDataEntity) {
        when {
            // タイムスタンプは10桁(秒単位)であること
            entity.ts.toString().length != 10 -> {
                throw SVEncipherError(Throwable("Invalid Timestamp"))
            }
            else -> { } // OK
        }
    }
}
