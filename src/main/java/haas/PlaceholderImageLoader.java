/*
 * Decodes one drawable resource at construction, runs it through the inherited process step, and
 * returns that same bitmap for every load.
 */
package haas;

import kotlin.coroutines.Continuation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Provides a bitmap decoded from a drawable resource.
 */
public final class PlaceholderImageLoader extends BitmapProcessor implements AsyncImageSource {

    public final Bitmap placeholder;

    @SuppressWarnings("deprecation")
    public PlaceholderImageLoader(Context context) {
        super(context);
        Bitmap rawBitmap = BitmapFactory
                .decodeResource(context.getResources(), 2131231179);
        // If the resource fails to decode, placeholder stays null, and loadBitmap then returns
        // null.
        placeholder = (rawBitmap == null) ? null : process(rawBitmap);
    }

    @Override
    public final Object loadBitmap(Continuation<? super Bitmap> cont) {
        // Returns at once without suspending, and the continuation is not used.
        return placeholder;
    }
}
