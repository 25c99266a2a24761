/*
 * Reads Long and String cursor values by column name via getColumnIndex lookup.
 */
package jp.co.weltalin.android.haas.core.extension

import android.database.Cursor

internal fun Cursor.getLong(columnName: String) = getLong(getColumnIndex(columnName))

internal fun Cursor.getString(columnName: String) = getString(getColumnIndex(columnName))
