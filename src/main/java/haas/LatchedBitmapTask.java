/*
 * Loads one bitmap and counts down a shared latch when it finishes, so that a waiter can tell when
 * a whole batch has completed.
 */
package haas;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

public final class LatchedBitmapTask extends BitmapLoadTask {
    public final CountDownLatch latch;

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        this.latch.countDown();
    }

    public LatchedBitmapTask(Context context, String url, String key, CountDownLatch latch) {
        super(context, url);
        this.latch = latch;
    }
}
