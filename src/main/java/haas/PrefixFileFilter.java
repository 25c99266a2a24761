/*
 * Accepts directory entries whose name starts with the given prefix, compared case-sensitively;
 * the directory argument is ignored.
 */
package haas;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFileFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String name) {
        if (name.startsWith(this.prefix)) {
            return true;
        }
        return false;
    }
}
