/*
 * Defines a file-private name prefix for periodic work entries.
 */
package jp.co.weltalin.android.haas.model

private val PREFIX = "haas-periodic-work-"
