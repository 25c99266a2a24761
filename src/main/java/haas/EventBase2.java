/*
 * Holds the fixed page parameters of one screen's custom log and writes them into a parameter map.
 * The four-argument constructor fills in the service, the device type and the encoding. fillParams
 * puts only the service, page type, content type and device type, so variant, encoding and
 * category reach no map here.
 */
package haas;

import java.util.HashMap;

/**
 * A screen's page parameters for the custom log: the service ("emg"), the page type and content
 * type, the device type ("smartphone") and the encoding ("utf-8"), filled into a page-view map by
 * {@link #fillParams} (also reached as {@link #addFields}). Subclasses add their own keys after
 * these. The number (the screen's variant, e.g. 1 or 2) and the category are kept with the page;
 * their log keys are in no file.
 */
public class EventBase2 {
    public enum EventCategory {
        NONE,
        PRESENT
    }

    public final String service;
    public final String pageType;
    public final String contentType;
    public final int variant;
    public final String optType;
    public final String encoding;
    public final EventCategory category;

    public EventBase2(String pageType, String contentType, int variant, EventCategory category) {
        this("emg", pageType, contentType, variant, "smartphone", "utf-8", category);
    }

    public EventBase2(String service, String pageType, String contentType, int variant, String optType,
            String encoding, EventCategory category) {
        this.service = service;
        this.pageType = pageType;
        this.contentType = contentType;
        this.variant = variant;
        this.optType = optType;
        this.encoding = encoding;
        this.category = category;
    }

    /**
     * Later puts of the same keys by a subclass overwrite these values.
     */
    public void fillParams(HashMap<String, String> params) {
        params.put("service", service);
        params.put("pagetype", pageType);
        params.put("conttype", contentType);
        params.put("opttype", optType);
    }

    public void addFields(HashMap<String, String> params) {
        // Calls the overridable fillParams, so a subclass override also runs when this method is
        // used.
        fillParams(params);
    }
}
