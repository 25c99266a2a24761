/*
 * Read-only iterator over a group's child entries that wraps each entry as a group view. Anchor
 * entries become a SlotTableGroup at their location, and GroupSourceInfo entries become a
 * SourceInfoGroup.
 */
package haas;

import java.util.Iterator;

public final class GroupIterator implements Iterator<Object>, MappedMarker {
	public int index;
	public final int level;

	public final GroupSourceInfo group;
	public final SlotTable tree;

	public GroupIterator(SlotTable tree, GroupSourceInfo group) {

		this.tree = tree;
		this.group = group;
		// The table version is read once here and passed to every SlotTableGroup this iterator
		// creates.
		level = this.tree.version;
	}

	@Override
	public final boolean hasNext() {
		// A null groups list counts as empty.
		return group.groups != null
				&& index < group.groups.size();
	}

	@Override
	public final Object next() {
		final Object item;
		if (group.groups != null) {
			item = group.groups.get(index++);
		} else {
			item = null;
		}

		final Object ret;
		if (item instanceof Anchor) {
			ret = new SlotTableGroup(tree, ((Anchor) item).location, level);
		} else if (item instanceof GroupSourceInfo) {
			ret = new SourceInfoGroup(tree, (GroupSourceInfo) item);
		} else {
			// Any other entry, including the null produced when groups is null, fails here; if
			// fail returns, throw null raises a NullPointerException.
			RuntimeChecks.fail("Unexpected group information structure");
			throw null;
		}
		return ret;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}
