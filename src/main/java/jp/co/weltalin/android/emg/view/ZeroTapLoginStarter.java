/*
 * When CommonUtils2 invokes onComplete, it waits 800 ms, registers AreaEventActivity's
 * ZeroTapLoginListener with HaasLoginHelper, and then starts ZeroTapLoginActivity.
 */
package jp.co.weltalin.android.emg.view;

import android.content.Intent;

import haas.CommonUtils2;
import haas.HaasLoginHelper;
import haas.Logger;

import jp.co.weltalin.yconnect.sso.ZeroTapLoginActivity;

public final class ZeroTapLoginStarter implements CommonUtils2.Callback {

    public final AreaEventActivity activity;

    public ZeroTapLoginStarter(AreaEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        try {
            // The sleep blocks the calling thread; an interrupt is logged and the login still
            // starts.
            Thread.sleep(800);
        } catch (InterruptedException e) {
            Logger.logException(e);
        }
        HaasLoginHelper.INSTANCE.addLoginListener(activity.new ZeroTapLoginListener());
        activity.startActivity(new Intent(activity.getApplicationContext(), ZeroTapLoginActivity.class));
    }
}
