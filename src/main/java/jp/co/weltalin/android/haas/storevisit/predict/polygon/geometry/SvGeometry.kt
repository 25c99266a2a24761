/*
 * Base type for the simple geometry classes, giving each one WKT text, an area and polygon
 * intersection. intersection unwraps multipolygons recursively, clips polygon rings pairwise with
 * SvSutherlandHodgman and wraps the results back into a single geometry.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.geometry

import java.util.Locale

abstract class SvGeometry {
    abstract fun toWKT(): String
    abstract val area: Double

    override fun toString(): String = toWKT()

    fun intersection(other: SvGeometry): SvGeometry {
        fun intersection(a: SvGeometry, b: SvGeometry): List<SvPolygon> {
            if (a is SvPolygon && b is SvPolygon) {
                val shellA = a.shell
                val shellB = b.shell

                val shell = SvSutherlandHodgman.clip(shellA, shellB)
                val holeA = a.holes.map { SvSutherlandHodgman.clip(it, shellB) }
                val holeB = b.holes.map { SvSutherlandHodgman.clip(shellA, it) }
                return listOf(SvPolygon(shell, holeA + holeB))
            } else if (a is SvMultiPolygon) {
                return a.geometries.flatMap { intersection(it, b) }
            } else if (b is SvMultiPolygon) {
                return b.geometries.flatMap { intersection(it, a) }
            }
            return emptyList()
        }

        // A single result is returned as it is, while zero or several results become an
        // SvMultiPolygon, so points or line strings yield an empty MULTIPOLYGON.
        val results = intersection(this, other)
        return if (results.size == 1) {
            results.single()
        } else {
            SvMultiPolygon(results)
        }
    }

    /**
     * Locale.US keeps a dot as the decimal separator, so 139.7 becomes "139.700000".
     */
    internal fun getWkt(value: Double): String = "%.6f".format(Locale.US, value)
}
