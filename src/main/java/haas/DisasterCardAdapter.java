/*
 * Turns a list of disaster-related entries into RecyclerView cards and routes taps on those cards
 * to detail screens, web views, dialogs and the disaster map. Each entry's ItemState ordinal
 * serves as the view type. onCreateViewHolder maps that ordinal to a layout and holder class, and
 * onBindViewHolder fills the holder from the entry's concrete class and payload. Category settings
 * are loaded once into a map keyed by type string, and bind code looks them up by the alert type
 * or by "hrrsk" and "urepo". The header, both spacers, the placeholder and the last EEW card
 * holder are single shared instances rather than new inflations. The isActive flag and
 * setEewExpanded together decide whether that shared EEW card loads its web page.
 */
package haas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.custom_view.CurrentEmergencyCardLayout;
import jp.co.weltalin.android.emg.custom_view.CurrentEventCardLayout;
import jp.co.weltalin.android.emg.custom_view.CustomImageView;
import jp.co.weltalin.android.emg.custom_view.EewCardLayout;
import jp.co.weltalin.android.emg.custom_view.HrrskCardLayout;
import jp.co.weltalin.android.emg.custom_view.NationalEventLayout;
import jp.co.weltalin.android.emg.custom_view.UrepoCardLayout;
import jp.co.weltalin.android.emg.data.DisasterMapFragmentState;
import jp.co.weltalin.android.emg.fragment.ButtonClickListener;
import jp.co.weltalin.android.emg.fragment.EventOpener;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;
import jp.co.weltalin.android.emg.view.BaseActivity;
import jp.co.weltalin.android.emg.view.EewDetailActivity;
import jp.co.weltalin.android.emg.view.WebViewBaseActivity;
import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity;

/**
 * Extends the raw RecyclerView.Adapter, so every bind and click path casts the holder to one of
 * the inner holder classes itself. A mismatch between an entry's state and its holder shows up as
 * a ClassCastException at bind time.
 */
public final class DisasterCardAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Category settings keyed by category type. A lookup returns null for a type that
     * loadCategories did not return, and several bind branches skip or pass null in that case.
     */
    public final HashMap<String, CategoryInfo> cardSettingsByType;
    /**
     * Click handlers reach the hosting fragment, its context, area info and log sender through
     * this object's fragment and context fields.
     */
    public final EventOpener fragment;
    /**
     * Used as the parent for the layouts inflated in the constructor; onCreateViewHolder inflates
     * into the RecyclerView it is given instead.
     */
    public final ViewGroup parent;

    // Whether the live seismic monitor is shown on the last EEW card
    public boolean isActive = false;
    /**
     * May be null, in which case getItemCount reports 0. Individual entries may also be null, and
     * getItemViewType treats a null entry as the header row.
     */
    public ArrayList<ListEntry> items;
    /**
     * Created once in the constructor and returned for every header-type row, so its subviews keep
     * whatever state was last set on them.
     */
    public final HeaderHolder headerHolder;
    public final SpacerHolder topSpacerHolder;
    public final SpacerHolder bottomSpacerHolder;
    /**
     * Returned as-is for ordinal 9 rows; it must be assigned on this adapter before such a row is
     * created.
     */
    public PlaceholderHolder placeholderHolder;
    /**
     * Lazily created on the first ordinal 5 row and reused for every later one, so at most one
     * card carries the web view that setEewExpanded controls.
     */
    public EewCardHolder eewHolder = null;

    /**
     * The emgDataAccess argument is not read; categories come from the static loader. The header
     * and spacer views are inflated here, before any items exist, so they can be handed out later
     * as shared holders.
     */
    public DisasterCardAdapter(Context context, EmgDataAccess emgDataAccess, ViewGroup parent, EventOpener eventOpener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        ArrayList loadCategories = EmgDataAccess.loadCategories();
        HashMap<String, CategoryInfo> hashMap1 = new HashMap<>();
        // HashMap.put keeps only the last CategoryInfo for a repeated type, so a duplicate type in
        // the loaded list replaces the earlier settings.
        for (CategoryInfo categoryInfo : (ArrayList<CategoryInfo>) loadCategories) {
            hashMap1.put(categoryInfo.type, categoryInfo);
        }
        this.cardSettingsByType = hashMap1;
        this.fragment = eventOpener;
        this.parent = parent;
        // The header's banner container, divider, error view and notice view are looked up once
        // here and stored on the holder. onBindViewHolder never binds the header, so other code
        // changes these views directly.
        View view = inflater.inflate(2131493006, parent, false);
        HeaderHolder baseViewHolder1 = new HeaderHolder(view);
        baseViewHolder1.bannerContainer = (ViewGroup) view.findViewById(2131296788);
        baseViewHolder1.bannerDivider = view.findViewById(2131296789);
        baseViewHolder1.errorView = view.findViewById(2131297512);
        baseViewHolder1.noticeView = view.findViewById(2131296701);
        this.headerHolder = baseViewHolder1;
        // Both spacers inflate the same layout but are separate View instances. A single View
        // cannot be attached to two rows at once.
        this.topSpacerHolder = new SpacerHolder(inflater.inflate(2131493021, parent, false));
        this.bottomSpacerHolder = new SpacerHolder(inflater.inflate(2131493021, parent, false));
    }

    @Override
    public final int getItemCount() {
        // Returning 0 for a null list keeps RecyclerView from calling getItemViewType or
        // onBindViewHolder, which index items without a null check.
        ArrayList<ListEntry> entries = this.items;
        if (entries == null) {
            return 0;
        }
        return entries.size();
    }

    @Override
    public final int getItemViewType(int n) {
        // Reads items directly; it relies on getItemCount to keep the index in range and the list
        // non-null.
        ListEntry listEntry = this.items.get(n);
        if (listEntry == null) {
            ItemState itemState = ItemState.HEADER;
            // A null entry maps to the HEADER state's ordinal. It must match the header's
            // position in ItemState, because onCreateViewHolder converts it back through
            // ItemState.values().
            return itemState.ordinal();
        }
        return listEntry.state.ordinal();
    }

    public final void e(RecyclerView.ViewHolder baseViewHolder, int n) {
        // Only checks the holder type
        BaseViewHolder baseViewHolder1 = (BaseViewHolder) baseViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int n) {
        // Dispatch goes by the entry's class first and only falls back to the holder's view type
        // for plain ListItem entries. A null header entry matches none of the instanceof checks
        // and is left unbound.
        RecyclerView.ViewHolder holder = (BaseViewHolder) baseViewHolder;
        ListEntry listEntry = this.items.get(n);
        // A HrrskListItem bound to a holder of another class is silently skipped; the outer return
        // still stops the later checks.
        if (listEntry instanceof HrrskListItem) {
            HrrskListItem hrrskListItem = (HrrskListItem) listEntry;
            if (holder instanceof HrrskHolder) {
                CategoryInfo categoryInfo = this.cardSettingsByType.get("hrrsk");
                HrrskHolder hrrskHolder = (HrrskHolder) holder;
                HazardMapWarning warning = hrrskListItem.warning;
                HrrskCardLayout card = hrrskHolder.hrrskCard;
                card.headlineText.setText(warning.label);
                card.subtitleText.setText(warning.occurredAt);
                // Without a "hrrsk" category the image step is skipped, and the card keeps
                // whatever image a previous binding left.
                if (categoryInfo != null) {
                    card.bindImage(warning, categoryInfo);
                }
                card.itemContainer.removeAllViews();
                ArrayList<HazardItem> levelItems = warning.items;
                LayoutInflater from = LayoutInflater.from(card.getContext());
                // One level view is added per HazardItem; levelContainer is emptied first so a
                // recycled card does not keep old rows.
                for (int i = 0; i < levelItems.size(); ++i) {
                    HazardItem hazardMapItem = levelItems.get(i);
                    int level = hazardMapItem.level;
                    TextView g = card.createItemView(from);
                    // Maps the known levels 10, 20, 30, 35, 40 and 50 to one background each; any
                    // other level, including 0 or an unexpected 25, gets the default background.
                    int drawable;
                    switch (level) {
                        case 10: {
                            drawable = 2131231081;
                            break;
                        }
                        case 20: {
                            drawable = 2131231082;
                            break;
                        }
                        case 30: {
                            drawable = 2131231083;
                            break;
                        }
                        case 35: {
                            drawable = 2131231084;
                            break;
                        }
                        case 40: {
                            drawable = 2131231085;
                            break;
                        }
                        case 50: {
                            drawable = 2131231086;
                            break;
                        }
                        default: {
                            drawable = 2131231080;
                            break;
                        }
                    }
                    g.setBackgroundResource(drawable);
                    Context context = card.getContext();
                    int intValue;
                    // Levels 30 and above in the listed set use one text color; 10, 20 and any
                    // unlisted level use the other. For example, level 35 takes the first color
                    // and level 25 the second.
                    if (level == 30 || level == 35 || level == 40 || level == 50) {
                        intValue = context.getResources().getColor(2131099757);
                    }
                    else {
                        intValue = context.getResources().getColor(2131099711);
                    }
                    g.setTextColor(intValue);
                    g.setText(hazardMapItem.title);
                    card.itemContainer.addView(g);
                    // Only the first item sets the card's border, so the border color follows the
                    // level of warning.items.get(0). For items at levels [40, 10], the border uses
                    // the level-40 color even though a level-10 row follows.
                    if (i == 0) {
                        Drawable background = card.contentFrame.getBackground();
                        if (background instanceof GradientDrawable) {
                            GradientDrawable gradientDrawable = (GradientDrawable) background;
                            // mutate() gives this card its own drawable state. Without it, the
                            // stroke change could appear on other views that share the same
                            // background resource.
                            gradientDrawable.mutate();
                            Context context2 = card.getContext();
                            int color;
                            if (level == 10) {
                                color = context2.getResources().getColor(2131099767);
                            }
                            else if (level == 20) {
                                color = context2.getResources().getColor(2131099768);
                            }
                            else if (level == 30) {
                                color = context2.getResources().getColor(2131099769);
                            }
                            else if (level == 35) {
                                color = context2.getResources().getColor(2131099770);
                            }
                            else if (level == 40) {
                                color = context2.getResources().getColor(2131099771);
                            }
                            else if (level == 50) {
                                color = context2.getResources().getColor(2131099772);
                            }
                            else {
                                color = context2.getResources().getColor(2131099766);
                            }
                            // The stroke width is the card's imageSize field. If the content frame
                            // background is not a GradientDrawable, no border color is applied at
                            // all.
                            gradientDrawable.setStroke(card.imageSize, color);
                        }
                    }
                }
            }
            return;
        }
        // Report cards pass the "urepo" category straight to bind even when it is null, so
        // UrepoCardLayout.bind has to cope with a missing category.
        if (listEntry instanceof ReportListItem) {
            ReportListItem reportListItem = (ReportListItem) listEntry;
            if (holder instanceof UrepoHolder) {
                CategoryInfo categoryInfo = this.cardSettingsByType.get("urepo");
                UrepoHolder urepoHolder = (UrepoHolder) holder;
                ReportEvent report = reportListItem.report;
                urepoHolder.urepoCard.bind(report, categoryInfo);
            }
            return;
        }
        if (listEntry instanceof HeaderItem) {
            HeaderItem headerItem = (HeaderItem) listEntry;
            // The cast is unchecked, so HeaderItem entries must carry a state whose holder is the
            // MessageHolder built for ordinal 18. The divider's visibility is set on every bind,
            // so a recycled row does not keep the previous visibility.
            MessageHolder messageHolder = (MessageHolder) holder;
            String text = headerItem.text;
            messageHolder.messageText.setText(text);
            boolean show = headerItem.show;
            View dividerView = messageHolder.dividerView;
            if (show) {
                dividerView.setVisibility(View.VISIBLE);
            }
            else {
                dividerView.setVisibility(View.GONE);
            }
            return;
        }
        if (listEntry instanceof ListItem) {
            ListItem listItem = (ListItem) listEntry;
            // The state is read back from the holder's view type, not from the entry. This is the
            // same ordinal getItemViewType returned for this position.
            ItemState itemState = ItemState.values()[holder.getItemViewType()];
            n = itemState.ordinal();
            // Ordinals 0, 3, 9, 10, 16, 22 and 26 to 30 are shared or static layouts with nothing
            // to bind, so they fall through without touching the holder.
            if (n != 0 && n != 3 && n != 16 && n != 22 && n != 9 && n != 10) {
                switch (n) {
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30: {
                        break;
                    }
                    default: {
                        switch (itemState.ordinal()) {
                            case 4: {
                                // Ordinal 4 is an EEW card that is not the last one: flat
                                // background, no elevation, no bottom margin, and its web view is
                                // always cleared.
                                EewCardHolder eewCardHolder = (EewCardHolder) holder;
                                EarthquakeRecord record = listItem.session;
                                EewCardLayout card = eewCardHolder.eewCard;
                                card.bindEventInfo(record);
                                card.cardView.setBackground(card.getResources().getDrawable(2131231093));
                                card.contentView.setBackground(card.getResources().getDrawable(2131231093));
                                card.cardView.setElevation(0.0F);
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) card.cardView.getLayoutParams();
                                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                                        layoutParams.rightMargin, 0);
                                card.cardView.setLayoutParams(layoutParams);
                                card.clearWebView();
                                break;
                            }
                            case 5: {
                                EewCardHolder eewCardHolder = (EewCardHolder) holder;
                                EarthquakeRecord record = listItem.session;
                                EewCardLayout card = eewCardHolder.eewCard;
                                card.bindEventInfo(record);
                                card.cardView.setBackground(card.getResources().getDrawable(2131230973));
                                card.contentView.setBackground(card.getResources().getDrawable(2131230973));
                                card.webView.setBackground(card.getResources().getDrawable(2131230973));
                                card.cardView.setElevation(4.0F);
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) card.cardView.getLayoutParams();
                                // The bottom margin is 8 scaled by display density; at a density
                                // of 3.0 the margin is 24 pixels. This separates the last EEW card
                                // from the row below.
                                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                                        layoutParams.rightMargin, (int) (CommonUtils2.getDensity(card.getContext()) * 8.0F));
                                card.cardView.setLayoutParams(layoutParams);
                                // When isActive is false, every bind clears the web view. This
                                // covers the shared eewHolder being rebound after setEewExpanded
                                // turned the monitor off.
                                if (this.isActive) {
                                    // The page is loaded only when the web view is not already
                                    // visible, so rebinding an active card does not restart the
                                    // page. The interval query parameter is passed to the local
                                    // asset page as-is.
                                    if (card.webView.getVisibility() != View.VISIBLE) {
                                        card.webView.loadUrl("file:///android_asset/kyoshin/kyoshin.html?interval=2000");
                                        card.webView.setVisibility(View.VISIBLE);
                                        card.webContainer.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                                card.clearWebView();
                                break;
                            }
                            case 6:
                            case 11: {
                                // Ordinals 6 and 11 share the emergency card layout. An alert type
                                // with no category entry returns before any view is touched, so a
                                // recycled card keeps its previous contents.
                                AlertEvent alertEvent = listItem.owner;
                                CategoryInfo categoryInfo2 = this.cardSettingsByType.get(alertEvent.type);
                                CurrentEmergencyCardLayout card = ((CurrentEmergencyHolder) holder).currentEmergencyCard;
                                if (categoryInfo2 == null) {
                                    break;
                                }
                                Context context3 = card.getContext();
                                int level = alertEvent.level;
                                // One level color is applied to the title, stripe, frame and badge
                                // so all four agree for the alert's level.
                                int levelColor = EventUtil.getLevelColor(context3, level);
                                card.titleText.setBackgroundColor(levelColor);
                                card.levelStripe.setBackgroundColor(levelColor);
                                card.levelFrame.setBackgroundColor(levelColor);
                                card.levelBadge.setBackgroundColor(levelColor);
                                TextView k = card.titleText;
                                Context context4 = card.getContext();
                                String s = alertEvent.type;
                                String detail = alertEvent.detail;
                                StateHolderProvider provider = alertEvent.payload;
                                String title = alertEvent.title;
                                // Title text specific to the event type; falls back to the category name
                                String s2;
                                // Branches return null when they have nothing to show. "emg1"
                                // gives null unless a report exists and its seismic label is
                                // non-empty, and "flood" gives null without a detail name. Types
                                // with no branch also give null. Any null or empty result is
                                // replaced by the category name below.
                                switch (s) {
                                    case "evac": {
                                        EvacBean evacBean = (EvacBean) provider;
                                        if (evacBean != null && evacBean.getDetail() != null
                                                && !CommonUtils2.isNullOrEmpty(evacBean.getDetail().getTitle())) {
                                            s2 = evacBean.getDetail().getTitle();
                                        }
                                        else {
                                            s2 = title;
                                        }
                                        break;
                                    }
                                    case "emg1": {
                                        SeismicAreaStatus seismicAreaStatus = (SeismicAreaStatus) provider;
                                        s2 = null;
                                        if (seismicAreaStatus != null && seismicAreaStatus.getReport() != null) {
                                            // The maximum seismic value from the report is turned
                                            // into a label. Only a non-empty label is put into the
                                            // formatted title; otherwise s2 stays null.
                                            String intensity = SeismicAreaStatus.getSeismicLabel(seismicAreaStatus.getReport().seismicMax);
                                            if (!CommonUtils2.isNullOrEmpty(intensity)) {
                                                s2 = context4.getResources().getString(2131886361, intensity);
                                            }
                                        }
                                        break;
                                    }
                                    case "emg2": {
                                        AreaPayload areaPayload = (AreaPayload) provider;
                                        if (areaPayload != null && areaPayload.getInfo() != null && areaPayload.getInfo().extra != null
                                                && AreaPayload.parseLevel(areaPayload.getCode()) == 40) {
                                            s2 = context4.getResources().getString(2131886364);
                                        }
                                        else {
                                            s2 = title;
                                        }
                                        break;
                                    }
                                    case "dosha": {
                                        s2 = context4.getResources().getString(2131886342);
                                        break;
                                    }
                                    case "flood": {
                                        FloodBean floodBean = (FloodBean) provider;
                                        if (floodBean != null && floodBean.getDetail() != null
                                                && !CommonUtils2.isNullOrEmpty(floodBean.getDetail().getName())) {
                                            s2 = floodBean.getDetail().getName();
                                        }
                                        else {
                                            s2 = null;
                                        }
                                        break;
                                    }
                                    case "volc": {
                                        VolcanoBean volcanoBean = (VolcanoBean) provider;
                                        // Starts from the event title and overrides it only for
                                        // the "volcano" type with a non-empty volcano name, or for
                                        // the "volcEarly" type.
                                        s2 = title;
                                        if (volcanoBean != null && volcanoBean.getDetail() != null
                                                && !CommonUtils2.isNullOrEmpty(volcanoBean.getDetail().getType())) {
                                            if ("volcano".equals(volcanoBean.getDetail().getType())) {
                                                if (!CommonUtils2.isNullOrEmpty(volcanoBean.getDetail().getVolcanoName())) {
                                                    s2 = context4.getResources().getString(2131886951, volcanoBean.getDetail().getVolcanoName());
                                                }
                                            }
                                            else if ("volcEarly".equals(volcanoBean.getDetail().getType())) {
                                                s2 = context4.getResources().getString(2131886949);
                                            }
                                        }
                                        break;
                                    }
                                    case "lg": {
                                        s2 = EventUtil.resolveAreaName(context4, (LgBean) provider, detail);
                                        break;
                                    }
                                    case "warn": {
                                        s2 = context4.getResources().getString(2131886953);
                                        break;
                                    }
                                    default: {
                                        s2 = null;
                                        break;
                                    }
                                }
                                // For example, an "emg1" alert without a report leaves s2 null, so
                                // the title shows categoryInfo2.name.
                                k.setText(CommonUtils2.isNullOrEmpty(s2) ? categoryInfo2.name : s2);
                                // Volcano titles use a different dimension from every other type,
                                // and it is set on each bind so a recycled card does not keep the
                                // other size.
                                if ("volc".equals(s)) {
                                    card.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, card.getResources().getDimension(2131166089));
                                }
                                else {
                                    card.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, card.getResources().getDimension(2131166088));
                                }
                                // Only iconCode 50 gets the alternate leading drawable; every
                                // other code, including 0, uses the default one.
                                if (alertEvent.iconCode == 50) {
                                    card.titleText.setCompoundDrawablesWithIntrinsicBounds(2131231011, 0, 0, 0);
                                }
                                else {
                                    card.titleText.setCompoundDrawablesWithIntrinsicBounds(2131231010, 0, 0, 0);
                                }
                                String s3 = EventTextUtil.buildTimeText(card.getContext(), alertEvent);
                                card.periodText.setText(s3);
                                Context context5 = card.getContext();
                                // Badge text shown next to the title
                                String badge;
                                switch (s) {
                                    case "emg1": {
                                        badge = context5.getResources().getString(2131886360);
                                        break;
                                    }
                                    case "emg2": {
                                        badge = context5.getResources().getString(2131886365);
                                        break;
                                    }
                                    case "evac": {
                                        EvacBean evacBean = (EvacBean) provider;
                                        if (evacBean != null && evacBean.getDetail() != null
                                                && !TextUtils.isEmpty(evacBean.getDetail().getLabel())) {
                                            badge = evacBean.getDetail().getLabel();
                                            break;
                                        }
                                        // An evac payload's own non-empty label wins. Otherwise
                                        // levels of 50 and above get one fixed badge and lower
                                        // levels the other, so level 50 takes the first and level
                                        // 40 the second.
                                        if (50 <= level) {
                                            badge = context5.getResources().getString(2131886396);
                                            break;
                                        }
                                        badge = context5.getResources().getString(2131886397);
                                        break;
                                    }
                                    case "jalt": {
                                        JaltBean jaltBean = (JaltBean) provider;
                                        if (jaltBean != null && jaltBean.getDetail() != null
                                                && !CommonUtils2.isNullOrEmpty(jaltBean.getDetail().getLabel())) {
                                            badge = jaltBean.getDetail().getLabel();
                                            break;
                                        }
                                        badge = title;
                                        break;
                                    }
                                    // Any volcano detail type other than "volcano" or "volcEarly",
                                    // or a missing detail, falls to the same generic badge string.
                                    case "volc": {
                                        VolcanoBean volcanoBean = (VolcanoBean) provider;
                                        if (volcanoBean != null && volcanoBean.getDetail() != null && volcanoBean.getDetail().getType() != null) {
                                            if ("volcano".equals(volcanoBean.getDetail().getType())) {
                                                badge = context5.getResources().getString(2131886950);
                                                break;
                                            }
                                            if ("volcEarly".equals(volcanoBean.getDetail().getType())) {
                                                badge = context5.getResources().getString(2131886948);
                                                break;
                                            }
                                            badge = context5.getResources().getString(2131886185);
                                            break;
                                        }
                                        badge = context5.getResources().getString(2131886185);
                                        break;
                                    }
                                    case "warn": {
                                        badge = context5.getResources().getString(2131886954);
                                        break;
                                    }
                                    case "flood": {
                                        badge = context5.getResources().getString(2131886412);
                                        break;
                                    }
                                    // For types with no branch, the badge repeats the event title.
                                    // That title may be empty, which hides the badge below.
                                    default: {
                                        badge = title;
                                        break;
                                    }
                                }
                                // An empty badge hides the view instead of showing an empty box.
                                // Only "emg2" badges get the alternate text color.
                                if (CommonUtils2.isNullOrEmpty(badge)) {
                                    card.badgeText.setVisibility(View.GONE);
                                }
                                else {
                                    card.badgeText.setVisibility(View.VISIBLE);
                                    card.badgeText.setText(badge);
                                    if ("emg2".equals(s)) {
                                        card.badgeText.setTextColor(card.getResources().getColor(2131099761));
                                    }
                                    else {
                                        card.badgeText.setTextColor(card.getResources().getColor(2131099711));
                                    }
                                }
                                // Detail text below the title
                                switch (s) {
                                    // The detail starts as alertEvent.detail, but most branches
                                    // overwrite it. "emg1" builds a description from the report or
                                    // falls back to the title, and "evac" uses the summary or an
                                    // empty string.
                                    case "emg1": {
                                        SeismicAreaStatus seismicAreaStatus = (SeismicAreaStatus) provider;
                                        if (seismicAreaStatus != null && seismicAreaStatus.getReport() != null) {
                                            detail = SeismicAreaStatus.buildDescription(seismicAreaStatus);
                                            break;
                                        }
                                        detail = title;
                                        break;
                                    }
                                    case "evac": {
                                        EvacBean evacBean = (EvacBean) provider;
                                        if (evacBean != null && evacBean.getDetail() != null && evacBean.getDetail().getSummary() != null) {
                                            detail = evacBean.getDetail().getSummary();
                                            break;
                                        }
                                        detail = "";
                                        break;
                                    }
                                    // A volcano without a non-empty summary is the only case that
                                    // keeps the event's original detail field.
                                    case "volc": {
                                        VolcanoBean volcanoBean = (VolcanoBean) provider;
                                        if (volcanoBean != null && volcanoBean.getDetail() != null
                                                && !CommonUtils2.isNullOrEmpty(volcanoBean.getDetail().getSummary())) {
                                            detail = volcanoBean.getDetail().getSummary();
                                        }
                                        break;
                                    }
                                    case "flood": {
                                        FloodBean floodBean = (FloodBean) provider;
                                        if (floodBean != null && floodBean.getDetail() != null
                                                && !CommonUtils2.isNullOrEmpty(floodBean.getDetail().getSummary())) {
                                            detail = floodBean.getDetail().getSummary();
                                            break;
                                        }
                                        detail = title;
                                        break;
                                    }
                                    // Every other type, including "emg2", "lg", "dosha" and
                                    // "warn", gets an empty detail, which hides the detail view.
                                    default: {
                                        detail = "";
                                        break;
                                    }
                                }
                                if (CommonUtils2.isNullOrEmpty(detail)) {
                                    card.detailText.setVisibility(View.GONE);
                                }
                                else {
                                    card.detailText.setVisibility(View.VISIBLE);
                                    card.detailText.setText(detail);
                                    // "emg1" and "evac" details use one text size and all other
                                    // types another.
                                    if (!s.equals("emg1") && !s.equals("evac")) {
                                        card.detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, card.getContext().getResources().getDimension(2131166086));
                                    }
                                    else {
                                        card.detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, card.getContext().getResources().getDimension(2131166085));
                                    }
                                }
                                // For "warn", the detail view is forced visible with the event
                                // title when bindItems returns false. This runs after the
                                // empty-detail check, so it can reverse the hide from the default
                                // branch.
                                if ("warn".equals(s) && !card.bindItems(alertEvent)) {
                                    card.detailText.setVisibility(View.VISIBLE);
                                    card.detailText.setText(title);
                                }
                                card.bindImage(alertEvent, categoryInfo2);
                                // The pattern's M, d and H:mm fields give month, day and 24-hour
                                // time; the escaped characters between them are literal text.
                                card.dateText.setText(CommonUtils2.formatTime(alertEvent.time, "M\u6708d\u65e5 H:mm", false));
                                break;
                            }
                            case 7:
                            case 12: {
                                // Ordinals 7 and 12 delegate all binding to the card. The category
                                // lookup may be null and is passed on unchanged.
                                AlertEvent alertEvent = listItem.owner;
                                CategoryInfo categoryInfo = this.cardSettingsByType.get(alertEvent.type);
                                ((CurrentEventHolder) holder).currentEventCard.bindCard(alertEvent, categoryInfo);
                                break;
                            }
                            case 8: {
                                GuideHolder guideHolder = (GuideHolder) holder;
                                // The guide row's visibility follows the entry flag.
                                boolean showGuide = listItem.flag;
                                TextView subtitleText = guideHolder.subtitleText;
                                TextView titleText = guideHolder.titleText;
                                View rootView = guideHolder.rootView;
                                if (showGuide) {
                                    rootView.setVisibility(View.VISIBLE);
                                    titleText.setText(listItem.name);
                                    subtitleText.setText(listItem.token);
                                    boolean hideIcon = listItem.hideIcon;
                                    TextView guideButton = guideHolder.guideButton;
                                    View iconView = guideHolder.iconView;
                                    if (hideIcon) {
                                        iconView.setVisibility(View.GONE);
                                        guideButton.setVisibility(View.GONE);
                                        break;
                                    }
                                    iconView.setVisibility(View.VISIBLE);
                                    guideButton.setVisibility(View.VISIBLE);
                                    break;
                                }
                                // INVISIBLE rather than GONE keeps the row's height while hiding
                                // its content, and the texts are emptied so a recycled row shows
                                // nothing stale.
                                rootView.setVisibility(View.INVISIBLE);
                                titleText.setText("");
                                subtitleText.setText("");
                                break;
                            }
                            case 15: {
                                AlertEvent alertEvent3 = listItem.owner;
                                CategoryInfo categoryInfo4 = this.cardSettingsByType.get(alertEvent3.type);
                                HeatsHolder heatsHolder = (HeatsHolder) holder;
                                // The payload is cast to HeatsBean and used without a null check,
                                // so a heat entry must carry a HeatsBean payload.
                                HeatsBean heatsBean = (HeatsBean) alertEvent3.payload;
                                heatsHolder.iconImage.setImage(categoryInfo4);
                                HeatsBean.HeatsDetail heatsDetail = heatsBean.getDetail();
                                String heading;
                                // A missing detail or heading falls back to a fixed heading
                                // literal.
                                if (heatsDetail == null || (heading = heatsDetail.getHeading()) == null) {
                                    heading = "\u71b1\u4e2d\u75c7\u8b66\u6212\u30a2\u30e9\u30fc\u30c8";
                                }
                                HeatsBean.HeatsDetail heatsDetail2 = heatsBean.getDetail();
                                String date;
                                if (heatsDetail2 == null || (date = heatsDetail2.getDate()) == null) {
                                    date = "";
                                }
                                // The payload date is expected in yyyy-MM-dd form and is
                                // reformatted to month and day. An empty or malformed date makes
                                // parse throw, dateText stays empty, and the title is just the
                                // heading.
                                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                DateFormat outputFormat = new SimpleDateFormat("M\u6708d\u65e5");
                                String dateText = "";
                                try {
                                    dateText = outputFormat.format(inputFormat.parse(date));
                                }
                                catch (Exception ex3) {}
                                // With a parsed date the title is the formatted date, a space,
                                // then the heading; without one it is the heading alone.
                                String heatsTitle = dateText.length() != 0 ? dateText + " " + heading : heading;
                                heatsHolder.heatsTitleText.setText(heatsTitle);
                                heatsHolder.heatsSubtitleText.setText("\u304a\u4f4f\u307e\u3044\u306e\u5e02\u533a\u753a\u6751\u306e\u60c5\u5831\u3092\u78ba\u8a8d\u3057\u3001\u71b1\u4e2d\u75c7\u306b\u5341\u5206\u8b66\u6212\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                                // A new listener is set on every bind, replacing the one from the
                                // holder's previous binding so a tap opens the event now shown.
                                HeatsClickListener heatsClickListener = new HeatsClickListener(0, heatsHolder, alertEvent3);
                                heatsHolder.itemView.setOnClickListener(heatsClickListener);
                                break;
                            }
                            case 17: {
                                AlertEvent alertEvent2 = listItem.owner;
                                CategoryInfo categoryInfo3 = this.cardSettingsByType.get(alertEvent2.type);
                                NationalEventLayout card = ((NationalEventHolder) holder).nationalEventCard;
                                // The event is stored on the card before the category check, so it
                                // is updated even when the rest of the binding is skipped.
                                card.event = alertEvent2;
                                if (categoryInfo3 == null) {
                                    break;
                                }
                                Context context6 = card.getContext();
                                String type2 = alertEvent2.type;
                                StateHolderProvider provider = alertEvent2.payload;
                                String title = alertEvent2.title;
                                if (type2.equals("volc")) {
                                    VolcanoBean volcanoBean = (VolcanoBean) provider;
                                    if (volcanoBean != null && volcanoBean.getDetail() != null && volcanoBean.getDetail().getType() != null) {
                                        if ("volcano".equals(volcanoBean.getDetail().getType())) {
                                            if (!CommonUtils2.isNullOrEmpty(volcanoBean.getDetail().getVolcanoName())) {
                                                title = context6.getResources().getString(2131886951, volcanoBean.getDetail().getVolcanoName());
                                            }
                                        }
                                        else if ("volcEarly".equals(volcanoBean.getDetail().getType())) {
                                            title = context6.getResources().getString(2131886949);
                                        }
                                    }
                                }
                                card.descriptionText.setText(title);
                                // When the fallback image is hidden, the card loads the event
                                // image and the fallback needs no listener. When it is visible,
                                // tapping it gets a listener that carries the card, category and
                                // event.
                                if (card.fallbackImage.getVisibility() != View.VISIBLE) {
                                    card.fallbackImage.setOnClickListener(null);
                                    card.bindEventImage(alertEvent2, categoryInfo3);
                                }
                                else {
                                    card.fallbackImage.setOnClickListener(new ImageClickListener(card, categoryInfo3, alertEvent2));
                                }
                                String s5 = "";
                                // Non-"emg1" events show their detail field. "emg1" shows a fixed
                                // prefix literal joined to the epicenter name, or stays empty when
                                // there is no report or name.
                                if (!type2.equals("emg1")) {
                                    s5 = alertEvent2.detail;
                                }
                                else {
                                    SeismicAreaStatus seismicAreaStatus = (SeismicAreaStatus) provider;
                                    if (seismicAreaStatus != null && seismicAreaStatus.getReport() != null
                                            && !CommonUtils2.isNullOrEmpty(seismicAreaStatus.getReport().epicenterName)) {
                                        s5 = "\u9707\u6e90\u5730\uff1a".concat(seismicAreaStatus.getReport().epicenterName);
                                    }
                                }
                                // The titleText view holds this detail line and is hidden when the
                                // text is empty.
                                if (CommonUtils2.isNullOrEmpty(s5)) {
                                    card.titleText.setVisibility(View.GONE);
                                }
                                else {
                                    card.titleText.setVisibility(View.VISIBLE);
                                    card.titleText.setText(s5);
                                }
                                card.extraText.setText(CommonUtils2.formatTime(alertEvent2.time, "M\u6708d\u65e5 H:mm", false));
                                break;
                            }
                            case 20: {
                                LabelHolder labelHolder = (LabelHolder) holder;
                                // Title and background colors come from the entry as color strings
                                // and fall back to resource colors.
                                String label = listItem.listener.getTitle();
                                TextView labelText = labelHolder.labelText;
                                labelText.setText(label);
                                String textColor = listItem.listener.getTitleColor();
                                int color = this.context.getResources().getColor(2131099706);
                                if (!CommonUtils2.isNullOrEmpty(textColor)) {
                                    // Color.parseColor accepts forms such as "#RRGGBB" and
                                    // "#AARRGGBB" and throws IllegalArgumentException otherwise. A
                                    // string like "blue-ish" leaves the default color.
                                    try {
                                        color = Color.parseColor(textColor);
                                    }
                                    catch (Exception ex) {}
                                }
                                labelText.setTextColor(color);
                                String backgroundColor = listItem.listener.getBgColor();
                                int color1 = this.context.getResources().getColor(2131100618);
                                if (!CommonUtils2.isNullOrEmpty(backgroundColor)) {
                                    try {
                                        color1 = Color.parseColor(backgroundColor);
                                    }
                                    catch (Exception ex2) {}
                                }
                                labelText.setBackgroundColor(color1);
                                break;
                            }
                            case 21: {
                                // An empty description hides the detail line.
                                ImageTextHolder imageTextHolder = (ImageTextHolder) holder;
                                String f = listItem.handler.getTitle();
                                String d = listItem.handler.getDesc();
                                imageTextHolder.titleText.setText(f);
                                if (CommonUtils2.isNullOrEmpty(d)) {
                                    imageTextHolder.detailText.setVisibility(View.GONE);
                                }
                                else {
                                    imageTextHolder.detailText.setVisibility(View.VISIBLE);
                                    imageTextHolder.detailText.setText(d);
                                }
                                if (!CommonUtils2.isNullOrEmpty(listItem.handler.getImage())) {
                                    // The thumbnail is read synchronously from a file in the app
                                    // cache directory whose name comes from BannerLoader.bannerKey
                                    // for the image string.
                                    String key = BannerLoader.bannerKey(listItem.handler.getImage());
                                    ByteArrayOutputStream readFileBytes = CommonUtils2.readFileBytes(this.context.getCacheDir(), key);
                                    Bitmap imageBitmap;
                                    if (readFileBytes == null) {
                                        imageBitmap = null;
                                    }
                                    else {
                                        byte[] byteArray = readFileBytes.toByteArray();
                                        // decodeByteArray returns null for bytes it cannot decode.
                                        // That case and a missing cache file both lead to the
                                        // hidden thumbnail below.
                                        imageBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                                    }
                                    if (imageBitmap == null) {
                                        imageTextHolder.thumbnail.setVisibility(View.GONE);
                                        break;
                                    }
                                    imageTextHolder.thumbnail.setImageBitmap(imageBitmap);
                                    imageTextHolder.thumbnail.setVisibility(View.VISIBLE);
                                    break;
                                }
                                imageTextHolder.thumbnail.setVisibility(View.GONE);
                                break;
                            }
                            case 23: {
                                ActionHolder actionHolder = (ActionHolder) holder;
                                // The resolved status ordinal picks the title, subtitle and button
                                // texts. Ordinal 3 empties title and subtitle, and ordinals above
                                // 5 leave all three views as a previous binding set them.
                                switch (AlertStatusResolver.resolve(this.context).ordinal()) {
                                    case 0: {
                                        actionHolder.titleText.setText(2131886675);
                                        actionHolder.subtitleText.setText(2131886674);
                                        actionHolder.actionButton.setText(2131886673);
                                        break;
                                    }
                                    case 1: {
                                        actionHolder.titleText.setText(2131886672);
                                        actionHolder.subtitleText.setText(2131886671);
                                        actionHolder.actionButton.setText(2131886670);
                                        break;
                                    }
                                    case 2: {
                                        actionHolder.titleText.setText(2131886666);
                                        actionHolder.subtitleText.setText(2131886665);
                                        actionHolder.actionButton.setText(2131886670);
                                        break;
                                    }
                                    case 3: {
                                        actionHolder.titleText.setText("");
                                        actionHolder.subtitleText.setText("");
                                        actionHolder.actionButton.setText(2131886670);
                                        break;
                                    }
                                    case 4: {
                                        actionHolder.titleText.setText(2131886666);
                                        actionHolder.subtitleText.setText(2131886671);
                                        actionHolder.actionButton.setText(2131886670);
                                        break;
                                    }
                                    case 5: {
                                        actionHolder.titleText.setText(2131886668);
                                        actionHolder.subtitleText.setText(2131886667);
                                        actionHolder.actionButton.setText(2131886670);
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                                break;
                            }
                            // The timeline row shows the entry's name; the tap target is set up
                            // once in TimelineHolder.
                            case 24: {
                                ((TimelineHolder) holder).timelineText.setText(listItem.name);
                                break;
                            }
                            case 25: {
                                ButtonTextHolder buttonBinding = (ButtonTextHolder) holder;
                                // Both listeners are replaced on every bind and receive this
                                // adapter plus an integer argument.
                                buttonBinding.button.setOnClickListener(new SettingsButtonClickListener(this, 2));
                                SettingsTextClickListener textClickListener = new SettingsTextClickListener(this, 1);
                                buttonBinding.linkText.setOnClickListener(textClickListener);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        // Converting through ItemState.values() gives back the same number, but it throws
        // ArrayIndexOutOfBoundsException for a view type outside the enum's range.
        int ordinal = ItemState.values()[n].ordinal();
        EventOpener eventOpener = this.fragment;
        LayoutInflater layoutInflater = this.inflater;
        int missingId = R.id.title;
        BaseViewHolder holder;
        switch (ordinal) {
            // Ordinals 0, 1 and 2 return the prebuilt header and spacer holders. Ordinal 1 maps to
            // the bottom spacer and 2 to the top one.
            case 0: {
                holder = this.headerHolder;
                break;
            }
            case 1: {
                holder = this.bottomSpacerHolder;
                break;
            }
            case 2: {
                holder = this.topSpacerHolder;
                break;
            }
            case 3: {
                holder = new BaseViewHolder(layoutInflater.inflate(2131493014, viewGroup, false));
                break;
            }
            case 4: {
                holder = new EewCardHolder(layoutInflater.inflate(2131493013, viewGroup, false));
                break;
            }
            case 5: {
                // Reusing one holder for ordinal 5 means only one last-EEW card exists, and it is
                // the one setEewExpanded clears.
                if (this.eewHolder == null) {
                    this.eewHolder = new EewCardHolder(layoutInflater.inflate(2131493013, viewGroup, false));
                }
                holder = this.eewHolder;
                break;
            }
            case 6:
            case 11: {
                holder = new CurrentEmergencyHolder(layoutInflater.inflate(2131493015, viewGroup, false), eventOpener);
                break;
            }
            case 7:
            case 12: {
                holder = new CurrentEventHolder(layoutInflater.inflate(2131493019, viewGroup, false), eventOpener);
                break;
            }
            case 8: {
                holder = new GuideHolder(layoutInflater.inflate(2131493005, viewGroup, false));
                break;
            }
            case 9: {
                holder = this.placeholderHolder;
                break;
            }
            case 10: {
                holder = new BaseViewHolder(layoutInflater.inflate(2131493001, viewGroup, false));
                break;
            }
            case 13: {
                holder = new HrrskHolder(layoutInflater.inflate(2131493018, viewGroup, false));
                break;
            }
            case 14: {
                holder = new UrepoHolder(layoutInflater.inflate(2131493023, viewGroup, false));
                break;
            }
            case 15: {
                // The heats holder's views and EventOpener are assigned here, not in its
                // constructor.
                View view = layoutInflater.inflate(2131492984, viewGroup, false);
                HeatsHolder heatsHolder = new HeatsHolder(view);
                holder = heatsHolder;
                heatsHolder.fragment = eventOpener;
                heatsHolder.iconImage = (CustomImageView) view.findViewById(R.id.icon);
                heatsHolder.heatsTitleText = (TextView) view.findViewById(R.id.title);
                heatsHolder.heatsSubtitleText = (TextView) view.findViewById(2131296834);
                break;
            }
            case 16: {
                holder = new BaseViewHolder(layoutInflater.inflate(2131493003, viewGroup, false));
                break;
            }
            case 17: {
                holder = new NationalEventHolder(layoutInflater.inflate(2131493035, viewGroup, false), eventOpener);
                break;
            }
            case 18: {
                View view = layoutInflater.inflate(2131493143, viewGroup, false);
                MessageHolder messageHolder = new MessageHolder(view);
                holder = messageHolder;
                // The divider starts hidden, and onBindViewHolder later shows or hides it per
                // HeaderItem. The row click goes through MessageClickListener.
                messageHolder.messageText = (TextView) view.findViewById(2131297364);
                (messageHolder.dividerView = view.findViewById(2131296430)).setVisibility(View.GONE);
                view.setOnClickListener(new MessageClickListener(eventOpener));
                break;
            }
            case 19: {
                holder = new ButtonHolder(layoutInflater.inflate(2131493007, viewGroup, false), eventOpener);
                break;
            }
            case 20: {
                View view = layoutInflater.inflate(2131492997, viewGroup, false);
                LabelHolder labelHolder = new LabelHolder(view);
                holder = labelHolder;
                labelHolder.labelText = (TextView) view.findViewById(2131297194);
                break;
            }
            case 21: {
                holder = new ImageTextHolder(layoutInflater.inflate(2131493027, viewGroup, false), eventOpener);
                break;
            }
            case 22: {
                holder = new BaseViewHolder(layoutInflater.inflate(2131492966, viewGroup, false));
                break;
            }
            case 23: {
                holder = new ActionHolder(layoutInflater.inflate(2131493002, viewGroup, false), eventOpener);
                break;
            }
            case 24: {
                holder = new TimelineHolder(layoutInflater.inflate(2131493012, viewGroup, false));
                break;
            }
            case 25: {
                // Checks the required child views in order: button, icon, message, link text,
                // title. lookupId tracks the ID being checked, and missingId records the first one
                // not found.
                View view = layoutInflater.inflate(2131492936, viewGroup, false);
                ButtonTextHolder buttonTextHolder = new ButtonTextHolder(view);
                holder = buttonTextHolder;
                int lookupId = 2131296545;
                Button button = (Button) ViewFinder.findChildViewById(view, 2131296545);
                if (button != null) {
                    // Example: the button is found but the icon is not, so missingId becomes the
                    // icon ID and the exception below names it.
                    if ((ImageView) ViewFinder.findChildViewById(view, R.id.icon) == null) {
                        missingId = R.id.icon;
                    } else {
                        lookupId = R.id.message;
                        if ((TextView) ViewFinder.findChildViewById(view, R.id.message) != null) {
                            lookupId = 2131297326;
                            TextView linkText = (TextView) ViewFinder.findChildViewById(view, 2131297326);
                            if (linkText != null) {
                                // Only when all five views exist does the holder get its button
                                // and link text and break out. If the title alone is missing,
                                // missingId keeps its initial value, the title ID.
                                if ((TextView) ViewFinder.findChildViewById(view, R.id.title) != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    buttonTextHolder.button = button;
                                    buttonTextHolder.linkText = linkText;
                                    break;
                                }
                            } else {
                                missingId = lookupId;
                            }
                        } else {
                            missingId = lookupId;
                        }
                    }
                } else {
                    missingId = lookupId;
                }
                // Reaching this line means a required view was absent. The resource name of that
                // ID is put in the NullPointerException message.
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case 26: {
                holder = new BaseViewHolder(layoutInflater.inflate(2131492990, viewGroup, false));
                break;
            }
            case 27: {
                holder = new BaseViewHolder(layoutInflater.inflate(2131492991, viewGroup, false));
                break;
            }
            case 28: {
                // Ordinal 28 gets an empty View with no layout, so the row takes no visible space
                // from inflated content.
                View view = new View(this.context);
                holder = new BaseViewHolder(view);
                break;
            }
            case 30: {
                holder = new BaseViewHolder(layoutInflater.inflate(2131492995, viewGroup, false));
                break;
            }
            // Ordinal 29 and any ordinal without its own case share this fallback layout.
            default: {
                holder = new BaseViewHolder(layoutInflater.inflate(2131492967, viewGroup, false));
                break;
            }
        }
        return holder;
    }

    /**
     * Changes the flag only on a real transition. Turning it off clears the shared EEW web view
     * directly; turning it on rebinds the EEW_LAST row so onBindViewHolder loads the page.
     */
    public final void setEewExpanded(boolean isCurrent) {
        if (this.isActive == isCurrent) {
            return;
        }
        this.isActive = isCurrent;
        // When no entry passes EewItemFilter, the flag is still stored and takes effect on the
        // next bind of an EEW card. items must be non-null here.
        if (this.items.stream().noneMatch(new EewItemFilter())) {
            return;
        }
        // Turning off skips a rebind and only clears the shared holder's web view. Nothing happens
        // if that holder has not been created yet.
        if (!this.isActive) {
            EewCardHolder eewCardHolder = this.eewHolder;
            if (eewCardHolder != null) {
                eewCardHolder.eewCard.clearWebView();
            }
            return;
        }
        // Only the first EEW_LAST entry is refreshed. notifyItemRangeChanged(i, 1) makes
        // RecyclerView call onBindViewHolder for that single position.
        for (int i = 0; i < this.items.size(); ++i) {
            if (this.items.get(i).state == ItemState.EEW_LAST) {
                this.notifyItemRangeChanged(i, 1);
                return;
            }
        }
    }

    /**
     * The item view itself must be an EewCardLayout, since the constructor casts it. Holders of
     * both ordinals 4 and 5 use this class.
     */
    public final class EewCardHolder extends BaseViewHolder {
        public final EewCardLayout eewCard;

        public EewCardHolder(View view) {
            super(view);
            this.eewCard = (EewCardLayout) view;
            this.eewCard.setOnClickListener(new BaseClickListener() {
                @Override
                public final void onSingleClick(View view) {
                    int adapterPosition = EewCardHolder.this.getAdapterPosition();
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                    // detached or its position is pending, and such taps are ignored.
                    if (adapterPosition >= 0) {
                        ListEntry listEntry = DisasterCardAdapter.this.items.get(adapterPosition);
                        if (!(listEntry instanceof ListItem)) {
                            return;
                        }
                        ListItem listItem2 = (ListItem) listEntry;
                        EventOpener eventOpener = DisasterCardAdapter.this.fragment;
                        EarthquakeRecord record = listItem2.session;
                        int eventId = listItem2.eventId;
                        HashMap<String, String> hashMap = new HashMap<>();
                        // The log parameters come from record.getInfo(), so an EEW entry needs a
                        // record with non-null info.
                        hashMap.put("jis", record.getInfo().getJis());
                        hashMap.put("scale", record.getInfo().getScale());
                        hashMap.put("qtime", record.getInfo().getQtime());
                        OneAreaEventFragment fragment = eventOpener.fragment;
                        AnalyticsLogger.logClick(fragment.logSender, "list", "eewevent", String.valueOf(eventId), hashMap);
                        Intent intent = new Intent(eventOpener.context, EewDetailActivity.class);
                        intent.putExtra("eewBean", record);
                        intent.putExtra("isNotification", false);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing detail activity on top of
                        // the task instead of stacking another copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        fragment.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Its four views are found once in the adapter constructor and stay attached to the shared
     * header holder.
     */
    public final class HeaderHolder extends BaseViewHolder {
        public View errorView;
        public ViewGroup bannerContainer;
        public View bannerDivider;
        public View noticeView;

        public HeaderHolder(View view) {
            super(view);
        }
    }

    public final class SpacerHolder extends BaseViewHolder {
        public final LinearLayout container;

        public SpacerHolder(View view) {
            super(view);
            // The spacer layout's root must be a LinearLayout, or this cast throws.
            this.container = (LinearLayout) view;
        }
    }

    /**
     * Its fields are not filled by this adapter; whoever builds the holder assigned to
     * placeholderHolder sets them.
     */
    public final class PlaceholderHolder extends BaseViewHolder {
        public View placeholderView;
        public TextView placeholderText;

        public PlaceholderHolder(View view) {
            super(view);
        }
    }

    /**
     * Base for every holder here and used on its own for static rows that need no binding.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Views are found by ID once per holder. The guide button tap logs a click and opens the color
     * description dialog.
     */
    public final class GuideHolder extends BaseViewHolder {
        public final View rootView;
        public final TextView subtitleText;
        public final TextView titleText;
        public final TextView guideButton;
        public final View iconView;

        public GuideHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.subtitleText = (TextView) itemView.findViewById(2131297040);
            this.titleText = (TextView) itemView.findViewById(2131297141);
            this.guideButton = (TextView) itemView.findViewById(2131296839);
            this.iconView = itemView.findViewById(R.id.icon);
            this.guideButton.setOnClickListener(new BaseClickListener() {
                @Override
                public final void onSingleClick(View view) {
                    OneAreaEventFragment eventFragment = DisasterCardAdapter.this.fragment.fragment;
                    AnalyticsLogger.logClick(eventFragment.logSender, "list", "guide", "0", null);
                    FragmentActivity activity = eventFragment.getActivity();
                    if (activity != null) {
                        FragmentManager manager = activity.getSupportFragmentManager();
                        // DialogFragment.show after state is saved would throw
                        // IllegalStateException, and the tag lookup keeps repeated taps from
                        // stacking a second dialog.
                        if (!manager.isStateSaved()
                                && manager.findFragmentByTag("DisasterColorDescriptionDialog") == null) {
                            new ColorDescriptionDialog().show(manager, "DisasterColorDescriptionDialog");
                        }
                    }
                }
            });
        }
    }

    /**
     * The view must be a CurrentEventCardLayout. The listener gets this holder so it can resolve
     * the tapped position later.
     */
    public final class CurrentEventHolder extends BaseViewHolder {
        public final CurrentEventCardLayout currentEventCard;

        public CurrentEventHolder(View view, EventOpener eventOpener) {
            super(view);
            this.currentEventCard = (CurrentEventCardLayout) view;
            this.currentEventCard.setOnClickListener(new CurrentEventClickListener(this, eventOpener));
        }
    }

    /**
     * The emergency card reuses CurrentEventClickListener with its own holder, so taps follow the
     * same opening path as current-event cards.
     */
    public final class CurrentEmergencyHolder extends BaseViewHolder {
        public final CurrentEmergencyCardLayout currentEmergencyCard;

        public CurrentEmergencyHolder(View view, EventOpener eventOpener) {
            super(view);
            this.currentEmergencyCard = (CurrentEmergencyCardLayout) view;
            this.currentEmergencyCard.setOnClickListener(new CurrentEventClickListener(this, eventOpener));
        }
    }

    /**
     * The tap looks up the entry at the holder's position and acts only on HrrskListItem entries.
     */
    public final class HrrskHolder extends BaseViewHolder {
        public final HrrskCardLayout hrrskCard;

        public HrrskHolder(View view) {
            super(view);
            this.hrrskCard = (HrrskCardLayout) view;
            this.hrrskCard.setOnClickListener(new BaseClickListener() {
                @Override
                public final void onSingleClick(View view) {
                    int adapterPosition = HrrskHolder.this.getAdapterPosition();
                    if (adapterPosition >= 0) {
                        ListEntry listEntry = DisasterCardAdapter.this.items.get(adapterPosition);
                        if (!(listEntry instanceof HrrskListItem)) {
                            return;
                        }
                        HrrskListItem hrrskListItem = (HrrskListItem) listEntry;
                        EventOpener eventOpener = DisasterCardAdapter.this.fragment;
                        HazardMapWarning warning = hrrskListItem.warning;
                        HashMap<String, String> hashMap = new HashMap<>();
                        OneAreaEventFragment fragment = eventOpener.fragment;
                        hashMap.put("jis", fragment.areaInfo.getJisCode());
                        // Logs the area's JIS code and the warning's maxLevel, then opens
                        // warning.url in the app's web view with a "top" origin and "hrrsk" as
                        // fromType.
                        hashMap.put("grade", String.valueOf(warning.maxLevel));
                        AnalyticsLogger.logClick(fragment.logSender, "list", "hrrsk", "0", hashMap);
                        WebViewBaseActivity.FromInfo fromInfo = new WebViewBaseActivity.FromInfo("top");
                        fromInfo.fromType = "hrrsk";
                        // The fragment's activity is cast to BaseActivity, so this card can only
                        // open from a screen hosted by one.
                        CommonUtils2.openWebView((BaseActivity) fragment.getActivity(), warning.url, fromInfo);
                    }
                }
            });
        }
    }

    /**
     * The view must be a NationalEventLayout, and taps go through TroubledItemClickListener.
     */
    public final class NationalEventHolder extends BaseViewHolder {
        public final NationalEventLayout nationalEventCard;

        public NationalEventHolder(View view, EventOpener eventOpener) {
            super(view);
            this.nationalEventCard = (NationalEventLayout) view;
            this.nationalEventCard.setOnClickListener(new TroubledItemClickListener(this, eventOpener));
        }
    }

    /**
     * labelText is assigned in onCreateViewHolder right after construction.
     */
    public final class LabelHolder extends BaseViewHolder {
        public TextView labelText;

        public LabelHolder(View view) {
            super(view);
        }
    }

    /**
     * Thumbnail, title and detail are found once. The whole row is the tap target through
     * ImageTextClickListener.
     */
    public final class ImageTextHolder extends BaseViewHolder {
        public final ImageView thumbnail;
        public final TextView titleText;
        public final TextView detailText;

        public ImageTextHolder(View view, EventOpener eventOpener) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(2131296836);
            this.titleText = (TextView) view.findViewById(2131296841);
            this.detailText = (TextView) view.findViewById(2131296837);
            view.setOnClickListener(new ImageTextClickListener(this, eventOpener));
        }
    }

    /**
     * Both fields are set in onCreateViewHolder before the holder is returned.
     */
    public final class MessageHolder extends BaseViewHolder {
        public TextView messageText;
        public View dividerView;

        public MessageHolder(View view) {
            super(view);
        }
    }

    /**
     * The listener goes on one child view of the row, not on the row itself, and is built from the
     * opener's fragment.
     */
    public final class ButtonHolder extends BaseViewHolder {
        public ButtonHolder(View view, EventOpener eventOpener) {
            super(view);
            view.findViewById(2131296467).setOnClickListener(new ButtonClickListener(eventOpener.fragment));
        }
    }

    /**
     * The texts shown on these views change per bind from the resolved status; the button listener
     * is fixed at creation.
     */
    public final class ActionHolder extends BaseViewHolder {
        public final TextView titleText;
        public final TextView subtitleText;
        public final Button actionButton;

        public ActionHolder(View view, EventOpener eventOpener) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.title);
            this.subtitleText = (TextView) view.findViewById(2131296913);
            this.actionButton = (Button) view.findViewById(2131296697);
            this.actionButton.setOnClickListener(new ActionRowClickListener(eventOpener));
        }
    }

    /**
     * The tap opens the disaster map for a user report, framed to cover both the selected area and
     * the report's area.
     */
    public final class UrepoHolder extends BaseViewHolder {
        public final UrepoCardLayout urepoCard;

        public UrepoHolder(View view) {
            super(view);
            this.urepoCard = (UrepoCardLayout) view;
            this.urepoCard.setOnClickListener(new BaseClickListener() {
                @Override
                public final void onSingleClick(View view) {
                    int adapterPosition = UrepoHolder.this.getAdapterPosition();
                    if (adapterPosition >= 0) {
                        ListEntry listEntry = DisasterCardAdapter.this.items.get(adapterPosition);
                        if (!(listEntry instanceof ReportListItem)) {
                            return;
                        }
                        ReportListItem reportListItem = (ReportListItem) listEntry;
                        EventOpener eventOpener = DisasterCardAdapter.this.fragment;
                        ReportEvent report = reportListItem.report;
                        HashMap<String, String> hashMap = new HashMap<>();
                        OneAreaEventFragment fragment = eventOpener.fragment;
                        hashMap.put("jis", fragment.areaInfo.getJisCode());
                        hashMap.put("id", String.valueOf(report.id));
                        AnalyticsLogger.logClick(fragment.logSender, "list", "usrrepo", String.valueOf(report.id), hashMap);
                        int reportId = report.id;
                        // Cache entries are keyed as the report ID plus "_urepo"; report 123 gives
                        // "123_urepo".
                        String key = String.valueOf(reportId) + "_urepo";
                        Context context = fragment.getContext();
                        Iterator<CacheEntries.Entry> iterator = CacheStore.getInstance().getStore(context).getEntries().iterator();
                        // Whether this report is already in the local cache
                        boolean cached;
                        // Linear scan that stops at the first entry whose non-null key equals the
                        // report key; null keys are skipped.
                        while (true) {
                            if (!iterator.hasNext()) {
                                cached = false;
                                break;
                            }
                            CacheEntries.Entry next = iterator.next();
                            if (next.getKey() != null && next.getKey().equals(key)) {
                                cached = true;
                                break;
                            }
                        }
                        AreaInfo selected = fragment.areaInfo;
                        boolean currentLocation = selected.currentLocation;
                        // The map is marked dynamic only when the report is not cached and the
                        // selected area follows the current location.
                        boolean dynamic = !cached && currentLocation;
                        String areaCode = selected.areaCode;
                        AreaInfo info = EmgDataAccess.findArea(areaCode);
                        // Area coordinates are stored as strings. Double.parseDouble throws
                        // NumberFormatException for malformed values and NullPointerException for
                        // null.
                        double lat = Double.parseDouble(info.lat);
                        double lng = Double.parseDouble(info.lon);
                        GeoPoint geoPoint;
                        // The map's focus point is the device's current point for a
                        // current-location area, or the area's stored coordinates otherwise.
                        if (currentLocation) {
                            LocationRepository repository = LocationRepository.INSTANCE;
                            geoPoint = LocationRepository.getInstance().getCurrentPoint();
                        } else {
                            geoPoint = new GeoPoint(lat, lng);
                        }
                        Location corner1 = report.areaStart;
                        Location corner2 = report.areaEnd;
                        Location location2 = new Location("");
                        // The box spans the area point and both report corners, taking the minimum
                        // for one corner and the maximum for the other. For area (35.0, 139.0) and
                        // corners (35.2, 139.1) and (34.9, 139.3), the box runs from (34.9, 139.0)
                        // to (35.2, 139.3). The area's stored coordinates are used even when the
                        // focus point is the current location.
                        location2.setLatitude(Math.min(Math.min(lat, corner1.getLatitude()), corner2.getLatitude()));
                        location2.setLongitude(Math.min(Math.min(lng, corner1.getLongitude()), corner2.getLongitude()));
                        Location location3 = new Location("");
                        location3.setLatitude(Math.max(Math.max(lat, corner1.getLatitude()), corner2.getLatitude()));
                        location3.setLongitude(Math.max(Math.max(lng, corner1.getLongitude()), corner2.getLongitude()));
                        FragmentActivity activity = fragment.getActivity();
                        DisasterMapFragmentState state = DisasterMapFragmentState.HIDDEN;
                        Integer boxedReportId = reportId;
                        String currentAreaCode = fragment.areaInfo.areaCode;
                        String reportTitle = report.userReportType;
                        // The intent carries the box corners, focus point, location flags, report
                        // ID, the "urepo" type, area code, occurrence time and report type.
                        fragment.startActivity(DisasterMapActivity.createEventIntent(activity, location2, location3, geoPoint,
                                currentLocation, dynamic, boxedReportId, "urepo", currentAreaCode, report.occurredTime, reportTitle));
                    }
                }
            });
        }
    }

    /**
     * All four fields are assigned in onCreateViewHolder. The click listener is set per bind
     * because it needs the bound event.
     */
    public final class HeatsHolder extends BaseViewHolder {
        public CustomImageView iconImage;
        public TextView heatsTitleText;
        public TextView heatsSubtitleText;
        public EventOpener fragment;

        public HeatsHolder(View view) {
            super(view);
        }
    }

    /**
     * Tapping the row logs the area's JIS code and opens the timeline activity on its TOP tab.
     */
    public final class TimelineHolder extends BaseViewHolder {
        public final TextView timelineText;

        public TimelineHolder(View view) {
            super(view);
            this.timelineText = (TextView) view.findViewById(R.id.text);
            view.setOnClickListener(new BaseClickListener() {
                @Override
                public final void onSingleClick(View view) {
                    EventOpener eventOpener = DisasterCardAdapter.this.fragment;
                    HashMap<String, String> hashMap = new HashMap<>();
                    OneAreaEventFragment eventFragment = eventOpener.fragment;
                    hashMap.put("jis", eventFragment.areaInfo.getJisCode());
                    AnalyticsLogger.logClick(eventFragment.logSender, "list", "timeline", "0", hashMap);
                    FragmentActivity activity = eventFragment.getActivity();
                    // Without an attached activity the click is logged but nothing opens.
                    if (activity != null) {
                        boolean isRunning = TimeLineWebViewActivity.needsReload;
                        TimeLineWebViewActivity.Launcher.start(activity, TimeLineTab.TOP, new ArrayList<>());
                    }
                }
            });
        }
    }

    /**
     * Both fields are assigned only after onCreateViewHolder confirms every required child view
     * exists; otherwise the holder is never returned.
     */
    public final class ButtonTextHolder extends BaseViewHolder {
        public Button button;
        public TextView linkText;

        public ButtonTextHolder(View view) {
            super(view);
        }
    }
}
