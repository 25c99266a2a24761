/*
 * Single coordinate pair with zero area, written as a WKT POINT with six decimals and compared by
 * exact x and y.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.geometry

class SvPoint (val x: Double, val y: Double) : SvGeometry() {
    override fun toWKT(): String = "POINT (${getWkt(x)} ${getWkt(y)})"
    override val area: Double = 0.0

    override fun equals(other: Any?): Boolean = other is SvPoint && x == other.x && y == other.y

    override fun hashCode(): Int = x.hashCode() * 31 + y.hashCode()
}
