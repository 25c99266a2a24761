package haas

import android.webkit.WebView

/** Lets this WebView keep cookies, third-party ones included (the extension form of LocationCookies.enableCookies). */
fun WebView.enableCookies() = LocationCookies.enableCookies(this)
