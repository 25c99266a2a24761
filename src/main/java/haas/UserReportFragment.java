/*
 * Shows the user report form as a Fragment. newInstance packs the event arguments into a Bundle,
 * and onCreate reads them back. onCreate then builds the request, the payload, an HTTP-backed
 * network client, a ReportController presenter, a progress dialog and a ReportFormState, and calls
 * initialize last. onCreateView wires the buttons, back press, list and disclaimer links so that
 * all of them forward to the presenter. onStart either starts the presenter or reports an error
 * and closes.
 */
package haas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.custom_view.CustomImageView;
import jp.co.weltalin.android.emg.data.UserReportDataEntry;
import jp.co.weltalin.yconnect.YJLoginManager;

import okhttp3.OkHttpClient;

/**
 * 利用者報告の画面
 */
public class UserReportFragment extends Fragment implements PresenterHolder {

  /**
   * Set in onCreate or through setPresenter; the click handlers and onStart all read it.
   */
  public UserReportPresenter presenter;

  public RecyclerView recyclerView;
  public ReportAdapter adapter;
  public TextView titleView;
  public CustomImageView imageView;
  public Button submitButton;
  public ProgressDialog progressDialog;
  /**
   * Tracks the last error dialog so showErrorMessage can cancel a visible one before showing the
   * next.
   */
  public AlertDialog errorDialog = null;

  /**
   * Created at the end of onCreate with the event and login state; it is read by setButtonStates.
   */
  public ReportFormState reportState;

  public String eventId;
  public String eventType;
  public String eiCookie;

  /**
   * The bundle keys must match those read in onCreate; the event time is stored as a long, not a
   * string.
   */
  public static UserReportFragment newInstance(final String eventId,
                                               final String eventType,
                                               final String eventJis,
                                               final long eventTime,
                                               final String eiCookie,
                                               final UserReportDataEntry entry) {
    final UserReportFragment fragment = new UserReportFragment();
    final Bundle args = new Bundle();
    args.putString("EVENT_ID", eventId);
    args.putString("EVENT_TYPE", eventType);
    args.putString("EVENT_JIS", eventJis);
    args.putLong("EVENT_TIME", eventTime);
    args.putString("EI_COOKIE", eiCookie);
    args.putParcelable("USER_REPORT_DATA_ENTRY", entry);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public final void setPresenter(final Object presenter) {
    // The cast throws ClassCastException for anything that isn't a UserReportPresenter.
    this.presenter = (UserReportPresenter) presenter;
  }

  /**
   * Closes the form by popping the parent back stack and then telling the hosting activity. The
   * activity must implement UserReportActivityCallback, or a ClassCastException with a descriptive
   * message is thrown after the pop has already happened.
   */
  public final void dismissReport() {
    final FragmentManager fm;
    try {
      fm = getParentFragmentManager();
    } catch (final IllegalStateException e) {
      return;
    }
    // バックスタックが残っている場合のみ戻す
    if (fm.getBackStackEntryCount() > 0) {
      fm.popBackStack();
      final FragmentActivity activity = getActivity();
      final UserReportActivityCallback callback;
      try {
        callback = (UserReportActivityCallback) activity;
      } catch (final ClassCastException e) {
        throw new ClassCastException(getActivity().toString()
                + " must implement UserReportPostContract.OnActivityCallback");
      }
      callback.onReportClosed();
    }
  }

  /**
   * Resets the close, register and disclaimer button states to 0. It then writes the STATUS field
   * once per value, in order; with no values, STATUS is left untouched.
   */
  public final void setButtonStates(final int... states) {
    reportState.setButtonState(ReportEvents.ReportButton.CLSBTN, 0);
    reportState.setButtonState(ReportEvents.ReportButton.REGBTN, 0);
    reportState.setButtonState(ReportEvents.ReportButton.DISCLM, 0);
    for (int i = 0; i < states.length; i++) {
      reportState.setFieldState(ReportEvents.ReportField.STATUS, states[i]);
    }
  }

  public final void showErrorMessage(final int msgresid) {
    // Keeps at most one error dialog from this fragment on screen by cancelling the visible one
    // first.
    if (errorDialog != null && errorDialog.isShowing()) {
      errorDialog.hide();
      errorDialog.cancel();
    }
    final AlertDialog.Builder builder = CommonUtils2.createAlertDialogBuilder(getActivity());
    final Resources res = getResources();
    final String message = res.getString(msgresid);
    builder.setMessage(message);
    builder.setNegativeButton(res.getString(2131886178), new DialogDismissListener());
    // The new dialog replaces the tracked one, so the next call can cancel it.
    errorDialog = builder.create();
    errorDialog.show();
  }

  @Override
  public final void onCreate(final Bundle savedInstance) {
    super.onCreate(savedInstance);
    final Bundle args = getArguments();
    // Any missing argument or context ends onCreate early, before the presenter is built; it then
    // stays null unless setPresenter supplies one, and onStart closes the form.
    if (args == null) return;

    eventId = args.getString("EVENT_ID");
    if (eventId == null) return;

    eventType = args.getString("EVENT_TYPE");
    if (eventType == null) return;

    final String jis = args.getString("EVENT_JIS");
    if (jis == null) return;

    // getLong returns 0 when the key is absent, so the event time never causes an early return.
    final long eventTime = args.getLong("EVENT_TIME");

    eiCookie = args.getString("EI_COOKIE");
    if (eiCookie == null) return;

    final UserReportDataEntry dataEntry = args.getParcelable("USER_REPORT_DATA_ENTRY");
    if (dataEntry == null) return;

    final Context appContext = getContext();
    if (appContext == null) return;

    // networking
    final String yid = eiCookie;
    // The report key is built from the event id, an underscore and the event type.
    final String eventKey = TextConcat.join(eventId, "_", eventType);

    final ReportRequest reportRequest = new ReportRequest();
    reportRequest.cookie = yid;
    reportRequest.eventKey = eventKey;
    reportRequest.eventTime = eventTime;
    reportRequest.uuid = (dataEntry.uuid);

    final ReportPayload reportPayload = new ReportPayload();
    reportPayload.dataEntry = (dataEntry);

    final Context context = getContext();
    final ContextHolder contextHolder = new ContextHolder(context);
    // A new HTTP client is created per onCreate and wrapped by the converter and then by the
    // network client that the presenter uses.
    final OkHttpClient httpClient = new OkHttpClient();
    final JsonConverter converter = new JsonConverter(httpClient);
    final NetworkClient networkClient = new NetworkClient(converter);

    final PrefsStore prefsStore = new PrefsStore(appContext);

    presenter = new ReportController(this,
            networkClient,
            reportRequest,
            prefsStore,
            contextHolder,
            reportPayload);

    final FragmentActivity activity = getActivity();
    progressDialog = ProgressDialogs.createProgressDialog(
            activity, getActivity().getResources().getString(2131886201));

    final Context context2 = getContext();
    final String str = eventType;
    final String str2 = eventId;
    final FragmentActivity activity2 = activity;
    final HaasLoginHelper haasLoginHelper = HaasLoginHelper.INSTANCE;
    // The login state is sampled once here and is not refreshed later in this fragment.
    reportState = new ReportFormState(context2, str2, str, YJLoginManager.isLoggedIn(activity2));

    // Called last, so any call back into this fragment during initialize finds the presenter,
    // progressDialog and reportState already set.
    presenter.initialize();
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View view = inflater.inflate(2131492981, container, false);

    // 閉じるボタン
    final Button closeButton = view.findViewById(R.id.cancel_button);
    // Each button click is forwarded to the presenter, which decides the action.
    closeButton.setOnClickListener(new BaseClickListener() {
      @Override
      public final void onClicked(View view) {
        presenter.onCancelClicked();
      }
    });

    // 報告するボタン
    submitButton = view.findViewById(R.id.submit_button);
    submitButton.setOnClickListener(new BaseClickListener() {
      @Override
      public final void onClicked(View view) {
        presenter.onSubmitClicked();
      }
    });

    final ActionHandler handle = new ActionHandler(this, 7);

    // 端末の戻るボタンをフックする
    view.setFocusableInTouchMode(true);
    requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new FocusClearBackCallback(handle, view));
    view.requestFocus();

    // 選択肢のリスト
    recyclerView = view.findViewById(R.id.report_select_recycler);
    final Context context = getContext();
    final RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager((LinearLayoutManager) linearLayoutManager);

    // タイトル
    titleView = view.findViewById(R.id.report_select_title);

    imageView = view.findViewById(R.id.report_select_image);

    // 免責リンク
    final String disclaimer = getResources().getString(2131886555);
    final SpannableString spannableString = new SpannableString(disclaimer);
    final int linkColor = getResources().getColor(2131099714);


    final ClickableSpan clickableSpan = new ClickableSpan() {

      @Override
      public final void onClick(final View widget) {
        presenter.onDisclaimerClicked();
      }

      @Override
      public final void updateDrawState(final TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
      }
    };
    // 10 is the newline character, so the first link starts just after the first line break, or at
    // 0 when there is none.
    final int start = disclaimer.indexOf(10) + 1;
    // The disclaimer text must contain this phrase after the newline; if it is missing, indexOf
    // returns -1 and setSpan throws. Example: for "ab\ncd" followed by the phrase, the first span
    // covers "cd" at [3, 5) and the second covers the phrase through to the end.
    final int textEnd = disclaimer.indexOf("詳しい情報を見る");

    spannableString.setSpan(clickableSpan, start, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    final int highlightColor = getResources().getColor(2131099710);
    // Both spans open the same disclaimer action through the presenter and differ only in link
    // color.
    final ClickableSpan clickableSpan2 = new ClickableSpan() {
      @Override
      public final void onClick(final View widget) {
        presenter.onDisclaimerClicked();
      }

      @Override
      public final void updateDrawState(final TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(highlightColor);
        ds.setUnderlineText(false);
      }
    };
    final int text = disclaimer.indexOf("詳しい情報を見る");
    spannableString.setSpan(clickableSpan2, text, disclaimer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    final TextView disclaimerTextView = view.findViewById(R.id.disclaimer_link);
    // LinkMovementMethod is needed for the ClickableSpans to receive taps.
    disclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
    disclaimerTextView.setText(spannableString);
    // A highlight color of 0 is transparent, so a tapped link shows no highlight background.
    disclaimerTextView.setHighlightColor(0);

    return view;
  }

  @Override
  public final void onStart() {
    super.onStart();
    // A form that onCreate built no presenter for (no event on the MAP tab's map, no EI cookie on a
    // fresh install) can't be posted: as the map does with a form it can't post
    // (UserReportBridge.showPostFragment), the internal-error message shows, and the form closes.
    if (presenter == null) {
      showErrorMessage(R.string.user_report_error_message_internal_error);
      dismissReport();
      return;
    }
    // Reached only when onCreate or setPresenter provided a presenter.
    presenter.start();
  }
}
