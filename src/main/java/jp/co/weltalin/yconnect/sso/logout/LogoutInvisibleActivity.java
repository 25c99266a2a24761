/*
 * Runs a logout with no visible UI and reports the result to the login manager's notifier.
 * onCreate hides the content view, shows a progress dialog tagged "progress", and picks one of two
 * paths. If a current user ID is stored, YJLoginManager logs that user out; otherwise LogoutHelper
 * logs out without a user ID. Every callback ends in dismissProgressAndFinish, which looks up the
 * dialog by its tag, dismisses it and finishes the activity. Events sent to the notifier carry the
 * logout type read from the intent by getLogoutTypeDetail.
 */
package jp.co.weltalin.yconnect.sso.logout;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import haas.AccountSecretStore;
import haas.Intrinsics;
import haas.LoginEventNotifier;
import haas.LoginListener;
import haas.LogoutCallback;
import haas.LogoutHelper;
import haas.ProgressDialogFragment;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.yconnect.sso.LogoutTypeDetail;

public class LogoutInvisibleActivity extends AppCompatActivity {

  public ProgressDialogFragment progressFragment;

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.appsso_invisible);

    View mainView = findViewById(android.R.id.content);
    // If the content view is missing, no logout is attempted at all; the activity only dismisses
    // and finishes.
    if (mainView != null) {
      mainView.setVisibility(View.INVISIBLE);

      // ProgressDialogを生成
      Bundle args = new Bundle();
      args.putString("Message", "読み込み中...");
      progressFragment = new ProgressDialogFragment();
      progressFragment.setArguments(args);

      FragmentManager fm = getSupportFragmentManager();
      // State loss is allowed because the dialog is only a transient indicator. The "progress" tag
      // is how dismissProgressAndFinish finds the dialog again.
      fm.beginTransaction().add(progressFragment, "progress").commitAllowingStateLoss();

      Context applicationContext = getApplicationContext();
      String currentUserId = AccountSecretStore.getInstance().getCurrentUserId(applicationContext);
      // A stored user ID selects the user-specific logout; null selects the plain logout below.
      if (currentUserId != null) {
        // YIDでログインしている場合、ユーザーIDをセットしログアウト
        YJLoginManager.getInstance().logout(applicationContext, currentUserId, new LogoutCallback() {
          @Override
          public void onSuccess() {
            sendLogoutSuccess(LogoutInvisibleActivity.this);
          }

          @Override
          public void onFailure() {
            LogoutInvisibleActivity activity = LogoutInvisibleActivity.this;
            YJLoginManager yjLoginManager = YJLoginManager.getInstance();
            // A failure is sent only to the event sink; the listener is not told. With no
            // notifier, nothing is reported, but the activity still finishes.
            if (yjLoginManager.getNotification() != null) {
              LoginEventNotifier ntf = yjLoginManager.getNotification();
              LogoutTypeDetail logoutTypeDetail = activity.getLogoutTypeDetail();

              Map map = MapsKt.mapOf(
                      new Pair("event", "onLogoutFailure"),
                      new Pair("logout_type_detail", logoutTypeDetail)
              );
              ntf.eventSink.send(map);
            }
            activity.dismissProgressAndFinish();
          }
        });
      } else {
        // YIDでログインしていない場合そのままログアウト
        LogoutHelper.logout(applicationContext, new LogoutCallback() {
          @Override
          public void onSuccess() {
            sendLogoutSuccess(LogoutInvisibleActivity.this);
          }

          @Override
          public void onFailure() {
            // In the path without a user ID, a failure is also reported as success, so the
            // notifier sees onLogoutSuccess whichever callback runs.
            sendLogoutSuccess(LogoutInvisibleActivity.this);
          }
        });
      }
    } else {
      dismissProgressAndFinish();
    }
  }

  /**
   * The extra is matched against each constant's getValue. A missing extra, or a string that
   * matches no constant, gives NORMAL; a string equal to a constant's value gives that constant.
   */
  public final LogoutTypeDetail getLogoutTypeDetail() {
    String logoutTypeDetail = getIntent().getStringExtra("LogoutTypeDetail");
    if (logoutTypeDetail == null) {
      return LogoutTypeDetail.NORMAL;
    } else {
      LogoutTypeDetail defaultValue = null;
      for (LogoutTypeDetail logoutTypeDetail1 : LogoutTypeDetail.values()) {
        if (Intrinsics.areEqual(logoutTypeDetail1.getValue(), logoutTypeDetail)) {
          defaultValue = logoutTypeDetail1;
          break;
        }
      }
      return defaultValue == null ? LogoutTypeDetail.NORMAL : defaultValue;
    }
  }

  /**
   * Static, and it takes the activity so it can read the intent extra and close the activity. It
   * sends the success event, then calls the listener with the same type detail. The
   * dismiss-and-finish step runs even when no notifier is set.
   */
  public static void sendLogoutSuccess(final LogoutInvisibleActivity context) {
    YJLoginManager yjLoginManager = YJLoginManager.getInstance();
    if (yjLoginManager.getNotification() != null) {
      LoginEventNotifier ntf = yjLoginManager.getNotification();
      LogoutTypeDetail logoutTypeDetail = context.getLogoutTypeDetail();

      Map map = MapsKt.mapOf(
              new Pair("event", "onLogoutSuccess"),
              new Pair("logout_type_detail", logoutTypeDetail)
      );
      ntf.eventSink.send(map);
      LoginListener listener = ntf.listener;
      if (listener != null) {
        listener.onLogoutSuccess(logoutTypeDetail);
      }
    }

    context.dismissProgressAndFinish();
  }

  public final void dismissProgressAndFinish() {
    // The field is reassigned from the fragment manager, so the dismiss acts on the attached
    // "progress" fragment.
    progressFragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("progress");
    if (progressFragment != null) {
      progressFragment.dismissAllowingStateLoss();
    }
    finish();
  }

}
