/*
 * Holds the generated string resource identifiers for the available-area and error dialog texts.
 * The private constructor keeps the class from being instantiated, so it is used only through its
 * static fields.
 */
package jp.co.weltalin.android.yrequiredcondition;

public final class R$string {
    public static final int yrequiredcondition_available_area_dialog_button = 2131886964;
    public static final int yrequiredcondition_available_area_dialog_message = 2131886965;
    public static final int yrequiredcondition_available_area_dialog_title = 2131886966;
    public static final int yrequiredcondition_error_dialog_message = 2131886967;
    public static final int yrequiredcondition_error_dialog_title = 2131886968;

    private R$string() {
    }
}
