/*
 * Turns a single granted/denied result into a call of a two-argument function, adding a flag that
 * is fixed at construction.
 */
package haas

import androidx.activity.result.ActivityResultCallback

/**
 * Result callback of a runtime permission request: hands the answer on to onResult together with
 * the flag that the screen gave when it registered the request.
 */
class PermissionResultCallback(
    private val onResult: (Boolean, Boolean) -> Unit,
    private val flag: Boolean,
) : ActivityResultCallback<Boolean> {
    /**
     * Every result carries the same flag.
     */
    override fun onActivityResult(result: Boolean) {
        onResult(result, flag)
    }
}
