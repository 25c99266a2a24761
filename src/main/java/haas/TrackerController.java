/*
 * Builds a fixed list of seven constraints from a TrackerSet's modules and checks an event against
 * them. An event passes only when no constraint both applies to it and finds its tracker's current
 * state constrained.
 */
package haas;

import java.util.ArrayList;
import java.util.List;

public final class TrackerController {
    public final List<Constraint<?>> trackers;

    public TrackerController(TrackerSet trackerSet) {
        Checks.checkParameterNotNull("trackers", trackerSet);
        StateTracker networkTracker;
        // The session module's tracker is shared by the last four constraints. The token module is
        // cast to BatteryLevelTracker, and the casts throw if a module has another type.
        List list = ListFactory.listOf(new Constraint[]{new BatteryConstraint((StateTracker) trackerSet.authModule), new ThrottleFilter((BatteryLevelTracker) trackerSet.tokenModule), new StorageConstraint((StateTracker) trackerSet.storageModule), new ChargingConstraint(networkTracker = (StateTracker) trackerSet.sessionModule), new IdleConstraint(networkTracker), new RoamingConstraint(networkTracker), new MeteredConstraint(networkTracker)});
        this.trackers = list;
    }

    public final boolean hasNoUnmetConstraints(EventEntity eventEntity) {
        Iterable iterable = (Iterable) this.trackers;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            Constraint constraint = (Constraint) obj;
            constraint.getClass();
            if (constraint.hasConstraint(eventEntity) && constraint.isConstrained(constraint.tracker.currentState())) {
                arrayList.add(obj);
            }
        }
        if (!arrayList.isEmpty()) {
            Scheduler schedulerA = Scheduler.get();
            int priority = TrackerLog.priority;
            CollectionUtils.joinToString(arrayList, null, null, null, ClassNameMapper.INSTANCE, 31);
            schedulerA.getClass();
        }
        // True only when nothing blocks. For example, one blocking constraint out of seven gives
        // false.
        return arrayList.isEmpty();
    }
}
