package haas

/** The keys of the app settings that SettingsRepository keeps, each with its type and default. */
object SettingKeys {
    class Entry<T>(@JvmField val name: String, @JvmField val defaultValue: T)

    sealed class Key<T>(@JvmField val key: Entry<T>) {
        /** Shows the timeline alert whatever the time rules say. */
        object ForceShowTimeLineAlert : Key<Boolean>(Entry("force_show_time_line_alert", false))

        /** When the user last suppressed the timeline alert (epoch ms; 0 = never). */
        object LastSuppressTime : Key<Long>(Entry("last_suppress_time", 0L))
    }
}
