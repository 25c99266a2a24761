/*
 * On a start tap, opens the private "pref_voice_ui" shared preferences from the screen's activity.
 */
package haas;

import android.content.Context;

public final class VoicePrefsCallback implements VoiceUiScreen.StartListener {
    public final VoiceUiScreen screen;

    public VoicePrefsCallback(final VoiceUiScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onStartTapped() {
        final Context activity = this.screen.getActivity();
        // A null activity fails this check, and the returned preferences object only goes through
        // a not-null check.
        Intrinsics.checkNotNullParameter("context", activity);
        Intrinsics.checkNotNullExpressionValue("context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )", activity.getSharedPreferences("pref_voice_ui", Context.MODE_PRIVATE));
    }
}
