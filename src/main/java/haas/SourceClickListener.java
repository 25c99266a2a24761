/*
 * Handles a click by selecting the stored item through the owner's presenter, then recording
 * SOURCE as the load origin for the stored index.
 */
package haas;

import android.view.View;

/** Selects an item and records its load origin as SOURCE. */
public final class SourceClickListener extends BaseClickListener {
    public final DisasterHomeFragment owner;
    public final ListItem2 item;
    public final int index;

    public SourceClickListener(DisasterHomeFragment owner, ListItem2 selected, int index) {
        this.owner = owner;
        this.item = selected;
        this.index = index;
    }
    
    @Override
    public final void onClick(View v) {
        owner.presenter.selectItem(item);
        
        AppComponent component = owner.component;
        // Runs after the selection and uses the index captured at construction.
        component.store.setLoadOrigin(index, LoadSource.LoadOrigin.SOURCE);
    }
}
