package haas

/**
 * The host of the logout dialog (LogoutDialogFragment2): told which of its buttons was pressed,
 * or that it was cancelled (back or a touch outside).
 */
interface LogoutListener {
    /** "はい": log out. */
    fun onLogout()

    /** The dialog was cancelled without a button. */
    fun onDismiss()

    /** "いいえ": keep the login. */
    fun onClose()

    /** "別のIDでログイン": log in with another ID. */
    fun onAnotherAccount()
}
