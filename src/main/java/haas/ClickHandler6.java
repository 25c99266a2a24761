/*
 * One click listener that dispatches on kind and casts target to the type that case expects. The
 * cases are: select all in a dialog; log and launch navigation; open the lift notification channel
 * settings; switch bottom navigation to the disaster map; dismiss a dialog; open area settings;
 * forward an edit action; or run an ActionHolder action. The map case logs registration flags and
 * shows the entrance tutorial if setup is incomplete. Otherwise it derives launch params from the
 * current area info and starts DisasterMapActivity with a JSON query extra.
 */
package haas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Locale;

import jp.co.weltalin.android.emg.data.DisasterMapFragmentState;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.ui.settings.LiftMuteSettingsActivity;
import jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity;
import jp.co.weltalin.android.emg.ui.tutorial.SettingsTutorialActivity;
import jp.co.weltalin.android.emg.view.DetailActivity;
import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity;
import jp.co.weltalin.android.emg.view.disaster_map.UserReportEditActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickHandler6 implements View.OnClickListener {
    /**
     * Receiver for the click; its runtime type must match what the kind's case casts to, or
     * onClick throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    @Override
    public final void onClick(View view) {
        // Only read in case 3, as the value logged for an unregistered quake.
        String code = "0";
        switch (this.kind) {
            case 0: {
                SelectDialogFragment dialog = (SelectDialogFragment) this.target;
                ((SelectDialogFragment.Listener) dialog.listener.getValue()).onSelected(SelectionScope.ALL);
                dialog.dismiss();
                return;
            }
            case 1: {
                DetailActivity activity = (DetailActivity) this.target;
                // Logs the click before launching, so it is recorded even if the launch fails.
                ClickLog.send(activity.tracker, "navi", "kobtn", "0", null);
                activity.naviLauncher.launch(activity, activity.naviTarget, activity.naviOptions);
                return;
            }
            case 2: {
                LiftMuteSettingsActivity activity = (LiftMuteSettingsActivity) this.target;
                // Notification channel settings exist only from API 26, so older devices do
                // nothing on this click.
                if (BuildInfo.sdkInt >= 26) {
                    NotificationChannels.openSettings(activity, "emg_channel_lift");
                }
                return;
            }
            case 3: {
                BottomNavigationPresenter presenter = ((BottomNavigationFragment) this.target).presenter;
                // Does nothing if the map tab is already current, or if the 1000 ms click throttle
                // rejects the tap.
                if (NavigationId.MAP != presenter.currentNavigation && CommonUtils.isClickAllowed(1000L)) {
                    RegistrationStatus status = presenter.registrationRepository.getStatus();
                    // A null status counts as not registered for both flood and quake.
                    boolean floodRegistered = status != null && status.hasFloodRegistration();
                    boolean quakeRegistered = status != null && status.hasQuakeRegistration();
                    TabLogParams logParams = presenter.logParamsSource.getLogParams();
                    // Logging is skipped without log params, but navigation below still proceeds.
                    if (logParams != null) {
                        LogModels.Link link = logParams.link;
                        String linkName = link.name.getValue();
                        String position = Integer.toString(link.position);
                        HashMap map = new HashMap<>();
                        map.put("tlflreg", floodRegistered ? "1" : "0");
                        map.put("tleqreg", quakeRegistered ? "1" : code);
                        ClickLog.send(logParams.tracker, logParams.section, linkName, position, map);
                    }
                    // Until the environment reports completion, the tutorial opens instead of the
                    // map.
                    if (!presenter.env.isCompleted()) {
                        EntranceTutorialActivity.Companion.start(presenter.context);
                    } else {
                        AreaInfo info = presenter.listener.getAreaInfo();
                        MapLaunchParams params;
                        // Picks the zoom argument and which coordinates to pass: area info that is
                        // not the current location gives 28 and its jis; current location with an
                        // empty jis gives 60 and no jis; current location with a jis gives 24 and
                        // the live location; no area info gives 63 with all nulls.
                        if (info != null) {
                            if (!info.isCurrentLocation) {
                                params = new MapLaunchParams(info.lat, info.lon, 28, info.jis);
                            } else if (info.jis.length() == 0) {
                                params = new MapLaunchParams(info.lat, info.lon, 60, null);
                            } else {
                                GeoPoint location = presenter.locationRepository.getLocation();
                                double latitude = location.latitude;
                                double longitude = location.longitude;
                                String jis = info.jis;
                                // A fixed locale with three decimals, so 35.68123 becomes "35.681"
                                // whatever the device locale.
                                String lat = String.format(Locale.JAPANESE, "%.3f", latitude);
                                String lon = String.format(Locale.JAPANESE, "%.3f", longitude);
                                params = new MapLaunchParams(lat, lon, 24, jis);
                            }
                        } else {
                            params = new MapLaunchParams(null, null, 63, null);
                        }
                        BottomNavigationFragment fragment = presenter.fragment;
                        // Marks the fragment inactive before leaving for the map.
                        fragment.setActive(false);
                        Context activity = fragment.getActivity();
                        boolean isCurrent = params.isCurrentLocation;
                        String jis = params.jis;
                        int zoom = params.zoom;
                        Intent intent;
                        // The two branches build the same extras, differing in error handling,
                        // is_current and how jis is added.
                        if (isCurrent) {
                            // These parses are outside any try, so a parse failure propagates out
                            // of onClick.
                            Object[] latArgs = {Double.parseDouble(params.lat)};
                            Double lon = Double.parseDouble(params.lon);
                            intent = new Intent(activity, DisasterMapActivity.class);
                            try {
                                JSONObject json = new JSONObject()
                                        .put("z", String.format(Locale.JAPANESE, "%d", Integer.valueOf(zoom)))
                                        .put("lat", String.format(Locale.JAPANESE, "%.3f", latArgs))
                                        .put("lon", String.format(Locale.JAPANESE, "%.3f", lon));
                                // Inside this branch isCurrent is true, so the JSON always carries
                                // is_current=on.
                                if (isCurrent) {
                                    json.put("is_current", "on");
                                }
                                // A JSONException skips only this extra; the intent is still
                                // started.
                                intent.putExtra("GET_PARAM_STRING", json.toString());
                            } catch (JSONException e) {
                                ErrorReporter.report(e);
                            }
                            intent.putExtra("url", "https://weather.example/weather/app/?v=".concat("3"));
                            intent.putExtra("disasterMapFragmentState", (Parcelable) DisasterMapFragmentState.HIDDEN);
                            intent.putExtra("isShowShareDialog", false);
                            // jis is added only when non-empty here, while the other branch always
                            // puts it, even null.
                            if (!CommonUtils.isEmpty(jis)) {
                                intent.putExtra("jis", jis);
                            }
                            // Single-top reuses an existing map activity at the top of the stack
                            // instead of stacking another.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        } else {
                            intent = new Intent(activity, DisasterMapActivity.class);
                            // lat starts empty so it has a value if the first parse throws.
                            String lat = "";
                            String lon;
                            try {
                                lat = String.format(Locale.JAPANESE, "%.3f", Double.valueOf(Double.parseDouble(params.lat)));
                                lon = String.format(Locale.JAPANESE, "%.3f", Double.valueOf(Double.parseDouble(params.lon)));
                            } catch (Exception e) {
                                ErrorReporter.report(e);
                                lon = "";
                            }
                            try {
                                intent.putExtra("GET_PARAM_STRING", new JSONObject()
                                        .put("z", String.format(Locale.JAPANESE, "%d", Integer.valueOf(zoom)))
                                        .put("lat", lat)
                                        .put("lon", lon)
                                        .toString());
                            } catch (JSONException e) {
                                ErrorReporter.report(e);
                            }
                            intent.putExtra("url", "https://weather.example/weather/app/?v=".concat("3"));
                            intent.putExtra("disasterMapFragmentState", (Parcelable) DisasterMapFragmentState.HIDDEN);
                            intent.putExtra("isShowShareDialog", false);
                            intent.putExtra("jis", jis);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        }
                        activity.startActivity(intent);
                        FragmentActivity hostActivity = fragment.getActivity();
                        if (hostActivity != null) {
                            // The transition is applied only while the fragment is still attached
                            // to an activity.
                            ActivityTransitions.apply(hostActivity, 0, 2130771996);
                        }
                    }
                }
                return;
            }
            case 4:
                ((AlertDialog) this.target).dismiss();
                return;
            case 5: {
                SettingsTutorialActivity activity = (SettingsTutorialActivity) this.target;
                // Shows area settings first, then logs the click.
                activity.presenter.view.showAreaSettings();
                activity.tracker.logClick("", "setting", "areabtn", "0");
                return;
            }
            case 6:
                ((UserReportEditActivity) this.target).controller.onActionClicked();
                return;
            default:
                ((ActionHolder) this.target).action.perform();
                return;
        }
    }

    public ClickHandler6(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
