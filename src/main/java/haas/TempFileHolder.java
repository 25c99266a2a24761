/*
 * Passes two files and a name unchanged to FileHolderBase, adding nothing.
 */
package haas;

import java.io.File;

public final class TempFileHolder extends FileHolderBase {

    public TempFileHolder(File file,File file1,String name) {
        super(file,file1,name);

    }
}
