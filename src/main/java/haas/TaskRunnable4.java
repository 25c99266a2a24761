/*
 * One runnable type that holds a target and an argument and chooses its action by kind. Kind 0
 * runs a runnable and records the outcome in a result. Kind 1 passes an event to the listener
 * keyed in a map entry. Kind 2 calls animateReveal with false and a listener. Any other kind
 * removes an operation from a controller's pending and running lists.
 */
package haas;

import java.util.Map;

import androidx.fragment.app.SpecialEffectsController;

import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout;

public final class TaskRunnable4 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable4(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                Runnable runnable = (Runnable) obj2;
                SettableResult result = ((ScheduledTask) obj).outer;
                // The result is set on both paths, to null on success, so whatever waits on it is
                // completed. Only Exception is caught; an Error propagates without setting it.
                try {
                    runnable.run();
                    result.set(null);
                    return;
                } catch (Exception e) {
                    result.setException(e);
                    return;
                }
            case 1:
                ((DispatchListener) ((Map.Entry) obj2).getKey()).onEvent((DispatchEvent) obj);
                return;
            case 2:
                int ignored = RevealAnimationLayout.ANIMATION_DURATION;
                RevealAnimationLayout revealAnimationLayout = (RevealAnimationLayout) obj2;
                revealAnimationLayout.animateReveal(false, (RevealListener) obj);
                return;
            default:
                SpecialEffectsController controller = (SpecialEffectsController) obj2;
                SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) obj;
                // Removed from both lists. An operation missing from a list leaves that list
                // unchanged.
                controller.pendingOperations.remove(operation);
                controller.runningOperations.remove(operation);
                return;
        }
    }
}
