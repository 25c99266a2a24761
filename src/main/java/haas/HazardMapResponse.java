/*
 * Gson model for a hazard map response that holds a JIS code and a map of URL strings. The
 * constructor requires a non-null code and starts the map empty. equals and hashCode both use the
 * two fields.
 */
package haas;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class HazardMapResponse {
        @SerializedName("jis")
        private final String jis;
        @SerializedName("url")
        private final Map<String, String> url;
        /**
         * コンストラクター
         *
         * @param jis JISコード
         */
        public HazardMapResponse(String jis) {
            // Every instance built through this constructor has an empty url map.
            Map<String, String> empty = MapsKt.emptyMap();

            // A null jis throws here, before any field is assigned.
            Intrinsics.checkNotNullParameter("jis", jis);
            this.jis = jis;
            this.url = empty;
        }

        public final String getJis() {
            return this.jis;
        }

        public final Map<String, String> getUrl() {
            return this.url;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HazardMapResponse)) {
                return false;
            }
            HazardMapResponse responseData = (HazardMapResponse) obj;
            // Intrinsics.areEqual accepts null on either side.
            if (!Intrinsics.areEqual(this.jis, responseData.jis)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.url, responseData.url)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The result is 31 * jis.hashCode() + url.hashCode(). An empty map hashes to 0, so a
            // freshly built object hashes to 31 * jis.hashCode().
            return this.url.hashCode() + (this.jis.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "HazardMapResponse(jis=" + this.jis + ", url=" + this.url + ")";
        }
    }
