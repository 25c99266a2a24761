/*
 * Pairs an untyped target with an int kind; ImageLoadTask casts target to LifelinePostActivity, so
 * any other object there fails the cast.
 */
package haas;

/**
 * Handed to CustomImageView.loadBitmap: target is the screen whose presenter is told once the
 * image is shown; kind is the caller's callback kind.
 */
public final class ImageCallback {
    public final Object target;
    public final int kind;

    public ImageCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
