/*
 * Callable that, for one work-spec id, appends the ids from workDatabase.g() to a caller-owned
 * list and returns what workDatabase.f() finds for the same id.
 */
package haas;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GetWorkIdsTask implements Callable {
    public final ChannelOwner owner;
    public final ArrayList outIds;
    public final String workSpecId;

    public GetWorkIdsTask(ChannelOwner tracker, ArrayList ids, String id) {
        this.owner = tracker;
        this.outIds = ids;
        this.workSpecId = id;
    }

    @Override
    public final Object call() {
        WorkDatabase workDatabase = this.owner.workDatabase;
        Taggable taggable = workDatabase.g();
        String id = this.workSpecId;
        ArrayList ids = taggable.getIdsForWorkSpec(id);
        // The list is added to, not replaced, so its earlier contents remain.
        this.outIds.addAll(ids);
        return workDatabase.f().findByWorkSpecId(id);
    }
}
