/*
 * True only for a strictly positive scale factor; zero and negative values fail.
 */
package haas

class RunningPredicate :
    suspend (Float) -> Boolean {
    override suspend fun invoke(scaleFactor: Float): Boolean {
        return scaleFactor > 0f
    }
}
