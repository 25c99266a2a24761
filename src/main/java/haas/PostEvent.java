/*
 * Link names for the report screen's custom log, with moduleOf giving the log module for each
 * link.
 */
package haas;

/**
 * The custom-log links of the lifeline report screen, as LifelinePostTracker logs them: the
 * buttons in the footer module ("f_nav", as the app's other post screens), the status selection
 * in the list module ("list").
 */
public final class PostEvent {
    public enum Click {
        DISCLM,
        CLSBTN,
        REGBTN,
        MAPAREA,
        MAPLOC
    }

    public enum Select {
        STATUS
    }

    private PostEvent() {
    }

    public static String moduleOf(Enum<?> link) {
        // Every Click value gives "f_nav". Anything else gives "list", including a Select value or
        // any other enum.
        return link instanceof Click ? "f_nav" : "list";
    }
}
