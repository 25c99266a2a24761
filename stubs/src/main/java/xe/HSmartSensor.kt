// Stand-in for the sensor-data SDK ("HSmartSensor") that the HaaS SDK sends location and
// network-logging records through. That SDK and its server are not available here: the sensor
// never starts, has no space id, and every send is refused (returns false), so callers take their
// "not started / not sent" branches.
package xe

class HSmartSensor private constructor() {

    /** Whether the sensor SDK has been started by the app; never here. */
    val isStarted: Boolean
        get() = false

    /** The app's space id at the sensor SDK; none here. */
    val appSpaceId: String
        get() = ""

    /** Sends one record; refused here. */
    fun b(record: HashMap<String, String>): Boolean = false

    companion object {
        /** The instance once created. */
        @JvmStatic
        var instance: HSmartSensor? = null
            private set

        @JvmStatic
        fun create(): HSmartSensor = instance ?: HSmartSensor().also { instance = it }

        /** Same as [create]. */
        @JvmStatic
        fun a(): HSmartSensor = create()

        /** Sends one record of named arguments; refused here. */
        @JvmStatic
        fun sendData(args: Map<String, Any>): Boolean = false
    }
}
