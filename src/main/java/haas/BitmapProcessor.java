/*
 * Pairs an image key with a load step and a result callback; subclasses decide how loading
 * happens.
 */
package haas;

import android.graphics.Bitmap;

/**
 * One image to be loaded (the rain map's form): url is the key the loaded bitmap is cached under,
 * load starts the loading, and the subclass that asked for the image gets the bitmap (null when
 * none could be had) through deliverResult.
 */
public abstract class BitmapProcessor {
    /**
     * Typed Object, though the constructor only ever stores a String.
     */
    public final Object url;

    public BitmapProcessor(String url) {
        this.url = url;
    }

    public abstract void load();

    public abstract void deliverResult(Bitmap bitmap);
}
