/*
 * Open sequence of points written as a WKT LINESTRING with zero area; equality compares the point
 * lists in order.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.geometry

class SvLineString(
    val points: List<SvPoint> = emptyList()
) : SvGeometry() {
    /**
     * An empty list gives "LINESTRING EMPTY" rather than empty parentheses.
     */
    override fun toWKT(): String =
        if (points.isEmpty()) {
            "LINESTRING EMPTY"
        } else {
            "LINESTRING (${points.joinToString(", ") { point -> "${getWkt(point.x)} ${getWkt(point.y)}" }})"
        }

    override val area: Double = 0.0

    override fun equals(other: Any?): Boolean = other is SvLineString && points == other.points

    override fun hashCode(): Int = points.hashCode()
}
