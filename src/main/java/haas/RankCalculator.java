/*
 * Non-instantiable holder of RankLevel; NONE at 0 and UNKNOWN at 6 frame the level constants, so
 * each LEVEL_EQUIVALENT_n has position n, and reordering changes the template chosen.
 */
package haas;

/**
 * The alert level equivalent of a flood push (levels 1 to 5), which the push list passes on to
 * the timeline; the message builder picks its template by the constant's position (0 to 6).
 */
public final class RankCalculator {
    private RankCalculator() {
    }

    public enum RankLevel {
        NONE,
        LEVEL_EQUIVALENT_1,
        LEVEL_EQUIVALENT_2,
        LEVEL_EQUIVALENT_3,
        LEVEL_EQUIVALENT_4,
        LEVEL_EQUIVALENT_5,
        UNKNOWN
    }
}
