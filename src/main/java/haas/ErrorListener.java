/*
 * Callback that receives the ErrorCode2 of a failed user report request.
 */
package haas;

/** Told when a user report request fails, with how it failed. */
public interface ErrorListener {
    void onError(ErrorCode2 error);
}
