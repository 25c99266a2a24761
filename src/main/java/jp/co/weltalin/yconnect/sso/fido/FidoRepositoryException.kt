/*
 * An exception with no message, cause or fields of its own.
 */
package jp.co.weltalin.yconnect.sso.fido

class FidoRepositoryException : Exception()
