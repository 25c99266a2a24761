package haas;

import android.content.Context;

public final class VoicePrefsCallback implements VoiceUiScreen.StartListener {
    public final Screen screen;

    public VoicePrefsCallback(final Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onStartTapped() {
        final Context activity = this.screen.activity;
        Intrinsics.checkNotNullParameter("context", (Object)activity);
        Intrinsics.checkNotNullExpressionValue("context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )", (Object)activity.getSharedPreferences("pref_voice_ui", 0));
    }
}
