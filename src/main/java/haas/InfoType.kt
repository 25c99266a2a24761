/*
 * OTHER is the eighth value and falls outside the seven card kinds that the ordinal selects.
 */
package haas

/**
 * Which parts a pickup card shows, decided by PickupRepositoryImpl.fetchPickupList from the fields the
 * pickup response carries. The order is PickupListFetchTask's: its card kinds go by the ordinal
 * (image only, title and message, title, message, all, image and title, image and message).
 */
enum class InfoType {
    BANNER_INFO,
    TEXT_INFO,
    TITLE_INFO,
    DESC_INFO,
    ICON_TEXT_INFO,
    ICON_TITLE_INFO,
    ICON_DESC_INFO,
    OTHER,
}
