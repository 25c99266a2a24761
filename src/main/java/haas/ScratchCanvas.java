/*
 * Holds one Canvas, created once when the class loads, for shared use.
 */
package haas;

import android.graphics.Canvas;

public final class ScratchCanvas {
    public static final Canvas CANVAS = new Canvas();
}
