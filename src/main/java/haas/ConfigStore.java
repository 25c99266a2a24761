/*
 * Describes an "emg" event on top of EventBase2 and adds the optional s_from, s_type and info_id
 * fields when the parameter map is built.
 */
package haas;

import java.util.HashMap;

public final class ConfigStore extends EventBase2 {
    public final String from;
    public String infoId;
    public String type;

    public ConfigStore(String str, String str2) {
        this(str, str2, "none", EventBase2.EventCategory.PRESENT);
    }

    @Override // haas.EventBase2
    public final void addFields(HashMap<String, String> hashMap) {
        super.addFields(hashMap);
        // "none" marks each optional field as unset, and any other value, even an empty string, is
        // added. type and infoId start as "none" and can be set after construction.
        if (!"none".equals(this.from)) {
            hashMap.put("s_from", this.from);
        }
        if (!"none".equals(this.type)) {
            hashMap.put("s_type", this.type);
        }
        if (!"none".equals(this.infoId)) {
            hashMap.put("info_id", this.infoId);
        }
    }

    public ConfigStore(String str, String str2, String str3, EventBase2.EventCategory eventCategory) {
        super("emg", str, str2, 3, "smartphone", "utf-8", eventCategory);
        this.from = str3;
        this.type = "none";
        this.infoId = "none";
    }
}
