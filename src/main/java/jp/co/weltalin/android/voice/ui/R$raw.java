package jp.co.weltalin.android.voice.ui;

/**
 * Resource ids for raw audio resources.
 */
public final class R$raw {
    public static final int voice_ui_jingle_cancel = 2131820568;
    public static final int voice_ui_jingle_error = 2131820569;
    public static final int voice_ui_jingle_start = 2131820570;
    public static final int voice_ui_jingle_success = 2131820571;

    private R$raw() {}
}
