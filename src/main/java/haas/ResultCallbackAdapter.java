/*
 * Bridges a location result callback to a Completer: onResult passes result.a and Boolean.TRUE to
 * EntityMapper.setResultOrError, while onRemoved does nothing.
 */
package haas;

import com.google.android.gms.internal.location.zzl;

public final class ResultCallbackAdapter extends ResultCallbackStub {
    public final Completer callback;

    public ResultCallbackAdapter(Completer completer) {
        this.callback = completer;
    }

    @Override
    public final void onRemoved() {
    }

    @Override
    public final void onResult(zzl result) {
        EntityMapper.setResultOrError(result.a, Boolean.TRUE, this.callback);
    }
}
