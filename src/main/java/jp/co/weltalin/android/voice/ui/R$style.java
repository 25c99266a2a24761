package jp.co.weltalin.android.voice.ui;

/**
 * Resource ids for styles. They are generated constants and must not be edited.
 */
public final class R$style {
    public static final int voice_ui_divider = 2131952780;
    public static final int voice_ui_divider_horizontal = 2131952781;
    public static final int voice_ui_divider_vertical = 2131952782;
    public static final int voice_ui_karaoke_text = 2131952783;
    public static final int voice_ui_karaoke_text_hint = 2131952784;
    public static final int voice_ui_karaoke_text_placeholder = 2131952785;

    private R$style() {}
}
