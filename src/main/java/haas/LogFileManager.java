/*
 * Reads and replaces one UTF-8 text file, named by FILE_NAME, in the app's private files folder.
 * readText returns null for a missing context, a missing file or a read error, so a caller treats
 * all three as no saved state. writeText overwrites the whole file and reports write errors only
 * to the log. Both methods are static and take the Context on each call.
 */
package haas;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The custom-log SDK's small JSON state file (first-launch data) in the app's files folder.
 * Callers lock the instance around a read and the write that follows it.
 */
public final class LogFileManager {
    public static final String FILE_NAME = "customlog_state.json";

    public final int mode;
    public Object context;

    public LogFileManager(int mode) {
        this.mode = mode;
    }

    /** The file's text, or null when there is no file yet or it cannot be read. */
    public static String readText(Context context) {
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length seen at this moment; if the file shrinks, the
            // loop stops early and only the off bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            // Stops when the buffer is full or read reports end of stream; for example, a 10-byte
            // file read as 6 and then 4 bytes ends with off at 10.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file's text. */
    public static void writeText(Context context, String text) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        // FileOutputStream truncates the file first, so the new text fully replaces the old.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            jp.co.weltalin.android.customlog.CustomLogUtil.logError("LogFileManager.writeText", e);
        }
    }
}
