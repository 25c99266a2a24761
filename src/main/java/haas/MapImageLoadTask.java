/*
 * Downloads the image at url in onComplete and shows it in onError; the two methods are the halves
 * of one load, and the decoded bitmap is the only state they share.
 */
package haas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.net.URL;

import jp.co.weltalin.android.emg.view.disaster_map.LifelineDetailActivity;

/**
 * Loads the lifeline detail screen's map image off the main thread (onComplete) and, back on the
 * main thread (onError, which runs after every load), puts it under the screen's pin; a failed
 * load leaves the map empty.
 */
public final class MapImageLoadTask implements CommonUtils2.ExtendedCallback {
    public final LifelineDetailActivity activity;
    public final URL url;
    /**
     * volatile, so a bitmap written by the downloading thread is visible when onError reads it on
     * another thread.
     */
    private volatile Bitmap bitmap;

    public MapImageLoadTask(LifelineDetailActivity activity, URL url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onComplete() {
        byte[] bytes = BitmapLoadTask.download(url.toString());
        if (bytes != null) {
            // decodeByteArray returns null for bytes that are not an image, which leaves the map
            // empty just as a failed download does.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }

    @Override
    public void onError() {
        // A finishing screen is left alone, so a slow download does not update a closing activity.
        if (bitmap != null && !activity.isFinishing()) {
            activity.mapView.setMapBitmap(bitmap);
        }
    }
}
