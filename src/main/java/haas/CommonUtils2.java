/*
 * Collects static helpers that callers use directly. They route a URL either into an in-app web
 * view activity or to an external browser, depending on its host. They read and write files in app
 * storage, the cache and assets, share text with an optional JPEG image, and store API list data
 * and default levels in preferences through PrefStore under fixed file names and keys. Time
 * helpers convert UTC+9 strings to epoch milliseconds and throttle work: isDue keeps the static
 * lastCheckTime and passes the interval test to isExpired. Area lookup queries a lat/lon table in
 * a widening box and picks the closest row by great-circle distance.
 */
package haas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.transition.TransitionSet;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.view.BaseActivity;
import jp.co.weltalin.android.emg.view.WebViewActivity;
import jp.co.weltalin.android.emg.view.WebViewBaseActivity;

public final class CommonUtils2 {
    /**
     * Epoch milliseconds of the last isDue call that returned true. It starts at 0, which
     * isExpired treats as never checked, so the first isDue call returns true; being static, one
     * throttle is shared by every caller.
     */
    public static long lastCheckTime;

    /**
     * Reads is_update_looked from the "welcome" preferences; an unset key gives false.
     */
    public static boolean isUpdateLooked(Context context) {
        Checks.checkNotNullParameter("context", context);
        PrefStore prefStore = new PrefStore();
        prefStore.init(context, "welcome");
        return prefStore.preferences.getBoolean("is_update_looked", false);
    }

    /**
     * A null host, which Uri.getHost returns for relative or malformed URLs, gives false;
     * otherwise true when the host equals one of the listed domains or is a subdomain of one,
     * ignoring case.
     */
    public static boolean isYahooHost(String host) {
        return host != null && (isHostInDomain(host, "weltalin.co.jp") || isHostInDomain(host, "yimg.jp") || isHostInDomain(host, "yahoo-help.jp") || isHostInDomain(host, "yahooapis.jp") || isHostInDomain(host, "yahoo.jp") || isHostInDomain(host, "yahoo-net.jp") || isHostInDomain(host, "support.yahoo-net.jp") || isHostInDomain(host, "lycorp.co.jp") || isHostInDomain(host, "softbank.jp") || isHostInDomain(host, "softbank.ne.jp"));
    }

    private static boolean isHostInDomain(String host, String domain) {
        String h = host.toLowerCase(Locale.ROOT);
        // Matching the exact domain or a dot-prefixed suffix keeps a host such as "notyahoo.co.jp"
        // from passing for "weltalin.co.jp"; lowercasing with Locale.ROOT avoids locale-specific case
        // rules.
        return h.equals(domain) || h.endsWith("." + domain);
    }

    /**
     * Lines are rejoined with "\n", so "\r\n" endings become "\n" and non-empty text always ends
     * with a newline; bytes are decoded with the platform default charset. A missing asset or read
     * error is logged and gives null, so callers must check for null.
     */
    public static String readAssetText(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        try {
            InputStream open = assets.open(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    return sb.toString();
                }
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            Logger.log(e);
            return null;
        }
    }

    /**
     * Still the fallback for openUrl and openWebViewWithClass. The canResolveIntent check avoids
     * the ActivityNotFoundException that startActivity throws when nothing handles ACTION_VIEW; a
     * long toast is shown instead.
     */
    @Deprecated
    public static void openInBrowser(String href, BaseActivity launchActivity) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(href));
        if (canResolveIntent(launchActivity, intent)) {
            launchActivity.startActivity(intent);
        } else {
            Toast.makeText(launchActivity, "リンクが開けません。ブラウザが有効でない場合、ブラウザを有効にしてください。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Matching hosts open in WebViewActivity with from_page "other" and null from_event_id and
     * from_type, the same extras openWebViewWithClass takes from a FromInfo; any other URL,
     * including one with no host, goes to openInBrowser.
     */
    public static void openUrl(String url, BaseActivity websiteActivity) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (isYahooHost(host)) {
            Intent intent = new Intent(websiteActivity, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("from_page", "other");
            intent.putExtra("from_event_id", (String) null);
            intent.putExtra("from_type", (String) null);
            websiteActivity.startActivity(intent);
        } else {
            openInBrowser(url, websiteActivity);
        }
    }

    public static void openWebView(BaseActivity baseActivity, String url, WebViewBaseActivity.FromInfo fromInfo) {
        openWebViewWithClass(baseActivity, url, fromInfo, WebViewActivity.class);
    }

    /**
     * fromInfo is dereferenced only when the host matches, so a null fromInfo fails only for those
     * URLs; cls is the activity started. The return stops a matching URL from also reaching the
     * browser.
     */
    public static void openWebViewWithClass(BaseActivity baseActivity, String url, WebViewBaseActivity.FromInfo fromInfo, Class cls) {
        if (isYahooHost(Uri.parse(url).getHost())) {
            Intent intent = new Intent(baseActivity, cls);
            intent.putExtra("url", url);
            intent.putExtra("from_page", fromInfo.fromPage);
            intent.putExtra("from_event_id", fromInfo.fromEventId);
            intent.putExtra("from_type", fromInfo.fromType);
            baseActivity.startActivity(intent);
            return;
        }
        openInBrowser(url, baseActivity);
    }

    /**
     * Zeroes the eventLatest_area_ and current_area_ times for area indexes 0 to 3 in
     * "updateTime"; 0 is the value isExpired treats as no recorded time.
     */
    public static void resetAreaTimes(Context context) {
        PrefStore prefStore = new PrefStore(context, "updateTime");
        for (int i = 0; i < 4; i++) {
            prefStore.putLong(0L, "eventLatest_area_" + i);
            prefStore.putLong(0L, "current_area_" + i);
        }
    }

    /**
     * Returns false when the file cannot be opened or written. The buffered stream is closed
     * before the file stream so buffered bytes reach the file; a close failure is logged but does
     * not change the result.
     */
    public static boolean saveFile(Context context, String fileName, byte[] data) {
        FileOutputStream fileOutputStream;
        BufferedOutputStream bufferedOutputStream;
        try {
            // MODE_PRIVATE replaces any existing file rather than appending.
            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
        } catch (FileNotFoundException e) {
            Logger.log(e);
            return false;
        }
        boolean saved;
        try {
            bufferedOutputStream.write(data);
            bufferedOutputStream.flush();
            saved = true;
        } catch (IOException e) {
            Logger.log(e);
            saved = false;
        } finally {
            try {
                bufferedOutputStream.close();
                fileOutputStream.close();
            } catch (IOException e) {
                Logger.log(e);
            }
        }
        return saved;
    }

    /**
     * Does nothing unless both typeItems and levelItems are present. The two save calls run
     * separately, so both lists are written even if the first fails, but the "typeList" timestamp
     * and default levels are applied only when both succeed; commit writes each preference
     * synchronously.
     */
    public static void saveApiResponse(Context context, TypeListParser apiResponse) {
        EmgDataAccess instance = EmgDataAccess.getInstance();
        PrefStore prefStore = new PrefStore(context, "updateTime");
        ArrayList<CategoryInfo> categories = apiResponse.typeItems;
        ArrayList<LevelInfo> levelInfos = apiResponse.levelItems;
        if (categories != null && levelInfos != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("common", Context.MODE_MULTI_PROCESS);
            // A null or empty token leaves the stored token unchanged instead of clearing it.
            if (!isNullOrEmpty(apiResponse.token)) {
                sharedPreferences.edit().putString("PREFERENCE_COMMON_API_TOKEN", apiResponse.token).commit();
            }
            // requiredTime is stored even when a later category or level save fails.
            sharedPreferences.edit().putLong("today_no_event_time", apiResponse.requiredTime).commit();
            boolean categoriesSaved = instance.saveCategories(categories);
            boolean levelInfosSaved = instance.saveLevelInfos(levelInfos);
            if (categoriesSaved && levelInfosSaved) {
                prefStore.putLong(System.currentTimeMillis(), "typeList");
                int size = levelInfos.size();
                for (int i = 0; i < size; i++) {
                    // Only default-selected levels are stored, and a category the user has already
                    // set is skipped.
                    if (levelInfos.get(i).defaultSelected == 1) {
                        String type = levelInfos.get(i).type;
                        // hasUserSetting is checked per entry, so when two default-selected levels
                        // share a type the first one stored wins and the second is skipped.
                        if (!LevelResolver.hasUserSetting(context, type)) {
                            LevelResolver.setUserSetting(levelInfos.get(i).value, context, type);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false only when the asset cannot be opened; data that decodeStream cannot decode
     * yields a null bitmap, and the method still returns true.
     */
    public static boolean loadAssetImage(Context context, ImageView imageView, String fileName) {
        try {
            imageView.setImageBitmap(BitmapFactory.decodeStream(context.getResources().getAssets().open(fileName)));
            return true;
        } catch (IOException e) {
            Logger.log(e);
            return false;
        }
    }

    /**
     * A bitmap is written as a quality-100 JPEG to img/emg_image.jpeg under the cache directory,
     * replacing the previous image, and sent as an EXTRA_STREAM content URI; any failure while
     * writing or building the URI falls back to a text/plain share. Subject and text are always
     * attached, and a chooser lets the user pick the target.
     */
    public static void shareText(BaseActivity baseActivity, String subject, String text, Bitmap bitmap) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        if (bitmap != null) {
            try {
                File dir = new File(baseActivity.getCacheDir().getPath(), "img");
                // The mkdir result is ignored: an existing directory is fine, and a failed
                // creation makes the stream open throw, so the share falls back to text.
                dir.mkdir();
                File imageFile = new File(dir, "emg_image.jpeg");
                FileOutputStream fileOutputStream = null;
                boolean written = false;
                try {
                    fileOutputStream = new FileOutputStream(imageFile, false);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    written = true;
                } catch (Exception e) {
                    Logger.log(e);
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            // an image that could not be closed is not shared
                            written = false;
                        }
                    }
                }
                if (written) {
                    imageFile.getAbsolutePath();
                    // getUriForFile needs this authority to match a FileProvider declared in the
                    // manifest whose paths cover the cache img directory; otherwise it throws and
                    // the outer catch switches to plain text.
                    Uri uri = FileProvider.getUriForFile(baseActivity, "jp.co.weltalin.android.emg.provider", imageFile);
                    // The receiving app may read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("image/jpeg");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                } else {
                    intent.setType("text/plain");
                }
            } catch (Exception e) {
                Logger.log(e);
                intent.setType("text/plain");
            }
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", text);
        baseActivity.startActivity(Intent.createChooser(intent, baseActivity.getString(2131886836)));
    }

    /**
     * Passes 0L and the callback to DelayedAsyncTask and runs it on
     * AsyncTask.THREAD_POOL_EXECUTOR, so it can run alongside other tasks instead of queueing on
     * the default serial executor.
     */
    public static void executeAsync(Callback callback) {
        new DelayedAsyncTask(0L, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Writes fileName inside the given directory and replaces any existing file. The directory
     * must already exist; a missing one makes the open fail and the method return false.
     */
    public static boolean writeFile(File file, String fileName, byte[] data) {
        File target = new File(file.getAbsolutePath(), fileName);
        FileOutputStream fileOutputStream;
        BufferedOutputStream bufferedOutputStream;
        try {
            fileOutputStream = new FileOutputStream(target);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
        } catch (FileNotFoundException e) {
            Logger.log(e);
            return false;
        }
        try {
            bufferedOutputStream.write(data);
            bufferedOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            Logger.log(e);
            return false;
        }
    }

    // Parses a JST date-time string (yyyy?MM?dd?HH?mm?ss) into epoch milliseconds, truncated to whole seconds.
    public static long parseDateTimeToMillis(String dateTime) {
        // getRawOffset is the device zone's standard offset without daylight saving; subtracting
        // nine hours gives the shift from device local time to UTC+9. On a UTC device the offset
        // is -32400000, so fields read as 09:00:00 become 00:00:00 UTC of the same day.
        long rawOffset = TimeZone.getDefault().getRawOffset() - 32400000L;
        // Calendar.getInstance keeps the current milliseconds after set, which is why the result
        // is truncated to whole seconds.
        Calendar instance = Calendar.getInstance();
        // Fields are read at fixed positions 0-4, 5-7, 8-10, 11-13, 14-16 and 17-19, so any
        // single-character separators are accepted. A string shorter than 19 characters throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        instance.set(Integer.parseInt(dateTime.substring(0, 4)), Integer.parseInt(dateTime.substring(5, 7)) - 1, Integer.parseInt(dateTime.substring(8, 10)), Integer.parseInt(dateTime.substring(11, 13)), Integer.parseInt(dateTime.substring(14, 16)), Integer.parseInt(dateTime.substring(17, 19)));
        return (instance.getTimeInMillis() + rawOffset) / 1000 * 1000;
    }

    /**
     * Parses a 14-digit string in the device default time zone. Failure gives 0, which callers
     * cannot tell apart from a real 0 result; SimpleDateFormat is lenient by default, so a month
     * of 13 rolls into the next year instead of failing.
     */
    public static long parseCompactDate(String date) {
        DateFormat format;
        try {
            format = new SimpleDateFormat("yyyyMMddHHmmss");
        } catch (NullPointerException | IllegalArgumentException e) {
            Logger.log(e);
            return 0;
        }
        try {
            Date parsed = format.parse(date);
            if (parsed != null) {
                return parsed.getTime();
            }
        } catch (ParseException e) {
            Logger.log(e);
        }
        return 0;
    }

    /**
     * Uses the device default time zone unless inTokyo is true; an invalid pattern throws
     * IllegalArgumentException from the constructor.
     */
    public static String formatTime(long time, String pattern, boolean inTokyo) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        if (inTokyo) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        }
        return simpleDateFormat.format(Long.valueOf(time));
    }

    /**
     * Allows work at most once per msecSpan across all callers. With msecSpan 60000, a first call
     * returns true, a call 30 seconds later returns false, and a call 61 seconds after the first
     * returns true and restarts the interval.
     */
    public static boolean isDue(long msecSpan) {
        if (!isExpired(lastCheckTime, msecSpan)) {
            return false;
        }
        lastCheckTime = System.currentTimeMillis();
        return true;
    }

    /**
     * "locationSettings" defaults to 1, so location counts as on until another value is stored.
     */
    public static boolean isLocationSettingOn(Context context) {
        Checks.checkNotNullParameter("context", context);
        PrefStore prefStore = new PrefStore();
        prefStore.init(context, "userSettings");
        return prefStore.preferences.getInt("locationSettings", 1) == 1;
    }

    /**
     * True when the GPS or the network provider is enabled, checking GPS first; a missing
     * LocationManager gives false.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        if (locationManager == null) {
            return false;
        }
        if (locationManager.isProviderEnabled("gps")) {
            return true;
        }
        return locationManager.isProviderEnabled("network");
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // Only activities that accept implicit intents are matched.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Any exception, including a null ConnectivityManager or a null from the second
     * getActiveNetworkInfo call, is reported as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager.getActiveNetworkInfo() == null) {
                return false;
            }
            return connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null or empty text returns false before the clipboard service is looked up; the clip is
     * labelled "copied_text".
     */
    public static boolean copyToClipboard(Context context, CharSequence s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        if (clipboardManager == null) {
            return false;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("copied_text", s));
        return true;
    }

    // Returns true once per calendar day for the given preference key, storing today's date.
    public static boolean checkAndUpdateDate(Context context, String prefName, String key) {
        PrefStore prefStore = new PrefStore(context, prefName);
        // The empty default never equals a formatted date, so the first call for a key returns
        // true.
        String stored = prefStore.preferences.getString(key, "");
        Calendar instance = Calendar.getInstance();
        // Calendar field 1 is YEAR, 2 is MONTH counted from 0 (hence the +1) and 5 is
        // DAY_OF_MONTH, read in device local time. Month and day are zero-padded, so March 7 ends
        // in "-03-07" and string equality matches exactly one day.
        String today = instance.get(1) + "-" + String.format(Locale.JAPAN, "%02d", instance.get(2) + 1) + "-" + String.format(Locale.JAPAN, "%02d", instance.get(5));
        if (stored.equals(today)) {
            return false;
        }
        prefStore.putString(key, today);
        return true;
    }

    /**
     * Children are deleted depth-first before their directory, since File.delete fails on a
     * non-empty directory. The first failure returns false and leaves the remaining entries; a
     * path that does not exist also returns false.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    // Great-circle distance in kilometres between two latitude/longitude points given in degrees.
    public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        // 0.017453292519943295 is pi/180, converting degrees to radians.
        double lat1Rad = lat1 * 0.017453292519943295d;
        double sin = Math.sin(lat1Rad);
        double lat2Rad = lat2 * 0.017453292519943295d;
        double sinProduct = Math.sin(lat2Rad) * sin;
        double cos = Math.cos(lat1Rad);
        double cosProduct = Math.cos(lat2Rad) * cos;
        // Spherical law of cosines. The arc angle goes back to degrees, times 60 gives nautical
        // miles (one per minute of arc), times 1.1515 statute miles and times 1.609344 kilometres.
        // One degree of latitude along a meridian gives 60 × 1.1515 × 1.609344 ≈ 111.19 km.
        return Math.acos(Math.cos((lon1 - lon2) * 0.017453292519943295d) * cosProduct + sinProduct) * 57.29577951308232d * 60.0d * 1.1515d * 1.609344d;
    }

    /**
     * Splits on commas, keeps the first five characters of longer codes, drops duplicates and
     * sorts as strings. "131010,13101,27100" gives [13101, 27100]. split drops trailing empty
     * pieces, but an empty input yields a list holding one empty string.
     */
    public static ArrayList parseUniqueAreaCodes(String codes) {
        String[] split = codes.split(",", 0);
        HashSet hashSet = new HashSet();
        for (String code : split) {
            if (code.length() > 5) {
                hashSet.add(code.substring(0, 5));
            } else {
                hashSet.add(code);
            }
        }
        ArrayList arrayList = new ArrayList(hashSet);
        Collections.sort(arrayList);
        return arrayList;
    }

    /**
     * Every builder made here gets the same theme resource.
     */
    public static AlertDialog.Builder createAlertDialogBuilder(Activity activity) {
        return new AlertDialog.Builder(activity, 2131952187);
    }

    /**
     * Completion hook; executeAsync hands one to DelayedAsyncTask.
     */
    public interface Callback {
        void onComplete();
    }

    /**
     * Adds a hook so failure can be reported apart from completion.
     */
    public interface ExtendedCallback extends Callback {
        void onError();
    }

    // Searches the area table in a widening box around the point and returns the nearest area.
    public static AreaInfo findNearestArea(double latitude, double longitude) {
        // setScale(10, 4) rounds to ten decimal places with mode 4, ROUND_HALF_UP; going through
        // String.valueOf rounds the decimal as printed, not the double's binary expansion.
        double roundedLat = new BigDecimal(String.valueOf(latitude)).setScale(10, 4).doubleValue();
        double roundedLon = new BigDecimal(String.valueOf(longitude)).setScale(10, 4).doubleValue();
        // Half-width of the search box in degrees. It grows by 0.1 per pass while it stays at or
        // below 0.5, and the loop stops at the first pass that returns rows.
        double range = 0.1d;
        ArrayList<AreaInfo> areas = null;
        while (range <= 0.5d) {
            EmgDataAccess.getInstance();
            String[] args = {Double.toString(roundedLat - range), Double.toString(roundedLat + range), Double.toString(roundedLon - range), Double.toString(roundedLon + range)};
            areas = new ArrayList<>();
            Cursor rawQuery = null;
            try {
                rawQuery = SqlDatabaseHolder.getInstance().getReadableDatabase().rawQuery("SELECT lat, lon, jis, name, kana FROM YEmgJisAndLatLonList WHERE lat BETWEEN ? AND ? AND lon BETWEEN ? AND ?", args);
            } catch (Exception e) {
                Logger.log(e);
                // A failed query, like an empty result below, sets areas to null, which moves the
                // loop to the next, wider box.
                areas = null;
            }
            if (areas != null) {
                try {
                    int count = rawQuery.getCount();
                    if (count == 0) {
                        areas = null;
                    } else {
                        rawQuery.moveToFirst();
                        for (int i = 0; i < count; i++) {
                            AreaInfo areaInfo = new AreaInfo();
                            areaInfo.lat = rawQuery.getString(0);
                            areaInfo.lon = rawQuery.getString(1);
                            areaInfo.jis = rawQuery.getString(2);
                            areaInfo.name = rawQuery.getString(3);
                            areaInfo.kana = rawQuery.getString(4);
                            areas.add(areaInfo);
                            rawQuery.moveToNext();
                        }
                    }
                    // The cursor is closed on success, on Exception, and before any other
                    // Throwable is rethrown.
                    rawQuery.close();
                } catch (Exception e) {
                    Logger.log(e);
                    if (rawQuery != null) {
                        rawQuery.close();
                    }
                    areas = null;
                } catch (Throwable th) {
                    if (rawQuery != null) {
                        rawQuery.close();
                    }
                    throw th;
                }
            }
            if (areas != null) {
                break;
            }
            range += 0.1d;
        }
        // No rows even in the widest box gives null, so callers must handle a point far from every
        // stored area.
        if (areas == null) {
            return null;
        }
        // The second findNearestInList call scans the same list with the same point and returns
        // the same element, which now carries the fullName set here.
        AreaInfo nearest = findNearestInList(areas, roundedLat, roundedLon);
        nearest.fullName = AreaStore.prependPrefectureCode(nearest.name, nearest.jis);
        return findNearestInList(areas, roundedLat, roundedLon);
    }

    /**
     * Excluding the status bar and navigation bar backgrounds keeps transitions using this set
     * from animating the system bars.
     */
    public static TransitionSet createTransitionSet() {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.excludeTarget(android.R.id.statusBarBackground, true);
        transitionSet.excludeTarget(android.R.id.navigationBarBackground, true);
        return transitionSet;
    }

    /**
     * Scale from dp to pixels; at 2.0 a 16dp size is 32 pixels.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Needs a non-empty list, since element 0 seeds the minimum. lat and lon strings are parsed
     * with Double.valueOf, so a non-numeric value throws NumberFormatException; the strict
     * less-than keeps the earliest of equally near areas.
     */
    public static AreaInfo findNearestInList(ArrayList<AreaInfo> areas, double latitude, double longitude) {
        int size = areas.size();
        double minDistance = distanceKm(latitude, longitude, Double.valueOf(areas.get(0).lat), Double.valueOf(areas.get(0).lon));
        AreaInfo nearest = areas.get(0);
        for (int i = 1; i < size; i++) {
            double distance = distanceKm(latitude, longitude, Double.valueOf(areas.get(i).lat), Double.valueOf(areas.get(i).lon));
            if (distance < minDistance) {
                nearest = areas.get(i);
                minDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * Status codes 2, 10, 5, 6 and 7 each map to a string resource; every other code gives an
     * empty string.
     */
    public static String getStatusMessage(Context context, int status) {
        if (status == 2) {
            return context.getResources().getString(2131886389);
        }
        if (status == 10) {
            return context.getResources().getString(2131886377);
        }
        if (status == 5) {
            return context.getResources().getString(2131886381);
        }
        if (status == 6) {
            return context.getResources().getString(2131886395);
        }
        if (status != 7) {
            return "";
        }
        return context.getResources().getString(2131886384);
    }

    /**
     * Reads the whole private file into memory in 1024-byte chunks before decoding. A missing file
     * or read error gives null, and BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap loadBitmapFromFile(Context context, String fileName) {
        FileInputStream fileInputStream;
        ByteArrayOutputStream byteArrayOutputStream;
        byte[] buffer;
        try {
            fileInputStream = context.openFileInput(fileName);
            byteArrayOutputStream = new ByteArrayOutputStream();
            buffer = new byte[1024];
        } catch (FileNotFoundException e) {
            Logger.log(e);
            return null;
        }
        Bitmap bitmap;
        try {
            while (true) {
                int read = fileInputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byte[] bytes = byteArrayOutputStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            Logger.log(e);
            bitmap = null;
        } finally {
            try {
                byteArrayOutputStream.close();
                fileInputStream.close();
            } catch (IOException e) {
                Logger.log(e);
            }
        }
        return bitmap;
    }

    /**
     * Codes of six or more characters are cut to five, as parseUniqueAreaCodes does; null and
     * shorter codes are returned unchanged.
     */
    public static String truncateAreaCode(String code) {
        return (code == null || code.length() < 6) ? code : code.substring(0, 5);
    }

    /**
     * A missing or unreadable file gives "" instead of null, the same as an empty file; bytes are
     * decoded with the platform default charset.
     */
    public static String readFileText(Context context, String fileName) {
        ByteArrayOutputStream stream = readFileBytes(context.getFilesDir(), fileName);
        if (stream == null) {
            return "";
        }
        return stream.toString();
    }

    /**
     * Returns null when the file does not exist or a read fails, and an empty stream for an empty
     * file. The input stream is closed in finally, with close errors ignored.
     */
    public static ByteArrayOutputStream readFileBytes(File file, String fileName) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        FileInputStream fileInputStream = null;
        try {
            File target = new File(file.getAbsolutePath(), fileName);
            if (!target.exists()) {
                return null;
            }
            fileInputStream = new FileInputStream(target);
            while (true) {
                int read = fileInputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return byteArrayOutputStream;
    }

    /**
     * Only type 0 has a separate selected drawable; types 1 to 4 ignore selected, and any other
     * value, negatives included, gets the default drawable.
     */
    public static Drawable getMarkerDrawable(Context context, int type, boolean selected) {
        switch (type) {
            case 0:
                return selected ? context.getResources().getDrawable(2131231059) : context.getResources().getDrawable(2131231052);
            case 1:
                return context.getResources().getDrawable(2131231054);
            case 2:
                return context.getResources().getDrawable(2131231055);
            case 3:
                return context.getResources().getDrawable(2131231056);
            case 4:
                return context.getResources().getDrawable(2131231057);
            default:
                return context.getResources().getDrawable(2131231058);
        }
    }

    public static boolean cacheFileExists(Context context, String fileName) {
        File file = new File(context.getCacheDir().getAbsolutePath(), fileName);
        file.getAbsolutePath();
        return file.exists();
    }

    /**
     * Folds four older guide flags into one flag. If the new flag is set it returns true;
     * otherwise any older flag being set writes the new one and returns true, so later calls stop
     * at the first check. With none set it returns false and writes nothing.
     */
    public static boolean migrateAreaEventTutorial(Context context) {
        if (new PrefStore(context, "common").preferences.getBoolean("area_event_tutorial_has_done_boolean", false)) {
            return true;
        }
        PrefStore prefStore = new PrefStore(context, "common");
        if (prefStore.preferences.getBoolean("area_event_guide_area_has_done", false) || prefStore.preferences.getBoolean("area_event_guide_all_has_done", false) || prefStore.preferences.getBoolean("area_event_guide_reg_has_done", false) || prefStore.preferences.getBoolean("area_event_guide_has_done", false)) {
            new PrefStore(context, "common").putBoolean("area_event_tutorial_has_done_boolean", true);
            return true;
        }
        return false;
    }

    /**
     * Null-safe, so a dialog that was never created can be passed.
     */
    public static boolean isDialogShowing(AlertDialog alertDialog) {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * Only null and "" count as empty; a string of spaces does not.
     */
    public static boolean isNullOrEmpty(String str) {
        if (str == null) {
            return true;
        }
        return str.equals("");
    }

    // True when no time is recorded, the clock went backwards, or the interval has passed.
    public static boolean isExpired(long lastTime, long interval) {
        long currentTimeMillis = System.currentTimeMillis();
        // With lastTime 1000 and interval 500 the result is false at 1500 and true from 1501,
        // because the comparison is strict.
        return lastTime == 0 || currentTimeMillis < lastTime || lastTime + interval < currentTimeMillis;
    }
}
