package jp.co.weltalin.android.customlog;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Ordered list of log modules or links, as built by CustomLogLinkModuleCreator.
 */
public class CustomLogList<E> extends ArrayList<E> {
    public CustomLogList() {
        super();
    }

    public CustomLogList(Collection<? extends E> items) {
        super(items);
    }
}
