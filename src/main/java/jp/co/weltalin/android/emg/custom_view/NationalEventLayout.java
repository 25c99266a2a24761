/*
 * Chooses and shows the image for an AlertEvent. The event type is mapped to an ordinal, and for
 * four of the types a map image URL is read from the matching payload class. With no URL, the
 * category icon is shown through CustomImageView. With a URL, a bitmap in the memory cache is
 * shown at once, or else a NationalEventImageTask is started while the progress bar is visible.
 * The fields are set in onFinishInflate, which has to run before bindEventImage.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import haas.AlertEvent;
import haas.AreaPayload;
import haas.BitmapLoadTask;
import haas.CategoryInfo;
import haas.CommonUtils2;
import haas.ImageMemoryCache;
import haas.LgBean;
import haas.SeismicAreaStatus;
import haas.VolcanoBean;

import jp.co.weltalin.android.emg.R;

public class NationalEventLayout extends RelativeLayout {
    public AlertEvent event;
    public CustomImageView eventImage;
    public ImageView cachedImage;
    public ProgressBar loadingBar;
    public ImageView fallbackImage;
    public TextView titleText;
    public TextView descriptionText;
    public TextView extraText;

    public NationalEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bindEventImage(AlertEvent event, CategoryInfo categoryInfo) {
        // Types that match no case keep -1, which reaches the default branch and gives no image
        // URL.
        int ordinal = -1;
        // A switch on a String throws NullPointerException when event.type is null.
        switch (event.type) {
            case "lg":
                ordinal = 3;
                break;
            case "emg1":
                ordinal = 0;
                break;
            case "emg2":
                ordinal = 1;
                break;
            case "evac":
                ordinal = 4;
                break;
            case "jalt":
                ordinal = 9;
                break;
            case "rain":
                ordinal = 5;
                break;
            case "volc":
                ordinal = 2;
                break;
            case "warn":
                ordinal = 11;
                break;
            case "bohan":
                ordinal = 10;
                break;
            case "dosha":
                ordinal = 7;
                break;
            case "flood":
                ordinal = 8;
                break;
            case "heats":
                ordinal = 6;
                break;

        }
        String imageId = "";
        // Only ordinals 0 to 3 read a payload, and each one casts it to the class for that type,
        // so a payload of a different class throws ClassCastException. All other ordinals use the
        // category icon.
        switch (ordinal) {
            case 0:
                SeismicAreaStatus bean = (SeismicAreaStatus) event.payload;
                if (bean != null && bean.getReport() != null && bean.getReport().mapImageUrl != null) {
                    imageId = bean.getReport().mapImageUrl;
                }
                break;
            case 1:
                AreaPayload bean2 = (AreaPayload) event.payload;
                if (bean2 != null && bean2.getAlertRecord() != null && bean2.getAlertRecord().getImageUrl() != null) {
                    imageId = bean2.getAlertRecord().getImageUrl();
                }
                break;
            case 2:
                VolcanoBean bean3 = (VolcanoBean) event.payload;
                if (bean3 != null && bean3.getDetail() != null && bean3.getDetail().getImageUrl() != null) {
                    imageId = bean3.getDetail().getImageUrl();
                }
                break;
            case 3:
                LgBean bean4 = (LgBean) event.payload;
                if (bean4 != null && bean4.getDetail() != null && bean4.getDetail().imageUrl != null) {
                    imageId = bean4.getDetail().imageUrl;
                }
                break;
            default:
                imageId = "";
        }

        // With no map image, the category icon is shown and the cached-image view is removed from
        // the layout.
        if (CommonUtils2.isNullOrEmpty(imageId)) {
            this.eventImage.setImage(categoryInfo);
            this.eventImage.setVisibility(View.VISIBLE);
            this.cachedImage.setVisibility(View.GONE);
            return;
        }

        this.eventImage.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the fallback image's space in the layout.
        this.fallbackImage.setVisibility(View.INVISIBLE);

        // The key is "common_" followed by the URL's hashCode; for example, a hash of -12 gives
        // "common_-12".
        String loadTaskKey = "common_" + imageId.hashCode();
        Bitmap cachedBitmap = ImageMemoryCache.cache.get(loadTaskKey);
        // On a cache hit, the image is shown at once and no task is started.
        if (cachedBitmap != null) {
            this.cachedImage.setVisibility(View.VISIBLE);
            this.cachedImage.setImageBitmap(cachedBitmap);
            this.loadingBar.setVisibility(View.GONE);
        } else {
            // On a miss, the image view keeps its space but stays hidden while the progress bar
            // shows.
            this.cachedImage.setVisibility(View.INVISIBLE);
            this.loadingBar.setVisibility(View.VISIBLE);

            BitmapLoadTask task = new NationalEventImageTask(this, this.getContext(), imageId, event, categoryInfo);
            // The cache key and cache type are set before start(), so they are in place when the
            // task begins.
            task.cacheKey = loadTaskKey;
            task.cacheType = 2;
            task.start();
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.eventImage = (CustomImageView) findViewById(R.id.current_event_image);
        this.cachedImage = (ImageView) findViewById(R.id.national_event_img2);
        this.loadingBar = (ProgressBar) findViewById(R.id.national_event_progress_bar);
        this.fallbackImage = (ImageView) findViewById(R.id.national_event_img);
        this.descriptionText = (TextView) findViewById(R.id.hrrsk_card_headline_text);
        TextView textView = (TextView) findViewById(R.id.national_event_text);
        this.titleText = (TextView) findViewById(R.id.national_event_device);
        this.extraText = (TextView) findViewById(R.id.national_event_htext);
    }
}
