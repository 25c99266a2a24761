package haas

/** Gives the message schema for a message class (the empty factory supports none). */
interface SchemaFactory {
    fun isSupported(c: Class<*>): Boolean

    fun schemaFor(c: Class<*>): SchemaInfo
}
