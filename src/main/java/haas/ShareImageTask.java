/*
 * Downloads one image on AsyncTask's background thread, then shares the subject and text with it
 * from the drill activity on the main thread. doInBackground returns null on any failure: a bad
 * URL, a timeout, a failed connection or data that can't be decoded. onPostExecute passes that
 * bitmap, null or not, straight to CommonUtils2.shareText. Nothing is shared if the activity is
 * finishing by the time the download ends.
 */
package haas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.weltalin.android.emg.view.WebViewDrillActivity;

/**
 * The drill page's share with an image: the image is downloaded off the main thread, then shared
 * with the text (as text alone when the image can't be had).
 */
public final class ShareImageTask extends AsyncTask<Void, Void, Bitmap> {
    public final WebViewDrillActivity activity;
    public final Context context;
    public final String imageUrl;
    public final String subject;
    public final String text;

    public ShareImageTask(WebViewDrillActivity activity, Context context, String imageUrl, String subject, String text) {
        this.activity = activity;
        this.context = context;
        this.imageUrl = imageUrl;
        this.subject = subject;
        this.text = text;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.imageUrl).openConnection();
            // Both timeouts are 10 000 ms, so a stalled server ends the task within roughly 20
            // seconds instead of holding the share open indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data that is not an image, and that null reaches
                // onPostExecute just like a failed download does.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.log(e);
            return null;
        } finally {
            // connection is null only when new URL or openConnection threw before it was assigned.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The download can outlive the screen, so a result that arrives while the activity is
        // finishing is dropped.
        if (this.activity.isFinishing()) {
            return;
        }
        CommonUtils2.shareText(this.activity, this.subject, this.text, bitmap);
    }
}
