/*
 * Coroutine body that refreshes the signed-in user's info. When the login manager reports the
 * activity's user as logged in, it fetches the user info, saves it and marks the shared state as
 * cancelled. create copies the activity and state into a fresh instance holding the scope
 * argument, and invoke runs create and then invokeSuspend. It returns the fetched info, or null
 * when the user is logged out or when fetching or saving throws.
 */
package haas;

import jp.co.weltalin.android.emg.view.SettingsActivity;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.YConnectUserInfoRepositoryImpl$updateUserInfoFromRemote$2", f = "YConnectUserInfoRepositoryImpl.kt", l = { }, m = "invokeSuspend")
public final class UserInfoUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public final SettingsActivity activity;

    public final SettingsLauncher userInfoState;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        UserInfoUpdater updater = new UserInfoUpdater(this.activity, this.userInfoState, completion);
        updater.scope = value;
        return (Continuation<Unit>) (Continuation) updater;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UserInfoUpdater) (Object) create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows before any work starts if the resumed result is a failure.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        HaasLoginHelper loginHelper = HaasLoginHelper.INSTANCE;
        SettingsActivity activity = this.activity;
        if (!YJLoginManager.isLoggedIn(activity)) {
            return null;
        } else {
            SettingsLauncher state = this.userInfoState;

            Object userInfoResult;
            try {
                UserInfoObject userInfo = HaasLoginHelper.fetchUserInfo(activity);
                HaasLoginHelper.saveUserInfo(activity, userInfo);
                // Set only after both the fetch and the save succeed, so a failure leaves the flag
                // unchanged.
                state.cancelled = true;
                userInfoResult = userInfo;
            } catch (Throwable e) {
                userInfoResult = ResultKt.createFailure(e);
            }

            // A failure becomes null, the same result as being logged out, so callers cannot tell
            // the two apart.
            return !(userInfoResult instanceof kotlin.Result.Failure) ? userInfoResult : null;
        }
    }

    public UserInfoUpdater(SettingsActivity activity, SettingsLauncher userInfoState, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.userInfoState = userInfoState;
    }
}
