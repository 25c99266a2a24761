/*
 * Immutable value holder pairing an ItemIndex with a list and an int position, with equals,
 * hashCode and toString built from all three fields.
 */
package haas;

import java.util.ArrayList;

public final class IndexedItem<T> {
	public final ItemIndex index;
	public final ArrayList items;
	public final int ultPos;

	public IndexedItem(ItemIndex index, ArrayList items, int ultPos) {
		Intrinsics.checkNotNullParameter("index", index);
		this.index = index;
		this.items = items;
		this.ultPos = ultPos;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof IndexedItem)) {
			return false;
		}
		IndexedItem indexedItem = (IndexedItem) other;
		if (!Intrinsics.areEqual(this.index, indexedItem.index)) {
			return false;
		}
		if (!this.items.equals(indexedItem.items)) {
			return false;
		}
		return this.ultPos == indexedItem.ultPos;
	}

	@Override
	public final int hashCode() {
		// Combines the fields with multiplier 31: (index·31 + items)·31 + ultPos; for example,
		// hashes 1 and 2 with ultPos 3 give (31+2)·31+3 = 1026.
		return Integer.hashCode(this.ultPos) + ((this.items.hashCode() + (this.index.hashCode() * 31)) * 31);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("IndexedItem(index=");
		sb.append(this.index);
		sb.append(", items=");
		sb.append(this.items);
		sb.append(", ultPos=");
		// Appends ultPos and the closing parenthesis, giving for example "IndexedItem(index=…,
		// items=[a], ultPos=3)".
		return MiscHelpers.appendIntAndChar(sb, this.ultPos, ')');
	}
}
