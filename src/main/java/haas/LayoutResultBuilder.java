/*
 * Pairs each incoming pointer item with its state from the previous call. The cache maps item ids
 * to the last time, screen position and pressed flag, and buildLayout builds a per-id result
 * holding current and previous values, then updates the cache. State carries across calls, and an
 * entry lives only while its item stays pressed.
 */
package haas;

import java.util.ArrayList;

public final class LayoutResultBuilder {
    public final LongArrayMap<Entry> cache = new LongArrayMap<>(null);

    public static final class Entry {
        public final long time;
        /**
         * Kept in screen coordinates and converted to local ones through toLocal each time it is
         * read.
         */
        public final long screenPosition;
        public final boolean pressed;

        public Entry(long time, long screenPosition, boolean pressed) {
            this.time = time;
            this.screenPosition = screenPosition;
            this.pressed = pressed;
        }
    }

    public final LayoutResult buildLayout(RequestBuilder requestBuilder, ChangeListener changeListener) {
        ArrayList items = (ArrayList) requestBuilder.first;
        int size = items.size();
        LongArrayMap result = new LongArrayMap<>(size);
        int count = items.size();
        for (int i = 0; i < count; i++) {
            LayoutItem item = (LayoutItem) items.get(i);
            LongArrayMap<Entry> entries = this.cache;
            Entry previous = entries.get(item.id);
            long previousTime;
            long previousPosition;
            boolean previousPressed;
            // An id seen for the first time reports its own time and position as the previous
            // ones, and reports that it was not pressed before.
            if (previous == null) {
                previousTime = item.time;
                previousPosition = item.position;
                previousPressed = false;
            } else {
                previousPosition = changeListener.toLocal(previous.screenPosition);
                previousTime = previous.time;
                previousPressed = previous.pressed;
            }
            result.put(item.id, new N00(item.id, item.time, item.position, item.pressed, item.pressure, previousTime, previousPosition, previousPressed, item.type, item.historical, item.scrollDelta, item.eventPosition));
            long id = item.id;
            boolean pressed = item.pressed;
            // Only pressed items are remembered; a release drops the id, so a later press starts
            // fresh.
            if (pressed) {
                entries.put(id, new Entry(item.time, item.screenPosition, pressed));
            } else {
                // Marks the stored entry as deleted without compacting the map.
                int index = Helpers.binarySearch(entries.keys, entries.size, id);
                // A negative index means the id is not cached. An entry already marked deleted is
                // left alone, so garbage is set only on a real removal.
                if (index >= 0) {
                    Object[] values = entries.values;
                    Object value = values[index];
                    Object deleted = Sentinels.DELETED;
                    if (value != deleted) {
                        values[index] = deleted;
                        entries.garbage = true;
                    }
                }
            }
        }
        return new LayoutResult(result, requestBuilder);
    }
}
