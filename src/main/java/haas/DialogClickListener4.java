/*
 * One click listener class serves three dialogs: kind picks the action and target is the object
 * that action works on. Kind 0 hands the click to AreaSettingsHelper. Kind 1 notifies the error
 * dialog's listener and dismisses the dialog. Any other kind starts IssueRefreshTokenActivity from
 * the login prompt fragment.
 */
package haas;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import java.lang.ref.Reference;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity;

public final class DialogClickListener4 implements DialogInterface.OnClickListener {
    // Selects which of the dialog actions below runs
    public final int kind;
    /**
     * Its runtime type must match kind, otherwise the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public  DialogClickListener4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;

        switch (this.kind) {
            case 0:
                {
                    AreaSettingsHelper.handleDialogClick((AreaSettingsActivity) target);
                    return;
                }
            case 1:
                {
                    ErrorDialogFragment fragment = (ErrorDialogFragment) target;
                    Reference listenerRef = fragment.a;
                    // An unset reference throws the uninitialized-property exception, and the
                    // click goes no further.
                    if (listenerRef == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                        throw null;
                    }
                    ErrorDialogFragment.b listener = (ErrorDialogFragment.b) listenerRef.get();
                    // If the referent has already been cleared, only the dismiss runs.
                    if (listener != null) {
                        listener.J(fragment);
                    }
                    // dismissAllowingStateLoss dismisses even after the host's state has been
                    // saved, where a plain dismiss would throw.
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            default:
                {
                    // This branch handles every kind other than 0 and 1.
                    Fragment fragment = (LoginPromptFragment) target;
                    LoginManager loginManager = LoginManager.INSTANCE;
                    // requireActivity throws if the fragment is not attached to an activity.
                    Context context = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue("requireActivity(...)", context);
                    LoginManager.settings.getClass();
                    Context applicationContext = context.getApplicationContext();
                    IssueRefreshTokenActivity.Companion.getClass();
                    context.startActivity(IssueRefreshTokenActivity.a.a(applicationContext, null, false, true, "login",
                            false));
                    return;
                }
        }
    }
}
