/*
 * Declares the row kinds in a fixed order; inserting, removing or moving a constant shifts every
 * later ordinal and so changes which holder each view type gets.
 */
package haas;

/**
 * The kind of a row of the home screen's event list; its ordinal is the row's view type in
 * DisasterCardAdapter (onCreateViewHolder switches on it), so the order is fixed.
 */
public enum ItemState {
    TOP,
    BOTTOM_SPACER,
    TOP_SPACER,
    LOADING,
    EEW,
    EEW_LAST,
    EMERGENCY,
    EVENT,
    GUIDE,
    PLACEHOLDER,
    NO_EVENT,
    EMERGENCY_LAST,
    EVENT_LAST,
    HRRSK,
    UREPO,
    HEATS,
    NO_AREA,
    NATIONAL,
    MESSAGE,
    BUTTON,
    LABEL,
    IMAGE_TEXT,
    DIVIDER,
    ACTION,
    TIMELINE,
    BUTTON_TEXT,
    FOOTER,
    FOOTER_SMALL,
    EMPTY,
    SPACE,
    SECTION,
    HEADER
}
