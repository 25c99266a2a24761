package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import jp.co.weltalin.android.haas.storevisit.predict.logging.data.network.MyspotResponse
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot

/**
 * Maps each response to a Myspot positionally, so the order of lat, lon and threshold must match
 * the Myspot constructor; an empty list yields an empty list.
 */
internal fun List<MyspotResponse>.toLocalData(): List<Myspot> {
    return this.map {
        Myspot(it.lat, it.lon, it.threshold)
    }
}
