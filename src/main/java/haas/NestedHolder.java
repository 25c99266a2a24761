/*
 * A Gson model whose JSON field "Bohan" fills payload, which getStateHolder returns as an
 * EventDetail; it stays null when that field is absent.
 */
package haas;

import com.google.gson.annotations.SerializedName;

public final class NestedHolder implements StateHolderProvider
{
    @SerializedName("Bohan")
    private Payload payload;
    
    @Override
    public final EventDetail getStateHolder() {
        return this.payload;
    }
    
    public final class Payload extends EventDetail
    {
    }
}
