package jp.co.weltalin.android.haas.core.util

import android.text.format.DateFormat

/**
 * Timestampをフォーマットして表示
 * @param timestamp
 * @return : 2021/04/12 21:15
 */
internal fun toDateString(timestamp: Long): String = DateFormat.format("yyyy/MM/dd HH:mm", timestamp).toString()

/**
 * Timestampの日付をフォーマットして表示
 * @param timestamp : タイムスタンプの配列
 */
internal fun toDateString(timestamp: List<Long>): List<String> = timestamp.map { toDateString(it) }
