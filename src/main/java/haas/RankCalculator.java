package haas;

/** The phase of a flood alert that the push list opens the timeline with. */
public final class RankCalculator {
    private RankCalculator() {
    }

    public enum RankLevel {
        LEVEL_EQUIVALENT_3,
        LEVEL_EQUIVALENT_4
    }
}
