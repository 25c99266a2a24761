package haas

/** The kind of demo push that TimeLineDemoPushDialog sends (its "type" argument). */
enum class AlertType {
    /** The flood (home risk) demo: TimelineDemoNotification. */
    FLOOD,

    /** The earthquake/tsunami (coastal home) demo: TimelineDemoNotification2. */
    EARTHQUAKE
}
