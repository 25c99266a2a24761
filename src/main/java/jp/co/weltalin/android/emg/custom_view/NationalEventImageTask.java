/*
 * Loads a bitmap for a NationalEventLayout in the background. When loading finishes, it hides the
 * layout's loading bar and shows either the image or a fallback image that can be tapped to retry.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import haas.AlertEvent;
import haas.BitmapLoadTask;
import haas.CategoryInfo;
import haas.ImageClickListener;

public final class NationalEventImageTask extends BitmapLoadTask {
    public final NationalEventLayout layout;
    public final AlertEvent requestToken;
    public final CategoryInfo retryListener;

    public NationalEventImageTask(final NationalEventLayout layout, Context context, String url, AlertEvent requestToken, CategoryInfo retryListener) {
        super(context, url);
        this.layout = layout;
        this.requestToken = requestToken;
        this.retryListener = retryListener;
    }

    @Override
    public final void onPostExecute(final Object result) {
        final Bitmap bitmap = (Bitmap) result;
        layout.loadingBar.setVisibility(View.GONE);
        // Only touches the image views if the layout still shows the event this request was
        // started for. A layout that has moved on to another event keeps its content, although its
        // loading bar is hidden either way.
        if (layout.event == requestToken) {
            if (bitmap == null) {
                layout.fallbackImage.setVisibility(View.VISIBLE);
                layout.cachedImage.setVisibility(View.INVISIBLE);
                // On failure the cached image is hidden and the fallback gets a listener built
                // from the same layout, retry callback and event, so a tap can restart the load
                // for this event.
                layout.fallbackImage.setOnClickListener(new ImageClickListener(layout, retryListener, requestToken));
            } else {
                layout.cachedImage.setImageBitmap(bitmap);
                layout.cachedImage.setVisibility(View.VISIBLE);
            }
        }
    }

}
