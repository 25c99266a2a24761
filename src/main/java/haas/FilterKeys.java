/*
 * Groups the edit screen's links by enum type. Each constant reports its group's fixed module
 * string, and its link name is its constant name lowercased with the root locale.
 */
package haas;

import java.util.Locale;

/**
 * The links of the user report edit screen's view log (ReportFilterState), one enum per group:
 * the map pin, the comment box, the footer's close and update buttons, the login link, the
 * situation kinds and the emergency button. Which log module each group was sent under is in no
 * file: the group's own name stands for it.
 */
public final class FilterKeys {
    private FilterKeys() {
    }

    /** A link of the edit screen: its module and its link name. */
    public interface Key {
        String getModule();

        /**
         * Derived from the constant's name, so renaming a constant changes the link that is
         * logged.
         */
        String getLinkName();
    }

    public enum PinType implements Key {
        MAPPIN;

        @Override public String getModule() { return "pin"; }
        @Override public String getLinkName() { return name().toLowerCase(Locale.ROOT); }
    }

    public enum TextType implements Key {
        TEXTBOX;

        @Override public String getModule() { return "text"; }
        @Override public String getLinkName() { return name().toLowerCase(Locale.ROOT); }
    }

    public enum ButtonType implements Key {
        CLSBTN,
        UPDBTN;

        /**
         * Both footer buttons share module f_nav: CLSBTN gives clsbtn, UPDBTN gives updbtn.
         */
        @Override public String getModule() { return "f_nav"; }
        @Override public String getLinkName() { return name().toLowerCase(Locale.ROOT); }
    }

    public enum LoginType implements Key {
        LOGINBTN;

        @Override public String getModule() { return "login"; }
        @Override public String getLinkName() { return name().toLowerCase(Locale.ROOT); }
    }

    public enum KindType implements Key {
        KIND;

        @Override public String getModule() { return "kind"; }
        @Override public String getLinkName() { return name().toLowerCase(Locale.ROOT); }
    }

    public enum EmgType implements Key {
        EMGBTN;

        @Override public String getModule() { return "emg"; }
        @Override public String getLinkName() { return name().toLowerCase(Locale.ROOT); }
    }
}
