/*
 * Holds an event's page parameters. Service, encoding, device and category are fixed here, and
 * only the page and content type are supplied.
 */
package haas;

/**
 * The page parameters of the evacuation-site area screens (service "emg", the page and content
 * type, as ConfigStore gives them), with the login status the presenters set: 1 when login is
 * supported, 2 otherwise.
 */
public final class PageParams extends EventBase2 {
    /**
     * Stays 0 until a presenter sets it.
     */
    public int loginStatus;

    public PageParams(String pageType, String contentType) {
        super("emg", pageType, contentType, 3, "smartphone", "utf-8", EventBase2.EventCategory.PRESENT);
    }
}
