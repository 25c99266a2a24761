/*
 * Turns the hazard-map response into the list the disaster-type screen shows. from() walks the
 * response's type-to-address map once and makes one Row per entry, in the map's iteration order.
 * It keeps the response's JIS code beside the rows.
 */
package haas;

import java.util.ArrayList;
import java.util.Map;

/**
 * One city's hazard maps as the disaster-type screen lists them: from the hazard-map response
 * ({@link HazardMapResponse}: the city's JIS code and, per disaster type, the address of its
 * hazard map page), one row per disaster type. The response's type keys are shown as they come
 * (their display names are in no file). A row without an address is listed but opens nothing.
 */
public final class HazardMapInfo {
    public final String jis;
    public final ArrayList<Row> rows;

    public HazardMapInfo(String jis, ArrayList<Row> rows) {
        this.jis = jis;
        this.rows = rows;
    }

    public static HazardMapInfo from(HazardMapResponse response) {
        ArrayList<Row> rows = new ArrayList<>();
        Map<String, String> urls = response.getUrl();
        // A response with no map yields an empty row list, so rows from from() are never null and
        // can be iterated without a check.
        if (urls != null) {
            for (Map.Entry<String, String> entry : urls.entrySet()) {
                // A null address becomes "", so Row.url is never null. HazardRowContent tests its
                // length to decide whether the row can be tapped.
                rows.add(new Row(new Kind(entry.getKey()), entry.getValue() == null ? "" : entry.getValue()));
            }
        }
        return new HazardMapInfo(response.getJis(), rows);
    }

    /** A disaster type of the list. */
    public static final class Kind {
        public final String label;

        public Kind(String label) {
            this.label = label;
        }
    }

    /** One disaster type and the address of its hazard map page ("" when there is none). */
    public static final class Row {
        public final Kind kind;
        public final String url;

        public Row(Kind kind, String url) {
            this.kind = kind;
            this.url = url;
        }
    }
}
