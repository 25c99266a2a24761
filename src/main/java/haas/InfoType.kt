package haas

/**
 * Which parts a pickup card shows, decided by FetchPickupListCoroutine from the fields the
 * pickup response carries.
 */
enum class InfoType {
    BANNER_INFO,
    ICON_TEXT_INFO,
    TEXT_INFO,
    ICON_DESC_INFO,
    ICON_TITLE_INFO,
    TITLE_INFO,
    DESC_INFO,
    OTHER,
}
