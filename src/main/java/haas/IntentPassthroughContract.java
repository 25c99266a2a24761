package haas;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class IntentPassthroughContract extends ResultContract {
    @Override // haas.ResultContract
    public final Intent createIntent(Context context, Object input) {
        Intent intent = (Intent) input;
        ParamChecks.checkNotNullParameter("input", intent);
        return intent;
    }

    @Override // haas.ResultContract
    public final Object parseResult(Intent intent, int resultCode) {
        return new ActivityResult(intent, resultCode);
    }
}
