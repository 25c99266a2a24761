/*
 * Binder stub for the location callback interface descriptor; registerCallback sends a
 * ConnectionFailureHandler for this stub to the callback's listener holder.
 */
package haas;

public final class LocationCallbackStub extends BinderStub {
    public final Marker8 callback;

    public LocationCallbackStub(Marker8 callback) {
        super("com.google.android.gms.location.ILocationCallback");
        this.callback = callback;
    }

    public final void registerCallback() {
        ((ListenerHolderImpl) this.callback).getHolder().notifyListener(new ConnectionFailureHandler(this));
    }
}
