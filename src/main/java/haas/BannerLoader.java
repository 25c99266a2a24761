/*
 * Downloads the header or footer banner list, then fetches any banner images that are not yet in
 * the local cache. The download listener reads the stored JSON through loadHeaderInfo or
 * loadFooterInfo and collects each image URL whose cache file is missing. It then starts one
 * LatchedBitmapTask per URL, all sharing one CountDownLatch. A background AsyncTask waits on that
 * latch before the callback is told the loads are done.
 */
package haas;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.utils.BousaiApplicationBase;

public final class BannerLoader {
    /** Setting: the header banner list's address (the file's own by default). */
    public static String headerUrl = "https://static.example/dl/emg/android/information.json";
    /** Setting: the footer banner list's address (the file's own by default). */
    public static String footerUrl = "https://static.example/dl/emg/android/information_footer.json";

    public interface LoadCallback {
        void onComplete(boolean didDownload);

        void onError();
    }

    public static void fetchBanners(final Context context, final boolean isHeader, final LoadCallback callback) {
        // The value is read but not used here.
        DefaultConfig defaultConfig = AreaNameFormatter.defaultConfig;

        // The header address and type 1 set here are replaced from isHeader just before execute
        // runs.
        final DownloadRequest request = new DownloadRequest(context, headerUrl);
        request.type = 1;
        request.useCache = true;

        request.listener = new AreaLoadListenerHolder.DownloadListener() {
            @Override
            public final void onComplete() {
                ArrayList<EventItem> headerInfos;
                ArrayList<String> pendingUrls = new ArrayList<>();

                // Each header entry can add two URLs, its main image and its alternate image. A
                // null area and a null cache make loadHeaderInfo keep every visible entry.
                if (isHeader) {
                    BannerCache data = loadHeaderInfo(context, null, null);
                    headerInfos = (ArrayList<EventItem>) data.second;
                    for (int i = 0; i < headerInfos.size(); i++) {
                        EventItem item = headerInfos.get(i);
                        String imageUrl = item.getImageUrl();
                        if (!CommonUtils2.isNullOrEmpty(imageUrl) && !CommonUtils2.cacheFileExists(context, BannerLoader.bannerKey(imageUrl))) {
                            pendingUrls.add(imageUrl);
                        }
                        String altImageUrl = item.getAltImageUrl();
                        if (!CommonUtils2.isNullOrEmpty(altImageUrl) && !CommonUtils2.cacheFileExists(context, BannerLoader.bannerKey(altImageUrl))) {
                            pendingUrls.add(altImageUrl);
                        }
                    }
                } else {
                    // Footer items come grouped in sections, and a null area keeps every valid
                    // section. Each item adds at most one URL.
                    ArrayList<SectionInfo> sections = BannerLoader.loadFooterInfo(context, null);
                    for (int j = 0; j < sections.size(); j++) {
                        for (BannerEntry bannerEntry : sections.get(j).getItems()) {
                            String imageUrl2 = bannerEntry.getImage();
                            if (!CommonUtils2.isNullOrEmpty(imageUrl2) && !CommonUtils2.cacheFileExists(context, BannerLoader.bannerKey(imageUrl2))) {
                                pendingUrls.add(imageUrl2);
                            }
                        }
                    }
                }

                // When nothing is missing, no task starts and the caller is told at once. useCache
                // was set to true above, so this reports true.
                if (pendingUrls.size() <= 0) {
                    callback.onComplete(request.useCache);
                    return;
                }

                // The latch counts one per pending URL, duplicates included. For example, three
                // URLs with one of them repeated start three tasks and need three countdowns.
                final CountDownLatch countDownLatch = new CountDownLatch(pendingUrls.size());
                for (int k = 0; k < pendingUrls.size(); k++) {
                    String bannerUrl = pendingUrls.get(k);
                    LatchedBitmapTask bitmapLoadTask = new LatchedBitmapTask(context, bannerUrl, bannerUrl, countDownLatch);
                    bitmapLoadTask.cacheKey = BannerLoader.bannerKey(bannerUrl);
                    bitmapLoadTask.start();
                }

                // The wait runs off the calling thread, and the callback runs in onPostExecute.
                // The await gives up after 5 seconds even if some images are still loading.
                AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    public final Boolean doInBackground(Void[] params) {
                        try {
                            countDownLatch.await(5, TimeUnit.SECONDS);
                            return true;
                        } catch (InterruptedException e) {
                            Logger.logException(e);
                            return false;
                        }
                    }

                    @Override
                    public final void onPostExecute(Boolean bool) {
                        super.onPostExecute(bool);
                        // Reports true whether the latch reached zero, the wait timed out or it
                        // was interrupted.
                        callback.onComplete(true);
                    }
                };
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }

            @Override
            public final void onError(int code, int subCode) {
                callback.onError();
            }
        };

        request.type = isHeader ? 1 : 2;
        if (request.type == 1) {
            request.url = headerUrl;
        } else if (request.type == 2) {
            request.url = footerUrl;
        }

        request.execute();
    }

    /**
     * Returns the sections from footer_info.json. A file that is absent, empty or fails to parse
     * yields an empty list.
     */
    public static ArrayList<SectionInfo> loadFooterInfo(Context context, AreaInfo area) {
        if (area != null) {
            area.getClass();
        }
        String jsonStr = CommonUtils2.readFileText(context, "footer_info.json");
        ArrayList<SectionInfo> list = new ArrayList<>();
        if (!CommonUtils2.isNullOrEmpty(jsonStr)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<SectionInfo>>() {}.getType();
            try {
                list = (ArrayList<SectionInfo>) gson.fromJson(jsonStr, type);
            } catch (Exception e) {
                list = new ArrayList<>();
            }
        }
        ArrayList<SectionInfo> filtered = new ArrayList<>();
        // Item ids are numbered from 1 across all valid sections before area filtering, so an id
        // does not depend on the area. If the first section holds two items, the next section's
        // first item gets id 3 even when the first section is filtered out.
        int seq = 1;
        for (int i = 0; i < list.size(); i++) {
            SectionInfo sectionInfo = list.get(i);
            if (sectionInfo != null && sectionInfo.isValid() && sectionInfo.getItems() != null) {
                for (BannerEntry bannerEntry : sectionInfo.getItems()) {
                    bannerEntry.id = String.valueOf(seq);
                    seq++;
                }
                if (area == null || AreaStore.matchesArea(sectionInfo.getJisCode(), area)) {
                    filtered.add(sectionInfo);
                }
            }
        }
        return filtered;
    }

    /**
     * The result's intValue holds the hash of the JSON text, first holds the area and second holds
     * the kept entries. Passing the previous result back as cache lets an unchanged file for the
     * same area skip parsing.
     */
    public static BannerCache loadHeaderInfo(Context context, AreaInfo area, BannerCache cache) {
        BannerCache result = new BannerCache(0);
        String jsonStr = CommonUtils2.readFileText(context, "header_info.json");

        // Check cache expiry (43200000ms = 12h)
        PrefStore prefStore = new PrefStore(BousaiApplicationBase.instance);
        long currentTime = System.currentTimeMillis();
        long savedTime = prefStore.preferences.getLong("PREFERENCE_IMG_INFO_UPDATE_TIME", currentTime);
        if (CommonUtils2.isExpired(savedTime, 43200000L)) {
            // Expired data is treated as empty, so no entries are returned.
            jsonStr = "";
        }

        int currentHash = jsonStr.hashCode();
        result.intValue = currentHash;
        result.first = area;

        // The cache is reused only when an area is given and both the text hash and the area's jis
        // match. With a null area the list is always parsed again.
        if (area != null && cache != null && cache.first != null
                && cache.intValue == currentHash
                && ((AreaInfo) cache.first).jis.equals(area.jis)) {
            return cache;
        }

        ArrayList<EventItem> list = new ArrayList<>();
        if (!CommonUtils2.isNullOrEmpty(jsonStr)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<EventItem>>() {}.getType();
            try {
                list = gson.fromJson(jsonStr, type);
            } catch (Exception e) {
                list = new ArrayList<>();
            }
        }
        ArrayList<EventItem> filtered = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            EventItem eventItem = list.get(i);
            if (eventItem != null && eventItem.isVisible() && (area == null || AreaStore.matchesArea(eventItem.getAreaCode(), area))) {
                // order is the entry's 1-based position in the full list, not among the kept
                // entries. If the first entry is hidden and the second is kept, the second gets
                // order 2.
                eventItem.order = String.valueOf(i + 1);
                filtered.add(eventItem);
            }
        }
        result.second = filtered;
        return result;
    }

    /**
     * The same URL always maps to the same key, which serves both to test for a cached file and as
     * each task's cacheKey.
     */
    public static String bannerKey(String url) {
        return "banner_" + url.hashCode();
    }
}
