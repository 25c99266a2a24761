/*
 * Builds the row list of one area's home event page and maps event levels and types to the
 * colours, icons and titles of its cards. buildEventList reads the area's stored events through
 * EmgDataAccess and turns each visible one into an AlertEvent with toAlertEvent. It sorts those
 * events and wraps them in ListItems between fixed header and footer rows. The level helpers
 * handle the same set of levels, 10, 20, 30, 35, 40 and 50, and give any other level a default.
 * The class has no state and no instances.
 */
package haas;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.model.EventInfo;

/**
 * Helpers of the home screen's event list: the list of an area's rows built from the stored
 * events, and the colours, icons and texts that the event cards show per level and type.
 */
public final class EventUtil {

    private EventUtil() {
    }

    /**
     * The rows of an area's event page: the header, the user report cards' container, the last
     * early warning's card (EarthquakeRecord.latest), the message row toward the area's push
     * history, the area's stored events as cards (in AlertEvent order; a "no event" row when there
     * are none) and the footer container. index is the page's position among the registered areas.
     */
    public static EventListResult buildEventList(Context context, AreaInfo areaInfo, int index) {
        ArrayList<ListEntry> items = new ArrayList<>();
        // The two top rows always come first, so whatever follows starts at index 2.
        items.add(new ListItem(ItemState.TOP));
        items.add(new ListItem(ItemState.TOP_SPACER));
        EventListResult result = new EventListResult();
        // The last early warning received: its card (the rows inserted at pageIndex, pageSize of them) on top.
        if (EarthquakeRecord.latest != null) {
            ListItem eew = new ListItem(ItemState.EEW_LAST);
            eew.session = EarthquakeRecord.latest;
            // Taken before the add, so the early warning card's index is always 2. Without that
            // card, pageIndex and pageSize keep their initial values.
            result.pageIndex = items.size();
            result.pageSize = 1;
            items.add(eew);
        }
        // The message row (the fragment's findHeaderItem): it carries the push-history badge and opens the area's push history.
        items.add(new HeaderItem(context.getString(R.string.push_history_title), false));
        ArrayList<AlertEvent> alerts = new ArrayList<>();
        // With no area, the page still gets its header rows and the no-event row.
        if (areaInfo != null) {
            ArrayList<EventInfo> events = EmgDataAccess.loadEvents(AreaStore.getNationalCode(context), areaInfo.getJisCode());
            for (EventInfo eventInfo : events) {
                // Null entries, and events whose visible flag is false, never become cards.
                if (eventInfo != null && eventInfo.visible) {
                    alerts.add(toAlertEvent(eventInfo));
                }
            }
        }
        // The order comes from AlertEvent's own compareTo.
        Collections.sort(alerts);
        for (AlertEvent alert : alerts) {
            items.add(new ListItem(alert, alert.getType()));
        }
        // Checked on the filtered list, so an area whose events are all hidden also shows the
        // no-event row.
        if (alerts.isEmpty()) {
            items.add(new ListItem(ItemState.NO_EVENT));
        }
        items.add(new ListItem(ItemState.BOTTOM_SPACER));
        result.setItems(items);
        return result;
    }

    private static AlertEvent toAlertEvent(EventInfo eventInfo) {
        AlertEvent alert = new AlertEvent();
        alert.type = eventInfo.type;
        // levelValue feeds both level and priority, just as eventId feeds both id and eventId.
        alert.level = eventInfo.levelValue;
        alert.priority = eventInfo.levelValue;
        alert.id = eventInfo.eventId;
        alert.eventId = eventInfo.eventId;
        alert.grade = eventInfo.grade;
        alert.dangerGrade = eventInfo.dangerGrade;
        alert.rank = eventInfo.rank;
        // Any nonzero national value counts as nationwide.
        alert.nationwide = eventInfo.national != 0;
        alert.title = eventInfo.title;
        alert.detail = eventInfo.text;
        alert.summary = eventInfo.summary;
        alert.areaCode = eventInfo.jis;
        // The mobile address becomes the card's url; the plain address is kept as baseUrl.
        alert.url = eventInfo.mobileUrl;
        alert.baseUrl = eventInfo.url;
        alert.time = eventInfo.occurred;
        return alert;
    }

    /**
     * The colour of a level (10 to 50, as the hazard levels); other levels get the neutral colour.
     */
    public static int getLevelColor(Context context, int level) {
        int color;
        // Level 35 has its own case between 30 and 40. A level such as 25 or 0 gets the default.
        switch (level) {
            case 10:
                color = 2131099767;
                break;
            case 20:
                color = 2131099768;
                break;
            case 30:
                color = 2131099769;
                break;
            case 35:
                color = 2131099770;
                break;
            case 40:
                color = 2131099771;
                break;
            case 50:
                color = 2131099772;
                break;
            default:
                color = 2131099766;
                break;
        }
        // The chosen id is resolved through the context's resources, so the result is a colour
        // value, not a resource id.
        return context.getResources().getColor(color);
    }

    /**
     * The level mark's background of a level (10 to 50); other levels get the neutral one.
     */
    public static int getLevelIconRes(int level) {
        // Uses the same levels as getLevelColor, but returns the resource id itself for the caller
        // to set.
        switch (level) {
            case 10:
                return 2131231081;
            case 20:
                return 2131231082;
            case 30:
                return 2131231083;
            case 35:
                return 2131231084;
            case 40:
                return 2131231085;
            case 50:
                return 2131231086;
            default:
                return 2131231080;
        }
    }

    /**
     * The name of the local government that issued an "lg" event, else the given text.
     */
    public static String resolveAreaName(Context context, LgBean lgBean, String fallback) {
        // Each check guards the next: a null bean, a null detail or an empty area name all give
        // fallback.
        if (lgBean != null && lgBean.getDetail() != null && !CommonUtils2.isNullOrEmpty(lgBean.getDetail().areaName)) {
            return lgBean.getDetail().areaName;
        }
        return fallback;
    }

    /**
     * The event's own title: a flood event's river name, else the event's title.
     */
    public static String getEventTitle(Context context, AlertEvent alertEvent) {
        // "flood".equals tolerates a null type. The payload must also be a FloodBean, or else the
        // plain title is used.
        if ("flood".equals(alertEvent.type) && alertEvent.payload instanceof FloodBean) {
            FloodBean floodBean = (FloodBean) alertEvent.payload;
            // A missing or empty river name also falls back to the title.
            if (floodBean.getDetail() != null && !CommonUtils2.isNullOrEmpty(floodBean.getDetail().getName())) {
                return floodBean.getDetail().getName();
            }
        }
        return alertEvent.title;
    }
}
