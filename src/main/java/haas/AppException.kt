package haas

/** An app error with its code; the bottom navigation throws it for a tab id it does not know. */
class AppException(message: String, val code: Int) : RuntimeException(message)
