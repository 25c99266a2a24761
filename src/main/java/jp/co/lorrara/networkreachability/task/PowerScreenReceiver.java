/*
 * Receives the power and screen broadcasts that PowerStateTask registers and hands each one to
 * that owner. An action in the power set refreshes doze and power save values, and one in the
 * screen set refreshes the screen state. The owner supplies both sets, so they decide which action
 * goes where.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class PowerScreenReceiver extends BroadcastReceiver {

    public final PowerStateTask owner;
    public final Set powerActions;
    public final Set screenActions;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Null or empty actions are ignored; an action present in both sets counts as a power
        // action because that set is checked first.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (powerActions.contains(action)) {
            DebugLog.logInfo("o", "Power mode changed");
            owner.reportPowerState();
        } else if (screenActions.contains(action)) {
            DebugLog.logInfo("o", "Screen state changed");
            owner.reportScreenState();
        }
    }

    public PowerScreenReceiver(PowerStateTask owner, HashSet powerActions, HashSet screenActions) {
        this.owner = owner;
        this.powerActions = powerActions;
        this.screenActions = screenActions;
    }
}
