/*
 * Null-safe: a null entry fails, and an entry passes only when its state is EEW or EEW_LAST.
 */
package haas;

import java.util.function.Predicate;

/**
 * Matches the rows of the event list that show an earthquake early warning card.
 */
public final class EewItemFilter implements Predicate<ListEntry> {
    @Override
    public boolean test(ListEntry entry) {
        return entry != null && (entry.state == ItemState.EEW || entry.state == ItemState.EEW_LAST);
    }
}
