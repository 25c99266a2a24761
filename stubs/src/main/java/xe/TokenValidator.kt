// Stand-in for the sensor SDK's access-token check: a token counts as valid when it is not
// blank (the SDK's own check against its server is not available here).
package xe

object TokenValidator {
    @JvmStatic
    fun isValid(token: String?): Boolean = !token.isNullOrBlank()
}
