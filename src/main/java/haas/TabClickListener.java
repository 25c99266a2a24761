package haas;

import android.view.View;

/**
 * Selects its tab on click and records the tab's index in the preferences.
 */
public final class TabClickListener extends BaseClickListener {
    public final TabAdapter.ViewHolder parentHolder;
    public final TabItem tabView;
    public final int tabIndex;

    public TabClickListener(TabAdapter.ViewHolder holder, TabItem tabItem, int i) {
        super();
        this.parentHolder = holder;
        this.tabView = tabItem;
        this.tabIndex = i;
    }

    @Override // haas.BaseClickListener
    public final void onClick(View view) {
        TabAdapter.ViewHolder holder = this.parentHolder;
        holder.adapter.tabSelector.select(this.tabView);
        TabPrefs prefs = holder.adapter.controller.prefs;
        PrefType.Kind kind = PrefType.Kind.PREF;
        prefs.update(this.tabIndex, kind);
    }
}
