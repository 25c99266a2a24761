/*
 * Adapts Android's PathMeasure to PathMeasureHandle, taking its paths from PathHolder objects.
 */
package haas;

import android.graphics.Path;
import android.graphics.PathMeasure;

public final class PathMeasureWrapper implements PathMeasureHandle {
    public final PathMeasure measure;

    public PathMeasureWrapper(PathMeasure measure) {
        this.measure = measure;
    }

    @Override
    public final void setPath(PathHolder holder) {
        Path path;
        if (holder == null) {
            path = null;
        } else {
            path = holder.path;
        }
        // A null holder clears the measured path; false means the contour is not forced closed.
        this.measure.setPath(path, false);
    }


    @Override
    public final float getLength() {
        return this.measure.getLength();
    }

    @Override
    public final boolean getSegment(float startDistance, float stopDistance, PathHolder holder) {
        Path path;
        if (holder != null) {
            path = holder.path;
        } else {
            // Unlike setPath, a missing holder throws here, because the segment has no destination
            // path.
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        // true makes the extracted segment start with a moveTo.
        return this.measure.getSegment(startDistance, stopDistance, path, true);
    }
}
