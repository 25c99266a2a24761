/*
 * Converts an HTML string into a Spannable whose links keep their URLs but are drawn without an
 * underline.
 */
package jp.co.weltalin.android.emg.util

import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan

import androidx.core.text.HtmlCompat

object HtmlUtil {

    /**
     * HTMLをSpannableに変換する
     *
     * setLinkMovementMethodと合わせる必要あり
     */
    fun htmlToSpannable(text: String): Spannable {
        val spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Smart-casts the result so spans can be replaced; a result that is not Spannable throws
        // ClassCastException here.
        spanned as Spannable
        val urlSpans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            // url情報を保持したまま下線の設定だけを変える
            val startIndex = spanned.getSpanStart(urlSpan)
            val endIndex = spanned.getSpanEnd(urlSpan)
            // The old span is removed first, so each link range ends up with only the replacement
            // span.
            spanned.removeSpan(urlSpan)
            spanned.setSpan(object : URLSpan(urlSpan.url) {
                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    // Set after the super call, which turns the underline on, so this overrides
                    // it.
                    textPaint.isUnderlineText = false
                }
            }, startIndex, endIndex, 0)
        }
        return spanned
    }
}
