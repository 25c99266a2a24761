/*
 * Holds the evacuation payload that Gson fills from the "Evac" key, with title, label, summary and
 * number under it as strings. getDetail and getStateHolder return the same object; the second
 * types it as EventDetail for callers that handle any event payload.
 */
package haas;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of an "evac" event (evacuation information), parsed from JSON with Gson; the detail
 * sits under "Evac" and may be absent.
 */
public final class EvacBean implements StateHolderProvider {

    /**
     * Null when the JSON has no "Evac" key, so both getters can return null.
     */
    @SerializedName("Evac")
    private EvacDetail detail;

    public final class EvacDetail extends EventDetail {
        @SerializedName("Title")
        public String title;
        /** Short label shown as the card's badge, e.g. the evacuation level. */
        @SerializedName("Label")
        public String label;
        @SerializedName("Summary")
        public String summary;
        /** Number of the areas or households concerned, as text. */
        @SerializedName("Number")
        public String number;

        public final String getTitle() {
            return title;
        }

        public final String getLabel() {
            return label;
        }

        public final String getSummary() {
            return summary;
        }

        public final String getNumber() {
            return number;
        }
    }

    public final EvacDetail getDetail() {
        return detail;
    }

    @Override // haas.StateHolderProvider
    public final EventDetail getStateHolder() {
        return detail;
    }
}
