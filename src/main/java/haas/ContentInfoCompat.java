/*
 * Wraps creation of a platform ContentInfo builder from a clip and a source value.
 */
package haas;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoCompat {

    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
