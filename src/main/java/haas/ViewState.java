/*
 * Two link enums and a lookup that places a link in its log module.
 */
package haas;

/**
 * The custom-log links of the lifeline detail screen (LifelineAnalytics): the map pin in the map
 * module, the close and update buttons in the footer module.
 */
public final class ViewState {
    public enum PinType {
        MAPPIN
    }

    public enum ButtonType {
        CLSBTN,
        UPDBTN
    }

    private ViewState() {
    }

    /**
     * Any ButtonType (CLSBTN or UPDBTN) gives "f_nav"; everything else, including PinType.MAPPIN
     * and null, gives "map".
     */
    public static String moduleOf(Enum<?> link) {
        return link instanceof ButtonType ? "f_nav" : "map";
    }
}
