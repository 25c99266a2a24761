/*
 * Serves two roles through the same two untyped fields. As a task, it enqueues a batch into an
 * owner's queue. As a token callback, it registers the device token with the server, sending
 * areas, the current area, per-category levels and a reset flag read from shared preferences.
 * Failures are reported through the registration callback.
 */
package haas;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.weltalin.android.emg.model.AreaInfo;

public final class DeviceIdCallback implements EventTextUtil.TokenCallback, TaskRunner.Task {

    /**
     * A BatchOwner for runTask or a Context for onToken; listener is likewise an Iterable or a
     * RegistrationCallback.
     */
    public final Object context;
    public final Object listener;

    public DeviceIdCallback(Object context, Object listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Object runTask() {
        ((BatchOwner) this.context).queue.enqueueAll((Iterable) this.listener);
        return null;
    }

    @Override
    public void onToken(String did) {
        Context context = (Context) this.context;
        String uuid = EventTextUtil.getOrCreateFcmUuid(context);
        EventTextUtil.RegistrationCallback callback = (EventTextUtil.RegistrationCallback) this.listener;
        // A null or empty token reports failure, when a callback exists, and sends nothing.
        boolean isFailure = CommonUtils2.isNullOrEmpty(did);
        if (isFailure) {
            if (callback != null) {
                callback.onFailed();
            }
        } else {
            PrefStore prefStore = new PrefStore();
            // The failure flag defaults to true, so a device with no stored flag sends reset=2.
            boolean isPreviousRegistrationFailure = (prefStore.preferences = context.getSharedPreferences("PREFERENCE_FCM",
                    Context.MODE_MULTI_PROCESS))
                    .getBoolean("PREFERENCE_FCM_REGID_REGISTER_FAILED", true);
            ArrayList<AreaInfo> areaInfoList = AreaStore.loadAreaList(context);
            AreaInfo currentAreaInfo = AreaStore.getCurrentArea(context,
                    AreaStore.getCurrentJis(context));
            int nationalCode = AreaStore.getNationalCode(context);
            ArrayList<CategoryInfo> categoryInfoList = EmgDataAccess.getInstance().loadCategories();
            int list_count = categoryInfoList.size();
            HashMap<String, String> levelMap = new HashMap<>();
            for (int i = 0; i < list_count; i++) {
                String categoryId = categoryInfoList.get(i).type;
                levelMap.put(
                        categoryId,
                        String.valueOf(LevelResolver.getUserSettingInt(context, categoryId))
                );
            }

            String body;
            HashMap<String, String> params = AreaNameFormatter.buildBaseParams(context, uuid);
            // When buildBaseParams returns null, body stays null, the URL gets no reset suffix,
            // and the request is still sent.
            if (params == null) {
                body = null;
            } else {
                params.put("did", did);
                if (isPreviousRegistrationFailure) {
                    params.put("reset", "2");
                } else {
                    params.put("reset", "3");
                }

                params.putAll(AreaNameFormatter.buildAreaParams(areaInfoList, nationalCode));
                if (!CommonUtils2.isNullOrEmpty(currentAreaInfo.jis)) {
                    params.put("current_jis", currentAreaInfo.jis);
                }

                // Category levels go in last, so a category id equal to an earlier key overwrites
                // that value.
                params.putAll(levelMap);

                body = "";
                try {
                    body = AreaNameFormatter.encodeParams(params);
                } catch (UnsupportedEncodingException e) {
                    // An encoding failure sends an empty body.
                    body = "";
                }
            }

            String url = AreaNameFormatter.getRegisterUrl();
            // The reset value is copied onto the URL only when it appears in the encoded body.
            if (!CommonUtils2.isNullOrEmpty(body) && body.contains("reset=2")) {
                url = StatusMapper.join(url, "&reset=2");
            }
            if (!CommonUtils2.isNullOrEmpty(body) && body.contains("reset=3")) {
                url = StatusMapper.join(url, "&reset=3");
            }
            // execute the device registration request
            AreaLoadListenerHolder request = new ContextTimeoutRequest(context, url, body);
            // The listener gets the preference store and the earlier failure flag, so it can act
            // on the registration result.
            request.listener = new FcmRegisterListener(prefStore, context, callback,
                    isPreviousRegistrationFailure);
            request.connectTimeout = 700;
            request.executeParallel();
        }

    }

}
