/*
 * Holds a Compose Composer with value semantics: equality, hash and text all come from the
 * composer. equals accepts a null composer, but hashCode throws on one.
 */
package haas;

import androidx.compose.runtime.Composer;

public final class SkippableUpdater<T> {

    public final Composer composer;

    public SkippableUpdater(Composer composer) {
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
