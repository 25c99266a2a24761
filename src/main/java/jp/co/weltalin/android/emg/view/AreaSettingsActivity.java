/*
 * Lets the user pick an area to register. The list starts at the top level ("Z"), which lists
 * every Area, and goes down to other levels. A two-character jis lists that level's places, sorted
 * by kana and grouped under kana headers. onCreate builds the views, fills the list through
 * loadAreas and then creates the presenter, which gets the button, voice, permission and
 * up-navigation events. The areas field holds the list contents, and refreshList copies it into
 * the adapter. Choosing an area, by tap or by current location, goes through selectArea. That
 * method either reports that the area is already stored or asks for confirmation.
 */
package jp.co.weltalin.android.emg.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import haas.CurrentLocationProcess;
import haas.ActivityRef;
import haas.AnalyticsLogger;
import haas.AnalyticsScreen;
import haas.Area;
import haas.AreaInfoAdapter;
import haas.AreaInfoCollector;
import haas.AreaSettingsCancelListener;
import haas.AreaSettingsContract;
import haas.AreaSearchController;
import haas.AreaSnapshot;
import haas.AreaStore;
import haas.AreaSettingsBackCallback;
import haas.BaseClickListener;
import haas.CommonUtils2;
import haas.ConfirmNegativeListener;
import haas.ConfirmPositiveListener;
import haas.AreaLoadListenerHolder;
import haas.EmgDataAccess;
import haas.GeocodeTask;
import haas.HintExecCallback;
import haas.ItemPickedAction;
import haas.KanaSection;
import haas.ListItemClickListener;
import haas.LocationFetcher;
import haas.LocationPermissions;
import haas.PermissionState;
import haas.PresenterConsumer;
import haas.SortState;
import haas.TabAreaCollector;
import haas.TabItem;
import haas.ThemedContext;
import haas.UserReportPostAction;
import haas.VoiceStrings;
import haas.VoiceUi;
import haas.VoiceUiController;
import haas.VoiceUiScreen;
import haas.VoiceUiState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.model.AreaInfo;

/**
 * The voice UI controller calls back into this activity. LocationFetcher delivers onLocation here,
 * and the presenter arrives through accept.
 */
public class AreaSettingsActivity extends BaseActivity
		implements LocationFetcher.Listener, PresenterConsumer, VoiceUi.Callback {
	public static final int DEFAULT_ORDER = 0;
	/**
	 * jis "Z" means the top list, and a two-character jis means a list loaded from EmgDataAccess.
	 * jis must not be null, because loadAreas calls length() on it. name becomes the screen title.
	 */
	public AreaInfo currentArea;
	/**
	 * When set, choosing an area that is already stored finishes with RESULT_OK instead of showing
	 * a message.
	 */
	public boolean tutorialMode;
	/**
	 * Holds the last reverse-geocoding task started by onLocation. ReverseGeoListener.onComplete
	 * reads its jis.
	 */
	public GeocodeTask geocodeTask;

	public ListView areaListView;
	/**
	 * refreshList copies this list into the adapter, so changing areas alone does not change what
	 * is shown.
	 */
	public ArrayList<AreaInfo> areas;
	/**
	 * restorePrevious reads the second snapshot here and removes it.
	 */
	public ArrayList<AreaSnapshot> history;
	/**
	 * Holds eleven header rows, one for each kana character in onCreate's array including "＃".
	 * Prefecture lists add them before sorting.
	 */
	public ArrayList<AreaInfo> kanaHeaders;
	public SortState sortState;
	/**
	 * The area last passed to selectArea, stored whether or not it is already registered.
	 */
	public AreaInfo pendingArea;
	/**
	 * Each call to selectArea's confirmation branch or showPermissionDialog replaces this with its
	 * new dialog.
	 */
	public AlertDialog confirmDialog;

	public EditText searchField;
	public ImageView clearButton;

	public AreaInfoAdapter areaAdapter;
	public LinearLayout letterTabs;
	/**
	 * A row with the current-location buttons and three labelled option rows. refreshList attaches
	 * it to the list only for the "Z" list.
	 */
	public View headerView;
	public View optionFirstView;
	public View optionSecondView;
	public View optionThirdView;
	public View placeholderView;
	public View footerView;
	public ImageView headerClearButton;
	public VoiceUiController voiceUiController;
	/**
	 * onCreate sets this to an AreaSearchController, and accept can replace it. It is null until
	 * late in onCreate, so nothing run before that point may use it.
	 */
	public AreaSettingsContract presenter;
	public CustomLogSender areaLogSender;

	/**
	 * Opens the area list at its top ("Z": the regions) for a result; its caller is the
	 * tutorial's area step, so the screen runs in tutorial mode (an area already stored just
	 * closes it with RESULT_OK).
	 */
	public static void startForResult(android.app.Activity activity, int requestCode) {
		Intent intent = new Intent(activity, AreaSettingsActivity.class);
		intent.putExtra("jis", "Z");
		intent.putExtra("name", activity.getString(R.string.area_settings_title));
		intent.putExtra("kana", "");
		intent.putExtra("tutorial", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Passes the controller to the presenter wrapped in an ItemPickedAction, and always returns
	 * true.
	 */
	@Override
	public final boolean canShow(VoiceUiController controller) {
		this.presenter.onShowRequested(new ItemPickedAction(this, controller));
		return true;
	}

	/**
	 * Passes the controller to the presenter as a VoiceUiState, and always returns true.
	 */
	@Override
	public final boolean canHide(VoiceUiController controller) {
		this.presenter.onStartedVoiceUi(new VoiceUiState(this, controller));
		return true;
	}

	/**
	 * Orders rows by kana, with null rows first. Each header uses its own character as its kana,
	 * so it lands just before the first row whose kana is not smaller.
	 */
	public final class AreaInfoComparator implements Comparator<Object> {
		public AreaInfoComparator() {
		}

		@Override
		public final int compare(Object object1, Object object2) {
			AreaInfo area1 = (AreaInfo) object1;
			AreaInfo area2 = (AreaInfo) object2;

			// Two nulls are equal, and a null sorts before any row.
			if (area1 == null && area2 == null)
				return 0;
			if (area1 == null)
				return -1;
			if (area2 == null)
				return 1;

			// String.compareTo compares UTF-16 code units, and both kana must be non-null.
			// Example: "いしかわ" sorts after the "あ" header and before the "か" header. The "＃" header
			// (U+FF03) sorts after every hiragana string, so it ends up last.
			return area1.kana.compareTo(area2.kana);
		}
	}

	/**
	 * Sent once, at the end of onCreate.
	 */
	public final AnalyticsScreen pageLogger = new AnalyticsScreen(6, "setting-area", "2080384322");

	@Override
	public final void sendPageLog() {
	}

	/**
	 * Casts to AreaSettingsContract, so any other type throws ClassCastException.
	 */
	@Override
	public final void accept(Object contract) {
		this.presenter = (AreaSettingsContract) contract;
	}

	/**
	 * Sends the recognized text to the presenter's onRecognitionCompleted, and always returns
	 * true.
	 */
	@Override
	public final boolean shouldSuppress(VoiceUiController poolHolder, String text) {
		this.presenter.onRecognitionCompleted(new UserReportPostAction(this, poolHolder), text);
		return true;
	}

	/**
	 * Sends the text to the presenter's onLogEvent, and always returns true.
	 */
	@Override
	public final boolean shouldRetry(VoiceUiController poolHolder, String text) {
		this.presenter.onLogEvent(new HintExecCallback(this, poolHolder), text);
		return true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		areaLogSender = new CustomLogSender(this);

		// Each header row uses the same character for name and kana and has its header flag set.
		// The comparator places it by that kana.
		kanaHeaders = new ArrayList<>();
		String[] kanaHeaderStrs = { "あ", "か", "さ", "た", "な", "は", "ま", "や", "ら", "わ", "＃" };
		for (String str : kanaHeaderStrs) {
			AreaInfo header = new AreaInfo();
			header.name = header.kana = str;
			header.header = true;
			kanaHeaders.add(header);
		}

		// The screen is driven entirely by these extras. startForResult sends "Z", the title
		// string, an empty kana and tutorial=true.
		Intent intent = getIntent();
		currentArea = new AreaInfo();
		currentArea.jis = intent.getStringExtra("jis");
		currentArea.name = intent.getStringExtra("name");
		currentArea.kana = intent.getStringExtra("kana");
		tutorialMode = intent.getBooleanExtra("tutorial", false);

		setupContentView(R.layout.activity_area_list, currentArea.name);

		areaListView = (ListView) findViewById(R.id.area_list_view);
		history = new ArrayList<>();

		areaListView.setFastScrollEnabled(true);
		areas = new ArrayList<>();

		Context context = getApplicationContext();
		Resources resources = getResources();
		// Sizes are given in dp and converted to pixels with the screen density, then truncated by
		// the int cast. Example: at density 1.5 the compact row is 39 px tall with 7 px side
		// margins (7.5 truncated). Normal rows get 15 px side margins and 21 px top and bottom
		// margins.
		AreaInfoAdapter adapter = new AreaInfoAdapter(context, 0, areas);
		float density = CommonUtils2.getDensity(context);
		LinearLayout.LayoutParams headerParams = adapter.compactLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (26.0F * density));
		int headerSideMargin = (int) (5.0F * density);
		// This is always 0, whatever the density.
		int headerVerticalMargin = (int) (0.0F * density);
		headerParams.setMargins(headerSideMargin, headerVerticalMargin, headerSideMargin, headerVerticalMargin);
		LinearLayout.LayoutParams itemParams = adapter.normalLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int itemSideMargin = (int) (10.0F * density);
		int itemVerticalMargin = (int) (density * 14.0F);
		itemParams.setMargins(itemSideMargin, itemVerticalMargin, itemSideMargin, itemVerticalMargin);
		adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter.resources = resources;
		areaAdapter = adapter;

		// Inflated with no parent; refreshList adds it to the list later when needed.
		headerView = View.inflate(getApplicationContext(), R.layout.listitem_location, (ViewGroup) null);

		optionFirstView = headerView.findViewById(R.id.areatitle_one);
		optionSecondView = headerView.findViewById(R.id.areatitle_two);
		optionThirdView = headerView.findViewById(R.id.areatitle_three);
		((TextView) optionFirstView.findViewById(R.id.text_view)).setText(R.string.location_error_calcuration);
		((TextView) optionSecondView.findViewById(R.id.text_view)).setText(R.string.second_list_position);
		((TextView) optionThirdView.findViewById(R.id.text_view)).setText(R.string.third_list_position);

		letterTabs = (LinearLayout) findViewById(R.id.letter_tabs);
		clearButton = (ImageView) findViewById(R.id.alk_search_clear_button);
		headerClearButton = (ImageView) headerView.findViewById(R.id.alk_search_clear_button);
		searchField = (EditText) findViewById(R.id.search_field);

		// The large button asks the presenter for the current location, and the small one asks it
		// for the location permission.
		headerView.findViewById(R.id.location_permission_allow_btn_great).setOnClickListener(new BaseClickListener(300L) {
			@Override
			public final void onClickSafe(View view) {
				presenter.onCurrentLocationRequested();
			}
		});
		headerView.findViewById(R.id.location_permission_allow_btn_small).setOnClickListener(new BaseClickListener() {
			@Override
			public final void onClickSafe(View view) {
				presenter.onLocationPermissionRequested();
			}
		});

		voiceUiController = new VoiceUiController(this);

		// 音声入力の候補文字列をコントローラと実行中のセッションへ設定
		ArrayList strings = VoiceStrings.Defaults.strings;
		ArrayList controllerStrings = voiceUiController.listeners;
		controllerStrings.clear();
		controllerStrings.addAll(strings);
		VoiceUiScreen session = voiceUiController.session;
		// Before a voice session exists, only the controller's list gets the strings.
		if (session != null) {
			java.util.List<String> sessionStrings = session.getSuggestionTexts();
			sessionStrings.clear();
			sessionStrings.addAll(strings);
		}

		// Makes the controller's canShow, canHide, shouldSuppress and shouldRetry calls land on
		// this activity.
		voiceUiController.callback = this;

		// clickHandler is a field initializer, so it already exists here. Both clear buttons call
		// presenter.onVoiceButtonClicked.
		headerClearButton.setOnClickListener(clickHandler);
		clearButton.setOnClickListener(clickHandler);

		headerView.setOnClickListener(null);

		areaListView.setOnItemClickListener(new ListItemClickListener(this));

		areaListView.setDividerHeight(0);

		// Fills areas and the adapter before the adapter is attached. This runs before the
		// presenter is created, and loadAreas, refreshList and selectArea do not use it.
		loadAreas();
		areaListView.setAdapter(this.areaAdapter);

		// Order 1 is what the presenter receives on up navigation.
		sortState = new SortState();
		sortState.order = 1;

		AreaSearchController areaPresenter = new AreaSearchController(this, tutorialMode);
		presenter = areaPresenter;

		// 五十音タブを作成
		AreaSettingsActivity tabOwner = areaPresenter.activity;
		// Makes one TextView tab for each KanaSection except OTHER, labelled with the section's
		// label, in the presenter's activity's letterTabs. Each tab is then found again by its
		// text and disabled, and the whole row is hidden.
		for (KanaSection section : KanaSection.values()) {
			if (section != KanaSection.OTHER) {
				ThemedContext themedContext = new ThemedContext(tabOwner.getApplicationContext(), 2131952776);
				TextView tab = new TextView(themedContext);
				tab.setText(section.label.toString());
				tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tab.setBackground(tabOwner.getApplicationContext().getResources().getDrawable(2131230879));
				tabOwner.letterTabs.addView(tab);
				TextView tabView = tabOwner.findTabView(section);
				if (tabView != null) {
					tabView.setEnabled(false);
				}
			}
		}
		tabOwner.letterTabs.setVisibility(View.GONE);

		// Back presses go to AreaSettingsBackCallback instead of finishing directly.
		getOnBackPressedDispatcher().addCallback(this, new AreaSettingsBackCallback(this));

		pageLogger.send();
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Wraps the request code, permissions and results with a reference to this activity, and
		// hands them to the presenter.
		PermissionState permissionState = new PermissionState(requestCode, permissions, grantResults, new ActivityRef(this));
		presenter.onPermissionResult(permissionState, requestCode);
	}

	public final void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchField.getWindowToken(), 0);
	}

	/**
	 * The result intent carries no extras, so the caller only learns RESULT_OK.
	 */
	public final void finishWithResult() {
		setResult(RESULT_OK, new Intent());
		finish();
	}

	// 直前に保存した表示状態へ戻します。
	public final void restorePrevious() {
		// Kotlin's elementAt on a list reads index 1, so this throws when history holds fewer than
		// two snapshots. Example: with history [A, B, C], B's area, rows and scroll position come
		// back and history becomes [A, C].
		AreaSnapshot row = CollectionsKt.elementAt(history, 1);
		currentArea = row.areaInfo;
		areas = (ArrayList<AreaInfo>) row.payload;
		refreshList(row.position, row.count);
		history.remove(row);
	}

	// エリア選択処理
	public final void selectArea(AreaInfo selectedArea, boolean provider) {
		// Stops once the activity is destroyed, for example when a geocoding result arrives after
		// the screen has closed.
		isDestroyed();
		if (isDestroyed()) {
			return;
		}

		// The keyboard is hidden only when the search field is showing.
		if (searchField != null && searchField.getVisibility() == View.VISIBLE) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		}

		pendingArea = selectedArea;
		String key = selectedArea.jis;

		// A stored area shows a message only. provider is true when the area came from the current
		// location, which chooses the "nearby" wording.
		if (AreaStore.containsArea(getApplicationContext(), selectedArea.jis)) {
			// 既に登録済みの地点の場合
			if (!tutorialMode) {
				if (provider) {
					showMessageDialog(selectedArea.fullName, getResources().getString(R.string.stored_location_nearby),
							null);
				} else {
					showMessageDialog(selectedArea.fullName, getResources().getString(R.string.stored_location_has),
							null);
				}
			} else {
				finishWithResult();
			}
			return;
		} else {
			// 地点の新規選択
			customLogSender = new CustomLogSender(this);
			HashMap<String, String> params = getLogParams();
			params.put("pagetype", "confirmation");
			params.put("conttype", "area");
			// Logs the confirmation dialog as a view with its cancel and OK links.
			CustomLogLinkModuleCreator dialogCreator = new CustomLogLinkModuleCreator("dlg");
			dialogCreator.addLinks("cnclbtn", "0");
			dialogCreator.addLinks("okbtn", "0");
			CustomLogList logList = new CustomLogList<>();
			logList.add(dialogCreator.get());
			AnalyticsLogger.logView(customLogSender, logList, params);

			AlertDialog.Builder builder = CommonUtils2.createAlertDialogBuilder(this);
			builder.setTitle(selectedArea.fullName);
			builder.setMessage(R.string.confirm_add_location);
			builder.setPositiveButton(getResources().getString(R.string.button_ok),
					new ConfirmPositiveListener(this, 0));
			builder.setNegativeButton(getResources().getString(R.string.cancel),
					new ConfirmNegativeListener(this, 0));
			builder.setOnCancelListener(new AreaSettingsCancelListener(this));
			confirmDialog = builder.create();
			// A touch outside the dialog cancels it, which reaches AreaSettingsCancelListener.
			confirmDialog.setCanceledOnTouchOutside(true);
			confirmDialog.show();
			return;
		}
	}

	/**
	 * A location permission was refused: when the system no longer asks (blocked), offers the app's
	 * settings, else asks for the permissions again. A dialog still shown (current) is closed first.
	 */
	public final void showPermissionDialog(AlertDialog current, boolean blocked, String[] permissions,
			android.content.DialogInterface.OnClickListener onCancel) {
		// An open dialog is closed first, so two dialogs never stack.
		if (current != null && current.isShowing()) {
			current.dismiss();
		}
		// Not blocked means the system can still ask. The result comes back to
		// onRequestPermissionsResult with LocationPermissions.REQUEST_LOCATION.
		if (!blocked) {
			androidx.core.app.ActivityCompat.requestPermissions(this, permissions,
					LocationPermissions.REQUEST_LOCATION);
			return;
		}
		AlertDialog.Builder builder = CommonUtils2.createAlertDialogBuilder(this);
		builder.setTitle(2131886112);
		builder.setMessage(2131886182);
		builder.setNegativeButton(getResources().getString(2131886184), onCancel);
		builder.setPositiveButton(getResources().getString(2131886210),
				(dialogInterface, which) -> LocationPermissions.openAppSettings(this));
		confirmDialog = builder.create();
		// Unlike the confirmation dialog, this one can only be closed by its buttons.
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
	}

	// リストの内容を areas で置き換えて再表示します。
	public final void refreshList(int scrollIndex, int top) {
		// Always removes item 0, because removing an item shifts the rest down. Example: with
		// three items, index 0 is removed three times, leaving the adapter empty.
		int c = areaAdapter.getCount();
		for (int i = 0; i < c; i++) {
			areaAdapter.remove(areaAdapter.getItem(0));
		}
		c = areas.size();
		for (int i = 0; i < c; i++) {
			areaAdapter.add(areas.get(i));
		}

		setTitle(currentArea.name);
		// Only the "Z" list shows the location header. The adapter is cleared and set again around
		// addHeaderView so the list is rebuilt with the header.
		if (currentArea.jis.equals("Z")) {
			areaListView.setAdapter(null);
			areaListView.addHeaderView(headerView);
			areaListView.setAdapter(areaAdapter);
		} else {
			areaListView.removeHeaderView(headerView);
		}
		areaAdapter.notifyDataSetChanged();

		// scrollIndex is the row to show first, and top is its offset in pixels from the list's
		// top. loadAreas passes 0, 0.
		areaListView.setSelectionFromTop(scrollIndex, top);

		areaListView.setEnabled(true);

		// Logs one "area" link for each row, numbered from 1 and counting header rows. Example:
		// three rows give links "1", "2" and "3".
		initLogging();
		HashMap<String, String> params = getLogParams();
		params.put("pagetype", "configuration");
		params.put("conttype", "area");
		CustomLogLinkModuleCreator hereCreator = new CustomLogLinkModuleCreator("here");
		hereCreator.addLinks("srchbtn", "0");
		CustomLogLinkModuleCreator areaCreator = new CustomLogLinkModuleCreator("area");
		if (areas != null) {
			for (int i = 0; i < areas.size(); i++) {
				areaCreator.addLinks("area", String.valueOf(i + 1));
			}
		}
		CustomLogLinkModuleCreator searchCreator = new CustomLogLinkModuleCreator("search");
		searchCreator.addLinks("srchbtn", "0");
		CustomLogList logList = new CustomLogList<>();
		logList.add(hereCreator.get());
		logList.add(areaCreator.get());
		logList.add(searchCreator.get());
		AnalyticsLogger.logView(customLogSender, logList, params);
	}

	// 現在のエリアに応じて地点を読み込みます。
	// また、このメソッドはリストを更新します。
	public final void loadAreas() {
		// Two-character codes list their places from EmgDataAccess. If none are found, the code
		// goes on to the "Z" and Area lookups below.
		if (currentArea.jis.length() == 2) {
			AreaStore.initAreaList(this.getApplicationContext());
			EmgDataAccess emgDataAccess = EmgDataAccess.getInstance();
			String targetJis = currentArea.jis;
			String areaName = currentArea.name;
			areas = emgDataAccess.findAreasByJisPrefix(targetJis, areaName);

			if (areas.size() != 0) {
				String key = currentArea.name;

				if (areas.size() != 0) {
					// かなヘッダーを追加
					int count = kanaHeaders.size();
					for (int i = 0; i < count; i++) {
						areas.add(kanaHeaders.get(i));
					}
					Collections.sort(areas, new AreaInfoComparator());

					// 項目のないかなヘッダーを削除
					for (int i = 0; i < (count - 1); i++) {
						int index = areas.indexOf(kanaHeaders.get(i));
						if (areas.get(index + 1).equals(kanaHeaders.get(i + 1))) {
							areas.remove(kanaHeaders.get(i));
						}

						if (index >= 1) {
							areas.get(index - 1).selectable = false;
						}
					}
					if (CollectionsKt.elementAt(areas, 1).equals(kanaHeaders.get(count - 1))) {
						areas.remove(kanaHeaders.get(count - 1));
					}
				} else {
					selectArea(currentArea, false);
				}
				refreshList(0, 0);
				return;
			}
		}

		// The top list turns every Area into a row through AreaInfoCollector.
		if (currentArea.jis.equals("Z")) {
			// 地点全体 = Z
			Iterable allAreas = Area.ALL;
			ArrayList<AreaInfo> list = new ArrayList<>();
			allAreas.forEach(new AreaInfoCollector(list));
			areas = list;
			refreshList(0, 0);
			return;
		}

		// For an unknown jis the method returns without calling refreshList, so the adapter keeps
		// whatever rows it had.
		Area area = Area.Companion.findAreaByJis(currentArea.jis);
		if (area == null) {
			return;
		}

		// Other levels list the tab entries that TabItem finds for the area.
		Iterable tabAreas = TabItem.Companion.findTabByArea(area);
		ArrayList<AreaInfo> list = new ArrayList<>();
		tabAreas.forEach(new TabAreaCollector(list));
		areas = list;
		refreshList(0, 0);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation is left to the presenter, which receives the sort order, the rows and
			// the headers.
			presenter.onResultsUpdated(sortState.order, areas, kanaHeaders);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final BaseClickListener clickHandler = new BaseClickListener() {
		@Override
		public final void onClickSafe(View view) {
			presenter.onVoiceButtonClicked();
		}
	};

	/**
	 * Finds a tab by its text with a linear scan, so the first match wins. Returns null when no
	 * tab matches.
	 */
	public final TextView findTabView(KanaSection section) {
		for (int i = 0; i < letterTabs.getChildCount(); i++) {
			TextView view = (TextView) letterTabs.getChildAt(i);
			if (section.label.toString().contentEquals(view.getText())) {
				return view;
			}
		}
		return null;
	}

	@Override
	public final void onLocation(Location location) {
		// The button is re-enabled and the progress dialog closed before the result is checked, so
		// both also happen when the location is null.
		View changeLocationAllowBtnGreat = headerView.findViewById(R.id.location_permission_allow_btn_great);
		changeLocationAllowBtnGreat.setEnabled(true);
		super.dismissProgressDialog();
		if (location == null) {
			showMessageDialog(getResources().getString(R.string.location_error_calcuration),
					getResources().getString(R.string.location_error_message), null);
			return;
		}

		final double latitude = location.getLatitude();
		final double longitude = location.getLongitude();

		final EmgDataAccess emgDataAccess = EmgDataAccess.getInstance();
		// Coordinates are sent as Java decimal strings, for example 35.6895 becomes "35.6895".
		String latitudeStr = String.valueOf(latitude);
		String longitudeStr = String.valueOf(longitude);
		Uri.Builder builder = new Uri.Builder();
		builder.path(CurrentLocationProcess.reverseGeocoderUrl);
		builder.appendQueryParameter("appid", "YOUR_APP_ID");
		builder.appendQueryParameter("output", "json");
		builder.appendQueryParameter("lat", latitudeStr);
		builder.appendQueryParameter("lon", longitudeStr);
		// Uri.decode turns the encoded query back into raw characters before the URL is handed to
		// GeocodeTask.
		String url = Uri.decode(builder.build().toString());

		// 逆ジオコーダの結果から地点を決め、得られなければ最寄りの地点を使う
		final class ReverseGeoListener implements AreaLoadListenerHolder.DownloadListener {
			@Override
			public final void onError(int status, int code) {
				// 現在位置から最寄りエリアを探す
				AreaInfo area = CommonUtils2.findNearestArea(latitude, longitude);
				AreaSettingsActivity activity = AreaSettingsActivity.this;
				if (area == null) {
					activity.showMessageDialog(activity.getResources().getString(R.string.location_error_calcuration),
							activity.getResources().getString(R.string.location_error_message), null);
					return;
				}
				activity.selectArea(area, true);
			}

			@Override
			public final void onComplete() {
				// Tries three things in order. With no task, it uses the nearest area. With a jis
				// that EmgDataAccess does not know, it also uses the nearest area. Otherwise it
				// builds the full name and selects that area. Every success path calls selectArea
				// with provider true.
				AreaSettingsActivity activity = AreaSettingsActivity.this;
				GeocodeTask task = activity.geocodeTask;
				if (task == null) {
					// 現在位置から最寄りエリアを探す
					AreaInfo area = CommonUtils2.findNearestArea(latitude, longitude);
					if (area == null) {
						activity.showMessageDialog(activity.getResources().getString(R.string.location_error_calcuration),
								activity.getResources().getString(R.string.location_error_message), null);
						return;
					}
					activity.selectArea(area, true);
					return;
				}
				String jis = task.jis;
				AreaInfo area = emgDataAccess.findArea(jis);
				if (area == null) {
					AreaInfo nearest = CommonUtils2.findNearestArea(latitude, longitude);
					if (nearest == null) {
						activity.showMessageDialog(
								activity.getResources().getString(R.string.location_error_calcuration),
								activity.getResources().getString(R.string.location_error_message), null);
						return;
					}
					activity.selectArea(nearest, true);
					return;
				}
				// fullName is the title of the stored-area message and of the confirmation dialog.
				area.fullName = AreaStore.prependPrefectureCode(area.name, area.jis);
				activity.selectArea(area, true);
			}
		}

		// The task is stored before execute, so onComplete can read its jis.
		geocodeTask = new GeocodeTask(getApplicationContext(), url, new ReverseGeoListener());
		geocodeTask.execute();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Stops the voice UI only while a session is active.
		if (voiceUiController != null && voiceUiController.session != null) {
			voiceUiController.stopVoiceUi();
		}
	}
}
