/*
 * Declares an enum whose only constant is SWK.
 */
package jp.co.weltalin.yconnect.sso

enum class AmrValues { SWK }
