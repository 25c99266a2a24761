/*
 * One object serves several callback interfaces, and each method casts the stored target to the
 * type it needs. On cancel the target is a location-settings activity; for login results it is an
 * account-management activity; for task results it is a registration client or a completer; on
 * pull-to-refresh it is a push-history activity; for committed input content it is an edit text;
 * for the transfer curve it is a curve-parameter holder. Only the method that matches the target's
 * type can run without a ClassCastException, and the kind field is read only by receiveResult.
 */
package haas;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;

import jp.co.weltalin.android.emg.ui.push.PushHistoryActivity;
import jp.co.weltalin.android.emg.ui.push.PushHistoryViewModel;
import jp.co.weltalin.android.emg.view.BaseActivity;
import jp.co.weltalin.android.emg.view.GetLocationSettingsActivity;
import jp.co.weltalin.yconnect.sso.AccountManagementActivity;
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;
import jp.co.weltalin.yconnect.sso.LoginResult;
import jp.co.weltalin.yconnect.sso.fido.FidoSignException;

public final class CallbackAdapter implements ResultCallback, BaseActivity.CancelCallback,
        TaskContinuation, SwipeRefreshLayout.OnRefreshListener, TransferCurve {

    /**
     * Read only in receiveResult, where 2 selects registration-bundle handling and every other
     * value selects completer forwarding.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Cancellation only asks the activity to update its location views; nothing else is done here.
     */
    @Override
    public void onCancelled() {
        int requestCode = GetLocationSettingsActivity.REQUEST_CODE;
        ((GetLocationSettingsActivity) this.target).updateLocationViews();
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        AccountManagementActivity.Companion companion = AccountManagementActivity.Companion;
        AccountManagementActivity accountManagementActivity = (AccountManagementActivity) this.target;
        Intrinsics.checkNotNullParameter("result", activityResult);
        LoginResult.Companion.getClass();
        // The activity result's b field is parsed into a LoginResult. A null parse result goes to
        // h0 and Success goes to i0.
        LoginResult loginResult = LoginResult.Companion.c(activityResult.b);
        if (loginResult == null) {
            accountManagementActivity.h0();
        } else if (loginResult instanceof LoginResult.Success) {
            accountManagementActivity.i0();
        } else if (loginResult instanceof LoginResult.Failure) {
            Throwable throwable = ((LoginResult.Failure) loginResult).a;
            if (throwable instanceof FidoSignException) {
                FidoSignException fidoSignException = (FidoSignException) throwable;
                int ordinal = fidoSignException.a.ordinal();
                // FIDO sign errors with ordinal 0 or 1 show an error dialog telling the user to
                // register a fingerprint or face on the device and try again. The method then
                // returns without reaching h0.
                if (ordinal == 0 || ordinal == 1) {
                    FragmentManager supportFragmentManager = accountManagementActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue("supportFragmentManager", supportFragmentManager);
                    ((ErrorDialogFragment.Companion) null).a(
                            supportFragmentManager,
                            "AccountManagementActivity",
                            MiscDelegate.buildErrorDialogConfig(
                                    202,
                                    "お使いの端末で指紋や顔などを設定してから、もう一度お試しください。",
                                    "認証情報が読み取れませんでした",
                                    24,
                                    ErrorDialogFragment.Companion
                            )
                    );
                    return;
                }
                // Other FIDO error ordinals are looked up in a switch map. The code mapped to case
                // 1 goes to j0, and every other code falls through to h0.
                switch (((FidoSignException.a) null).$SwitchMap$jp$co$yahoo$yconnect$sso$fido$FidoSignError[fidoSignException.a.ordinal()]) {
                    case 1:
                        accountManagementActivity.j0();
                        return;
                    default:
                        break;
                }
            }
            // Any failure not returned from above, including a throwable that is not a
            // FidoSignException, ends in h0.
            accountManagementActivity.h0();
        }
    }

    @Override
    public Object receiveResult(AsyncTask2 asyncTask2) throws IOException {
        switch (kind) {
            // Kind 2 reads a registration reply bundle; a null bundle is reported as
            // SERVICE_NOT_AVAILABLE.
            case 2 -> {
                RegistrationClient client = (RegistrationClient) target;
                client.getClass();
                Bundle bundle = (Bundle) asyncTask2.getCheckedResult();
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                // A registration_id wins. Otherwise an unregistered value is returned instead, so
                // the caller receives a string in both cases.
                String string = bundle.getString("registration_id");
                if (string != null) {
                    return string;
                }
                string = bundle.getString("unregistered");
                if (string != null) {
                    return string;
                }
                String error = bundle.getString("error");
                // The error code RST is mapped to INSTANCE_ID_RESET, and any other error string
                // becomes the exception message unchanged.
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                bundle.toString();
                new Throwable();
                // A bundle with none of the three keys is also treated as service not available.
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            default -> {
                // The task's outcome is copied into the completer. A failed task with a null
                // exception sets neither a result nor an exception. This branch always returns
                // null.
                boolean successful = asyncTask2.isSuccessful();
                Completer completer = (Completer) this.target;
                if (successful) {
                    completer.setResult(asyncTask2.getResult());
                } else if (asyncTask2.getException() != null) {
                    completer.setException(asyncTask2.getException());
                }
                return null;
            }
        }
    }

    @Override
    public void onRefresh() {
        int defaultPosition = PushHistoryActivity.DEFAULT_POSITION;
        PushHistoryActivity pushHistoryActivity = (PushHistoryActivity) this.target;
        // A pull-to-refresh logs a list reload event, re-initialises logging and the area
        // subscription, and then reloads the event list for the stored area code and position.
        AnalyticsLogger.sendEvent(pushHistoryActivity.customLogSender, "list", "reload", "0", null);
        pushHistoryActivity.initLogging();
        pushHistoryActivity.subscribeToArea();
        PushHistoryViewModel historyViewModel = pushHistoryActivity.getHistoryViewModel();
        String str = pushHistoryActivity.jis5Digit;
        // jis5Digit is a late-initialised property, so a refresh before it is set throws the
        // uninitialized-property exception.
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("jis5Digit");
            throw null;
        }
        PushHistoryViewModel.updateEventCellList(historyViewModel, str, pushHistoryActivity.position);
    }

    public boolean commitContent(InputContentInfoWrapper inputContentInfoCompat, int flags, Bundle bundle) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean committed = false;
        // On API 25 and later, with flag bit 1 set, read permission is requested first, and any
        // exception there makes the method return false.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfoCompat.impl.requestPermission();
            } catch (Exception e) {
                return committed;
            }
            Parcelable parcelable = (Parcelable) inputContentInfoCompat.impl.getInputContentInfo();
            // A new Bundle is created, or the caller's extras are copied, so adding the content
            // info leaves the passed bundle unchanged.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoWrapper.Impl impl;
        // The content URI becomes the single clip item, labelled with the content's description.
        ClipData clip = new ClipData(inputContentInfoCompat.impl.getDescription(),
                new ClipData.Item((impl = inputContentInfoCompat.impl).getContentUri()));
        ContentPayload.Builder builder;
        // API 31 and later use the platform builder, while older versions fill the compat
        // builder's fields directly. The source value 2 is the same in both branches.
        if (sdkInt >= 31) {
            builder = new ContentPayload.PlatformBuilder(clip, 2);
        } else {
            ContentPayload.CompatBuilder compatBuilder = new ContentPayload.CompatBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clip;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(impl.getLinkUri());
        builder.setExtras(bundle);
        ContentPayload payload = builder.build();
        // a null remainder means the editor consumed the whole payload
        if (ViewCompatHelpers.performReceiveContent((AppCompatEditText) this.target, payload) == null) {
            committed = true;
        }
        return committed;
    }

    // inverse of the parametric transfer function
    @Override
    public double applyTransferCurve(double value) {
        // The power branch inverts y = (b*x + c)^a + f and the linear branch inverts y = d*x + g.
        // For example, with a=2, b=1, c=0, d=1, e=0.5, f=0 and g=0, an input of 0.25 is below 0.5
        // and returns 0.25, while 0.81 returns sqrt(0.81) = 0.9.
        CurveParameters params = (CurveParameters) target;
        double b = params.b;
        double e = params.e;
        double d = params.d;
        // The branch is chosen by comparing the input with the product e*d; inputs equal to it
        // take the power branch.
        if (value >= e * d) {
            return (Math.pow(value - params.f, 1.0d / params.a) - params.c) / b;
        }
        return (value - params.g) / d;
    }
}
