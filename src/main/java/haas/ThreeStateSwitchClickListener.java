/*
 * Click handler for a three-state switch. The left button toggles between OFF and NONE, and any
 * other view toggles between ON and NONE. The switch's dispatchStatusChange is then called, and
 * finally the optional extra listener runs.
 */
package haas;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.emg.custom_view.ThreeStateSwitch;
import jp.co.weltalin.android.emg.data.ThreeStateStatus;

/**
 * {@link ThreeStateSwitch}のクリックを処理します。
 */
public final class ThreeStateSwitchClickListener implements View.OnClickListener {

    public final ThreeStateSwitch threeStateSwitch;
    public final View.OnClickListener clickListener;

    /**
     * インスタンスを生成します。
     *
     * @param threeStateSwitch スイッチ
     * @param clickListener クリックリスナ（nullable）
     */
    public ThreeStateSwitchClickListener (@NonNull ThreeStateSwitch threeStateSwitch,
            @Nullable View.OnClickListener clickListener) {

        this.threeStateSwitch = threeStateSwitch;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(@NonNull View view) {

        // Example: status ON and the left button tapped gives OFF; a second tap on the left gives
        // NONE. Two taps on the same side always return to NONE.
        if (threeStateSwitch.leftButton.equals(view)) {
            if (threeStateSwitch.status == ThreeStateStatus.OFF) {
                threeStateSwitch.setThreeStateStatus(ThreeStateStatus.NONE);
            } else {
                threeStateSwitch.setThreeStateStatus(ThreeStateStatus.OFF);
            }
            // Called after the new status is set, so whatever it dispatches carries the updated
            // value.
            threeStateSwitch.dispatchStatusChange();
        } else {
            if (threeStateSwitch.status == ThreeStateStatus.ON) {
                threeStateSwitch.setThreeStateStatus(ThreeStateStatus.NONE);
            } else {
                threeStateSwitch.setThreeStateStatus(ThreeStateStatus.ON);
            }
            threeStateSwitch.dispatchStatusChange();
        }

        // The extra listener runs after the status change; a null listener is skipped.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
