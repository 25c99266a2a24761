package haas;

/**
 * Equality, hash and text depend only on composer. hashCode throws NullPointerException if
 * composer is null.
 */
public final class SkippableUpdater<T> {

    public final ComposerScope composer;

    public SkippableUpdater(ComposerScope composer) {
        this.composer = composer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SkippableUpdater)) {
            return false;
        }
        return Intrinsics.areEqual(this.composer, ((SkippableUpdater) obj).composer);
    }

    @Override
    public final int hashCode() {
        return this.composer.hashCode();
    }

    @Override
    public final String toString() {
        return "SkippableUpdater(composer=" + this.composer + ')';
    }
}
