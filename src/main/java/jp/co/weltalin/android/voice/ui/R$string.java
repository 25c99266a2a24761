package jp.co.weltalin.android.voice.ui;

/**
 * Resource ids for strings. Look up the text through these ids so that localized values apply.
 */
public final class R$string {
    public static final int voice_ui_message_retry = 2131886942;
    public static final int voice_ui_title_hint_default = 2131886943;
    public static final int voice_ui_title_hint_error = 2131886944;
    public static final int voice_ui_title_hint_listening = 2131886945;
    public static final int voice_ui_title_hint_not_recognized = 2131886946;
    public static final int voice_ui_title_hint_suggestion = 2131886947;

    private R$string() {}
}
