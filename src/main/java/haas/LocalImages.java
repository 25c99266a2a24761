/*
 * One static map for the whole process, filled by no code here; get on an address without an entry
 * returns null.
 */
package haas;

import java.util.HashMap;

/**
 * Image addresses that have a copy among the app's assets (address to asset path), which
 * CustomImageView shows without a download. Which addresses have one is in no file of the app, so
 * the table starts empty.
 */
public final class LocalImages {
    public static final HashMap<String, String> assetsByUrl = new HashMap<>();

    private LocalImages() {
    }
}
