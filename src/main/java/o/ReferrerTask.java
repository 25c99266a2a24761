/*
 * One instance is built for each broadcast, holding the referrer that broadcast carried. The
 * receiver picks which callback runs. Both callbacks trace the call, and only onReferrerReceived
 * reaches ReferrerStorage.save.
 */
package o;

import jp.co.dalrizo.fox.InstallReceiver;

/**
 * The install receiver's callback for one broadcast: a referrer is kept in the storage; an ignored
 * one leaves what is stored as it is.
 */
public final class ReferrerTask implements InstallReceiver.ReferrerCallback {
    public final InstallReceiver receiver;
    public final ReferrerStorage storage;
    public final String referrer;

    public ReferrerTask(InstallReceiver receiver, ReferrerStorage storage, String referrer) {
        this.receiver = receiver;
        this.storage = storage;
        this.referrer = referrer;
    }

    @Override
    public void onReferrerIgnored() {
        DebugLog.log();
    }

    @Override
    public void onReferrerReceived() {
        DebugLog.log();
        // Overwrites any earlier referrer under the same key and stamps a fresh receive time.
        storage.save(referrer);
    }
}
