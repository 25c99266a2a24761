/*
 * Drains the pending scope maps held by a ScopeOwner. Under a lock on its scope set, it visits
 * every full slot of each entry's map, passes the stored key to that entry's action, then clears
 * the map. The whole pass repeats while ScopeOwner.hasPendingWork reports more work, and the
 * draining flag stops a nested call from starting a second pass.
 */
package haas;

import kotlin.Unit;

public final class DrainLoop extends LambdaBase implements NoArgFunction {
    public final ScopeOwner owner;

    public DrainLoop(ScopeOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        do {
            ScopeOwner scopeOwner = this.owner;
            synchronized (scopeOwner.scopes) {
                // A call made while draining is already set, for example from an action on the
                // same thread, skips the pass instead of walking maps that are being cleared; the
                // outer loop still checks for pending work.
                if (!scopeOwner.draining) {
                    scopeOwner.draining = true;
                    try {
                        ScopeSet scopeSet = scopeOwner.scopes;
                        int size = scopeSet.size;
                        if (size > 0) {
                            Object[] entries = scopeSet.content;
                            int index = 0;

                            do {
                                ScopeOwner.ScopeEntry entry = (ScopeOwner.ScopeEntry) entries[index];
                                ScopeMap scopeMap = entry.map;
                                Object[] keys = scopeMap.elements;
                                long[] metadata = scopeMap.metadata;
                                // Metadata holds one long per group of eight control bytes; last
                                // is the index of the final group walked, and a negative value
                                // means there is no group to scan.
                                int last = metadata.length - 2;

                                if (last >= 0) {
                                    int i = 0;

                                    while (true) {
                                        long slot = metadata[i];
                                        // skip groups whose eight control bytes are all empty or deleted
                                        if (((~slot << 7) & slot & -9187201950435737472L) != -9187201950435737472L) {
                                            // groupSize is 8 for every group before last and 7 for
                                            // last: with i = last, ~0 >>> 31 gives 1, while any i
                                            // below last makes i - last negative, so the shifted
                                            // result is 0.
                                            int groupSize = 8 - (~(i - last) >>> 31);

                                            for (int j = 0; j < groupSize; j++) {
                                                // a control byte below 0x80 marks a full slot
                                                if ((slot & 0xffL) < 128L) {
                                                    // Slot j of group i maps to element index i * 8 + j,
                                                    // for example group 2, slot 3 reads keys[19].
                                                    Object value = keys[(i << 3) + j];
                                                    entry.action.invoke(value);
                                                }

                                                slot >>= 8;
                                            }

                                            if (groupSize != 8) {
                                                break;
                                            }
                                        }

                                        if (i == last) {
                                            break;
                                        }

                                        ++i;
                                    }
                                }

                                // The map is emptied after its keys are handed to the action, so
                                // each key is acted on once per pass.
                                scopeMap.clear();
                            } while (++index < size);
                        }
                    } finally {
                        scopeOwner.draining = false;
                    }
                }

                Unit unit = Unit.INSTANCE;
            }
        } while (ScopeOwner.hasPendingWork(this.owner));

        return Unit.INSTANCE;
    }
}
