/*
 * Holds the heatstroke alert payload, which Gson fills using the JSON names in @SerializedName.
 * getStateHolder exposes the same detail as a plain EventDetail, so shared event code can read it
 * without knowing the heats type.
 */
package haas;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a "heats" event (heatstroke alert), parsed from JSON with Gson; the detail sits
 * under "Heats" and may be absent.
 */
public final class HeatsBean implements StateHolderProvider {

    @SerializedName("Heats")
    private HeatsDetail detail;

    public final class HeatsDetail extends EventDetail {
        @SerializedName("Heading")
        public String heading;
        /** Day of the alert, yyyy-MM-dd. */
        @SerializedName("Date")
        public String date;
        @SerializedName("Summary")
        public String summary;

        public final String getHeading() {
            return heading;
        }

        public final String getDate() {
            return date;
        }

        public final String getSummary() {
            return summary;
        }
    }

    public final HeatsDetail getDetail() {
        return detail;
    }

    @Override // haas.StateHolderProvider
    public final EventDetail getStateHolder() {
        // Returns the same object as getDetail. It is null when the payload had no "Heats" object,
        // so callers must handle a missing detail.
        return detail;
    }
}
