/*
 * Retries a failed event image: the listener holds the card, its category and the event, so a tap
 * can bind the image again.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.custom_view.NationalEventLayout;

/**
 * Tap on the fallback image of a nationwide event card (shown when its image failed to load):
 * loads the event's image again.
 */
public final class ImageClickListener extends BaseClickListener {
    public final NationalEventLayout card;
    public final CategoryInfo categoryInfo;
    public final AlertEvent event;

    public ImageClickListener(NationalEventLayout card, CategoryInfo categoryInfo, AlertEvent event) {
        this.card = card;
        this.categoryInfo = categoryInfo;
        this.event = event;
    }

    @Override
    public void onViewClicked(View view) {
        // The listener is removed first, so further taps do nothing until a listener is set on the
        // fallback image again.
        card.fallbackImage.setOnClickListener(null);
        card.bindEventImage(event, categoryInfo);
    }
}
