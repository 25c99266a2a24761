/*
 * Passes a drop's clip data to a view through the receive-content path, after asking the activity
 * for drag-and-drop permissions. The text-view variant first moves the caret under the drop point,
 * inside a batch edit. Both variants use one payload builder type on API 31 and later and another
 * below it, give source value 3 in each case, and report the drop as handled.
 */
package haas;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public final class DragAndDropHelper {
    public static boolean acceptDragIntoTextView(
            DragEvent dragEvent, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        // The drop coordinates map to a text offset, which becomes the cursor position so the
        // inserted content lands there.
        int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        textView.beginBatchEdit();
        try {
            Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
            ClipData clipData = dragEvent.getClipData();
            ContentPayload.Builder builder;
            if (Build.VERSION.SDK_INT >= 31) {
                builder = new ContentPayload.ModernBuilder(clipData, 3);
            } else {
                ContentPayload.LegacyBuilder legacyBuilder = new ContentPayload.LegacyBuilder();
                builder = legacyBuilder;
                legacyBuilder.clip = clipData;
                legacyBuilder.source = 3;
            }
            ViewContent.performReceiveContent(textView, builder.build());
            return true;
        } finally {
            // Ending the batch in finally keeps begin and end paired even if setting the selection
            // or receiving the content throws.
            textView.endBatchEdit();
        }
    }

    public static boolean acceptDragIntoView(DragEvent dragEvent, View targetView, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        ClipData clipData = dragEvent.getClipData();
        ContentPayload.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentPayload.ModernBuilder(clipData, 3);
        } else {
            ContentPayload.LegacyBuilder legacyBuilder = new ContentPayload.LegacyBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 3;
        }
        ViewContent.performReceiveContent(targetView, builder.build());
        return true;
    }
}
