/*
 * Wraps either a success value or a failure error in one object. The private constructor and the
 * two factories keep isSuccess matched to what result holds, which is what makes the unchecked
 * casts hold. Nothing as the unused side lets the covariant type stand for any ApiResult<T, E>.
 */
package app.core.common.base.shared.util

/**
 * The outcome of an API call: [value] on success, [error] on failure (reading the other one
 * throws).
 */
class ApiResult<out T, out E> private constructor(
    val isSuccess: Boolean,
    private val result: Any?,
) {
    val isFailure: Boolean get() = !isSuccess

    @Suppress("UNCHECKED_CAST")
    val value: T
        get() = if (isSuccess) result as T else throw IllegalStateException("failure has no value: $result")

    @Suppress("UNCHECKED_CAST")
    val error: E
        get() = if (!isSuccess) result as E else throw IllegalStateException("success has no error")

    companion object {
        fun <T> success(value: T): ApiResult<T, Nothing> = ApiResult(true, value)

        fun <E> failure(error: E): ApiResult<Nothing, E> = ApiResult(false, error)
    }
}
