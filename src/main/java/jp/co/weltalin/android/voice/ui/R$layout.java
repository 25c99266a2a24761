package jp.co.weltalin.android.voice.ui;

/**
 * Resource ids for layouts. They are generated, so inflate through these names only.
 */
public final class R$layout {
    public static final int voice_ui_item_karaoke = 2131493146;
    public static final int voice_ui_item_karaoke_text = 2131493147;
    public static final int voice_ui_item_karaoke_text_keywordset = 2131493148;
    public static final int voice_ui_item_suggestion = 2131493149;
    public static final int voice_ui_view_beating_mic = 2131493150;
    public static final int voice_ui_view_screen = 2131493151;
    public static final int voice_ui_view_settings = 2131493152;

    private R$layout() {}
}
