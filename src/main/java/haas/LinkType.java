/*
 * Maps each custom-log link constant of the finish dialog to its module name; the close button and
 * the links are separate enums, so each carries its own module and moduleOf reads it from either.
 */
package haas;

/**
 * The custom-log links of the report finish dialog ({@link FinishLinksDialog}): the close button,
 * logged in the footer module as elsewhere in the app, and the finish links, each at its position.
 */
public final class LinkType {
    public enum ButtonType {
        CLSBTN("f_nav");

        public final String module;

        ButtonType(String module) {
            this.module = module;
        }
    }

    public enum ItemKind {
        LINK("link");

        public final String module;

        ItemKind(String module) {
            this.module = module;
        }
    }

    private LinkType() {
    }

    /** The module a link of either kind is logged in. */
    public static String moduleOf(Enum<?> link) {
        // Any enum that is not a ButtonType is cast to ItemKind, so another enum type fails with a
        // ClassCastException.
        return link instanceof ButtonType ? ((ButtonType) link).module : ((ItemKind) link).module;
    }
}
