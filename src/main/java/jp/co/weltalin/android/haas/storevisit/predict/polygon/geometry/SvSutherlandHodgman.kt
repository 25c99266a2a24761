/*
 * Clips one ring against another with the Sutherland–Hodgman method. The method gives the exact
 * overlap only for a convex clipper. clip drops degenerate input, removes repeated points and
 * re-closes the result. clipPolygon runs one pass per clipper edge, and each pass feeds its
 * surviving vertex list into the next. isInside and intersection supply the per-edge geometry. The
 * inside of an edge is the strictly-left side, so the clipper must wind counter-clockwise (y up)
 * to keep its interior.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.geometry

internal object SvSutherlandHodgman {
    fun clip(subject: SvLineString, clipper: SvLineString): SvLineString =
        if (subject.points.size <= 2) {
            SvLineString()
        } else {
            // distinct drops the closing duplicate, because clipPolygon expects an open vertex
            // list that wraps implicitly. It also drops any other repeated vertex.
            val _subject = subject.points.distinct()
            if (clipper.points.size <= 2) {
                SvLineString()
            } else {
                val _clipper = clipper.points.distinct()
                val res = clipPolygon(_subject, _clipper).toMutableList()
                if (res.isNotEmpty()) {
                    // The result is re-closed so that it meets SvPolygon's closed-ring rule.
                    res += res.first()
                }
                SvLineString(res)
            }
        }

    private fun clipPolygon(subject: List<SvPoint>, clipper: List<SvPoint>): MutableList<SvPoint> {
        var newSubject: MutableList<SvPoint> = subject.toMutableList()
        (clipper.indices).forEach { i ->
            val sz = newSubject.size
            // A snapshot of the previous pass's output. newSubject is then rebuilt from empty for
            // this edge.
            val input = newSubject.toMutableList()
            newSubject = mutableListOf()

            // The edge runs from the previous clipper vertex to vertex i. For i=0 this is the
            // wrap-around edge from the last vertex to the first.
            val clipFrom = (i + clipper.size - 1) % clipper.size
            val clipTo = i
            (0 until sz).forEach { j ->
                val prev = (j + sz - 1) % sz
                // Inside→inside adds the current vertex. Outside→inside adds the crossing, then
                // the current vertex. Inside→outside adds only the crossing. Outside→outside adds
                // nothing. Once the list is empty, later passes keep it empty.
                if (isInside(clipper[clipFrom], clipper[clipTo], input[j])) {
                    if (!isInside(clipper[clipFrom], clipper[clipTo], input[prev])) {
                        newSubject += intersection(clipper[clipFrom], clipper[clipTo], input[prev], input[j])
                    }
                    newSubject += input[j]
                } else if (isInside(clipper[clipFrom], clipper[clipTo], input[prev])) {
                    newSubject += intersection(clipper[clipFrom], clipper[clipTo], input[prev], input[j])
                }
            }
        }
        return newSubject
    }

    /**
     * The point is inside when its cross product is positive, meaning it lies strictly left of
     * check0→check1. Points on the line count as outside. For edge (0,0)→(1,0) and point (0.5,1):
     * 0.5 > -0.5, so the point is inside.
     */
    private fun isInside(check0: SvPoint, check1: SvPoint, point: SvPoint): Boolean =
        (check0.x - point.x) * (check1.y - point.y) > (check0.y - point.y) * (check1.x - point.x)

    // Intersection of the line through check0/check1 with the line through start/end
    private fun intersection(check0: SvPoint, check1: SvPoint, start: SvPoint, end: SvPoint): SvPoint {
        val x1 = check0.x
        val y1 = check0.y
        val x2 = check1.x
        val y2 = check1.y
        val x3 = start.x
        val y3 = start.y
        val x4 = end.x
        val y4 = end.y

        // This is the determinant form of the intersection. It is only called when the two subject
        // points lie on different sides, so d is non-zero. For edge (0,0)→(1,0) and segment
        // (0.5,1)→(0.5,-1): nx=-1, ny=0, d=-2, giving (0.5,0).
        return ((x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4)) .let { nx ->
            ((x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)) .let { ny ->
                ((x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4)) .let { d ->
                    SvPoint(nx / d, ny / d)
                }
            }
        }
    }
}
