package haas;

/**
 * Keeps one binding, set at construction and never replaced.
 */
public final class ActivityHolder {
    public final ActivityBinding binding;

    public ActivityHolder(ActivityBinding binding) {
        this.binding = binding;
    }
}
