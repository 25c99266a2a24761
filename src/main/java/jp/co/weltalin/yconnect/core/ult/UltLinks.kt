package jp.co.weltalin.yconnect.core.ult

/** One section of links of a logged page: its name (a) and its (link, position) pairs (b). */
class UltLinks(@JvmField val a: String) {
    @JvmField
    val b: MutableList<Pair<String, String>> = ArrayList()

    fun a(link: String, position: String) {
        b.add(Pair(link, position))
    }
}
