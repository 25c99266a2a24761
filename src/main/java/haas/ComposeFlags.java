/*
 * Static forwards to the Compose runtime's updateChangedFlags, plus a shared resume timestamp that
 * session tracking resets. The two flag methods are the same call under two names.
 */
package haas;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Compose's "changed" flags of a restarted composable, and the resume time that the session
 * tracking ({@link SessionLifecycleCallbacks}) clears when a screen other than the event screens
 * comes to the front.
 */
public final class ComposeFlags {
    /** Cleared (0) by every resumed activity other than the detail, push history and area event screens. */
    public static long resumeTimestamp;

    private ComposeFlags() {
    }

    /** Compose runtime's mapping of a caller's changed flags for a restart of the same group. */
    public static int updateChangedFlags(int flags) {
        // The runtime converts the packed changed bits into the form a restart call passes, so the
        // result must be handed on unchanged.
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** The same mapping, under the name the field-set content uses. */
    public static int flagOf(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
