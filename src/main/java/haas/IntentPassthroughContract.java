/*
 * Lets an activity result launcher start a ready-made Intent. createIntent returns the input
 * unchanged, and parseResult wraps the result code and returned Intent in an ActivityResult.
 */
package haas;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

public final class IntentPassthroughContract extends ActivityResultContract<Object, Object> {
    @Override
    public final Intent createIntent(Context context, Object input) {
        // An input that is not an Intent fails here with ClassCastException.
        Intent intent = (Intent) input;
        ParamChecks.checkNotNullParameter("input", intent);
        return intent;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
