package jp.co.weltalin.android.voice.ui;

/**
 * Resource ids for dimensions. They are generated values, so reference them by name and never
 * hardcode the numbers.
 */
public final class R$dimen {
    public static final int voice_ui_animation_distance = 2131166108;
    public static final int voice_ui_error_vibrate_range = 2131166109;
    public static final int voice_ui_icon_line_width = 2131166110;
    public static final int voice_ui_icon_radius = 2131166111;
    public static final int voice_ui_margin_bottom_message = 2131166112;
    public static final int voice_ui_margin_top_result = 2131166113;
    public static final int voice_ui_margin_top_suggestion = 2131166114;
    public static final int voice_ui_text_message = 2131166115;
    public static final int voice_ui_text_suggestion = 2131166116;

    private R$dimen() {}
}
