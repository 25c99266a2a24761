/*
 * Collection of polygons whose area is the sum of its members' areas, or 0.0 when it is empty.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.geometry

internal class SvMultiPolygon(val geometries: List<SvPolygon> = emptyList()) : SvGeometry() {
    override val area = geometries.sumOf { it.area }

    /**
     * Each polygon becomes one parenthesised group of rings, with the shell first and then the
     * holes, and each ring is written as its own coordinate list.
     */
    override fun toWKT(): String =
        if (geometries.isEmpty()) {
            "MULTIPOLYGON EMPTY"
        } else {
            "MULTIPOLYGON (${geometries.joinToString(", ") { polygon ->
                "(${listOf(polygon.shell, *polygon.holes.toTypedArray()).joinToString(", ") { lineString ->
                    "(${lineString.points.joinToString(", ") { point -> "${getWkt(point.x)} ${getWkt(point.y)}" }})"
                }})"
            }})"
        }

    override fun equals(other: Any?): Boolean = other is SvMultiPolygon && geometries == other.geometries

    override fun hashCode(): Int = geometries.hashCode()
}
