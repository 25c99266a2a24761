/*
 * Wraps a response body string without parsing it; equality is by reference, since the class is
 * not a data class.
 */
package haas

/**
 * The HaaS user info as the timeline repository fetched it (UserInfoApi.getUserInfo): the server's
 * JSON body, kept whole, since its format is in no file. HomeLinkState.Parser reads the home link
 * from it; toString() is the body, which the repository stores as it came.
 */
class UserInfo(@JvmField val body: String) {
    override fun toString(): String = body
}
