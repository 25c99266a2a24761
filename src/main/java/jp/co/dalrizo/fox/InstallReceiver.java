/*
 * Handles the Play Store install-referrer broadcast. When the action matches, it reads the
 * "referrer" extra, builds a ReferrerStorage over a fresh ReferrerPrefs, and hands both to a
 * ReferrerTask. ReferrerPrefs.isIgnored then decides whether the task's ignored or received
 * callback runs. Any other action does nothing beyond the DebugLog call.
 */
package jp.co.dalrizo.fox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import o.DebugLog;
import o.ReferrerPrefs;
import o.ReferrerStorage;
import o.ReferrerTask;

public class InstallReceiver extends BroadcastReceiver
{
    private ReferrerStorage referrerHandler;

    public InstallReceiver()
    {
        referrerHandler = null;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        intent.getAction();
        DebugLog.log();
        // Calling equals on the literal means a broadcast with a null action yields false here
        // instead of throwing.
        if("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()))
        {
            // This is null when the extra is absent, and it is passed on unchecked to isIgnored
            // and ReferrerTask.
            String referrer = intent.getStringExtra("referrer");
            DebugLog.log();
            final ReferrerPrefs pref = new ReferrerPrefs(context);
            referrerHandler = new ReferrerStorage(pref);
            final ReferrerStorage referrerStore = referrerHandler;
            final String referrerValue = referrer;
            ReferrerCallback referrerTask =
                new ReferrerTask(this, referrerStore, referrerValue);
            if(ReferrerPrefs.isIgnored(referrerValue)) {
                referrerTask.onReferrerIgnored();
            } else {
                referrerTask.onReferrerReceived();
            }
        }
    }

    public static interface ReferrerCallback
    {

        public abstract void onReferrerIgnored();

        public abstract void onReferrerReceived();
    }
}
