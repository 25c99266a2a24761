/*
 * Looks up an area by id, throwing when it is absent, fills in its full name from its name and jis
 * code, then suspends while AreaStore adds the area.
 */
package haas

import android.content.Context
import kotlin.coroutines.suspendCoroutine

suspend fun addAreaInfo2(areaId: String, context: Context) {
    EmgDataAccess.getInstance()
    val areaInfo = EmgDataAccess.findArea(areaId)
    if (areaInfo == null)
        throw Exception(areaId + " AreaInfo Not Found")


    areaInfo.fullName = AreaStore.prependPrefectureCode(areaInfo.name, areaInfo.jis)

    suspendCoroutine<Any> { continuation ->
        var callback = AreaInfoCallback(continuation)
        var context1 = context
        AreaStore.addArea(context1, areaInfo, callback)
        // The last area, at index count - 1, is then moved to the front.
        val areaCount = AreaStore.countAreas(context1)
        if (areaCount > 0) {
            AreaStore.moveAreaToFront(context1, areaCount - 1);
        }
    }

}
