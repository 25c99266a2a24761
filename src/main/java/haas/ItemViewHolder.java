/*
 * Stores its views as Object, so each setter has to cast them back to the view type that its kind
 * uses.
 */
package haas;

/** Holds the views of one settings row that its setters change later; kind tells the row's layout. */
public final class ItemViewHolder {
    public final int kind;
    public Object textview_middle;
    /** SettingsButtonView's button and title (kind 7). */
    public Object button_button;
    public Object textview_button_title;

    public ItemViewHolder(int kind) {
        this.kind = kind;
    }
}
