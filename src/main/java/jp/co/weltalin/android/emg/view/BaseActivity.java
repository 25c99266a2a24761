/*
 * Shared base for the app's screens. It holds at most one progress dialog, a lazily made log
 * parameter map, and the tutorial's stored flags. Screens call setupContentView to get the toolbar
 * with an up arrow, and initLogging (or one of its aliases) to turn on a page log that every later
 * onResume sends through the overridable sendPageLog. The dialog helpers refuse to show once the
 * screen is finishing, and onDestroy dismisses the held progress dialog. finishTutorial writes the
 * done flag, then replaces the whole task with the home screen.
 */
package jp.co.weltalin.android.emg.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.R;

/**
 * Base of the app's screens: toolbar set-up, progress and message dialogs, toasts, the page log
 * parameters, and the end of the tutorial.
 */
public class BaseActivity extends AppCompatActivity {

    /** Preferences file and key that say the first-run tutorial has been finished (CommonUtils2.isUpdateLooked). */
    public static final String PREFS_WELCOME = "welcome";
    public static final String KEY_TUTORIAL_DONE = "is_update_looked";

    /** Told when the user cancels a running request. */
    public interface CancelCallback {
        void onCancelled();
    }

    public Context context;
    /** Page id of this screen for the logs. */
    public String pageId = "";
    /** The screen's log sender; null until the screen starts logging. */
    public CustomLogSender customLogSender;
    private HashMap<String, String> logParams;
    private boolean loggingReady;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so it is null until onCreate has run; subclasses read it as the screen itself.
        this.context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is sent before initLogging. After it, each resume, including a return from
        // another screen, sends one page log.
        if (this.loggingReady) {
            sendPageLog();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a spinner that is still showing, so its window does not outlive the activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- layout ----

    /** Sets the layout, then the toolbar that it holds, with the given title. */
    public void setupContentView(int layoutResId, String title) {
        setContentView(layoutResId);
        setUpBaseViews();
        // A null title is shown as an empty one.
        setTitle(title == null ? "" : title);
    }

    /**
     * This and setUpContentView only forward to setupContentView, so they behave identically.
     */
    public void setContentViewWithTitle(int layoutResId, String title) {
        setupContentView(layoutResId, title);
    }

    public void setUpContentView(int layoutResId, String title) {
        setupContentView(layoutResId, title);
    }

    /** Takes the layout's toolbar (id toolbar) as the action bar, with an up arrow. */
    public void setUpBaseViews() {
        View view = findViewById(R.id.toolbar);
        // A layout without a Toolbar under that id leaves the action bar as the theme set it.
        if (view instanceof Toolbar) {
            setSupportActionBar((Toolbar) view);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    // ---- logging ----

    /** The page parameters of this screen; the same map every call, filled by the screen. */
    public HashMap<String, String> getLogParams() {
        // Made on first use and kept for the screen's life, so values put into it through any of
        // the aliases below land in the same map.
        if (this.logParams == null) {
            this.logParams = new HashMap<>();
        }
        return this.logParams;
    }

    public HashMap<String, String> getPvParams() {
        return getLogParams();
    }

    public HashMap<String, String> createLogParams() {
        return getLogParams();
    }

    public HashMap<String, String> addLogTarget() {
        return getLogParams();
    }

    /** Makes the screen send its page log at each resume. */
    public void initLogging() {
        getLogParams();
        // Calling it again keeps the existing sender and map; only the ready flag is set anew.
        if (this.customLogSender == null) {
            this.customLogSender = new CustomLogSender(this);
        }
        this.loggingReady = true;
    }

    public void prepareLogging() {
        initLogging();
    }

    public void setupTracking() {
        initLogging();
    }

    /** Sends the screen's page log; screens that log override it. */
    public void sendPageLog() {
    }

    // ---- dialogs ----

    /**
     * Shows a spinner with the message. A non-null listener adds a cancel button that calls it;
     * cancelable lets back close the dialog.
     */
    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnClickListener cancelListener) {
        // Any earlier spinner is closed first, so only one is ever held for later dismissal. This
        // happens even when the screen is finishing and no new spinner is shown.
        dismissProgressDialog();
        if (isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // A touch outside never closes it; only back (when cancelable) or the cancel button can.
        dialog.setCanceledOnTouchOutside(false);
        if (cancelListener != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), cancelListener);
        }
        dialog.show();
        this.progressDialog = dialog;
    }

    public void dismissProgressDialog() {
        ProgressDialog dialog = this.progressDialog;
        // The field is cleared before dismissing, so a second call, such as the one from
        // onDestroy, finds nothing to close.
        this.progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A message with one OK button; the listener (may be null) runs when it is tapped. */
    public void showMessageDialog(String title, String message, DialogInterface.OnClickListener listener) {
        // No dialog is built for a finishing screen, and the listener then never runs.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // Back does not close it, so tapping OK is the only way out, and the listener runs then.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, listener);
        builder.show();
    }

    /**
     * Location services are off: offers the system location settings. A dialog the screen still
     * shows (current) is closed first; with finishOnCancel, declining closes the screen.
     */
    public void showLocationSettingsDialog(android.app.Dialog current, final boolean finishOnCancel) {
        offerSettings(current, finishOnCancel, "\u4f4d\u7f6e\u60c5\u5831\u304c\u30aa\u30d5\u3067\u3059\u3002\u8a2d\u5b9a\u3092\u958b\u304d\u307e\u3059\u304b\uff1f", () -> {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // If no app handles the settings action, OK just closes the dialog.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        });
    }

    /**
     * A location permission was refused for good: offers the app's page of the system settings,
     * where it can still be granted. A dialog the screen still shows (current) is closed first;
     * with finishOnCancel, declining closes the screen.
     */
    public void showPermissionDeniedDialog(android.app.Dialog current, final boolean finishOnCancel) {
        offerSettings(current, finishOnCancel, "\u4f4d\u7f6e\u60c5\u5831\u306e\u5229\u7528\u304c\u8a31\u53ef\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u30a2\u30d7\u30ea\u306e\u8a2d\u5b9a\u3092\u958b\u304d\u307e\u3059\u304b\uff1f",
                () -> haas.LocationPermissions.openAppSettings(BaseActivity.this));
    }

    /** The two offers above: OK runs open, cancel closes the screen when finishOnCancel. */
    private void offerSettings(android.app.Dialog current, final boolean finishOnCancel, String message, final Runnable open) {
        // The earlier dialog is closed even when the screen is finishing, since this runs before
        // that check.
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> open.run());
        // Only the cancel button can finish the screen. Back closes the dialog without calling
        // this listener, so the screen stays even with finishOnCancel.
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            if (finishOnCancel) {
                finish();
            }
        });
        builder.show();
    }

    public void showToast(String message, int gravity) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    // ---- tutorial ----

    /** Records the tutorial step the user has reached ("page_number_on_fox" of "welcome"), as each step saves it. */
    public void saveWelcomePageNumber(int page) {
        // commit writes to disk before returning, unlike apply.
        getSharedPreferences(PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit().putInt("page_number_on_fox", page).commit();
    }

    /** Records the tutorial as done and opens the home screen in place of the tutorial screens. */
    public void finishTutorial() {
        // Written with commit before home starts, so the done flag is stored before the tutorial
        // screens close.
        getSharedPreferences(PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit().putBoolean(KEY_TUTORIAL_DONE, true).commit();
        Intent intent = new Intent(getApplicationContext(), AreaEventActivity.class);
        // CLEAR_TASK with NEW_TASK removes every screen of the task, so back from home cannot
        // return to the tutorial.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
