/*
 * Handles a click either on a tab in TabAdapter or on a letter of the area-select index. The
 * constructor decides the mode, since only the index constructor sets indexHost. A tab click
 * selects that TabItem through the adapter's presenter and updates TabPrefs for tabIndex with kind
 * PREF. An index click selects the letter and logs its position under the INDEX link.
 */
package haas;

import android.view.View;

public final class TabClickListener extends BaseClickListener {
    public final TabAdapter.ViewHolder parentHolder;
    public final TabItem tabView;
    public final int tabIndex;

    /** The city-select screen's kana index tab: scrolls the list to the letter's cities. */
    public final AreaSelectFragment indexHost;
    public final IndexLetter letter;

    public TabClickListener(TabAdapter.ViewHolder holder, TabItem tabItem, int i) {
        super();
        this.parentHolder = holder;
        this.tabView = tabItem;
        this.tabIndex = i;
        this.indexHost = null;
        this.letter = null;
    }

    public TabClickListener(AreaSelectFragment fragment, IndexLetter letter, int i) {
        super();
        this.parentHolder = null;
        this.tabView = null;
        this.tabIndex = i;
        this.indexHost = fragment;
        this.letter = letter;
    }

    @Override // haas.BaseClickListener
    public final void onClick(View view) {
        if (this.indexHost != null) {
            this.indexHost.presenter.selectIndex(this.letter);
            this.indexHost.navigator.listLinks.logClick(this.tabIndex, ListLinkModule.Link.INDEX);
            return;
        }
        TabAdapter.ViewHolder holder = this.parentHolder;
        holder.adapter.presenter.select(this.tabView);
        TabPrefs prefs = holder.adapter.controller.prefs;
        PrefType.Kind kind = PrefType.Kind.PREF;
        prefs.update(this.tabIndex, kind);
    }
}
