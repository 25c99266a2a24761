/*
 * Names the map's log links as module and link-name pairs for the custom log. Each enum fixes one
 * module, "icon" or "f_nav". A link's name is the constant's name in lower case, so ICNBTN logs as
 * icnbtn and POSTBTN as postbtn.
 */
package haas;

/**
 * The disaster map's post and share links as the custom log names them: the post icon on the map
 * ("icon" module) and the footer's post and close buttons ("f_nav" module).
 */
public final class ShareButtons {
    private ShareButtons() {
    }

    /** A link of the map's log modules: its module and its link name. */
    public interface Link {
        String getModule();

        String getLinkName();
    }

    public enum Icon implements Link {
        ICNBTN;

        @Override
        public String getModule() {
            return "icon";
        }

        @Override
        public String getLinkName() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    public enum Footer implements Link {
        POSTBTN,
        CLSBTN;

        @Override
        public String getModule() {
            return "f_nav";
        }

        @Override
        public String getLinkName() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
