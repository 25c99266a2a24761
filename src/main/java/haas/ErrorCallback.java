package haas;

import java.util.HashMap;

/**
 * Takes a lifeline load's result on the main thread. Kind 2: the lifeline post presenter keeps the
 * area's code table (null when it
 * can't be had: a post then sends nothing, see LifelinePostPresenter).
 */
public final class ErrorCallback {
    public final Object owner;
    public final int kind;

    public ErrorCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void onLoaded(HashMap table) {
        ((LifelinePostPresenter) owner).state.codeTable = table;
    }
}
