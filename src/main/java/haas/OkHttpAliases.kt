/*
 * Each alias is the same OkHttp type, so values pass between the names with no conversion.
 */
package haas

/**
 * Renamed OkHttp types under the names that CommonUtils' authenticator uses: they are OkHttp's own.
 */
typealias RequestAuthenticator = okhttp3.Authenticator
typealias ConnectionRoute = okhttp3.Route
typealias ServerResponse = okhttp3.Response
typealias OutgoingRequest = okhttp3.Request
