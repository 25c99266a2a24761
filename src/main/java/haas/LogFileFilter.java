/*
 * Mode 0 accepts names starting with ".ae". Any other mode accepts names starting with "event"
 * that do not end in "_", so "event42" passes and "event42_" does not.
 */
package haas;

import java.io.File;
import java.io.FilenameFilter;

public final class LogFileFilter implements FilenameFilter {
    public final int mode;

    public LogFileFilter(int i) {
        this.mode = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        switch (this.mode) {
            case 0:
                return str.startsWith(".ae");
            default:
                return str.startsWith("event") && !str.endsWith("_");
        }
    }
}
