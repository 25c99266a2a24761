/*
 * A no-argument function holding one target, whose kind picks what invoke does with it: flip a
 * ripple's visible state, create a value, dismiss, wrap a ripple-alpha function, run a pending
 * action, open an input connection on a view, or fetch an activity's default view-model factory.
 * Actions that produce nothing return Unit.
 */
package haas;

import android.view.inputmethod.BaseInputConnection;

import androidx.activity.ComponentActivity;
import kotlin.Unit;

public final class LambdaAdapter extends LambdaBase implements NoArgFunction {

    public final Object target;
    public final int kind;

    public LambdaAdapter(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The default branch sits mid-switch but only catches kinds other than 0 to 5; cases 4 and
        // 2 below it still match first.
        switch(kind) {
            case 0: {
                RippleIndicationNode rippleIndicationNode = (RippleIndicationNode) this.target;
                rippleIndicationNode.visible.setValue(!((Boolean) rippleIndicationNode.visible.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 1: {
                return ((ValueFactory) this.target).create();
            }

            case 3: {
                RippleAlphaHolder rippleAlphaHolder = (RippleAlphaHolder) this.target;
                return new MyFunction((UnaryFunction) rippleAlphaHolder.getValue());
            }
            case 5: {
                // Passing false opens the connection in dummy mode rather than as a full editor.
                return new BaseInputConnection(((InputTarget) this.target).view, false);
            }

            default: {
                return ((ComponentActivity) this.target).getDefaultViewModelProviderFactory();
            }

            case 4: {
                PendingAction pendingAction = (PendingAction) this.target;
                pendingAction.run();
                return Unit.INSTANCE;
            }

            case 2: {
                ((Dismissible) this.target).dismiss();
                return Unit.INSTANCE;
            }
        }

    }
}
