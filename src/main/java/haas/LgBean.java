/*
 * Gson fills the private detail field from the "Lg" key. getDetail and getStateHolder hand out
 * that same object, the latter typed as its EventDetail base for generic event handling.
 */
package haas;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of an "lg" event (information from a local government), parsed from JSON with Gson;
 * the detail sits under "Lg" and may be absent.
 */
public final class LgBean implements StateHolderProvider {

    @SerializedName("Lg")
    private LgDetail detail;

    public final class LgDetail extends EventDetail {
        /** Name of the local government that issued the information. */
        @SerializedName("AreaName")
        public String areaName;
        @SerializedName("ImageUrl")
        public String imageUrl;
        @SerializedName("ImageKey")
        public String imageKey;
        @SerializedName("ListImageKey")
        public String listImageKey;
    }

    public final LgDetail getDetail() {
        return detail;
    }

    @Override // haas.StateHolderProvider
    public final EventDetail getStateHolder() {
        return detail;
    }
}
