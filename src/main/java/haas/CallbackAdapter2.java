/*
 * Acts as a single callback object behind seven interfaces: each method casts the final target
 * field to the type it expects and works on it, so a target of the wrong type fails with
 * ClassCastException at that cast. Only onResult and getTable read kind, to choose between two
 * target types; the other methods ignore it. Both fields are set once in the constructor, and the
 * methods need no call order.
 */
package haas;

import com.google.firebase.inject.Provider;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import java.util.HashMap;
import java.util.concurrent.Executor;

import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.android.emg.view.EventPair;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity;
import jp.co.weltalin.yconnect.sso.deeplink.DeepLinkLoginActivity;

/** Shared callback; {@code kind} selects the behaviour and {@code target} is the object it acts on. */
public final class CallbackAdapter2 implements ViewMatcher, ResultDispatch.Callback, TaskContinuation, ProviderCallback, RefreshNotifier.Listener, ComponentCreator, TaskExecutor {
    /**
     * Read only by onResult, where 2 picks the deep-link branch, and by getTable, where 6 picks
     * the primary table; any other value takes the default branch.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public boolean matches(View view) {
        int i = BottomSheetDragHandleView.m;
        return ((BottomSheetDragHandleView) target).c();
    }

    @Override
    public void onResult(Object obj) {
        Object obj2 = target;
        int i = kind;
        ActivityResult activityResult = (ActivityResult) obj;
        // Kind 2 treats target as a DeepLinkLoginActivity; any other kind treats it as an
        // IssueRefreshTokenActivity.
        switch (i) {
            case 2:
                int i2 = DeepLinkLoginActivity.n;
                DeepLinkLoginActivity deepLinkLoginActivity = (DeepLinkLoginActivity) obj2;
                // A result code of 0, Android's RESULT_CANCELED, is recorded as an error and the
                // logout intent is handed to m instead of finishing login.
                if (activityResult.a == 0) {
                    deepLinkLoginActivity.f.a("select", "error");
                    Intent logoutIntent = YJLoginManager.getLogoutIntent(deepLinkLoginActivity);
                    deepLinkLoginActivity.m.a(logoutIntent);
                } else {
                    Intent intent = activityResult.b;
                    // A non-cancelled result without returned data is recorded as "back" and
                    // finishes through d0 with both flags false.
                    if (intent == null) {
                        deepLinkLoginActivity.f.a("select", "back");
                        YJLoginManager.getInstance().getNotification();
                        deepLinkLoginActivity.d0(null, false, false);
                    } else {
                        BaseBundle extras = intent.getExtras();
                        // An "id" extra of "dst_alias" takes the app path with the "yid_dst"
                        // account; any other value, including a missing one, takes the web path
                        // with "yid_src".
                        if ("dst_alias".equals(extras.getString("id"))) {
                            deepLinkLoginActivity.f.a("select", "app");
                            deepLinkLoginActivity.i0(extras.getString("yid_dst"), "skip", false);
                            deepLinkLoginActivity.d0(null, true, false);
                        } else {
                            deepLinkLoginActivity.f.a("select", "web");
                            boolean checkAccountSelected = deepLinkLoginActivity.i0(extras.getString("yid_src"), "dllogin", true);
                            // The boolean from i0 decides the route: true finishes through d0 with
                            // both flags set, false runs g0 and then h0.
                            if (checkAccountSelected) {
                                deepLinkLoginActivity.d0(null, true, true);
                            } else {
                                deepLinkLoginActivity.g0();
                                deepLinkLoginActivity.h0();
                            }
                        }
                    }
                }
                break;
            default:
                IssueRefreshTokenActivity.a intentFactory = IssueRefreshTokenActivity.Companion;
                IssueRefreshTokenActivity issueRefreshTokenActivity = (IssueRefreshTokenActivity) obj2;
                // Only RESULT_OK (-1) with returned data and a non-null "service_url" extra
                // reaches h0; every other result is ignored.
                if (activityResult.a == -1) {
                    Intent intent2 = activityResult.b;
                    if (intent2 != null) {
                        String stringExtra = intent2.getStringExtra("service_url");
                        if (stringExtra != null) {
                            issueRefreshTokenActivity.h0(stringExtra);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public Object onTaskComplete(Subscription subscription) {
        // Success resolves the promise with the task result; on failure it is rejected only when
        // an exception is present. The return value is always null.
        boolean m = subscription.isSuccessful();
        ResultPromise resultPromise = (ResultPromise) target;
        if (m) {
            resultPromise.resolve(subscription.getResult());
            return null;
        }
        if (subscription.getException() != null) {
            resultPromise.reject(subscription.getException());
        }
        return null;
    }

    @Override
    public void onResolved(Provider supplier) {
        DeferredComponentHolder holder = (DeferredComponentHolder) target;
        holder.getClass();
        Log.isLoggable("FirebaseCrashlytics", 3);
        LoadedComponent component = (LoadedComponent) supplier.get();
        // Stores the component obtained from the supplier in the holder's available slot.
        holder.available.set(component);
    }

    @Override
    public void notifyFragments() {
        EventPair eventPair = (EventPair) target;
        AreaEventActivity areaEventActivity = eventPair.callback.activity;
        // Skips the refresh once the activity is destroyed, so no destroyed pages are touched.
        if (areaEventActivity.isDestroyed()) {
            return;
        }
        // The item count is read again on each pass; pages whose fragment is null or has no
        // presenter are skipped, and every other page refreshes with the same listener.
        for (int i = 0; i < areaEventActivity.pagerAdapter.getItemCount(); i++) {
            OneAreaEventFragment fragment = areaEventActivity.getFragmentAt(i);
            if (fragment != null) {
                AreaEventContract areaEventContract = fragment.presenter;
                if (areaEventContract != null) {
                    areaEventContract.refresh(eventPair.listener);
                }
            }
        }
    }

    @Override
    public Object createComponent(DependencyContainer container) {
        // Builds the service from container lookups; the executor is the one qualified by target,
        // so target must be a QualifiedType here.
        return new DependentService(container.get(Context.class), container.get(AppInstance.class).getKey(), container.getAll(QualifiedType.of(EventConsumer.class)), container.getProvider(AgentPublisher.class), (Executor) container.getQualified((QualifiedType) this.target));
    }

    @Override
    public HashMap getTable() {
        // Kind 6 returns the target as a PrimaryLookup table; any other kind returns it as a
        // SecondaryLookup table, both handed back as a HashMap.
        switch (kind) {
            case 6:
                return (PrimaryLookup.Table) target;
            default:
                return (SecondaryLookup.Table) target;
        }
    }
}
