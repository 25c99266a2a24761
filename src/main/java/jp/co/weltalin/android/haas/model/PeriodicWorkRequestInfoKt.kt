@file:JvmName("PeriodicWorkRequestInfoKt")

package jp.co.weltalin.android.haas.model

/**
 * This prefix is private to this file and separate from the one-time prefix, so periodic names
 * stay distinct.
 */
private const val PREFIX = "haas-" + "periodic-work-"
