/*
 * Filename filter that accepts only names starting with "aqs.", ignoring the directory argument.
 */
package haas;

import java.io.File;
import java.io.FilenameFilter;

public final class AqsFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        return name.startsWith("aqs.");
    }
}
