/*
 * Shared internal constants for send limits, the foreground notification and the activity
 * transition request code.
 */
package jp.co.weltalin.android.haas.storevisit.common

import java.util.concurrent.TimeUnit

internal const val SEND_COUNT_RESET_HOUR = 6
internal const val LIMIT_SEND_COUNT_PER_DAY = 300
/**
 * Three minutes expressed in milliseconds, which is 180000.
 */
internal val MAX_TIME_DIFF = TimeUnit.MINUTES.toMillis(3)

internal const val NOTIFICATION_CHANNEL_ID = "StoreVisit"
internal const val NOTIFICATION_CHANNEL_TITLE = "WiFiデータの取得"
internal const val NOTIFICATION_ID_ACTIVITY_RECOGNITION = 10
internal const val NOTIFICATION_TITLE = "WiFiデータの取得"
internal const val NOTIFICATION_TEXT = "データ取得中..."
internal const val REQUEST_CODE_ACTIVITY_TRANSITION = 3
