/*
 * Binds an ApiRequest to a fixed index so that the request's runForIndex can be scheduled as a
 * plain Runnable; each run forwards the same stored index.
 */
package haas;

public final class IndexedRunnable implements Runnable {
    public final ApiRequest owner;
    public final int index;

    public IndexedRunnable(ApiRequest apiRequest, int index) {
        this.owner = apiRequest;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.runForIndex(this.index);
    }
}
