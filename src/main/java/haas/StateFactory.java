package haas;

public final class StateFactory {

    public static StateImpl createState(Transformer transformer) {
        return new StateImpl<>(transformer, 0);
    }

    // Bit 2 selects the higher stiffness, bit 4 drops the visibility threshold.
    public static SpringSpec createSpring(int flags, Object visibilityThreshold) {
        // The first argument is 1.0 for every flag combination. For example, flags 6 give
        // stiffness 1500 and a null threshold.
        float stiffness = (flags & 2) != 0 ? 1500.0F : 400.0F;
        Object threshold = (flags & 4) != 0 ? null : visibilityThreshold;
        return new SpringSpec<>(1.0F, stiffness, threshold);
    }
}
