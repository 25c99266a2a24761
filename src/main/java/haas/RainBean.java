/*
 * Gson model whose JSON "Rain" object is exposed as the state holder; null when absent.
 */
package haas;

import com.google.gson.annotations.SerializedName;

public final class RainBean implements StateHolderProvider {
    @SerializedName("Rain")
    private RainInfo rain;

    public final class RainInfo extends EventDetail {

    }

    @Override
    public final EventDetail getStateHolder() {
        return this.rain;
    }
}
