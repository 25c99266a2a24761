package haas;

/** Holds the views of one settings row that its setters change later; kind tells the row's layout. */
public final class ItemViewHolder {
    public final int kind;
    public Object textview_middle;

    public ItemViewHolder(int kind) {
        this.kind = kind;
    }
}
