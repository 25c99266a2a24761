package jp.co.lorrara.networkreachability.utils;

public abstract class GeoUtils {
    /** 緯度：南　20.0 */
    public static final double LATITUDE_MIN = 20.0;
    /** 緯度：北　46.0 */
    public static final double LATITUDE_MAX = 46.0;
    /** 経度：西　122.0 */
    public static final double LONGITUDE_MIN = 122.0;
    /** 経度：東　154.0 */
    public static final double LONGITUDE_MAX = 154.0;

    /**
     * 国外判定
     * 緯度：南　20.0
     * 緯度：北　46.0
     * 経度：西　122.0
     * 経度：東　154.0
     * の範囲外の場合は国外
     *
     * @param latitude 緯度
     * @param longitude 経度
     * @return 国外の場合 true　国内の場合 false
     */
    public static boolean isOutsideJapan(double latitude, double longitude) {
        // The bounds are inclusive, so a point exactly on 20.0, 46.0, 122.0 or 154.0 counts as
        // inside. NaN for either value gives true.
        return !(LATITUDE_MIN <= latitude && latitude <= LATITUDE_MAX
                && LONGITUDE_MIN <= longitude && longitude <= LONGITUDE_MAX);
    }
}
