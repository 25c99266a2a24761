/*
 * An abstract store of timestamped rows. Its only concrete step, refresh, loads the rows for a
 * time, converts them to a list of longs, and stores that list.
 */
package haas;

import java.util.ArrayList;
import java.util.List;

public abstract class TimestampStore {
    public abstract ArrayList loadAll();

    /** Keeps the given payloads as new, not yet sent rows. */
    public abstract void insert(List<String> logs);

    public abstract ArrayList loadByTime(long time);

    public abstract void save(ArrayList arrayList);

    public abstract void store(List<Long> list);

    public abstract List convert(ArrayList arrayList);

    public abstract void trimTo(ArrayList arrayList, int i);

    public void refresh(long nowSec) {
        store(convert(loadByTime(nowSec)));
    }
}
