package jp.co.weltalin.android.haas.storevisit;

public final class R {
  private R() {}

  public static final class color {
    public static final int colorBlack = 2131099739;

    public static final int colorBlue = 2131099740;

    public static final int colorGray = 2131099741;

    public static final int colorRed = 2131099742;

    public static final int colorTransparent = 2131099743;

    public static final int colorWhite = 2131099744;

    private color() {}
  }

  public static final class dimen {
    public static final int margin_base = 2131165793;

    public static final int margin_double = 2131165794;

    public static final int margin_half = 2131165795;

    public static final int text_large = 2131166059;

    public static final int text_normal = 2131166060;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ic_baseline_store;

    static {
      ic_baseline_store = 2131230984;
    }

    private drawable() {}
  }

  public static final class id {
    public static final int addMyspotConstraintLayout;

    public static final int addMyspotText;

    public static final int constraintLayout;

    public static final int deleteAllButton;

    public static final int lastUpdated;

    public static final int lastUpdatedConstraintLayout;

    public static final int lastUpdatedText;

    public static final int myspotAddButton;

    public static final int myspotButton;

    public static final int myspotLatEdit;

    public static final int myspotList;

    public static final int myspotListConstraintLayout;

    public static final int myspotListText;

    public static final int myspotLonEdit;

    public static final int myspotThresholdEdit;

    static {
      addMyspotConstraintLayout = 2131296338;
      addMyspotText = 2131296339;
      constraintLayout = 2131296532;
      deleteAllButton = 2131296572;
      lastUpdated = 2131296863;
      lastUpdatedConstraintLayout = 2131296864;
      lastUpdatedText = 2131296865;
      myspotAddButton = 2131297009;
      myspotButton = 2131297010;
      myspotLatEdit = 2131297011;
      myspotList = 2131297012;
      myspotListConstraintLayout = 2131297013;
      myspotListText = 2131297014;
      myspotLonEdit = 2131297015;
      myspotThresholdEdit = 2131297016;
    }

    private id() {}
  }

  public static final class layout {
    public static final int dialog_myspot;

    static {
      dialog_myspot = 2131492960;
    }

    private layout() {}
  }

  public static final class string {
    public static final int haas_sdk_add;

    public static final int haas_sdk_add_myspot = 2131886434;

    public static final int haas_sdk_cancel;

    public static final int haas_sdk_confirm_add_myspot;

    public static final int haas_sdk_confirm_delete_myspot;

    public static final int haas_sdk_confirm_disable_myspot;

    public static final int haas_sdk_confirm_disable_myspot_desc;

    public static final int haas_sdk_confirm_enable_myspot;

    public static final int haas_sdk_confirm_enable_myspot_desc;

    public static final int haas_sdk_delete_all = 2131886445;

    public static final int haas_sdk_disable_myspot;

    public static final int haas_sdk_enable_myspot;

    public static final int haas_sdk_gps_polygon;

    public static final int haas_sdk_last_updated = 2131886460;

    public static final int haas_sdk_myspot_input_error_msg;

    public static final int haas_sdk_myspot_list = 2131886467;

    public static final int haas_sdk_ok;

    public static final int haas_sdk_success_add_myspot;

    public static final int haas_sdk_success_delete_myspot;

    public static final int haas_sdk_success_disable_myspot;

    public static final int haas_sdk_success_enable_myspot;

    static {
      haas_sdk_add = 2131886433;
      haas_sdk_cancel = 2131886435;
      haas_sdk_confirm_add_myspot = 2131886438;
      haas_sdk_confirm_delete_myspot = 2131886439;
      haas_sdk_confirm_disable_myspot = 2131886440;
      haas_sdk_confirm_disable_myspot_desc = 2131886441;
      haas_sdk_confirm_enable_myspot = 2131886442;
      haas_sdk_confirm_enable_myspot_desc = 2131886443;
      haas_sdk_disable_myspot = 2131886448;
      haas_sdk_enable_myspot = 2131886451;
      haas_sdk_gps_polygon = 2131886455;
      haas_sdk_myspot_input_error_msg = 2131886466;
      haas_sdk_ok = 2131886470;
      haas_sdk_success_add_myspot = 2131886477;
      haas_sdk_success_delete_myspot = 2131886478;
      haas_sdk_success_disable_myspot = 2131886479;
      haas_sdk_success_enable_myspot = 2131886480;
    }

    private string() {}
  }
}
