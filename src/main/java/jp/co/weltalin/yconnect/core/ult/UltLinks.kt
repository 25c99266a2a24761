/*
 * Collects one page section's links in the order they were added; add appends a (link, position)
 * pair and keeps duplicates.
 */
package jp.co.weltalin.yconnect.core.ult

/** One section of links of a logged page: its name and its (link, position) pairs. */
class UltLinks(@JvmField val name: String) {
    @JvmField
    val links: MutableList<Pair<String, String>> = ArrayList()

    fun add(link: String, position: String) {
        links.add(Pair(link, position))
    }
}
