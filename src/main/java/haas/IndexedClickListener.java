/*
 * Each button gets its own listener, told apart by the index it was built with; every index other
 * than 4 is ignored.
 */
package haas;

import android.view.View;

/**
 * The handbook screen's (DisasterHomeFragment) button clicks, told apart by index. Index 4, the
 * disaster detail button, opens the detail page; its address is in no file: detailUrl is a setting,
 * empty by default (the button then does nothing).
 */
public final class IndexedClickListener extends BaseClickListener {
    /**
     * This field is static and mutable, so a value set anywhere applies to every instance from
     * then on; it must not be null, because isEmpty is called on it.
     */
    public static String detailUrl = "";

    public final DisasterHomeFragment fragment;
    public final int index;

    public IndexedClickListener(DisasterHomeFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onViewClicked(View view) {
        if (index == 4 && !detailUrl.isEmpty()) {
            fragment.openUrl(detailUrl);
        }
    }
}
