/*
 * Default methods chain each step to the next name. parse calls parseResponse, which returns null;
 * onResult calls onResponse, which calls onSuccess, which does nothing. Overriding one link
 * replaces everything after it, and overriding none yields a null result and no action.
 */
package haas;

/**
 * The app's older HTTP callback, run by HttpClient.execute: parse gets the answer's body and status
 * (null and -1 when no answer came) off the main thread, and onResult gets what parse returned, on
 * the main thread. The files of other versions name the two steps parseResponse and onResponse or
 * onSuccess; each hands on to the other name, so a callback overrides the pair its own version
 * uses.
 */
public interface MapCallback {
    default Object parse(byte[] body, int code) {
        return parseResponse(body, code);
    }

    default Object parseResponse(byte[] body, int code) {
        return null;
    }

    default void onResult(Object result) {
        onResponse(result);
    }

    default void onResponse(Object result) {
        onSuccess(result);
    }

    default void onSuccess(Object result) {
    }
}
