/*
 * Writes a downloaded body to a file chosen by type; only a successful header write also stores
 * the current time.
 */
package haas;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * Downloads the information banner list and saves it in the app's files: type 1 is the header
 * list ("header_info.json", with its save time), type 2 the footer list ("footer_info.json");
 * BannerLoader reads them back.
 */
public final class DownloadRequest extends AreaLoadListenerHolder {
    public int type;
    public boolean useCache;

    public DownloadRequest(Context context, String url) {
        super(context, url);
    }

    @Override
    public final void parseResponse(String str) {
        Context context = this.contextRef.get();
        // A missing context or a null body drops the response without writing anything.
        if (context == null || str == null) {
            return;
        }
        // Every type other than 2, not only type 1, writes the header file.
        String fileName = this.type == 2 ? "footer_info.json" : "header_info.json";
        if (CommonUtils2.writeFile(context.getFilesDir(), fileName, str.getBytes(StandardCharsets.UTF_8)) && this.type != 2) {
            new PrefStore(context).preferences.edit()
                    .putLong("PREFERENCE_IMG_INFO_UPDATE_TIME", System.currentTimeMillis()).apply();
        }
    }
}
