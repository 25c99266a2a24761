/*
 * Packs a code and a Serializable message so that a call to a on the target's b field can run
 * later, on whichever thread runs this Runnable.
 */
package haas;

import java.io.Serializable;

public final class CallbackRunnable implements Runnable {

    public final androidx.profileinstaller.b target;

    public final int code;
    public final Serializable msg;

    public CallbackRunnable(androidx.profileinstaller.b bVar, int i, Serializable serializable) {
        this.target = bVar;
        this.code = i;
        this.msg = serializable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.b.a(this.code, this.msg);
    }
}
