/*
 * Decodes the stored geohash by bisection: starting from the whole globe, each bit halves the
 * longitude or latitude range, and the centre of the final ranges is the point. The stateless
 * singleton reads the stored hash anew on every call.
 */
package haas;

/**
 * The device's last known position as the current-location area keeps it: the 7-character
 * geohash that CurrentLocationProcess stores with each location fix ("last_get_geo_hash" of the
 * current-location repository), read back as the centre of its cell.
 */
public final class LocationRepository {
    public static final LocationRepository INSTANCE = new LocationRepository();

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    private LocationRepository() {
    }

    public static LocationRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The centre of the last stored geohash cell; null before any fix was stored or when the stored
     * text is no geohash.
     */
    public final GeoPoint getCurrentPoint() {
        String geoHash = Repositories.getCurrentLocationRepository().localDataSource.getLastGeoHash();
        if (geoHash == null || geoHash.isEmpty()) {
            return null;
        }
        double minLat = -90.0;
        double maxLat = 90.0;
        double minLng = -180.0;
        double maxLng = 180.0;
        // The bits interleave longitude first, five to a base32 character, as the process builds them.
        boolean isLngBit = true;
        for (int i = 0; i < geoHash.length(); i++) {
            // A character outside the alphabet, such as an upper-case letter, makes the whole hash
            // invalid.
            int value = BASE32.indexOf(geoHash.charAt(i));
            if (value < 0) {
                return null;
            }
            // Bits are read high first, 16 down to 1; e.g. the one-character hash "s" (index 24,
            // bits 11000) narrows both ranges to 0..45 and yields (22.5, 22.5).
            for (int mask = 16; mask > 0; mask >>= 1) {
                boolean upper = (value & mask) != 0;
                if (isLngBit) {
                    double mid = (minLng + maxLng) * 0.5;
                    if (upper) {
                        minLng = mid;
                    } else {
                        maxLng = mid;
                    }
                } else {
                    double mid = (minLat + maxLat) * 0.5;
                    if (upper) {
                        minLat = mid;
                    } else {
                        maxLat = mid;
                    }
                }
                isLngBit = !isLngBit;
            }
        }
        // Seven characters give 35 bits, 18 for longitude and 17 for latitude, so the cell is
        // about 0.0014 degrees on each side.
        return new GeoPoint((minLat + maxLat) * 0.5, (minLng + maxLng) * 0.5);
    }
}
