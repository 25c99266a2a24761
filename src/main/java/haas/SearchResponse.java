package haas;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Maps a JSON response through Gson's SerializedName keys into an observation string, which has no
 * getter, and a list of time, layer and tileset entries.
 */
public final class SearchResponse implements Serializable {
    @SerializedName("observation")
    private String observation;

    @SerializedName("dataList")
    private List<DataItem> dataList;

    /**
     * Returns the list as parsed, or null when dataList was missing from the JSON.
     */
    public final List<DataItem> getDataList() {
        return this.dataList;
    }

    public static final class DataItem implements Serializable {
        @SerializedName("time")
        private String time;

        @SerializedName("layer")
        private String layer;

        @SerializedName("tileset")
        private String tileset;

        public final String getLayer() {
            return this.layer;
        }

        public final String getTileset() {
            return this.tileset;
        }

        public final String getTime() {
            return this.time;
        }
    }
}
