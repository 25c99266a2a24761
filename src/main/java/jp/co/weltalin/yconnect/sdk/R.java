package jp.co.weltalin.yconnect.sdk;

/**
 * The login SDK's resource ids, as its library R class; the values are pinned in
 * res/values/public_login-yconnect.xml; the one-tap screen's resources take the app's ids.
 */
public final class R {
    private R() {
    }

    public static final class layout {
        public static final int appsso_webview_app_login = 0x7f0c0400;
        public static final int appsso_webview_onetap_login_view = jp.co.weltalin.android.emg.R.layout.appsso_webview_onetap_login_view;
        public static final int appsso_webview_authorization = jp.co.weltalin.android.emg.R.layout.appsso_webview_authorization;
        public static final int appsso_webview_slogin = jp.co.weltalin.android.emg.R.layout.appsso_webview_slogin;
        public static final int appsso_account_management = jp.co.weltalin.android.emg.R.layout.appsso_account_management;
        public static final int appsso_activity_delete_id = jp.co.weltalin.android.emg.R.layout.appsso_activity_delete_id;
        public static final int appsso_account_management_web = jp.co.weltalin.android.emg.R.layout.appsso_account_management_web;
        public static final int appsso_webview_show_promotion_view = jp.co.weltalin.android.emg.R.layout.appsso_webview_show_promotion_view;

        private layout() {
        }
    }

    public static final class raw {
        public static final int appsso_style = jp.co.weltalin.android.emg.R.raw.appsso_style;
        public static final int appsso_login_onetap = jp.co.weltalin.android.emg.R.raw.appsso_login_onetap;
        public static final int appsso_select_yid = jp.co.weltalin.android.emg.R.raw.appsso_select_yid;

        private raw() {
        }
    }

    public static final class drawable {
        public static final int appsso_y129 = jp.co.weltalin.android.emg.R.drawable.appsso_y129;
        public static final int appsso_logo = jp.co.weltalin.android.emg.R.drawable.appsso_logo;
        public static final int appsso_proceed_on = jp.co.weltalin.android.emg.R.drawable.appsso_proceed_on;
        public static final int appsso_proceed = jp.co.weltalin.android.emg.R.drawable.appsso_proceed;
        public static final int appsso_switch_on = jp.co.weltalin.android.emg.R.drawable.appsso_switch_on;
        public static final int appsso_switch = jp.co.weltalin.android.emg.R.drawable.appsso_switch;
        public static final int appsso_delete_on = jp.co.weltalin.android.emg.R.drawable.appsso_delete_on;
        public static final int appsso_delete = jp.co.weltalin.android.emg.R.drawable.appsso_delete;
        public static final int appsso_setting_on = jp.co.weltalin.android.emg.R.drawable.appsso_setting_on;
        public static final int appsso_setting = jp.co.weltalin.android.emg.R.drawable.appsso_setting;

        private drawable() {
        }
    }

    public static final class string {
        public static final int appsso_error_dialog_title = jp.co.weltalin.android.emg.R.string.appsso_error_dialog_title;
        public static final int appsso_error_dialog_message = jp.co.weltalin.android.emg.R.string.appsso_error_dialog_message;
        public static final int appsso_select_yid_title = jp.co.weltalin.android.emg.R.string.appsso_select_yid_title;

        private string() {
        }
    }

    public static final class id {
        public static final int webview_onetap_login_view = jp.co.weltalin.android.emg.R.id.webview_onetap_login_view;
        public static final int appsso_webview_network_error = jp.co.weltalin.android.emg.R.id.appsso_webview_network_error;
        public static final int appsso_webview_authorization = jp.co.weltalin.android.emg.R.id.appsso_webview_authorization;
        public static final int webview_slogin = jp.co.weltalin.android.emg.R.id.webview_slogin;
        public static final int appsso_expandable_layout = jp.co.weltalin.android.emg.R.id.appsso_expandable_layout;
        public static final int appsso_webview = jp.co.weltalin.android.emg.R.id.appsso_webview;
        public static final int appsso_button_setting = jp.co.weltalin.android.emg.R.id.appsso_button_setting;
        public static final int appsso_textview_setting_status = jp.co.weltalin.android.emg.R.id.appsso_textview_setting_status;
        public static final int appsso_textview_device_list = jp.co.weltalin.android.emg.R.id.appsso_textview_device_list;
        public static final int appsso_textview_help = jp.co.weltalin.android.emg.R.id.appsso_textview_help;
        public static final int appsso_delete_id_webview = jp.co.weltalin.android.emg.R.id.appsso_delete_id_webview;
        public static final int appsso_progressbar = jp.co.weltalin.android.emg.R.id.appsso_progressbar;
        public static final int webview_show_promotion_view = jp.co.weltalin.android.emg.R.id.webview_show_promotion_view;

        private id() {
        }
    }
}
