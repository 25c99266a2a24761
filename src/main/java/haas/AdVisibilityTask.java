/*
 * Records that an ad became visible, on the tracker's worker thread: it counts sightings per ad
 * key in the tracker's shared maps and notes when the first ad appeared.
 */
package haas;

public final class AdVisibilityTask implements Runnable {
    public final String key;
    public final AdExposureTracker owner;
    public final long timestamp;

    public AdVisibilityTask(AdExposureTracker owner, String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.checkOnWorkerThread();
        String str = this.key;
        Preconditions.checkNotEmpty(str);
        // An empty map means no ad is visible yet, so this timestamp starts the visibility window.
        if (this.owner.visibleAdCounts.isEmpty()) {
            this.owner.firstVisibleTime = this.timestamp;
        }
        Integer num = (Integer) this.owner.visibleAdCounts.get(str);
        if (num != null) {
            this.owner.visibleAdCounts.put(str, Integer.valueOf(num.intValue() + 1));
        } else if (this.owner.visibleAdCounts.size >= 100) {
            this.owner.getLog().warn.log("Too many ads visible");
        } else {
            this.owner.visibleAdCounts.put(str, 1);
            this.owner.adStartTimes.put(str, this.timestamp);
        }
    }
}
