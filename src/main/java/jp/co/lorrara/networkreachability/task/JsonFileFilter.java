/*
 * Accepts file names ending in "json", with or without a dot before it; LogUploadTask uses it to
 * list log files.
 */
package jp.co.lorrara.networkreachability.task;

import java.io.File;
import java.io.FilenameFilter;

public final class JsonFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String filename) {
        return filename.endsWith("json");
    }
}
