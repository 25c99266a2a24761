/*
 * Sets up the map view's marker and background once its size is known. The marker goes to the
 * view's center, and a bitmap twice the view's size gets a translucent circle of the view's radius
 * at its center. The listener then removes itself, so this runs for one layout only.
 */
package haas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewTreeObserver;

import jp.co.weltalin.android.emg.custom_view.UserReportMapView;

public final class MapViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final UserReportMapView mapView;

    public MapViewLayoutListener(final UserReportMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void onGlobalLayout() {
        final UserReportMapView mapView = this.mapView;
        final int width = mapView.getWidth();
        final int height = mapView.getHeight();
        mapView.markerX = width * 0.5f;
        mapView.markerY = height * 0.5f;
        // Example: a 400 by 300 view puts the marker at (200, 150), builds an 800 by 600 bitmap
        // and centers the circle at (400, 300).
        final int bitmapWidth = width * 2;
        final int bitmapHeight = height * 2;
        mapView.backgroundBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(mapView.backgroundBitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mapView.getResources().getColor(2131100291));
        // Alpha 63 out of 255 gives roughly quarter opacity.
        paint.setAlpha(63);
        canvas.drawCircle(bitmapWidth / 2.0f, bitmapHeight / 2.0f, mapView.radius, paint);
        mapView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
    }
}
