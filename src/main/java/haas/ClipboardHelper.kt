/*
 * Holds the system ClipboardManager, looked up from the given Context, behind the ClipboardSource
 * type.
 */
package haas

import android.content.ClipboardManager
import android.content.Context

/**
 * クリップボードヘルパー
 */
internal class ClipboardHelper(context: Context) : ClipboardSource {

    private val clipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
}
