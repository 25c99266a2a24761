/*
 * Binds one AlertEvent and its CategoryInfo onto a card: colour bar, title, summary, a single tag
 * in itemContainer, a detail line, the image and the time. bindCard picks title and tag text by
 * event type and falls back to the category name or the summary when those are empty. For "warn"
 * events it hands itemContainer to bindItems for the area-name list. Because the single tag and
 * that list share itemContainer, each tag write clears cachedItems so a later bindItems rebuilds.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import haas.AlertEvent;
import haas.AreaPayload;
import haas.CategoryInfo;
import haas.CommonUtils2;
import haas.EvacBean;
import haas.EventTextUtil;
import haas.EventUtil;
import haas.FloodBean;
import haas.HeatsBean;
import haas.LgBean;
import haas.SeismicAreaStatus;
import haas.VolcanoBean;

import jp.co.weltalin.android.emg.R;

public class CurrentEventCardLayout extends CurrentCardLayout {

    public TextView titleView;
    public TextView timeView;
    public TextView detailView;
    public TextView summaryView;
    public View colorBar;

    public CurrentEventCardLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        CustomRelativeView customRelativeView = (CustomRelativeView) findViewById(R.id.imager_container);
        imageView = (CustomImageView) findViewById(R.id.alert_image);
        ImageView priorityImage = (ImageView) findViewById(R.id.priority_image);
        ProgressBar progressBar = (ProgressBar) findViewById(2131297114);
        ImageView extraImage = (ImageView) findViewById(2131296701);
        colorBar = findViewById(R.id.colorBar);
        titleView = (TextView) findViewById(R.id.title);
        detailView = (TextView) findViewById(R.id.detail);
        timeView = (TextView) findViewById(R.id.time);
        summaryView = (TextView) findViewById(R.id.alert_summary);
    }

    public final void bindCard(AlertEvent alertEvent, CategoryInfo categoryInfo) {
        // A null category returns early and leaves the card showing whatever was bound before.
        if (categoryInfo == null) return;

        int alertLevel = alertEvent.level;
        int levelColor = EventUtil.getLevelColor(getContext(), alertLevel);
        colorBar.setBackgroundColor(levelColor);

        // title
        String text = null;
        final String eventType = alertEvent.type;
        // Only "dosha", "volc" and "lg" derive a title. Other types, or a volc detail type other
        // than "volcano" or "volcEarly", leave text null so the category name is shown.
        switch (eventType) {
            case "dosha": {
                text = getContext().getString(2131886342);
                break;
            } case "volc": {
                // 噴火警報等
                VolcanoBean volcanoBean = (VolcanoBean) alertEvent.payload;
                if (volcanoBean != null && volcanoBean.getDetail() != null && volcanoBean.getDetail().getType() != null) {
                    if ("volcano".equals(volcanoBean.getDetail().getType())) {
                        text = getContext().getString(R.string.eruption_warning);
                    } else if ("volcEarly".equals(volcanoBean.getDetail().getType())) {
                        text = getContext().getString(R.string.eruption_early_warning);
                    }
                }
                break;
            } case "lg": {
                LgBean lgBean = (LgBean) alertEvent.payload;
                text = EventUtil.resolveAreaName(getContext(), lgBean, alertEvent.areaCode);
                break;
            }
        }
        titleView.setText(CommonUtils2.isNullOrEmpty(text) ? categoryInfo.name : text);

        String summaryText2 = EventTextUtil.getAlertMessage(getContext(), alertEvent);
        summaryView.setText(summaryText2);

        // showTag chooses between a fixed safety tag with black text on the level-0 background, or
        // the per-type tag computed in the else branch.
        boolean showTag = EventTextUtil.shouldShowAlert(alertLevel, eventType);
        final String alertSummary = alertEvent.summary;
        if (showTag) {
            {
                int levelIconId = EventUtil.getLevelIconRes(0);
                int textColor = getContext().getResources().getColor(R.color.black);
                TextView tagView;
                // A single existing child is reused in place. Any other child count clears the
                // container first, which also removes a previous multi-item area list.
                if (itemContainer.getChildCount() == 1) {
                    tagView = (TextView)itemContainer.getChildAt(0);
                } else {
                    itemContainer.removeAllViews();
                    tagView = createItemView(LayoutInflater.from(getContext()));
                    itemContainer.addView(tagView);
                }
                // The background uses level 0, but applyTextStyle still sizes the text from the
                // alert's real level.
                applyTextStyle(tagView, alertEvent, getResources().getString(R.string.safety), levelIconId);
                tagView.setTextColor(textColor);
                itemContainer.setVisibility(VISIBLE);
                // The tag now fills the container, so the cached item list no longer describes it.
                cachedItems = null;
            }

            // In this branch only "flood" shows a detail line, using the event title in primary
            // style; every other type hides it.
            switch (eventType) {
                case "flood": {
                    styleDetailText();
                    String eventName = EventUtil.getEventTitle(getContext(), alertEvent);
                    detailView.setText(eventName);
                    detailView.setVisibility(VISIBLE);
                    break;
                }
                default: {
                    detailView.setVisibility(GONE);
                    break;
                }
            }
        } else {
            // Starts as "", so types without a case, "rain" or "emg1" at level 0, and "heats" at
            // level 0 with a summary give no tag and no summary fallback. Cases that set null
            // allow the fallback below.
            String itemContainerText = "";
            switch (eventType) {
                case "evac": {
                    EvacBean pl = (EvacBean) alertEvent.payload;
                    itemContainerText = null;
                    if (pl != null && pl.getDetail() != null && !CommonUtils2.isNullOrEmpty(pl.getDetail().getNumber())) {
                        itemContainerText = pl.getDetail().getNumber();
                    }
                    break;
                } case "emg1": {
                    // Level 0 skips the seismic lookup and keeps the empty default.
                    if (alertLevel != 0) {
                        itemContainerText = null;
                        SeismicAreaStatus seismicAreaStatus = (SeismicAreaStatus) alertEvent.payload;
                        if (seismicAreaStatus != null && seismicAreaStatus.getReport() != null) {
                            String label = SeismicAreaStatus.getSeismicLabel(seismicAreaStatus.getAreaStatus());
                            if (!CommonUtils2.isNullOrEmpty(label)) {
                                itemContainerText = getContext().getResources().getString(R.string.estimated_seismic_intensity, label);
                            }
                        }
                    }
                    break;
                } case "emg2": {
                    AreaPayload areaPayload = (AreaPayload) alertEvent.payload;
                    itemContainerText = null;
                    // A null payload or "UNKNOWN_AREA_STATUS" leaves null. Status codes 0, 10 and
                    // 30 map to strings, and any other code gives null.
                    if (areaPayload != null && !"UNKNOWN_AREA_STATUS".equals(areaPayload.getStatus())) {
                        switch (AreaPayload.getStatusCode(areaPayload.getStatus())) {
                            case 0:
                                itemContainerText = getContext().getResources().getString(R.string.safety);
                                break;
                            case 10:
                                itemContainerText = getContext().getResources().getString(2131886362);
                                break;
                            case 30:
                                itemContainerText = getContext().getResources().getString(2131886366);
                                break;
                            default:
                                itemContainerText = null;
                        }
                    }
                    break;
                } case "rain": {
                    if (alertLevel != 0) {
                        itemContainerText = alertSummary;
                    }
                    break;
                } case "heats": {
                    // 熱中症警戒アラート
                    HeatsBean pl = (HeatsBean) alertEvent.payload;
                    if (pl != null && pl.getDetail() != null && !CommonUtils2.isNullOrEmpty(pl.getDetail().getSummary())) {
                        if (alertLevel != 0) {
                            itemContainerText = pl.getDetail().getSummary();
                        }
                    } else {
                        itemContainerText = null;
                    }
                    break;
                } case "dosha": {
                    // A positive level picks one string resource; zero or negative shows the
                    // safety string.
                    itemContainerText = alertLevel > 0 ? getContext().getResources().getString(2131886534)
                            : getContext().getResources().getString(R.string.safety);
                    break;
                } case "flood": {
                    FloodBean floodBean = (FloodBean) alertEvent.payload;
                    itemContainerText = null;
                    if (floodBean != null && floodBean.getDetail() != null && !CommonUtils2.isNullOrEmpty(floodBean.getDetail().getName())) {
                        itemContainerText = floodBean.getDetail().getName();
                    }
                    break;
                } case "volc": {
                    // 噴火警報等
                    VolcanoBean volcanoBean = (VolcanoBean) alertEvent.payload;
                    itemContainerText = null;
                    if (volcanoBean != null && volcanoBean.getDetail() != null && !CommonUtils2.isNullOrEmpty(volcanoBean.getDetail().getVolcanoName())) {
                        if ("volcano".equals(volcanoBean.getDetail().getType())) {
                            itemContainerText = getContext().getResources().getString(R.string.nw_volcano, volcanoBean.getDetail().getVolcanoName());
                        } else if ("volcEarly".equals(volcanoBean.getDetail().getType())) {
                            // タグは表示しないが、詳細の補完もしない
                            itemContainerText = "";
                        }
                    }
                    break;
                }
            }

            String detailTextTmp = EventUtil.getEventTitle(getContext(), alertEvent);
            // fallback
            if (itemContainerText == null && CommonUtils2.isNullOrEmpty(detailTextTmp)) {
                detailTextTmp = alertSummary;
            }

            if (CommonUtils2.isNullOrEmpty(itemContainerText)) {
                itemContainer.setVisibility(GONE);
            } else {
                TextView tagView;
                // Same reuse-or-rebuild rule as the safety tag above.
                if (itemContainer.getChildCount() == 1) {
                    tagView = (TextView)itemContainer.getChildAt(0);
                } else {
                    itemContainer.removeAllViews();
                    tagView = createItemView(LayoutInflater.from(getContext()));
                    itemContainer.addView(tagView);
                }
                int levelIconId = EventUtil.getLevelIconRes(alertLevel);
                int textColor;
                // Levels 0, 30, 35, 40 and 50 get black tag text and all other levels white; the
                // background comes from getLevelIconRes for the same level.
                if (alertLevel == 0
                || alertLevel == 30
                || alertLevel == 35
                || alertLevel == 40
                || alertLevel == 50) {
                    textColor = getContext().getResources().getColor(R.color.black);
                } else {
                    textColor = getContext().getResources().getColor(R.color.white);
                }
                applyTextStyle(tagView, alertEvent, itemContainerText, levelIconId);
                tagView.setTextColor(textColor);
                itemContainer.setVisibility(VISIBLE);
                // The tag replaced whatever list bindItems had cached, so the cache must not claim
                // a match.
                cachedItems = null;
            }

            if (CommonUtils2.isNullOrEmpty(detailTextTmp)) {
                detailView.setVisibility(GONE);
            } else {
                detailView.setVisibility(VISIBLE);
                detailView.setText(detailTextTmp); // 詳細

                // emg2 details use light green, bold and the secondary size. Every other type is
                // reset to the primary style, so an earlier emg2 style does not carry over when
                // the same view is bound again.
                if ("emg2".equals(eventType)) {
                    detailView.setTextColor(getResources().getColor(R.color.light_green));
                    detailView.setTypeface(Typeface.DEFAULT_BOLD);
                    detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.center_layout_detail_text_size_secondary));
                } else {
                    styleDetailText();
                }
            }
        }

        bindImage(alertEvent, categoryInfo);

        if ("warn".equals(eventType)) {
            // bindItems may replace the tag just written with the area list. When it returns
            // false, the summary becomes the detail in primary style, overriding the detail chosen
            // above.
            boolean success = bindItems(alertEvent);
            if (!success) {
                // 項目が ない場合、summary を表示する
                detailView.setText(alertSummary);
                detailView.setVisibility(VISIBLE);
                styleDetailText();
            }
        }

        // Time is set on every path that passes the null-category check, after all other fields.
        timeView.setText(CommonUtils2.formatTime(alertEvent.time, "M月d日 H:mm", false));

    }

    /**
     * Primary detail style: dark cyan, normal typeface, size read from the primary dimension in
     * px. Flood details, the warn fallback and non-emg2 details use it, and it undoes the emg2
     * style.
     */
    public final void styleDetailText() {
        detailView.setTextColor(getResources().getColor(R.color.dark_cyan));
        detailView.setTypeface(Typeface.DEFAULT);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.center_layout_detail_text_size_primary));
    }
}
