/*
 * Keeps a root view's content clear of system bars and display cutouts by turning their insets
 * into margins each time insets are dispatched to it.
 */
@file:JvmName("UiUtilKt")

package jp.co.weltalin.android.haas.debug.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun setMargin(root: View) {
    ViewCompat.setOnApplyWindowInsetsListener(root) { v, windowInsets ->
        v.setMarginFromInsets(windowInsets)
    }
}

// Applies the system bar and display cutout insets as margins and consumes the insets.
private fun View.setMarginFromInsets(bt: WindowInsetsCompat): WindowInsetsCompat {
    val insets = bt.getInsets(
        WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.displayCutout()
    )
    // The cast throws if the view's layout params are not MarginLayoutParams, so the root must sit
    // in a parent that uses them.
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        leftMargin = insets.left
        bottomMargin = insets.bottom
        rightMargin = insets.right
        topMargin = insets.top
    }
    return WindowInsetsCompat.CONSUMED
}
