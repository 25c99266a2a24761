/*
 * Builds console text for log calls and, as a Runnable, shows a long toast from its public fields.
 * formatParams and formatLinks turn a call's parameters or links into newline-separated text that
 * a caller can store in text. run then joins type, siteId and text into the toast. The fields must
 * be set before run is posted.
 */
package haas;

import android.content.Context;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

/**
 * Console-log aid of the custom-log sender: formats what a log call sends and, posted to the main
 * thread, shows it as a toast ("[Click] 123" and the text), so a developer sees each log as it
 * goes out.
 */
public final class LogFormatter implements Runnable {
    public Context context;
    public long siteId;
    public String type;
    public String text;

    /** One "key: value" line per parameter; "" for none. */
    public static String formatParams(Map<?, ?> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Follows the map's own iteration order with no trailing newline, so {a=1, b=2} gives "a:
        // 1" and "b: 2" on two lines; a null value appears as "null".
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(entry.getKey()).append(": ").append(entry.getValue());
        }
        return sb.toString();
    }

    /** One line per module of the link structure. */
    public static String formatLinks(List<?> links) {
        if (links == null || links.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object link : links) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(link);
        }
        return sb.toString();
    }

    @Override
    public void run() {
        // With no context nothing is shown, so an unset instance does nothing.
        if (context == null) {
            return;
        }
        Toast.makeText(context, "[" + type + "] " + siteId + "\n" + text, Toast.LENGTH_LONG).show();
    }
}
