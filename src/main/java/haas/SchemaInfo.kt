package haas

/** The schema of one message class, as a SchemaFactory gives it. */
interface SchemaInfo
