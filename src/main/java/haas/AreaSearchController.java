/*
 * Runs the search mode of the area settings screen. It swaps the action bar for a search toolbar,
 * checks typed, submitted or spoken queries, starts an asynchronous area load, and fills the
 * activity's adapter with results or with one-row messages. Every method reads and changes views
 * and lists owned by the held AreaSettingsActivity. The searching flag marks search mode:
 * showSearchResults sets it, handleResult clears it when leaving search, and showAreas and
 * onSearchError ignore results while it is false. Permission results lead back into voice input or
 * into the current-location lookup.
 */
package haas;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.core.app.ActivityCompat;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.view.AreaSettingsActivity;
import jp.co.weltalin.android.voice.ui.VoiceConfig;

public final class AreaSearchController implements AreaSettingsContract {

    public final AreaSettingsActivity activity;
    /**
     * True while the search toolbar and result header are shown; handleResult uses it to choose
     * between leaving search and stepping back through history.
     */
    public boolean searching;
    /**
     * Set after the first showSearchResults, so the result header is inflated and the listeners
     * are registered only once; later calls reuse activity.footerView.
     */
    public boolean resultsShown;
    /**
     * When true, the two network-failure callbacks skip the progress-dialog dismissal and the
     * toast, and only finish with a result.
     */
    public final boolean enabled;

    public AreaSearchController(AreaSettingsActivity activity, boolean enabled) {
        this.activity = activity;
        this.searching = false;
        this.resultsShown = false;
        this.enabled = enabled;
    }

    @Override
    public void updateClearButton(String s) {
        if (CommonUtils2.isNullOrEmpty(s)) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.placeholderView.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.placeholderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enters search mode. It hides the action bar, shows the toolbar, puts the search-result
     * header in place of the normal header, writes s into the field and runs search. A null s
     * becomes "", which search treats as empty and answers by only clearing the adapter. For
     * example, onLocationPermissionRequested passes null and true, which gives an empty result
     * list with the keyboard up.
     */
    public void showSearchResults(String s, boolean showKeyboard) {
        searching = true;
        AreaSettingsActivity activity = this.activity;
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().hide();
        activity.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        activity.areaListView.removeHeaderView(activity.headerView);
        activity.areaAdapter.clear();
        if (!resultsShown) {
            activity.footerView = View.inflate(activity.getApplicationContext(), R.layout.list_header_area_search, null);
            ((TextView) activity.footerView.findViewById(R.id.search_message)).setText("\u691c\u7d22\u7d50\u679c"); // "検索結果"
        }
        // The adapter is detached before addHeaderView and reattached afterwards, so the header is
        // added while no adapter is set on the list.
        activity.areaListView.setAdapter(null);
        activity.areaListView.addHeaderView(activity.footerView);
        activity.areaListView.setAdapter(activity.areaAdapter);

        if (showKeyboard) {
            activity.searchField.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.searchField, 0);
        } else {
            activity.searchField.clearFocus();
        }
        // Registration happens only on the first call; a second addTextChangedListener would stack
        // another watcher on the same field.
        if (!resultsShown) {
            activity.placeholderView = activity.findViewById(R.id.search_placeholder);
            activity.findViewById(R.id.clear_button).setOnClickListener(view -> clearText());
            activity.searchField.setOnEditorActionListener(new AreaSettingsEditorListener(activity));
            activity.searchField.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable text) {
                    updateClearButton(text.toString());
                }
            });
            activity.placeholderView.setOnClickListener(view -> onVoiceButtonClicked());
            activity.areaListView.setOnScrollListener(new AreaSettingsScrollListener(activity));
        }

        if (s == null) s = "";
        // setTextKeepState replaces the text while keeping the field's current state, such as the
        // selection.
        activity.searchField.setTextKeepState(s);
        // The search runs only if the field is enabled, and the keyboard is hidden only when
        // search reports that a load actually started.
        if (activity.searchField.isEnabled()) {
            boolean searched = search(s);
            if (searched) {
                activity.hideKeyboard();
            }
        }

        // Focus is applied again after the text and search steps, so the final focus follows
        // showKeyboard.
        if (showKeyboard) {
            activity.searchField.requestFocus();
        } else {
            activity.searchField.clearFocus();
        }

        resultsShown = true;
    }

    @Override
    public boolean onResultsReady(int sortOrder, List areas, ArrayList headers) {
        return handleResult(sortOrder, areas, headers);
    }

    @Override
    public void onResultsUpdated(int sortOrder, List areas, ArrayList headers) {
        handleResult(sortOrder, areas, headers);
    }

    /**
     * Checks s in a fixed order. On failure it shows a one-row message in the adapter, or leaves
     * the adapter as it is, and returns false. Otherwise it starts an AreaInfoLoadTask and returns
     * true, which tells callers to hide the keyboard. The checks are: empty, longer than 20
     * characters, any listed symbol, and finally an all-digit string of at most two characters.
     */
    public boolean search(String s) {
        AreaSettingsActivity activity = this.activity;
        int length = s.length();
        if (length == 0) {
            activity.areaAdapter.clear();
            return false;
        }
        // The message row is an AreaInfo with only its name set, so the adapter shows the text as
        // an ordinary list row.
        if (length > 20) {
            activity.areaAdapter.clear();
            AreaInfo errorItem = new AreaInfo();
            errorItem.name = "20\u6587\u5b57\u4ee5\u5185\u3067\u691c\u7d22\u3057\u3066\u304f\u3060\u3055\u3044";
            activity.areaAdapter.add(errorItem);
            return false;
        }
        // The character class covers backslash, slash, brackets and ASCII punctuation; a single
        // match anywhere rejects the query. isValidQuery repeats the same pattern and the same
        // 20-character limit.
        if (s.matches(".*[\\\\/:;()$&@\".,?!'~#%^*_+{}|<>=\\[\\]].*")) {
            activity.areaAdapter.clear();
            AreaInfo errorItem = new AreaInfo();
            errorItem.name = "\u8a18\u53f7\u306f\u5165\u529b\u3067\u304d\u307e\u305b\u3093";
            activity.areaAdapter.add(errorItem);
            return false;
        }
        // parseInt only classifies the query. Non-numeric text throws and falls through to the
        // load. "12" or "-1" parses with length 2, so it returns false without touching the
        // adapter, while "123" goes on to the load.
        try {
            Integer.parseInt(s);
            if (length <= 2) {
                return false;
            }
        } catch (NumberFormatException ignored) {
        }
        // The task searches with the formatted query, while the callback receives the raw s. The
        // listener is assigned before execute so that results reach AreaLoadCallback.
        String formatted = AreaNameFormatter.format(s);
        Context context = activity.getApplicationContext();
        AreaInfoLoadTask task = new AreaInfoLoadTask(context, formatted);
        task.listener = new AreaLoadCallback(activity, s, task);
        task.execute();
        return true;
    }

    /**
     * Refreshes the adapter, re-enables the list, and moves both the stored sort order and the
     * sortOrder argument through PageStateResolver; a non-zero result for sortOrder updates the
     * section tabs. Outside search mode it acts as a back step: with empty history it finishes the
     * activity and returns true, otherwise it calls restorePrevious and returns false. Inside
     * search mode it leaves search and rebuilds the normal list, returning true.
     */
    public boolean handleResult(int sortOrder, List areas, ArrayList headers) {
        AreaSettingsActivity activity = this.activity;
        activity.areaAdapter.notifyDataSetChanged();
        activity.areaListView.setEnabled(true);
        // If resolvePage throws IllegalStateException, sortState.order keeps its current value.
        try {
            int resolved = PageStateResolver.resolvePage(activity.sortState.order, -1);
            if (resolved != 0) activity.sortState.order = resolved;
        } catch (IllegalStateException e) {
            // the page state may not exist; keep the current one
        }

        int resolved = PageStateResolver.resolvePage(sortOrder, -1);
        if (resolved != 0) updateSectionIndex(resolved, areas, headers);

        if (!searching) {
            if (activity.history.size() == 0) {
                activity.finish();
                return true;
            }
            activity.restorePrevious();
            return false;
        }

        searching = false;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        imm.hideSoftInputFromWindow(activity.footerView.getWindowToken(), 2);
        // Clearing the field fires the text watcher, so the clear-button state follows.
        activity.searchField.setText("");
        activity.footerView.requestFocus();
        activity.findViewById(R.id.toolbar).setVisibility(View.GONE);
        activity.areaListView.removeHeaderView(activity.footerView);
        activity.getSupportActionBar().show();
        // Restores the normal list after the result header has been removed and the action bar is
        // back.
        activity.refreshList(0, 0);
        return true;
    }

    /**
     * Returns early when a voice session's root view is already attached to a parent. It logs a
     * start event, requires RECORD_AUDIO, and requires examples when showWave is on. It also
     * returns if the recognizer is already active. On first use it builds and caches the
     * VoiceUiScreen. It then shows the screen, starts the recognizer and schedules stopTask, plus
     * timeoutTask when showWave is on.
     */
    public void startVoiceInput() {
        AreaSettingsActivity activity = this.activity;
        VoiceUiScreen session = activity.voiceUiController.session;
        if (session != null) {
            View view = session.getRootView();
            if (view.getParent() != null) return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("act_id", "start");
        activity.areaLogSender.logEvent("vsearch", params);
        final VoiceUiController voiceController = activity.voiceUiController;
        VoiceViewPresenter consumer = new VoiceViewPresenter();
        final AreaSettingsActivity ctx = voiceController.activity;
        NullChecks.checkParameter("context", ctx);
        int permissionCheck = ResourcesHelper.checkPermission(ctx, "android.permission.RECORD_AUDIO");
        // Any non-zero check result throws, so callers must check or request the permission first,
        // as onVoiceButtonClicked and the 1104 branch of onPermissionResult do.
        if (permissionCheck != 0) {
            throw new IllegalStateException("Manifest.permission.RECORD_AUDIO must be granted in advance.");
        }
        final ArrayList<String> examples = voiceController.listeners;
        VoiceConfig config = voiceController.voiceConfig;
        NullChecks.checkParameter("config", config);
        NullChecks.checkParameter("example", examples);
        if (config.getShowWave() && examples.isEmpty()) {
            throw new IllegalStateException("Examples must be set. Call VoiceScreen#setExample() to set examples or turn the hintEnabled settings off by calling VoiceConfig#setHintEnabled() with the argument to false.");
        }
        RecognizerController recognizer = voiceController.recognizerController;
        // An active recognizer means listening is already in progress, so nothing else is started.
        if (recognizer.isActive()) return;

        VoiceUiScreen sess = voiceController.session;
        if (sess == null) {
            VoiceSoundHelper audioHelper = voiceController.audioHelper;
            VoiceConfig vconfig = audioHelper.config;
            VibrationSoundPlayer player = audioHelper.player;
            // Jingles are stored under fixed slots: 0 start, 1 cancel, 2 error and 3 success.
            SparseIntArray sounds = player.streamIds;
            sounds.put(0, vconfig.getStartJingleId());
            sounds.put(3, vconfig.getSuccessJingleId());
            sounds.put(1, vconfig.getCancelJingleId());
            sounds.put(2, vconfig.getErrorJingleId());
            sess = new VoiceUiScreen(ctx, config);
            // The suggestion texts are replaced by the examples, and the karaoke texts by the
            // controller's strings, instead of being appended to.
            List<String> sessList = sess.getSuggestionTexts();
            sessList.clear();
            sessList.addAll(examples);
            ArrayList<String> tasks = voiceController.strings;
            NullChecks.checkParameter("strings", tasks);
            sessList = sess.getKaraokeTexts();
            sessList.clear();
            sessList.addAll(tasks);
            sess.setScreenListener(new VoicePanelListener(voiceController));
            sess.setCloseListener(new VoicePanelCloseListener(voiceController));
            sess.setStartListener(new VoicePanelStartListener(voiceController));
            // The session is cached, so later calls skip construction and keep the same three
            // listeners.
            voiceController.session = sess;
        }
        consumer.accept(sess);
        recognizer.start();
        // Pending tasks are cancelled before the new delays are posted on the main handler.
        voiceController.cancelPendingTasks();
        Handler handler = voiceController.mainHandler;
        long startDelay = config.getStartDelay();
        handler.postDelayed(voiceController.stopTask, startDelay);
        if (config.getShowWave()) {
            long listenTimeout = config.getListeningTimeout();
            handler.postDelayed(voiceController.timeoutTask, listenTimeout);
        }
    }

    @Override
    public void onShowRequested(ItemPickedAction s) {
        s.activity.getClass();
        s.controller.dismissSession();
    }

    @Override
    public void onCurrentLocationRequested() {
        AreaSettingsActivity activity = this.activity;
        AnalyticsLogger.logClick(activity.customLogSender, "here", "srchbtn", "0", null);
        if (LocationPermissions.requestIfNeeded(activity)) return;
        if (!CommonUtils2.isLocationEnabled(activity.getApplicationContext())) {
            activity.showLocationSettingsDialog(activity.confirmDialog, false);
            return;
        }
        activity.headerView.findViewById(R.id.location_permission_allow_btn_great).setEnabled(false);
        LocationFetcher.Source request = LocationFetcher.create(activity.getApplicationContext(), activity);
        request.start();
        activity.showProgressDialog("\u73fe\u5728\u5730\u3092\u53d6\u5f97\u3057\u3066\u3044\u307e\u3059", false, new DialogClickListener(0, activity, request));
    }

    @Override
    public void onLocationPermissionRequested() {
        AnalyticsLogger.logClick(activity.customLogSender, "here", "srchbtn", "0", null);
        showSearchResults(null, true);
    }

    @Override
    public void showAreas(ArrayList<AreaInfo> areas) {
        if (!searching) return;
        AreaSettingsActivity activity = this.activity;
        activity.areaAdapter.clear();
        int count = areas.size();
        if (count == 0) {
            AreaInfo empty = new AreaInfo();
            empty.name = "\u8a72\u5f53\u3059\u308b\u5730\u57df\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f";
            activity.areaAdapter.add(empty);
        } else {
            for (int i = 0; i < count; i++) {
                AreaInfo area = areas.get(i);
                activity.areaAdapter.add(area);
                String name = areas.get(i).name;
            }
        }
    }

    @Override
    public void onSearchError(String msg) {
        if (!searching) return;
        AreaSettingsActivity activity = this.activity;
        activity.areaAdapter.clear();
        AreaInfo err = new AreaInfo();
        if (CommonUtils2.isNullOrEmpty(msg)) msg = "\u5730\u57df\u306e\u691c\u7d22\u306b\u5931\u6557\u3057\u307e\u3057\u305f";
        err.name = msg;
        activity.areaAdapter.add(err);
    }

    @Override
    public void clearText() {
        activity.searchField.setText("");
    }

    @Override
    public void onStartedVoiceUi(VoiceUiState t) {
        t.getClass();
        t.activity.getClass();
        t.controller.dismissSession();
        showSearchResults(null, true);
    }

    @Override
    public void onVoiceButtonClicked() {
        AreaSettingsActivity activity = this.activity;
        int permissionCheck = ResourcesHelper.checkPermission(activity, "android.permission.RECORD_AUDIO");
        if (permissionCheck == 0) {
            startVoiceInput();
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 1104);
    }

    @Override
    public boolean isValidQuery(String query) {
        int len = query.length();
        if (len == 0) return false;
        if (len > 20) return false;
        return !query.matches(".*[\\\\/:;()$&@\".,?!'~#%^*_+{}|<>=\\[\\]].*");
    }

    @Override
    public void onSubmitText() {
        Editable editable = activity.searchField.getText();
        String query;
        if (editable == null) {
            query = null;
        } else {
            query = editable.toString();
        }
        if (query == null) query = "";
        if (activity.searchField.isEnabled()) {
            search(query);
        }
    }

    @Override
    public boolean onEnterKey(KeyEvent event) {
        if (event == null) return false;
        if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            Editable editable = activity.searchField.getText();
            String query;
            if (editable == null) query = null; else query = editable.toString();
            if (query == null) query = "";
            AreaSettingsActivity host = this.activity;
            host.searchField.setTextKeepState(query);
            if (host.searchField.isEnabled()) {
                boolean searched = search(query);
                if (searched) host.hideKeyboard();
            }
        }
        return true;
    }

    /**
     * KanaSection tabs are shown only for sort order 3. Only areas that are also in headers and have a
     * non-empty reading mark a section. OTHER never gets a tab.
     */
    @Override
    public void updateSectionIndex(int sortOrder, List areas, ArrayList headers) {
        AreaSettingsActivity activity = this.activity;
        if (sortOrder != 3) {
            activity.letterTabs.setVisibility(View.GONE);
            return;
        }
        activity.letterTabs.setVisibility(View.VISIBLE);
        HashSet<KanaSection> sectionSet = new HashSet<>();
        // The raw list is cast to AreaInfo elements; each area needs a non-null kana.
        for (AreaInfo area : (List<AreaInfo>) areas) {
            if (area.kana.length() > 0) {
                Character firstChar = area.kana.charAt(0);
                // headers.contains compares with equals, so only areas that are in the header list
                // add a section.
                if (headers.contains(area)) {
                    KanaSection[] sections = KanaSection.values();
                    KanaSection matched = null;
                    // The first section whose chars contain the first reading character wins; a
                    // character with no match falls into OTHER.
                    for (KanaSection s : sections) {
                        if (s.chars.contains(firstChar)) {
                            matched = s;
                            break;
                        }
                    }
                    if (matched == null) matched = KanaSection.OTHER;
                    sectionSet.add(matched);
                }
            }
        }
        sectionSet.remove(KanaSection.OTHER);
        KanaSection[] all = KanaSection.values();
        // Each tab except OTHER is either enabled with a scroll listener or disabled; a section
        // without a tab view is skipped.
        for (KanaSection s : all) {
            if (s == KanaSection.OTHER) continue;
            if (sectionSet.contains(s)) {
                TextView tabView = activity.findTabView(s);
                if (tabView != null) {
                    tabView.setOnClickListener(view -> scrollToSection(s));
                    tabView.setEnabled(true);
                }
            } else {
                TextView tabView = activity.findTabView(s);
                if (tabView != null) tabView.setEnabled(false);
            }
        }
    }

    @Override
    public void scrollToSection(KanaSection section) {
        AreaSettingsActivity activity = this.activity;
        String targetLetter = section.label.toString();
        int listSize = activity.areas.size();
        for (int pos = 0; pos < listSize; ++pos) {
            AreaInfo info = activity.areas.get(pos);
            if (info.kana.equals(targetLetter)) {
                activity.areaListView.smoothScrollToPositionFromTop(pos, 0);
                return;
            }
        }
    }

    @Override
    public void onPermissionResult(PermissionState state, int requestCode) {
        AreaSettingsActivity activity = this.activity;
        AbstractCollection granted = state.grantedPermissions;
        if (requestCode != 1101 && requestCode != LocationPermissions.REQUEST_LOCATION) {
            if (requestCode == 1104) {
                if (granted.contains(PermissionType.CHECK_WAS_BLOCKED)) {
                    AlertDialog.Builder builder = CommonUtils2.createAlertDialogBuilder(activity);
                    builder.setTitle(2131886112);
                    builder.setNegativeButton(activity.getResources().getString(2131886184), new CancelClickListener(0));
                    builder.setMessage(2131886182);
                    builder.setPositiveButton(activity.getResources().getString(2131886210), (dialogInterface, which) -> LocationPermissions.openAppSettings(activity));
                    Dialog dialog = builder.create();
                    // Touching outside the dialog does not dismiss it, so the user must pick a
                    // button.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else if (!state.isGranted) {
                    AlertDialog.Builder builder = CommonUtils2.createAlertDialogBuilder(activity);
                    builder.setTitle(2131886112);
                    builder.setNegativeButton(activity.getResources().getString(2131886184), null);
                    builder.setMessage(2131886183);
                    Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    startVoiceInput();
                }
            }
        } else if (!state.coarseGranted) {
            boolean blocked = granted.contains(PermissionType.CHECK_WAS_BLOCKED);
            activity.showPermissionDialog(activity.confirmDialog, blocked,
                    new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, null);
        } else {
            if (!CommonUtils2.isLocationEnabled(activity.getApplicationContext())) {
                activity.showLocationSettingsDialog(activity.confirmDialog, false);
                return;
            }
            activity.headerView.findViewById(R.id.location_permission_allow_btn_great).setEnabled(false);
            LocationFetcher.Source request = LocationFetcher.create(activity.getApplicationContext(), activity);
            request.start();
            activity.showProgressDialog("\u73fe\u5728\u5730\u3092\u53d6\u5f97\u3057\u3066\u3044\u307e\u3059", false, new DialogClickListener(0, activity, request));
        }
    }

    @Override
    public void onSearchFinished() {
        AreaSettingsActivity activity = this.activity;
        activity.dismissProgressDialog();
        activity.finishWithResult();
    }

    @Override
    public void onNetworkError() {
        AreaSettingsActivity activity = this.activity;
        if (!enabled) {
            activity.dismissProgressDialog();
            Toast.makeText(activity, 2131886382, Toast.LENGTH_LONG).show();
        }
        activity.finishWithResult();
    }

    @Override
    public void onSearchFailedNetwork() {
        AreaSettingsActivity activity = this.activity;
        if (!enabled) {
            activity.dismissProgressDialog();
            Toast.makeText(activity, 2131886388, Toast.LENGTH_LONG).show();
        }
        activity.finishWithResult();
    }

    @Override
    public void onAreaClicked(AreaInfo area, int index) {
        if (area == null || area.disabled || TextUtils.isEmpty(area.jis)) return;
        AreaSettingsActivity activity = this.activity;
        AnalyticsLogger.logClick(activity.customLogSender, "area", "area", String.valueOf(index + 1), null);
        String code = area.jis;
        if (code.length() == 5) {
            
            if (Area.LOOKUP.find(code) == null) {
                activity.selectArea(area, false);
                return;
            }
        }
        AreaSnapshot snapshot = new AreaSnapshot();
        snapshot.payload = activity.areas.clone();
        snapshot.areaInfo = activity.currentArea;
        snapshot.position = activity.areaListView.getFirstVisiblePosition();
        // Requires at least one visible child row, since the offset is read from child 0.
        snapshot.count = activity.areaListView.getChildAt(0).getTop();
        activity.history.add(snapshot);
        activity.currentArea = area;
        activity.areaListView.setEnabled(false);
        activity.loadAreas();
        try {
            // Moves the page state forward by 1 and refreshes the tabs against the new areas; an
            // IllegalStateException leaves the state unchanged.
            int resolved = PageStateResolver.resolvePage(activity.sortState.order, 1);
            if (resolved != 0) {
                activity.sortState.order = resolved;
                activity.presenter.updateSectionIndex(activity.sortState.order, activity.areas, activity.kanaHeaders);
            }
        } catch (IllegalStateException ignored) {
        }
        String[] pageArgs = new String[0];
        activity.pageLogger.sendPageView();
    }

    @Override
    public void onCancel() {
        AreaSettingsActivity activity = this.activity;
        AnalyticsLogger.logClick(activity.customLogSender, "dlg", "cnclbtn", "0", null);
        if (activity.pendingArea.jis.length() != 5) {
            activity.restorePrevious();
        }
        activity.areaAdapter.notifyDataSetChanged();
        activity.areaListView.setEnabled(true);
    }

    @Override
    public void onRecognitionCompleted(UserReportPostAction t, String query) {
        AreaSettingsActivity activity = this.activity;
        HashMap<String, String> params = new HashMap<>();
        params.put("act_id", "exec");
        params.put("act_type", "voice");
        params.put("query", query);
        activity.areaLogSender.logEvent("vsearch", params);
        t.getClass();
        ((AreaSettingsActivity) t.activity).getClass();
        ((VoiceUiController) t.areaInfo).dismissSession();
        if (!searching) {
            showSearchResults(query, false);
        } else {
            activity.searchField.setTextKeepState(query);
            if (activity.searchField.isEnabled()) {
                boolean searched = search(query);
                if (searched) activity.hideKeyboard();
            }
        }
        activity.searchField.clearFocus();
    }

    @Override
    public void onLogEvent(HintExecCallback u, String query) {
        AreaSettingsActivity activity = this.activity;
        HashMap<String, String> params = new HashMap<>();
        params.put("act_id", "exec");
        params.put("act_type", "hint");
        params.put("query", query);
        activity.areaLogSender.logEvent("vsearch", params);
        u.getClass();
        u.target.getClass();
        u.context.dismissSession();
        if (!searching) {
            showSearchResults(query, false);
        } else {
            activity.searchField.setTextKeepState(query);
            if (activity.searchField.isEnabled()) {
                boolean searched = search(query);
                if (searched) activity.hideKeyboard();
            }
        }
    }

    @Override
    public void onSearchCleared() {
        activity.hideKeyboard();
    }

    /** A scrolled list hides the keyboard of the search field. */
    @Override
    public void onListScrolled() {
        activity.hideKeyboard();
    }
}
