/*
 * Holds either a success value or an error in one untyped field, told apart by the success flag.
 * The factories type the unused side as Nothing, so either result fits any Result<T, E>.
 */
package jp.co.weltalin.android.emg.util

/**
 * The outcome of a data-source call: [value] on success, [error] on failure (reading the other
 * one throws).
 */
class Result<out T, out E> private constructor(
    private val success: Boolean,
    private val result: Any?,
) {
    fun isSuccess(): Boolean = success

    fun isFailure(): Boolean = !success

    @Suppress("UNCHECKED_CAST")
    val value: T
        get() = if (success) result as T else throw IllegalStateException("failure has no value: $result")

    @Suppress("UNCHECKED_CAST")
    val error: E
        get() = if (!success) result as E else throw IllegalStateException("success has no error")

    companion object {
        fun <T> success(value: T): Result<T, Nothing> = Result(true, value)

        fun <E> failure(error: E): Result<Nothing, E> = Result(false, error)
    }
}
