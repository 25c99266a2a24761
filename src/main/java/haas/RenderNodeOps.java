/*
 * Interface over a render node: its bounds and offsets, transform properties such as pivot, scale,
 * rotation and translation, alpha, elevation and shadow colours, clipping to bounds or outline,
 * render effect and compositing resets, and recording a display list and drawing it into a Canvas.
 */
package haas;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;

public interface RenderNodeOps {
    void setCameraDistance(float f);

    void setPivotX(float f);

    void offsetTopAndBottom(int i);

    boolean getClipToBounds();

    void setOutline(Outline outline);

    boolean getClipToOutline();

    boolean hasDisplayList();

    int getTop();

    void discardDisplayList();

    void setAmbientShadowColor(int i);

    void clearRenderEffect();

    /**
     * Records drawing content, taking a payload, a clip outline and a draw block.
     */
    void record(ReportPayload reportPayload, ClipOutline clipOutline, DrawBlock drawBlock);

    int getLeft();

    boolean hasOverlappingRendering();

    void setClipToBounds(boolean z);

    void offsetLeftAndRight(int i);

    void getMatrix(Matrix matrix);

    float getElevation();

    int getHeight();

    int getWidth();

    void resetRotationX();

    void setAlpha(float f);

    void resetRotationY();

    void setScaleX(float f);

    void resetRotationZ();

    void setScaleY(float f);

    void resetTranslationX();

    void resetTranslationY();

    float getAlpha();

    void setPivotY(float f);

    void setSpotShadowColor(int i);

    int getRight();

    void drawInto(Canvas canvas);

    int getBottom();

    void setElevation(float f);

    void setClipToOutline(boolean z);

    boolean setPosition(int i, int i2, int i3, int i4);

    void resetCompositingStrategy();
}
