/*
 * Turns raw measurement points into representative points. It copies the points and sorts them by
 * time, then splits them wherever neighbors are at least five minutes apart. Segments longer than
 * two points are grouped into moments, and the one or two points of a shorter segment each become
 * a moment of their own. Each moment then yields at most one representative point.
 */
package jp.co.weltalin.storevisit.moment

import java.util.concurrent.TimeUnit
import jp.co.weltalin.storevisit.moment.common.entity.Moment
import jp.co.weltalin.storevisit.moment.common.entity.Point
import jp.co.weltalin.storevisit.moment.grouping.Grouping
import jp.co.weltalin.storevisit.moment.grouping.GroupingMomentLogic
import jp.co.weltalin.storevisit.moment.vector.AverageMomentVec
import jp.co.weltalin.storevisit.moment.vector.MomentVec

object MomentExtractor {
    private val grouping: Grouping = GroupingMomentLogic()
    private val momentVec: MomentVec = AverageMomentVec()

    private val FIVE_MINUTES = TimeUnit.MINUTES.toMillis(5)

    /**
     * 隣り合う点の時刻差が5分以上ある箇所で点列を区切る
     */
    internal fun createSegmentList(pointList: List<Point>): List<List<Point>> {
        val result: MutableList<List<Point>> = mutableListOf()
        var segmentBegin = 0
        // An empty list gives the empty range here, and the final add then returns one empty
        // segment. For example, times 0, 1 min and 7 min split into [0, 1 min] and [7 min].
        for (i in 0 until pointList.size - 1) {
            if (pointList[i + 1].time - pointList[i].time >= FIVE_MINUTES) {
                result.add(pointList.subList(segmentBegin, i + 1))
                segmentBegin = i + 1
            }
        }
        result.add(pointList.subList(segmentBegin, pointList.size))
        return result
    }

    /**
     * @param measurement List<Point>
     * @return List<Point>
     */
    fun extract(measurement: List<Point>): List<Point> {
        // Splitting only compares adjacent times, so the points must be sorted first.
        val momentList = measurement.map { it.copy() }.sortedBy { it.time }

        val point: List<Moment> = this.createSegmentList(momentList).map { list ->
            if (list.size > 2) {
                grouping.generateMoment(list)
            } else {
                list.map { p ->
                    Moment(listOf(p))
                }
            }
        }.flatten()

        val maber = mutableListOf<Point>()
        for (e in point) {
            val repPoint = momentVec.getRepPoint(e)
            // Moments without a representative point are dropped, so the result can be shorter
            // than the input.
            if (repPoint != null) {
                maber.add(repPoint)
            }
        }
        return maber
    }
}
