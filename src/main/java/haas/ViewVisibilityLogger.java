/*
 * Measures which tagged views in a hierarchy are visible inside a given rect. Each result is
 * folded into a GestureTracker kept in a caller-owned map, under a key built from the view's
 * identity tags. logViewTree walks the tree depth first. For each target it posts a
 * VisibleRectTask to handler, blocks on a latch until that counts down, then computes an area rate
 * and a cumulative vertical view rate. computeVisibleRect derives a view's on-screen rect from its
 * window location and offset tags. hasExcludedOverlap searches a subtree for visible views tagged
 * as excluded. When the overlay is enabled, readable rates are appended to visibleElements.
 */
package haas;

import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import jp.co.weltalin.android.emg.R;

public final class ViewVisibilityLogger {
    /**
     * Overlay text built up by logViewTree. It must be non-null before a visible target is logged
     * with the overlay enabled, since it is compared with equals.
     */
    public String visibleElements;

    /**
     * logViewTree blocks until work posted here counts down its latch, so it must not be called on
     * this handler's own thread.
     */
    public Handler handler;

    public static final String LINE_SEPARATOR;

    static {
        // Platform line separator, placed between overlay entries.
        LINE_SEPARATOR = System.getProperty("line.separator");
    }

    /**
     * rect becomes the view's window-location rect trimmed by the offset tags. rect2 becomes the
     * part of the view that is both globally visible and inside rect, and ends empty when either
     * step yields nothing.
     */
    public static void computeVisibleRect(ViewVisibilityLogger logger, View view, Rect rect, Rect rect2) {
        int offsetTop;
        int offsetBottom;
        if (!view.getGlobalVisibleRect(rect2)) {
            rect2.setEmpty();
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // An offset tag may be an Integer or a numeric String; any other type, or a String that
        // fails to parse, leaves the offset at 0.
        Object tag = view.getTag(R.id.useractionlogger_offset_top);
        offsetTop = 0;
        if (tag != null) {
            if (tag instanceof Integer) {
                offsetTop = (Integer) tag;
            } else if (tag instanceof String) {
                try {
                    offsetTop = Integer.parseInt((String) tag);
                } catch (NumberFormatException e) {
                    CoreLogUtils.printStackTraceIfDebug(e);
                }
            }
        }
        tag = view.getTag(R.id.useractionlogger_offset_bottom);
        offsetBottom = 0;
        if (tag != null) {
            if (tag instanceof Integer) {
                offsetBottom = (Integer) tag;
            } else if (tag instanceof String) {
                try {
                    offsetBottom = Integer.parseInt((String) tag);
                } catch (NumberFormatException e) {
                    CoreLogUtils.printStackTraceIfDebug(e);
                }
            }
        }
        // Example: location (0, 100), size 200x300, top offset 20 and bottom offset 10 give rect
        // (0, 120, 200, 389); the bottom edge sits one pixel inside the view.
        rect.set(location[0], location[1] + offsetTop, location[0] + view.getWidth(), (location[1] + view.getHeight()) - 1 - offsetBottom);
        // intersect leaves rect2 unchanged when there is no overlap, so it is cleared explicitly.
        if (!rect2.intersect(rect)) {
            rect2.setEmpty();
        }
    }

    /**
     * Depth-first search for a view in the subtree that is tagged as excluded, visible on screen
     * and overlapping viewBounds. It stops at the first hit and returns false for a null view or
     * null bounds.
     */
    public static boolean hasExcludedOverlap(Rect viewBounds, View view) {
        if (view != null && viewBounds != null) {
            Object tag = view.getTag(R.id.useractionlogger_exclude);

            if (tag != null && tag instanceof Boolean && (Boolean) tag) {
                // intersect clips excludeRect and leaves viewBounds unchanged for later checks.
                Rect excludeRect = new Rect();

                // Hidden or off-screen excluded views never count.
                if (view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(excludeRect) && excludeRect.intersect(viewBounds)) {
                    return true;
                }
            }
            // Children are searched even when this view is excluded but does not overlap.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)view;

                for(int i = 0; i < viewGroup.getChildCount(); ++i) {
                    if (hasExcludedOverlap(viewBounds, viewGroup.getChildAt(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Logs each view in the subtree whose logging-target tag is true and whose ready tag is absent
     * or true, keying results into hashMap. Because the caller owns the map, trackers persist
     * across calls. rect is the region that views are clipped to, and children are visited whether
     * or not the parent was logged.
     */
    public final void logViewTree(View view, HashMap<String, GestureTracker> hashMap, Rect rect) {
        if (view != null && rect != null) {
            Object viewVisibilityLoggingTag = view.getTag(R.id.useractionlogger_isloggingtarget);
            int startMinTop, startMaxBottom;
            if (viewVisibilityLoggingTag != null && viewVisibilityLoggingTag instanceof Boolean && (Boolean) viewVisibilityLoggingTag) {
                Object viewReadyTag = view.getTag(R.id.useractionlogger_isreadyforlogging);
                // A missing ready tag counts as ready; any non-null tag other than Boolean true
                // skips the view.
                if (viewReadyTag == null || viewReadyTag instanceof Boolean && (Boolean) viewReadyTag) {
                    Rect previousBounds = new Rect();
                    Rect bounds = new Rect();
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    // Measure on the handler's thread and wait until it is done
                    handler.post(new VisibleRectTask(this, view, previousBounds, bounds, countDownLatch));
                    try {
                        // If the wait is interrupted, the rects are read as they stand. A Rect
                        // still at zero never intersects, so the view is then skipped.
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        CoreLogUtils.printStackTraceIfDebug(e);
                    }

                    // bounds is clipped to rect here. A view wholly outside rect is not logged,
                    // though its children still are.
                    if (bounds.intersect(rect)) {
                        HashMap<String, Object> params = new HashMap();
                        Object tag = view.getTag(R.id.useractionlogger_params);
                        // Only keys listed in CoreLogUtils.allowedParams survive from the params
                        // tag. The string tags below are added after this filter, so they are kept
                        // regardless.
                        if (tag instanceof Map) {
                            params.putAll((Map<? extends String, ?>) tag);
                            Iterator<String> it = params.keySet().iterator();
                            while (it.hasNext()) {
                                String key = it.next();
                                if (!CoreLogUtils.allowedParams.contains(key)) {
                                    it.remove();
                                }
                            }
                        }
                        // Each of these tags is used only when it is a String; a non-String tag
                        // leaves any same-named value from the params map in place.
                        Object contentIdTag = view.getTag(R.id.useractionlogger_content_id);
                        if (contentIdTag != null && contentIdTag instanceof String) {
                            params.put("content_id", (String) contentIdTag);
                        }
                        Object idTypeTag = view.getTag(R.id.useractionlogger_id_type);
                        if (idTypeTag != null && idTypeTag instanceof String) {
                            params.put("id_type", (String) idTypeTag);
                        }
                        Object viewTypeTag = view.getTag(R.id.useractionlogger_view_type);
                        if (viewTypeTag != null && viewTypeTag instanceof String) {
                            params.put("view_type", (String) viewTypeTag);
                        }
                        Object viewMtestIdTag = view.getTag(R.id.useractionlogger_mtestid);
                        if (viewMtestIdTag != null && viewMtestIdTag instanceof String) {
                            params.put("mtestid", (String) viewMtestIdTag);
                        }
                        Object viewSsJoinIdTag = view.getTag(R.id.useractionlogger_ss_join_id);
                        if (viewSsJoinIdTag != null && viewSsJoinIdTag instanceof String) {
                            params.put("ss_join_id", (String) viewSsJoinIdTag);
                        }
                        Object viewSsJoinIdTypeTag = view.getTag(R.id.useractionlogger_ss_join_id_type);
                        if (viewSsJoinIdTypeTag != null && viewSsJoinIdTypeTag instanceof String) {
                            params.put("ss_join_id_type", (String) viewSsJoinIdTypeTag);
                        }
                        Object viewElementIdIdTag = view.getTag(R.id.useractionlogger_element_id);
                        if (viewElementIdIdTag != null && viewElementIdIdTag instanceof String) {
                            params.put("element_id", (String) viewElementIdIdTag);
                        }
                        // The key joins seven fields with '-' and leaves missing ones blank:
                        // view_type banner and content_id 42 alone give banner-42-----. Views with
                        // equal fields share one tracker.
                        StringBuilder sb = new StringBuilder();
                        if (params.containsKey("view_type")) {
                            sb.append(params.get("view_type"));
                        }
                        sb.append("-");
                        if (params.containsKey("content_id")) {
                            sb.append(params.get("content_id"));
                        }
                        sb.append("-");
                        if (params.containsKey("id_type")) {
                            sb.append(params.get("id_type"));
                        }
                        sb.append("-");
                        if (params.containsKey("mtestid")) {
                            sb.append(params.get("mtestid"));
                        }
                        sb.append("-");
                        if (params.containsKey("ss_join_id")) {
                            sb.append(params.get("ss_join_id"));
                        }
                        sb.append("-");
                        if (params.containsKey("ss_join_id_type")) {
                            sb.append(params.get("ss_join_id_type"));
                        }
                        sb.append("-");
                        if (params.containsKey("element_id")) {
                            sb.append(params.get("element_id"));
                        }
                        String trackerKey = sb.toString();
                        GestureTracker gestureTracker;
                        // A tracker found here may carry values from earlier views or earlier
                        // calls.
                        if (!hashMap.containsKey(trackerKey)) {
                            gestureTracker = new GestureTracker();
                            hashMap.put(trackerKey, gestureTracker);
                        } else {
                            gestureTracker = hashMap.get(trackerKey);
                        }
                        // A non-empty view_type becomes the tracker label. It is removed from
                        // params in any case, so it is not copied into values.
                        if (params.containsKey("view_type")) {
                            String viewType = (String) params.remove("view_type");
                            if (!TextUtils.isEmpty(viewType)) {
                                gestureTracker.label = viewType;
                            }
                        }
                        // Each unreliable flag is only ever set to true here; a false or missing
                        // tag leaves an earlier true in place.
                        Object unreliableStartTag = view.getTag(R.id.useractionlogger_unreliable_start_time);
                        if (unreliableStartTag instanceof Boolean && (Boolean) unreliableStartTag) {
                            Object startTag = view.getTag(R.id.useractionlogger_unreliable_start_time);
                            gestureTracker.noStartTime = startTag instanceof Boolean && (Boolean) startTag;
                        }
                        Object unreliableEndTag = view.getTag(R.id.useractionlogger_unreliable_end_time);
                        if (unreliableEndTag instanceof Boolean && (Boolean) unreliableEndTag) {
                            Object endTag = view.getTag(R.id.useractionlogger_unreliable_end_time);
                            gestureTracker.noEndTime = endTag instanceof Boolean && (Boolean) endTag;
                        }
                        Object unreliableViewableTag = view.getTag(R.id.useractionlogger_unreliable_viewable_time);
                        if (unreliableViewableTag instanceof Boolean && (Boolean) unreliableViewableTag) {
                            Object viewableTag = view.getTag(R.id.useractionlogger_unreliable_viewable_time);
                            gestureTracker.noViewableTime = viewableTag instanceof Boolean && (Boolean) viewableTag;
                        }
                        Object unreliableViewRateTag = view.getTag(R.id.useractionlogger_unreliable_view_rate);
                        if (unreliableViewRateTag instanceof Boolean && (Boolean) unreliableViewRateTag) {
                            Object viewRateTag = view.getTag(R.id.useractionlogger_unreliable_view_rate);
                            gestureTracker.noViewRate = viewRateTag instanceof Boolean && (Boolean) viewRateTag;
                        }

                        // New values overwrite earlier ones with the same key, and keys from
                        // earlier calls remain.
                        gestureTracker.values.putAll(params);

                        // The tracker holds these very Rect objects, so the intersect below also
                        // changes the bounds stored on it.
                        gestureTracker.bounds = bounds;
                        gestureTracker.previousBounds = previousBounds;
                        // Visible part of the view as a percentage of the view's whole area
                        int index = -1;
                        // Example: previousBounds of 200x300 (60000) and an overlap of 200x150
                        // (30000) give 50; with no overlap the rate stays -1.
                        if (gestureTracker.bounds.intersect(gestureTracker.previousBounds)) {
                            index = (int) (
                                    (float) gestureTracker.bounds.width() * gestureTracker.bounds.height() /
                                    ((float) gestureTracker.previousBounds.width() * gestureTracker.previousBounds.height())
                                    * 100);
                        }
                        gestureTracker.areaRate = index;

                        // Track the smallest visible top offset seen so far
                        startMinTop = gestureTracker.minTop;

                        // A negative stored value counts as unset. Offsets are relative to
                        // previousBounds.top, and because the tracker persists, they span every
                        // call made for this key.
                        if (startMinTop < 0 || (gestureTracker.bounds.top - gestureTracker.previousBounds.top) < startMinTop) {
                            gestureTracker.minTop =gestureTracker.bounds.top - gestureTracker.previousBounds.top;
                        }
                        // Track the largest visible bottom offset seen so far
                        startMaxBottom = gestureTracker.maxBottom;

                        if (startMaxBottom < 0 || startMaxBottom < gestureTracker.bounds.bottom - gestureTracker.previousBounds.top) {
                            gestureTracker.maxBottom = gestureTracker.bounds.bottom - gestureTracker.previousBounds.top;
                        }

                        // Example: previousBounds top 100 and height 300. A visible span of 100 to
                        // 250 gives minTop 0 and maxBottom 150, so 50. After scrolling to 200 to
                        // 400, maxBottom becomes 300 and the rate 100, which is the cap.
                        gestureTracker.viewRate = (int)((gestureTracker.maxBottom - gestureTracker.minTop) / (float)gestureTracker.previousBounds.height() * 100);
                        if (gestureTracker.viewRate > 100) {
                            gestureTracker.viewRate = 100;
                        }
                        gestureTracker.isVisible = true;

                        // Entries read like (ImageView) = 50% (100%). When noViewRate is set, both
                        // numbers show as -.
                        if (LogLevel2.overlayEnabled && gestureTracker.areaRate >= 0) {
                            if (!visibleElements.equals("")) {
                                visibleElements = visibleElements + LINE_SEPARATOR;
                            }
                            String screenName = view.getClass().getSimpleName();
                            StringBuilder append = new StringBuilder().append("(").append(screenName).append(") = ");
                            String rate = gestureTracker.noViewRate ? "-" : Integer.toString(gestureTracker.areaRate);
                            append = append.append(rate).append("% (");
                            rate = gestureTracker.noViewRate ? "-" : Integer.toString(gestureTracker.viewRate);
                            visibleElements = visibleElements + append.append(rate).append("%)").toString();
                        }
                    }
                }
            }
            // Every child is visited with the same rect and map.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);

                    logViewTree(child, hashMap, rect);
                }
            }
        }
    }

}
