/*
 * Static lookup tables for two review error codes, -1 and -2: messages maps each code to a
 * readable explanation and names maps it to its constant name.
 */
package app.review;

import java.util.HashMap;

public final class ReviewErrors {
    public static final HashMap messages = new HashMap();
    public static final HashMap names = new HashMap();

    static {
        Integer playStoreNotFound = -1;
        messages.put(playStoreNotFound, "The Play Store app is either not installed or not the official version.");
        Integer invalidRequest = -2;
        messages.put(invalidRequest, "Call first requestReviewFlow to get the ReviewInfo.");
        names.put(playStoreNotFound, "PLAY_STORE_NOT_FOUND");
        names.put(invalidRequest, "INVALID_REQUEST");
    }
}
