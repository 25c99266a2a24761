/*
 * Gson fills detail from the Flood key; getStateHolder exposes that same object, so both are null
 * when the key is absent.
 */
package haas;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a "flood" event (river flood forecast), parsed from JSON with Gson; the detail sits
 * under "Flood" and may be absent.
 */
public final class FloodBean implements StateHolderProvider {

    @SerializedName("Flood")
    private FloodDetail detail;

    public final class FloodDetail extends EventDetail {
        /** River name. */
        @SerializedName("Name")
        public String name;
        @SerializedName("Summary")
        public String summary;

        public final String getName() {
            return name;
        }

        public final String getSummary() {
            return summary;
        }
    }

    public final FloodDetail getDetail() {
        return detail;
    }

    @Override // haas.StateHolderProvider
    public final EventDetail getStateHolder() {
        return detail;
    }
}
