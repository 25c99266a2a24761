package jp.co.weltalin.android.voice.ui;

/**
 * The voice UI library's resource ids (the decompiled R$color, R$dimen... joined as R's nested classes,
 * so that R.id.x reads as in the library's own code). The numbers are the ones the decompiled
 * classes held.
 */
public final class R {
    private R() {}

    /**
     * Resource ids for colors, each with a dark variant. The values are fixed by the Android resource
     * build, so they must not be edited by hand, and code should refer to them only by field name.
     */
    public static final class color {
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
        private color() {}
    }

    /**
     * Resource ids for dimensions. They are generated values, so reference them by name and never
     * hardcode the numbers.
     */
    public static final class dimen {
        public static final int voice_ui_animation_distance = 2131166108;
        public static final int voice_ui_error_vibrate_range = 2131166109;
        public static final int voice_ui_icon_line_width = 2131166110;
        public static final int voice_ui_icon_radius = 2131166111;
        public static final int voice_ui_margin_bottom_message = 2131166112;
        public static final int voice_ui_margin_top_result = 2131166113;
        public static final int voice_ui_margin_top_suggestion = 2131166114;
        public static final int voice_ui_text_message = 2131166115;
        public static final int voice_ui_text_suggestion = 2131166116;

        private dimen() {}
    }

    /**
     * Resource ids for drawables. They are generated values, so icons must be looked up through these
     * fields and not through literal ints.
     */
    public static final class drawable {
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

        private drawable() {}
    }

    /**
     * View ids used to find views in the inflated layouts. The numbers come from the resource build
     * and change whenever the resources change, so never persist them or compare them against
     * literals.
     */
    public static final class id {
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

        private id() {}
    }

    /**
     * Resource ids for layouts. They are generated, so inflate through these names only.
     */
    public static final class layout {
        public static final int voice_ui_item_karaoke = 2131493146;
        public static final int voice_ui_item_karaoke_text = 2131493147;
        public static final int voice_ui_item_karaoke_text_keywordset = 2131493148;
        public static final int voice_ui_item_suggestion = 2131493149;
        public static final int voice_ui_view_beating_mic = 2131493150;
        public static final int voice_ui_view_screen = 2131493151;
        public static final int voice_ui_view_settings = 2131493152;

        private layout() {}
    }

    /**
     * Resource ids for raw audio resources.
     */
    public static final class raw {
        public static final int voice_ui_jingle_cancel = 2131820568;
        public static final int voice_ui_jingle_error = 2131820569;
        public static final int voice_ui_jingle_start = 2131820570;
        public static final int voice_ui_jingle_success = 2131820571;

        private raw() {}
    }

    /**
     * Resource ids for strings. Look up the text through these ids so that localized values apply.
     */
    public static final class string {
        public static final int voice_ui_message_retry = 2131886942;
        public static final int voice_ui_title_hint_default = 2131886943;
        public static final int voice_ui_title_hint_error = 2131886944;
        public static final int voice_ui_title_hint_listening = 2131886945;
        public static final int voice_ui_title_hint_not_recognized = 2131886946;
        public static final int voice_ui_title_hint_suggestion = 2131886947;

        private string() {}
    }

    /**
     * Resource ids for styles. They are generated constants and must not be edited.
     */
    public static final class style {
        public static final int voice_ui_divider = 2131952780;
        public static final int voice_ui_divider_horizontal = 2131952781;
        public static final int voice_ui_divider_vertical = 2131952782;
        public static final int voice_ui_karaoke_text = 2131952783;
        public static final int voice_ui_karaoke_text_hint = 2131952784;
        public static final int voice_ui_karaoke_text_placeholder = 2131952785;

        private style() {}
    }
}
