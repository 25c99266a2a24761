/*
 * Loads a rain radar static map image for one time, place and zoom. The constructor builds a
 * default image address from a tileset name holding the Tokyo time; load then fetches the rain
 * info list, looks for an entry whose time matches timeKey, and if found rebuilds the address from
 * that entry's tileset and layer. Either way a RainMapBitmapTask downloads the image, stamps the
 * display time in its top-left corner, caches it and hands it to deliverResult; the failure paths
 * in load deliver null instead.
 */
package haas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.weltalin.android.emg.utils.BousaiApplicationBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class RainMapTask extends BitmapProcessor {
    /** Setting: the rain info endpoint's address (the file's own by default). */
    public static String infoUrl = "https://weather-map.example/v1/info/rain?appid=YOUR_APP_ID";
    /** Setting: the static map images' address up to the centre (the file's own by default). */
    public static String staticMapUrl = "https://api.mapbox.com/styles/v1/example-user/YOUR_STYLE_ID/static/";

    /**
     * Coordinates and zoom are kept as given so load can rebuild the image address, which puts
     * longitude before latitude.
     */
    public final String areaLat;
    public final String areaLon;
    /**
     * Tokyo time as yyyyMMddHHmmss, compared against each info entry's time string.
     */
    public final String timeKey;
    public final String displayTime;
    public final String zoom;

    public RainMapTask(long time, String lat, String lon, String zoomLevel) throws UnsupportedEncodingException, JSONException {
        // The default tileset name carries the time as yyMMddHHmm; this address is used when the
        // info list has no matching entry.
        super(staticMapUrl + lon + "," + lat + "," + zoomLevel + "/640x360?addlayer=" + buildLayer("example-user.v2_rain250m_" + formatTokyoTime(time, "yyMMddHHmm"), "rain250m_0") + "&logo=false&attribution=false&access_token=YOUR_MAPBOX_ACCESS_TOKEN");
        this.areaLat = lat;
        this.areaLon = lon;
        this.zoom = zoomLevel;
        this.timeKey = formatTokyoTime(time, "yyyyMMddHHmmss");
        this.displayTime = CommonUtils2.formatTime(time, "yyyy年M月d日 H時mm分", true);
    }

    /** A Tokyo time in ASCII digits whatever the device's locale: the server's names and times use them. */
    private static String formatTokyoTime(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return format.format(time);
    }

    public static String buildLayer(String tileset, String sourceLayer) throws UnsupportedEncodingException, JSONException {
        // Builds a fill layer as JSON and URL-encodes it so it fits into the addlayer query
        // parameter.
        JSONObject layer = new JSONObject().put("id", tileset);
        layer.put("type", "fill");
        JSONObject source = new JSONObject().put("type", "vector");
        source.put("url", "mapbox://" + tileset);
        layer.put("source", source);
        layer.put("source-layer", sourceLayer);
        // Only features with DN below 15 are drawn, so DN 15 and above never reach the colour
        // match.
        layer.put("filter", new JSONArray().put("<").put("DN").put(15));
        // The colour comes from a match on DN: each value 1 to 14 maps to its own colour, e.g. DN
        // 3 gives #00ccff, and any other value gets the fallback #000000; fills are 60% opaque
        // without antialiasing.
        layer.put("paint", new JSONObject().put("fill-color", new JSONArray().put("match").put(new JSONArray().put("get").put("DN")).put(new JSONArray().put(1)).put("#adffff").put(new JSONArray().put(2)).put("#4dffff").put(new JSONArray().put(3)).put("#00ccff").put(new JSONArray().put(4)).put("#0099ff").put(new JSONArray().put(5)).put("#3366ff").put(new JSONArray().put(6)).put("#33ff00").put(new JSONArray().put(7)).put("#33cc00").put(new JSONArray().put(8)).put("#199900").put(new JSONArray().put(9)).put("#ffff00").put(new JSONArray().put(10)).put("#ffcc00").put(new JSONArray().put(11)).put("#ff9900").put(new JSONArray().put(12)).put("#ff5066").put(new JSONArray().put(13)).put("#ff0000").put(new JSONArray().put(14)).put("#b70014").put("#000000")).put("fill-opacity", 0.6d).put("fill-antialias", false));
        return URLEncoder.encode(layer.toString(), "UTF-8");
    }

    public static final class RainMapBitmapTask extends BitmapLoadTask {

        public final String label;
        /**
         * Held weakly so a pending download does not keep the owning task alive; if it has been
         * collected the result is dropped.
         */
        public final WeakReference<RainMapTask> owner;

        public RainMapBitmapTask(String url, String label, RainMapTask rainMapTask) {
            super(BousaiApplicationBase.context, url);
            this.label = label;
            this.owner = new WeakReference<>(rainMapTask);
        }

        @Override
        public final void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            RainMapTask rainMapTask = this.owner.get();
            if (rainMapTask != null) {
                if (bitmap != null) {
                    // The bitmap is cached under the owner's constructor address even when a
                    // rebuilt address was downloaded.
                    String key = (String) rainMapTask.url;
                    BitmapCache.cache.put(key, bitmap);
                }
                // Also runs with null, so a failed download still reaches the owner as a null
                // result.
                rainMapTask.deliverResult(bitmap);
            }
        }

        @Override
        public final Bitmap doInBackground(Void... params) {
            Bitmap source = super.doInBackground(params);
            if (source == null) {
                return null;
            }
            Context context = BousaiApplicationBase.context;
            // Without an application context or its resources the plain image is returned
            // unlabelled.
            if (context == null) {
                return source;
            }
            if (context.getResources() == null) {
                return source;
            }
            // Draws onto a fresh ARGB_8888 copy so the label and its translucent box can be
            // blended over the map.
            Bitmap labeled = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(labeled);
            canvas.drawBitmap(source, 0.0f, 0.0f, (Paint) null);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#A8000000"));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            Paint textPaint = new Paint();
            // -1 is opaque white.
            textPaint.setColor(-1);
            textPaint.setTextSize(18.0f);
            textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
            textPaint.getFontMetrics(fontMetrics);
            // translucent box behind the time label in the top-left corner
            canvas.drawRect(2.0f, 2.0f, textPaint.measureText(this.label) + 11.0f + 9.0f, 5.0f - fontMetrics.top + 6.0f, paint);
            // fontMetrics.top is negative, so the baseline at 5 - top leaves room for the tallest
            // glyph; with top = -17 the baseline is 22, the box behind it runs from y 2 to 28, and
            // a label 100 pixels wide makes it reach x 120.
            canvas.drawText(this.label, 11.0f, 5.0f - fontMetrics.top, textPaint);
            return labeled;
        }
    }

    @Override
    public final void load() {
        HttpUrl infoUrl = HttpUrl.parse(RainMapTask.infoUrl);
        // An unparseable info address delivers null without any request.
        if (infoUrl == null) {
            deliverResult(null);
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(infoUrl);
        Request request = builder.build();

        new HttpClient().execute(request, new MapCallback() {
            @Override
            public final Object parse(final byte[] body, final int code) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
                // The parser returns null for a missing body or malformed JSON, and onResult turns
                // that into a null result.
                if (body == null) {
                    return null;
                }
                // Decoded with the platform default charset.
                String json = new String(body);
                try {
                    return gson.fromJson(json, SearchResponse.class);
                } catch (JsonSyntaxException e) {
                    Logger.error(e);
                    return null;
                }
            }

            @Override
            public final void onResult(final Object obj) {
                if (obj == null) {
                    RainMapTask.this.deliverResult(null);
                } else if (!(obj instanceof SearchResponse)) {
                    RainMapTask.this.deliverResult(null);
                } else {
                    List<SearchResponse.DataItem> dataList = ((SearchResponse) obj).getDataList();
                    if (dataList == null) {
                        RainMapTask.this.deliverResult(null);
                        return;
                    }
                    SearchResponse.DataItem dataItem = null;
                    // Takes the first non-null entry whose time string equals timeKey exactly.
                    for (int i = 0; i < dataList.size(); i++) {
                        SearchResponse.DataItem dataItem2 = dataList.get(i);
                        if (dataItem2 != null && RainMapTask.this.timeKey.equals(dataItem2.getTime())) {
                            dataItem = dataItem2;
                            break;
                        }
                    }
                    // No entry for this time: fall back to the address built in the constructor.
                    if (dataItem == null) {
                        new RainMapBitmapTask((String) RainMapTask.this.url, RainMapTask.this.displayTime, RainMapTask.this).start();
                        return;
                    }
                    try {
                        // A layer that cannot be built or encoded delivers null rather than
                        // falling back to the default address.
                        String layer = RainMapTask.buildLayer(dataItem.getTileset(), dataItem.getLayer());
                        new RainMapBitmapTask(staticMapUrl + areaLon + "," + areaLat + "," + zoom + "/640x360?addlayer=" + layer + "&logo=false&attribution=false&access_token=YOUR_MAPBOX_ACCESS_TOKEN", RainMapTask.this.displayTime, RainMapTask.this).start();
                    } catch (final JSONException | UnsupportedEncodingException e) {
                        Logger.error(e);
                        RainMapTask.this.deliverResult(null);
                    }
                }
            }
        });
    }
}
