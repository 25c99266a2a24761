/*
 * A read-only description of one log entry: a sender that may be absent, a section name, and a
 * link that pairs a key's text with a position. Link and Key are plain holders whose fields Java
 * can read directly.
 */
package haas

import jp.co.weltalin.android.customlog.CustomLogSender

/**
 * What the bottom navigation's tab clicks are logged under, when the hosting screen's log delegate
 * gives one (BottomNavigationPresenter.contentsProvider): the screen's sender, the module
 * (section) and the link, its key's value at its position.
 */
interface TabLogTarget {
    val screen: CustomLogSender?
    val section: String
    val link: Link

    class Link(@JvmField val key: Key, @JvmField val position: Int)

    class Key(@JvmField val value: String)
}
