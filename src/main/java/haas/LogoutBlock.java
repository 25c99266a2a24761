/*
 * Coroutine body that shows a FragmentLike dialog tagged "PromptLoginAgainDialog" on the given
 * activity. create copies the block for a new continuation, invoke creates a copy and runs it at
 * once, and invokeSuspend does the work without suspending.
 */
package haas;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlinx.coroutines.CoroutineScope;

@Io(c = "jp.co.weltalin.android.emg.util.YJLoginUtil$showLoginAgainDialogIfNeed$2", f = "YJLoginUtil.kt", l = {}, m = "invokeSuspend")
public final class LogoutBlock extends Li0 implements HB {
    public final FragmentActivity $activity;

    public LogoutBlock(FragmentActivity fragmentActivity, hl<? super LogoutBlock> continuation) {
        super(2, (hl) continuation);
        this.$activity = fragmentActivity;
    }

    @Override
    public final hl<eo0> create(Object obj, hl<?> continuation) {
        return (hl<eo0>) (hl) new LogoutBlock(this.$activity, (hl) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LogoutBlock) (Object) create((CoroutineScope) obj, (hl) obj2)).invokeSuspend(eo0.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Dl suspended = Dl.COROUTINE_SUSPENDED;
        d80.b(obj);
        FragmentActivity fragmentActivity = this.$activity;
        RH.f("activity", fragmentActivity);
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        RH.e("getSupportFragmentManager(...)", supportFragmentManager);
        // Nothing is shown when O() returns true or a fragment with this tag already exists, so
        // repeated calls do not stack dialogs.
        if (supportFragmentManager.O() || supportFragmentManager.findFragmentByTag("PromptLoginAgainDialog") != null) {
            return eo0.a;
        }
        // The tag used here is the same one checked above, which is what makes that guard work.
        new FragmentLike().show(supportFragmentManager, "PromptLoginAgainDialog");
        return eo0.a;
    }
}
