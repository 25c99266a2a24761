/*
 * Maps PredictState to the integer codes 0 and 1 and back; fromInt throws IllegalArgumentException
 * for any other value, such as 2.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

class PredictStateConverter {

    fun toInt(state: PredictState): Int {
        return when (state) {
            PredictState.NOT_PREDICTED -> 0
            PredictState.PREDICTED -> 1
        }
    }

    fun fromInt(value: Int): PredictState {
        return when (value) {
            0 -> PredictState.NOT_PREDICTED
            1 -> PredictState.PREDICTED
            else -> throw IllegalArgumentException("Invalid predict state: $value")
        }
    }
}
