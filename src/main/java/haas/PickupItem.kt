package haas

/**
 * One pickup card of the handbook screen, as PickupRepositoryImpl.fetchPickupList builds it from a pickup
 * response: url is the link a tap opens, desc the message, important marks a highlighted card and
 * parsedBorderColor is the card colour (white when the response has none).
 */
data class PickupItem(
    @JvmField val url: String?,
    @JvmField val imageUrl: String?,
    @JvmField val iconUrl: String?,
    @JvmField val title: String?,
    @JvmField val desc: String?,
    @JvmField val alt: String?,
    @JvmField val important: Boolean,
    @JvmField val borderColor: String?,
    @JvmField val infoType: InfoType,
    @JvmField val parsedBorderColor: Int,
)
