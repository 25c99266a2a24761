/*
 * Names each way a FIDO sign-in can fail, each with a lower-case message text. FidoSignActivity
 * itself raises only SYSTEM_ERROR, when a recreated screen cannot continue the sign.
 */
package jp.co.weltalin.yconnect.sso.fido

/**
 * Why a FIDO sign-in failed, in the order of the steps (as FidoRegisterError for registration):
 * the device and login checks first, INVALID_FIDO_CREDENTIAL when this device holds no valid key.
 */
enum class FidoSignError(val message: String) {
    NOT_AVAILABLE_ERROR("not available error"),
    NOT_LOGGED_IN_ERROR("not logged in error"),
    FETCH_SESSION_ERROR("fetch session error"),
    FETCH_ASSERTION_OPTIONS_ERROR("fetch assertion options error"),
    PARSE_ASSERTION_OPTIONS_ERROR("parse assertion options error"),
    NOT_FOUND_KEYID_ERROR("not found keyid error"),
    ISSUE_PENDING_INTENT_ERROR("issue pending intent error"),
    /**
     * SIGN_RESULT_CANCELED and SIGN_CANCEL_ERROR are separate entries with separate messages, so
     * code that matches on one does not catch the other.
     */
    SIGN_RESULT_CANCELED("sign result canceled"),
    SIGN_CONSTRAINT_ERROR("sign constraint error"),
    SIGN_NOT_ALLOWED_ERROR("sign not allowed error"),
    SIGN_TIMEOUT_ERROR("sign timeout error"),
    INVALID_FIDO_CREDENTIAL("invalid fido credential"),
    REQUEST_ASSERTION_RESULT_ERROR("request assertion result error"),
    INVALID_COOKIE_ERROR("invalid cookie error"),
    LIMIT_ANTISM_OVER_ERROR("limit antism over error"),
    SIGN_CANCEL_ERROR("cancel error"),
    SYSTEM_ERROR("system error")
}
