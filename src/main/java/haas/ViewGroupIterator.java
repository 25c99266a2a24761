/*
 * Mutable iterator over a ViewGroup's children that reads the child count live, so adding or
 * removing children mid-iteration shifts what it returns.
 */
package haas;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public final class ViewGroupIterator implements Iterator, MutableIteratorMarker {
    public int index;
    public final ViewGroup viewGroup;

    public ViewGroupIterator(ViewGroup viewGroup2) {
        this.viewGroup = viewGroup2;
    }

    public boolean hasNext() {
        return this.index < this.viewGroup.getChildCount();
    }

    public Object next() {
        ViewGroup viewGroup2 = this.viewGroup;
        int i = this.index;
        this.index = i + 1;
        View childAt = viewGroup2.getChildAt(i);
        if (childAt != null) {
            return childAt;
        }
        // getChildAt returns null past the end, which becomes IndexOutOfBoundsException here.
        throw new IndexOutOfBoundsException();
    }

    public void remove() {
        ViewGroup viewGroup2 = this.viewGroup;
        // Needs a prior next: after child 1 is returned the index is 2, it drops to 1, and the
        // next call returns the child that slid into slot 1.
        int i = this.index - 1;
        this.index = i;
        viewGroup2.removeViewAt(i);
    }
}
