/*
 * Gson fills the private detail field by its serialized name. getDetail and getStateHolder return
 * that same object, so both are null when "Jalt" is absent.
 */
package haas;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a "jalt" event (J-ALERT national warning), parsed from JSON with Gson; the detail
 * sits under "Jalt" and may be absent.
 */
public final class JaltBean implements StateHolderProvider {

    @SerializedName("Jalt")
    private JaltDetail detail;

    /**
     * Adds only the Label field to what EventDetail carries.
     */
    public final class JaltDetail extends EventDetail {
        @SerializedName("Label")
        public String label;

        public final String getLabel() {
            return label;
        }
    }

    public final JaltDetail getDetail() {
        return detail;
    }

    @Override // haas.StateHolderProvider
    public final EventDetail getStateHolder() {
        return detail;
    }
}
