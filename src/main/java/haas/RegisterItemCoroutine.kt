/*
 * Registers one item through the repository's data source and wraps the outcome in an
 * OperationResult. Success becomes success(Unit); a failure is cast to KeepApiError, its type
 * ordinal picks a RegisterFailure (0 to 3 in order, others throw), and its error message, or an
 * empty string, is attached.
 */
package haas

internal class RegisterItemCoroutine(
    private val repository: KeepItemsRepositoryImpl,
    private val appId: String,
    private val userId: String,
    private val itemId: String,
    private val importance: String
) {
    suspend operator fun invoke(): OperationResult<Unit, KeepItemError> {
        val result = repository.dataSource.registerItem(appId, userId, itemId, importance)
        return if (result.isSuccess()) {
            OperationResult.success(Unit)
        } else {
            val failure = result.failure as KeepApiError
            val type = when (failure.type.ordinal) {
                0 -> KeepItemError.RegisterFailure.NOT_CONNECT
                1 -> KeepItemError.RegisterFailure.FAILED_HTTP
                2 -> KeepItemError.RegisterFailure.UNAUTHORIZED
                3 -> KeepItemError.RegisterFailure.DUPLICATE_REGISTRATION
                else -> throw NoWhenBranchMatchedException()
            }
            val message = failure.detail.error?.message ?: ""
            OperationResult.failure(KeepItemError(type, message))
        }
    }

}
