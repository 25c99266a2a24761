// Stand-in for the sensor SDK's configuration holder; it only carries the client id that the
// app registered, which is empty here.
package xe

class YConfig private constructor() {
    var clientId: String = ""

    companion object {
        private val instance = YConfig()

        @JvmStatic
        fun getInstance(): YConfig = instance
    }
}
