package jp.co.weltalin.android.voice.ui;

/**
 * Resource ids for colors, each with a dark variant. The values are fixed by the Android resource
 * build, so they must not be edited by hand, and code should refer to them only by field name.
 */
public final class R$color {
    public static final int voice_ui_bg_hint = 2131100591;
    public static final int voice_ui_bg_hint_dark = 2131100592;
    public static final int voice_ui_divider = 2131100593;
    public static final int voice_ui_divider_dark = 2131100594;
    public static final int voice_ui_icon = 2131100595;
    public static final int voice_ui_icon_dark = 2131100596;
    public static final int voice_ui_icon_hint = 2131100597;
    public static final int voice_ui_icon_hint_dark = 2131100598;
    public static final int voice_ui_karaoke_complete = 2131100599;
    public static final int voice_ui_karaoke_complete_dark = 2131100600;
    public static final int voice_ui_karaoke_detected = 2131100601;
    public static final int voice_ui_karaoke_detected_dark = 2131100602;
    public static final int voice_ui_karaoke_hint = 2131100603;
    public static final int voice_ui_karaoke_hint_dark = 2131100604;
    public static final int voice_ui_karaoke_placeholder = 2131100605;
    public static final int voice_ui_karaoke_placeholder_dark = 2131100606;
    public static final int voice_ui_karaoke_selectedCell = 2131100607;
    public static final int voice_ui_karaoke_selectedCell_dark = 2131100608;
    public static final int voice_ui_ok = 2131100609;
    public static final int voice_ui_ok_dark = 2131100610;
    public static final int voice_ui_text_hint = 2131100611;
    public static final int voice_ui_text_hint_dark = 2131100612;
    public static final int voice_ui_text_main = 2131100613;
    public static final int voice_ui_text_main_dark = 2131100614;
    public static final int voice_ui_text_sub = 2131100615;
    public static final int voice_ui_text_sub_dark = 2131100616;

    /**
     * The private constructor stops instances. The class only holds constants.
     */
    private R$color() {}
}
