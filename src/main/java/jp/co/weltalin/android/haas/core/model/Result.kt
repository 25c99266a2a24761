/*
 * Success carries data and Error an exception; Error's Nothing type fits any Result.
 */
package jp.co.weltalin.android.haas.core.model

sealed class Result<out R> {
    data class Success<T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
