/*
 * Models a polygon as an outer ring and any number of inner rings. It computes the area once, at
 * construction, and rejects any non-empty ring that is not closed. Equality and hashing compare
 * the shell and the holes, and toWKT writes the shell first and then each hole.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.geometry

import kotlin.math.abs

class SvPolygon(
    val shell: SvLineString = SvLineString(),
    val holes: List<SvLineString> = emptyList()
) : SvGeometry() {
    /**
     * Assigned in init as the shell area minus each hole's area. For example, a unit-square shell
     * with a 0.5 × 0.5 hole gives 0.75.
     */
    override val area: Double

    // Shoelace formula over consecutive point pairs
    private fun area(points: List<SvPoint>): Double =
        (0 until points.size - 1).sumOf {
            points[it].x * points[it + 1].y - points[it].y * points[it + 1].x
        }.let { abs(it / 2) }

    override fun equals(other: Any?): Boolean =
        other is SvPolygon && shell == other.shell && holes == other.holes

    override fun hashCode() = 31 * shell.hashCode() + holes.hashCode()

    override fun toWKT(): String =
        if (shell.points.isEmpty())
            "POLYGON EMPTY"
        else
            buildString {
                append("POLYGON (")
                // Each ring becomes a parenthesised list of "x y" pairs, and rings are joined by
                // ", ", as in POLYGON ((0 0, 1 0, 1 1, 0 0)).
                append(
                    (listOf(shell.points) + holes.map { it.points }).joinToString(", ") { l ->
                        "(" + l.joinToString { "${getWkt(it.x)} ${getWkt(it.y)}" } + ")"
                    }
                )
                append(')')
            }

    init {
        area = area(shell.points) - holes.sumOf { area(it.points) }

        // A ring is closed when its first point equals its last. A failing ring makes require
        // throw IllegalArgumentException.
        require(shell.points.isEmpty() || shell.points.first() == shell.points.last()) {
            "Not closed shell LineString"
        }
        holes.forEach {
            require(it.points.isEmpty() || it.points.first() == it.points.last()) {
                "Not closed holes LineString"
            }
        }
    }
}
