package jp.co.weltalin.storevisit.entity

/**
 * Entity for movement field in TrajectoryEntity
 *
 * @property method movement method
 * @property speed Speed, may be null
 */
internal data class MovementEntity(
    val method: String = "",
    val speed: Double? = null,
)
