/*
 * Final-field map-navigation parameters: coordinates as strings, a current-location flag, a fixed
 * zoom of 12 and an optional jis value, with value-style equality, hashing and text form.
 */
package haas;

public final class NavigationMapData {
    public final String jis;
    public final String lat;
    public final String lon;
    public final boolean currentLocation;
    public final int zoom;

    /**
     * Each set bit of defaults selects the default value of the matching argument.
     */
    public NavigationMapData(String lat,
                             String lon,
                             int defaults,
                             String jis) {
        // For example, the no-argument constructor passes 63, which sets bits 1, 2, 4 and 0x20 and
        // so gives empty lat and lon, currentLocation false and a null jis; bits 8 and 0x10 change
        // nothing here.
        String latValue = (defaults & 1) != 0 ? "" : lat;
        String lonValue = (defaults & 2) != 0 ? "" : lon;
        boolean currentLocation = (defaults & 4) == 0;
        String jisValue = (defaults & 0x20) != 0 ? null : jis;
        this.lat = latValue;
        this.lon = lonValue;
        this.currentLocation = currentLocation;
        // zoom is always 12, whatever the arguments.
        this.zoom = 12;
        this.jis = jisValue;
    }

    public NavigationMapData() {
        this(null, null, 63, null);
    }

    @Override
    public boolean equals (Object o) {
        if (this == o) return true;
        if (!(o instanceof NavigationMapData)) return false;
        NavigationMapData other = (NavigationMapData) o;
        if (!ObjectChecks.areEqual(this.lat, other.lat)) return false;
        if (!ObjectChecks.areEqual(this.lon, other.lon)) return false;
        if (this.currentLocation != other.currentLocation) return false;
        if(this.zoom != other.zoom) return false;
        // reportType is always null
        if(!ObjectChecks.areEqual(null, null)) return false;
        if(!ObjectChecks.areEqual(this.jis,other.jis)) return false;
        return true;
    }

    @Override
    public int hashCode () {
        // lat is dereferenced directly, so it must not be null; a null jis adds nothing, and a
        // present one is added last.
        int h = this.lat.hashCode();
        h = MiscDelegate.hashCombine(h * 31, 31, this.lon);
        h = Checks.hashBoolean(h, this.currentLocation, 31);
        // 961 also covers the always-null reportType
        h = HashCodeUtil.combine(this.zoom, h, 961);

        if (this.jis == null) {
            return h;
        } else {
            return h + this.jis.hashCode();
        }
    }

    @Override
    public String toString() {
        // The zoom is printed under the label z.
        return "NavigationMapData(lat=" + this.lat + ", lon=" + this.lon + ", currentLocation=" + this.currentLocation + ", z=" + this.zoom + ", reportType=null, jis=" + this.jis + ')';
    }

}
