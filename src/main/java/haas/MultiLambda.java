/*
 * One single-argument function class runs one of four behaviors chosen by kind, with target
 * holding the object acted on. The behaviors are a clickable node tap, a progress drag, a tutorial
 * back press, and a substring by int range, and every branch but the substring returns the Unit
 * value.
 */
package haas;

import androidx.fragment.app.FragmentManager;

import jp.co.weltalin.android.emg.ui.tutorial.SettingsTutorialActivity;

public final class MultiLambda extends LambdaBase implements UnaryFunction {

    /**
     * Value 0 is the click, 1 the drag, 2 the back press and any other value the substring. target
     * must have the type that branch casts it to.
     */
    public final int kind;
    public final Object target;

    public MultiLambda(Object target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o1) {
        switch (kind) {
            case 0: {
                long position = ((PositionValue) o1).packedValue;
                androidx.compose.foundation.AbstractClickableNode clickableNode = (androidx.compose.foundation.ClickableNode) target;
                // The click callback runs only while the node is enabled.
                if (clickableNode.enabled) {
                    clickableNode.onClick.invoke();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                PointerChange pointerChange = (PointerChange) o1;
                // The offset derived from the pointer change becomes the new duration, and the
                // change is consumed so other handlers don't also act on it.
                long pickerTimeMs = NonceProvider.getEffectiveOffset(pointerChange, false);
                ((ProgressController) target).setDuration(pickerTimeMs);
                pointerChange.consume();
                return UnitValue.INSTANCE;
            }
            case 2: {
                OnBackCallback addCallback = (OnBackCallback) o1;
                NullChecks.checkParameterNotNull("$this$addCallback", addCallback);
                SettingsTutorialActivity settingsTutorialActivity = (SettingsTutorialActivity) target;
                SettingsTutorialPresenter presenter = settingsTutorialActivity.presenter;
                // A presenter that was never set makes this branch throw.
                if (presenter == null) {
                    NullChecks.throwUninitialized("presenter");
                    throw null;
                }
                FragmentManager supportFragmentManager = presenter.activity.getSupportFragmentManager();
                NullChecks.checkValueNotNull("getSupportFragmentManager(...)", supportFragmentManager);
                // Showing a dialog after state is saved throws, so it is shown only before that
                // point. It is also shown only when no dialog with that tag exists, which keeps
                // repeated back presses from stacking copies.
                if (!supportFragmentManager.isStateSaved() && supportFragmentManager.findFragmentByTag("ConfirmFinishedDialog") == null) {
                    new ConfirmFinishedDialog().show(supportFragmentManager, "ConfirmFinishedDialog");
                }
                settingsTutorialActivity.customLogSender.logClick("", "setting", "backbtn", "0");
                return UnitValue.INSTANCE;
            }
            default: {
                IntRangeBound it = (IntRangeBound) o1;
                NullChecks.checkParameterNotNull("it", it);
                return StringExtensions.substring((String) target, it);
            }
        }
    }
}
