/*
 * Two-way callback whose untyped target and context are cast on each call. accept shows the post
 * screen on a UserReportBridge for a data entry. onComplete calls a on an EnhancedIntentService,
 * passing the context as an Intent. Each instance therefore fits only the path matching what its
 * constructor received.
 */
package haas;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.EnhancedIntentService;

import jp.co.weltalin.android.emg.data.UserReportDataEntry;

public final class UserReportCallback implements ResultCallback, RequestListener {
    public final Object target;
    public final Object context;

    public UserReportCallback(Object obj, Object obj2) {
        this.target = obj;
        this.context = obj2;
    }

    @Override
    public void accept(UserReportDataEntry userReportDataEntry) {
        ((UserReportBridge) this.target).showPostFragment((Context) this.context, userReportDataEntry);
    }

    @Override
    public void onComplete(Subscription subscription) {
        int i = EnhancedIntentService.f;
        ((EnhancedIntentService) this.target).a((Intent) this.context);
    }
}
