/*
 * When run on a composition, this callback removes a scope's stale observations: entries in the
 * captured observation map whose stored token differs from the id given at construction. It acts
 * only if the scope's current token still equals that id and the map is still the scope's tracked
 * instances, so a callback left from an older pass changes nothing. For each stale entry it drops
 * the observation from the composition, queues list-source instances that are no longer keyed, and
 * removes them from the scope's dependency set.
 */
package haas;

import kotlin.Unit;

public final class RemoveObservedStatesAction extends LambdaBase implements UnaryFunction<Object, Unit> {
    public final ScopeUpdate scope;
    public final int id;
    public final ObservationMap<Object> observations;

    public RemoveObservedStatesAction(ScopeUpdate scope, int id, ObservationMap<Object> observations) {
        super(1);
        this.scope = scope;
        this.id = id;
        this.observations = observations;
    }

    @Override
    public final Unit invoke(Object obj) {
        CompositionBase composition = (CompositionBase) obj;
        ScopeUpdate scope = this.scope;
        int id = this.id;
        if (scope.currentToken == id) {
            ObservationMap<Object> observations = this.observations;
            // The composition must be a TrackingComposition; for any other type nothing is
            // removed.
            if (Intrinsics.areEqual(observations, scope.trackedInstances) && composition instanceof TrackingComposition) {
                // Walk the occupied slots of the table, eight control bytes per metadata word.
                long[] metadata = observations.metadata;
                // lastGroup is metadata.length - 2, so a metadata array with a single word gives
                // -1 and the walk is skipped.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // This bit test on the whole word decides whether the group has any slot
                        // to visit; words that fail it are skipped without reading their slots.
                        if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                            // slots is 8 for each group before lastGroup and 7 for lastGroup. With
                            // group 3 and lastGroup 3, ~0 >>> 31 is 1, giving 7; with group 2,
                            // ~(-1) >>> 31 is 0, giving 8.
                            int slots = 8 - ((~(group - lastGroup)) >>> 31);
                            for (int slot = 0; slot < slots; slot++) {
                                // The low control byte is read, and values below 128 count as live
                                // entries. The word shifts right 8 bits after each slot, bringing
                                // the next byte down.
                                if ((255 & word) < 128) {
                                    // The slot index is group * 8 + slot, so group 2 slot 5 gives
                                    // 21.
                                    int index = (group << 3) + slot;
                                    Object instance = observations.keys[index];
                                    boolean stale = false;
                                    if (observations.values[index] != id) {
                                        stale = true;
                                    }
                                    if (stale) {
                                        TrackingComposition tracking = (TrackingComposition) composition;
                                        tracking.observations.remove(instance, scope);
                                        ListSource derived;
                                        if (instance instanceof ListSource) {
                                            derived = (ListSource) instance;
                                        } else {
                                            derived = null;
                                        }
                                        if (derived != null) {
                                            // A list source is queued only once the composition's
                                            // observation key map no longer contains it.
                                            if (!((ObjectSet) tracking.observations.keyMap).contains(derived)) {
                                                tracking.pendingStates.add(derived);
                                            }
                                            ObjectSet dependencies = scope.trackedDependencies;
                                            if (dependencies != null) {
                                                dependencies.remove(derived);
                                                // An emptied dependency set is replaced by null.
                                                if (dependencies.size == 0) {
                                                    scope.trackedDependencies = null;
                                                }
                                            }
                                        }
                                    }
                                    if (stale) {
                                        // The entry is removed from the map only after the
                                        // composition cleanup, and at the same index.
                                        observations.removeValueAt(index);
                                    }
                                }
                                word >>= 8;
                            }
                            // A partial group means lastGroup was just processed, so the walk
                            // stops.
                            if (slots != 8) {
                                break;
                            }
                        }
                        // Groups skipped by the bit test still stop here at lastGroup.
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                // An emptied map is detached from the scope.
                if (observations.size == 0) {
                    scope.trackedInstances = null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
