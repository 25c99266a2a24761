/*
 * A mutable latitude/longitude pair that can be shifted by a pixel offset through a Mercator
 * projection and its inverse, updating both fields in place.
 */
package haas;

public final class GeoPoint {
    public double latitude;
    public double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    // Moves the point by a pixel offset on a Mercator plane 16777216 pixels wide.
    public final void projectTo(double offsetX, double offsetY) {
        double[] pixel;
        double[] result;
        double latitude = this.latitude;
        double longitude = this.longitude;
        double worldSize = 16777216;
        // This gives about 46603.38 pixels per degree. Longitude is shifted by 180, so x runs from
        // 0 at -180 to the full width at +180.
        double pixelsPerDegree = worldSize / 360.0d;
        double absLatitude = Math.abs(latitude);
        double shiftedLongitude = longitude + 180.0d;
        if (absLatitude >= 90.0d) {
            // A latitude at either pole maps to pixel (0, 0), so with zero offsets the point
            // becomes latitude 0, longitude -180.
            pixel = new double[]{0.0d, 0.0d};
        } else {
            double radians = absLatitude * 0.017453292519943295d;
            double tan = Math.tan(radians);
            double mercatorY = Math.log(1.0d / Math.cos(radians) + tan) / 3.141592653589793d * worldSize / 2.0d;
            double signedY;
            if (latitude < 0.0d) {
                signedY = -mercatorY;
            } else {
                signedY = mercatorY;
            }
            pixel = new double[]{shiftedLongitude * pixelsPerDegree, signedY};
        }
        double pixelX = pixel[0];
        // Y is negated here and negated back in the inverse below, so a positive offsetY moves the
        // point north.
        double pixelY = -pixel[1];
        double newLongitude = (pixelX + offsetX) / pixelsPerDegree;
        double exp = Math.exp(-(pixelY - offsetY) / (worldSize / 2.0d) * 3.141592653589793d);
        // (exp - 1/exp)/2 is the hyperbolic sine, which inverts the forward formula. At (0, 0)
        // with zero offsets, x is 8388608, so longitude comes back as 180 before unwrapping and
        // latitude is 0.
        double newLatitude = Math.atan((exp - 1.0d / exp) / 2.0d) / 0.017453292519943295d;
        // Each check shifts by a single turn, which keeps longitude in range for offsets within
        // one world width.
        if (newLongitude < 0.0d) {
            newLongitude += 360.0d;
        }
        if (newLongitude > 360.0d) {
            newLongitude -= 360.0d;
        }
        double wrappedLongitude = newLongitude - 180.0d;
        if (newLatitude <= -90.0d || newLatitude >= 90.0d) {
            result = new double[]{0.0d, wrappedLongitude};
        } else {
            result = new double[]{newLatitude, wrappedLongitude};
        }
        this.latitude = result[0];
        this.longitude = result[1];
    }
}
