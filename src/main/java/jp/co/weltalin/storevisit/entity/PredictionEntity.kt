package jp.co.weltalin.storevisit.entity

/**
 * Entity for prediction field in TrajectoryEntity
 *
 * @property poi PoiEntity.
 * @property movement MovementEntity.
 */
internal data class PredictionEntity(
    val poi: PoiEntity? = null,
    val movement: MovementEntity? = null,
)
