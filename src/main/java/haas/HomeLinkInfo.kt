/*
 * Models the timeline home link as immutable data classes. Most fields are nullable, so a partly
 * filled answer still builds.
 */
package haas

/** The home linked on the timeline: its area, its link status and its current risk. */
data class HomeLinkInfo(val area: HomeArea?, val status: Status?, val risk: RiskInfo?) {
    data class HomeArea(val address: String?, val areaCode: Int?, val features: List<AreaFeature>?)

    /**
     * linked and updatedAt are not nullable, so every Status must supply them, unlike statusValue.
     */
    data class Status(val statusValue: Int?, val linked: Boolean, val updatedAt: Long)

    data class RiskInfo(val level: RiskLevel?, val primaryValue: Int?, val secondaryValue: Int?)
}

/** A home area's risk level. */
enum class RiskLevel { LEVEL3, LEVEL4 }

/** A trait of a home area that the alerts take into account. */
enum class AreaFeature { CLOSE_TO_COAST }
