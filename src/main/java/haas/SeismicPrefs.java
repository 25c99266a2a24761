package haas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The prefectures that an earthquake push names (event_ext.seismic_pref_list of the push head).
 */
public final class SeismicPrefs {
    @SerializedName("seismic_pref_list")
    public List<String> prefList;
}
