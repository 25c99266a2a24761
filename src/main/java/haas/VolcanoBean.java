/*
 * Gson fills the private detail field from the "Volc" key. getDetail and getStateHolder return
 * that same object, the second typed as EventDetail for code that handles any event through
 * StateHolderProvider.
 */
package haas;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a "volc" event (volcano warning or early eruption warning), parsed from JSON with
 * Gson; the detail sits under "Volc" and may be absent.
 */
public final class VolcanoBean implements StateHolderProvider {

    @SerializedName("Volc")
    private VolcanoDetail detail;

    /**
     * Each field stays null when its key is missing from the JSON, so readers of the getters must
     * allow for null.
     */
    public final class VolcanoDetail extends EventDetail {
        /** "volcano" or "volcEarly". */
        @SerializedName("Type")
        public String type;
        @SerializedName("VolcanoName")
        public String volcanoName;
        @SerializedName("Summary")
        public String summary;
        @SerializedName("ImageUrl")
        public String imageUrl;

        public final String getType() {
            return type;
        }

        public final String getVolcanoName() {
            return volcanoName;
        }

        public final String getSummary() {
            return summary;
        }

        public final String getImageUrl() {
            return imageUrl;
        }
    }

    public final VolcanoDetail getDetail() {
        return detail;
    }

    @Override // haas.StateHolderProvider
    public final EventDetail getStateHolder() {
        return detail;
    }
}
