/*
 * Sets which content MIME types an editor accepts by assigning the given array straight onto the
 * EditorInfo.
 */
package haas;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoCompat {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
