package jp.co.weltalin.android.voice.ui;

/**
 * Resource ids for drawables. They are generated values, so icons must be looked up through these
 * fields and not through literal ints.
 */
public final class R$drawable {
    public static final int voice_ui_bg_button = 2131231293;
    public static final int voice_ui_bg_suggestion = 2131231294;
    public static final int voice_ui_ic_buzz = 2131231295;
    public static final int voice_ui_ic_check = 2131231296;
    public static final int voice_ui_ic_close = 2131231297;
    public static final int voice_ui_ic_help = 2131231298;
    public static final int voice_ui_ic_karaoke_check = 2131231299;
    public static final int voice_ui_ic_keyboard = 2131231300;
    public static final int voice_ui_ic_microphone = 2131231301;
    public static final int voice_ui_ic_search = 2131231302;
    public static final int voice_ui_ic_settings = 2131231303;

    private R$drawable() {}
}
