/*
 * Mutable holder for one page of list entries with paging and loading flags. Every field is
 * public, and only items also has a setter.
 */
package haas;

import java.util.ArrayList;

public final class EventListResult {

	public ArrayList<ListEntry> items;
	public int pageIndex;
	public int pageSize;
	public boolean hasMore;
	public boolean isLoading;
	public boolean isRefreshing;

	public final void setItems(ArrayList<ListEntry> items) {
		this.items = items;
	}
}
