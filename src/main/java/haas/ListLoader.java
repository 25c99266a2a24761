/*
 * Loader typed to a list of GcmAppMessage that keeps a message source and a tag string.
 */
package haas;

import java.util.List;

public final class ListLoader extends BaseLoader<List<GcmAppMessage>> {
    public final MessageSource source;
    public final String tag;

    public ListLoader(MessageSource source, String str) {
        super();
        this.source = source;
        this.tag = str;
    }
}
