package jp.co.weltalin.storevisit.entity

/**
 * Entity for poi field in TrajectoryEntity.
 *
 * @property method poi method
 * @property encdata encrypted data
 * @property kver key version of encrypted data
 */
data class PoiEntity(
    val method: String = "",
    val encdata: String = "",
    val kver: String = "",
)
