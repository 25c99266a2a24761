/*
 * Two lookup tables keyed by the same review error codes, -1, -2 and -100. errorMessages gives
 * advice for a code and errorCodeNames gives its constant name. Both are filled once, when the
 * class loads.
 */
package haas;

import java.util.HashMap;

public final class ReviewErrorMessages {
    public static final HashMap errorMessages;
    public static final HashMap errorCodeNames;

    static {
        HashMap hashMap = new HashMap();
        errorMessages = hashMap;
        HashMap hashMap2 = new HashMap();
        errorCodeNames = hashMap2;
        hashMap.put(-1, "The Play Store app is either not installed or not the official version.");
        hashMap.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
        hashMap.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        hashMap2.put(-1, "PLAY_STORE_NOT_FOUND");
        hashMap2.put(-2, "INVALID_REQUEST");
        hashMap2.put(-100, "INTERNAL_ERROR");
    }
}
