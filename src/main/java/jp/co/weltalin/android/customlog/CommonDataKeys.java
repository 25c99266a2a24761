/*
 * Both checks pass only when CustomLogUltUtil accepts the key both as a valid parameter key and as
 * a predefined key. Removal uses exactly the rule for setting.
 */
package jp.co.weltalin.android.customlog;

/**
 * Which keys an app may set into, or remove from, the common data sent with every upload: a valid
 * parameter key that is not one of the SDK's reserved keys.
 */
final class CommonDataKeys {
    private CommonDataKeys() {
    }

    static boolean isValidForSet(String key) {
        return CustomLogUltUtil.isValidParamKey(key) && CustomLogUltUtil.isPredefinedKey(key);
    }

    static boolean isValidForUnset(String key) {
        return isValidForSet(key);
    }
}
