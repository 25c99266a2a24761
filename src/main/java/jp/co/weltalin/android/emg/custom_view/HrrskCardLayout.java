/*
 * After inflation, this card layout, built on CurrentEventBaseLayout, looks up its headline,
 * subtitle and content frame, and at construction it reads a fixed image size in pixels.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.weltalin.android.emg.R;

public class HrrskCardLayout extends CurrentEventBaseLayout {
    public FrameLayout contentFrame;
    public TextView headlineText;
    public final int imageSize;
    public TextView subtitleText;

    public HrrskCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grid_14 dimension is converted to a whole number of pixels for the current screen
        // density.
        this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.grid_14);
    }

    @Override // jp.co.weltalin.android.emg.custom_view.CurrentEventBaseLayout, android.view.ViewGroup, android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        CustomImageView customImageView = (CustomImageView) findViewById(R.id.current_event_image);
        this.headlineText = (TextView) findViewById(R.id.hrrsk_card_headline_text);
        this.subtitleText = (TextView) findViewById(R.id.hrrsk_card_subtitle_text);
        this.contentFrame = (FrameLayout) findViewById(R.id.frame_content_container);
    }
}
