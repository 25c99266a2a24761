/*
 * Wraps a list of points as one moment, which Jackson fills through the constructor parameter.
 */
package jp.co.weltalin.storevisit.moment.common.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.squareup.moshi.Json

data class Moment(
    @param:JsonProperty("Points")
    @Json(name = "Points")
    override val points: List<Point>
) : MomentInterface<Point>
