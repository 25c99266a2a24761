/*
 * Gson binds the JSON object under the key "Urepo" to an UrepoDetail holding DetectedArea,
 * PushedJis and PushedTime strings. getStateHolder returns it, or null when the key was absent.
 */
package haas;

import com.google.gson.annotations.SerializedName;

public final class UrepoBean implements StateHolderProvider {

    @SerializedName("Urepo")
    private UrepoDetail repo;

    public final class UrepoDetail extends EventDetail {
        @SerializedName("DetectedArea")
        public String detectedArea;
        @SerializedName("PushedJis")
        public String pushedJis;
        @SerializedName("PushedTime")
        public String pushedTime;
    }

    @Override // haas.StateHolderProvider
    public final EventDetail getStateHolder() {
        return repo;
    }
}
