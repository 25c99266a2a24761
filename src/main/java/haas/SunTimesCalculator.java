/*
 * Computes sunrise and sunset in epoch milliseconds for a latitude, longitude and time, and
 * records whether the sun is currently down; results go into the mutable fields, so callers read
 * them after calling computeSunTimes.
 */
package haas;

public final class SunTimesCalculator {
    public static SunTimesCalculator instance;
    public long sunset;
    public long sunrise;
    // 0 while the sun is up, 1 while it is down
    public int state;

    public final void computeSunTimes(double latitude, double longitude, long time) {
        // Days since 2000-01-01 12:00 UTC
        float days = (time - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * days + 6.24006F;
        double anomaly = meanAnomaly;
        double center1 = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double center2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center1;
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
        double longitudeOffset = -longitude / 360.0;
        double approxTransit = Math.round(days - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        double transitWithAnomaly = Math.sin(anomaly) * 0.0053 + approxTransit;
        double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + transitWithAnomaly;
        double sinLongitude = Math.sin(eclipticLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
        double latitudeRad = 0.01745329238474369 * latitude;
        double sinTwilight = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinTwilight - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // A cosine at or above 1 means the sun never reaches the threshold that day, so it is
        // treated as down; at or below -1 it never drops below it and counts as up; both leave the
        // times at -1.
        if (cosHourAngle >= 1.0) {
            state = 1;
            sunset = -1L;
            sunrise = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {
            state = 0;
            sunset = -1L;
            sunrise = -1L;
            return;
        }
        // The hour angle becomes a fraction of a day; a cosine of 0 gives 0.25, placing sunrise
        // six hours before and sunset six hours after solar transit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        sunset = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
        // The sun counts as up only strictly between sunrise and sunset.
        if ((sunrise = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L) < time && sunset > time) {
            state = 0;
        } else {
            state = 1;
        }
    }
}
