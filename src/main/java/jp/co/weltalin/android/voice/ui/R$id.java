package jp.co.weltalin.android.voice.ui;

/**
 * View ids used to find views in the inflated layouts. The numbers come from the resource build
 * and change whenever the resources change, so never persist them or compare them against
 * literals.
 */
public final class R$id {
    public static final int voice_ui_beating_view = 2131297482;
    public static final int voice_ui_close_button = 2131297483;
    public static final int voice_ui_help_button = 2131297484;
    public static final int voice_ui_ic_check = 2131297485;
    public static final int voice_ui_ic_mic = 2131297486;
    public static final int voice_ui_icon = 2131297487;
    public static final int voice_ui_karaoke_checkmark = 2131297488;
    public static final int voice_ui_karaoke_container = 2131297489;
    public static final int voice_ui_karaoke_divider = 2131297490;
    public static final int voice_ui_karaoke_hintline_linearlayout = 2131297491;
    public static final int voice_ui_karaoke_keywordset_linearlayout = 2131297492;
    public static final int voice_ui_karaoke_no_scroll = 2131297493;
    public static final int voice_ui_karaoke_scroll = 2131297494;
    public static final int voice_ui_karaoke_text_normal = 2131297495;
    public static final int voice_ui_keyboard_button = 2131297496;
    public static final int voice_ui_log_store_switch = 2131297497;
    public static final int voice_ui_message = 2131297498;
    public static final int voice_ui_result_text = 2131297499;
    public static final int voice_ui_root = 2131297500;
    public static final int voice_ui_settings_back_button = 2131297501;
    public static final int voice_ui_settings_button = 2131297502;
    public static final int voice_ui_settings_view_root = 2131297503;
    public static final int voice_ui_start_button = 2131297504;
    public static final int voice_ui_start_button_icon = 2131297505;
    public static final int voice_ui_suggestion_container = 2131297506;
    public static final int voice_ui_suggestion_no_scroll = 2131297507;
    public static final int voice_ui_suggestion_scroll = 2131297508;
    public static final int voice_ui_text = 2131297509;

    private R$id() {}
}
