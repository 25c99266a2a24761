package jp.co.weltalin.android.haas;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int haas_sdk_filter_categories = 0x7f030000;

        private array() {
        }
    }

    public static final class color {
        public static final int colorBlack = 0x7f06005b;
        public static final int colorBlue = 0x7f06005c;
        public static final int colorGray = 0x7f06005d;
        public static final int colorTransparent = 0x7f06005f;
        public static final int colorWhite = 0x7f060060;

        private color() {
        }
    }

    public static final class dimen {
        public static final int margin_base = 0x7f070261;
        public static final int margin_half = 0x7f070263;
        public static final int text_small = 0x7f07036d;

        private dimen() {
        }
    }

    public static final class id {
        public static final int action_clear_logs = 0x7f09003f;
        public static final int action_count_logs = 0x7f090042;
        public static final int action_gps_polygon = 0x7f090044;
        public static final int action_myspot = 0x7f09004b;
        public static final int action_pending_jobs = 0x7f09004c;
        public static final int action_pending_work = 0x7f09004d;
        public static final int doEventBeacon = 0x7f090176;
        public static final int eicookie = 0x7f0901ab;
        public static final int filterButton = 0x7f0901d1;
        public static final int force_stop = 0x7f0901e6;
        public static final int fragmentContainer = 0x7f0901f2;
        public static final int guidText = 0x7f090213;
        public static final int launchTriggerHaasLocationText = 0x7f090262;
        public static final int launchTriggerPointText = 0x7f090263;
        public static final int launchTriggerSvLocationText = 0x7f090264;
        public static final int legacySendHaasLocationText = 0x7f09026f;
        public static final int listView = 0x7f09028b;
        public static final int loggerType = 0x7f090295;
        public static final int presetButton = 0x7f090350;
        public static final int recentSaveLogText = 0x7f090371;
        public static final int recentSendLogText = 0x7f090372;
        public static final int saveHaasLocationText = 0x7f09038e;
        public static final int savePointText = 0x7f09038f;
        public static final int saveSvLocationText = 0x7f090390;
        public static final int sendHaasLocationText = 0x7f0903b3;
        public static final int sendLastLocationText = 0x7f0903b4;
        public static final int sendPointText = 0x7f0903b5;
        public static final int sensorEventText = 0x7f0903b6;
        public static final int setScheduleText = 0x7f0903b8;
        public static final int textView = 0x7f090451;
        public static final int userAgent = 0x7f090499;
        public static final int userBasicInfoText = 0x7f09049a;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_confirm_haas = 0x7f0c001f;
        public static final int activity_ult_check = 0x7f0c0037;
        public static final int fragment_confirm_haas = 0x7f0c0069;
        public static final int fragment_confirm_work = 0x7f0c006a;

        private layout() {
        }
    }

    public static final class menu {
        public static final int debug = 0x7f0e0000;

        private menu() {
        }
    }

    public static final class string {
        public static final int haas_sdk_cancel = 0x7f120163;
        public static final int haas_sdk_clear_logs = 0x7f120164;
        public static final int haas_sdk_close = 0x7f120165;
        public static final int haas_sdk_count_logs = 0x7f12016c;
        public static final int haas_sdk_delete_log = 0x7f12016e;
        public static final int haas_sdk_delete_log_msg = 0x7f12016f;
        public static final int haas_sdk_do_event_beacon = 0x7f120171;
        public static final int haas_sdk_eicookie = 0x7f120172;
        public static final int haas_sdk_filter = 0x7f120174;
        public static final int haas_sdk_force_stop = 0x7f120175;
        public static final int haas_sdk_force_stop_state = 0x7f120176;
        public static final int haas_sdk_gps_polygon = 0x7f120177;
        public static final int haas_sdk_guid = 0x7f120178;
        public static final int haas_sdk_history_saved_num = 0x7f120179;
        public static final int haas_sdk_history_sent_num = 0x7f12017a;
        public static final int haas_sdk_job_scheduler_state = 0x7f12017b;
        public static final int haas_sdk_log = 0x7f12017d;
        public static final int haas_sdk_log_filter = 0x7f12017e;
        public static final int haas_sdk_log_preset = 0x7f12017f;
        public static final int haas_sdk_logger_type = 0x7f120180;
        public static final int haas_sdk_myspot = 0x7f120181;
        public static final int haas_sdk_next = 0x7f120184;
        public static final int haas_sdk_obsolete = 0x7f120185;
        public static final int haas_sdk_ok = 0x7f120186;
        public static final int haas_sdk_pending_job = 0x7f120187;
        public static final int haas_sdk_pending_work = 0x7f120188;
        public static final int haas_sdk_preset = 0x7f120189;
        public static final int haas_sdk_saved_num_is = 0x7f12018a;
        public static final int haas_sdk_sent_num_is = 0x7f12018b;
        public static final int haas_sdk_status_of_the_previous_day = 0x7f12018c;
        public static final int haas_sdk_user_agent = 0x7f120191;

        private string() {
        }
    }

}
