/*
 * Gson maps the JSON object under the key "Dosha" onto an EventDetail subtype and returns it as
 * the state holder.
 */
package haas;

import com.google.gson.annotations.SerializedName;

public final class DoshaResult implements StateHolderProvider {
    @SerializedName("Dosha")
    private DoshaDetail dosha;

    public final class DoshaDetail extends EventDetail {
    }

    @Override // haas.StateHolderProvider
    public final EventDetail getStateHolder() {
        return this.dosha;
    }
}
