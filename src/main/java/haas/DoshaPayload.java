/*
 * Gson-mapped payload whose "Evac" object becomes an EvacInfo. The same instance is returned both
 * by getEvac and as the StateHolderProvider's state holder.
 */
package haas;

import com.google.gson.annotations.SerializedName;

public final class DoshaPayload implements StateHolderProvider {
    @SerializedName("Evac")
    private EvacInfo evac;

    public final EvacInfo getEvac() {
        return this.evac;
    }

    @Override
    public final EventDetail getStateHolder() {
        return this.evac;
    }

    /**
     * Gson fills these fields from the annotated JSON keys, and here they are only read; a key
     * absent from the JSON leaves its field null.
     */
    public final class EvacInfo extends EventDetail {
        @SerializedName("Action")
        private String action;
        @SerializedName("DisplaySummaryName")
        private String displaySummaryName;
        @SerializedName("Reason")
        private String reason;

        public EvacInfo() {
        }

        public final String getAction() {
            return this.action;
        }

        public final String getDisplaySummaryName() {
            return this.displaySummaryName;
        }

        public final String getReason() {
            return this.reason;
        }
    }
}
