/*
 * Iterates the contents of one group in a SlotTable and refuses to start if the table's version
 * has changed since this object was made. When the table holds source information and the group
 * has an anchor with recorded info, iteration goes through SourceInfoIterator. Otherwise
 * GroupIterator walks the group's range.
 */
package haas;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;

public final class SlotGroupIterable implements Iterable<Object>, ReadOnlyMarker
{
    public final SlotTable table;
    public final int group;
    public final int version;
    
    public SlotGroupIterable(final SlotTable table, final int group, final int version) {
        this.table = table;
        this.group = group;
        this.version = version;
    }
    
    @Override
    public final Iterator<Object> iterator() {
        final SlotTable table = this.table;
        // The version is compared only when iterator() is called, not during later iteration.
        if (table.version != this.version) {
            throw new ConcurrentModificationException();
        }
        final HashMap<Location2, GroupSourceInfo> sourceInformation = table.sourceInformationMap;
        GroupSourceInfo sourceInfo = null;
        final int group = this.group;
        if (sourceInformation != null) {
            // An active writer ends the call: fail is invoked, and throw null makes sure no anchor
            // is looked up.
            if (table.writerActive) {
                ComposeErrors.fail("use active SlotWriter to crate an anchor for location instead");
                throw null;
            }
            Location2 anchor;
            // Anchors are searched only for a group in the range 0 to groupsSize-1; a negative
            // search result means the group has none.
            if (group >= 0) {
                final int groupsSize = table.groupsSize;
                if (group < groupsSize) {
                    final ArrayList<Location2> anchors = table.anchors;
                    final int index = SlotTables.search(anchors, group, groupsSize);
                    if (index >= 0) {
                        anchor = anchors.get(index);
                    }
                    else {
                        anchor = null;
                    }
                }
                else {
                    anchor = null;
                }
            }
            else {
                anchor = null;
            }
            if (anchor != null) {
                sourceInfo = sourceInformation.get(anchor);
            }
        }
        // Each group takes five ints in groups. The end bound is group plus the value at offset 3,
        // so group 2 with a value of 4 at index 13 gives GroupIterator(table, 3, 6).
        return sourceInfo != null ? new SourceInfoIterator(table, sourceInfo) : new GroupIterator(table, group + 1, table.groups[group * 5 + 3] + group);
    }
}
