/*
 * Coroutine body that produces a category's push-notification icon. It builds a cache key from the
 * category id and a name taken from the image URL, then uses a cached bitmap if one exists.
 * Otherwise it downloads the bytes, saves them to the cache with the category's update time, and
 * decodes them. A decoded bitmap becomes the icon through createIcon, and any failure along the
 * way ends in the default icon. The result is stored in the PushIcon's bitmap field.
 */
package haas;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.co.weltalin.android.emg.notification.icon.LgPushIcon$1", f = "LgPushIcon.kt", l = {}, m = "invokeSuspend")
public final class PushIconFetchJob extends SuspendLambda implements Function2 {
    public final PushIcon target;
    public final CategoryInfo item;
    public final Context context;
    public final String url;
    public final String fileName;

    public PushIconFetchJob(PushIcon pushIcon, CategoryInfo categoryInfo, Context context, String str, String str2, Continuation<? super PushIconFetchJob> continuation) {
        super(2, (Continuation) continuation);
        this.target = pushIcon;
        this.item = categoryInfo;
        this.context = context;
        this.url = str;
        this.fileName = str2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the captured target, category, context, URL and file name into a fresh job bound
        // to the given continuation.
        return (Continuation<Unit>) (Continuation) new PushIconFetchJob(this.target, this.item, this.context, this.url, this.fileName, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new job and runs its body at once; the body never suspends, so Unit comes
        // straight back.
        return ((PushIconFetchJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure before any work starts.
        ResultKt.throwOnFailure(obj);
        PushIcon pushIcon = this.target;
        pushIcon.getClass();
        CategoryInfo categoryInfo = this.item;
        Context context = this.context;
        String str = this.url;
        String str2 = this.fileName;
        Object[] objArr = new Object[2];
        // Strips ".png" from the URL and takes the part after the last '/', with fileName as the
        // extra argument; for category "7" and name "icon" the key becomes "7_icon_listImageUrl".
        String name = StringUtils.substringAfterLast('/', StringReplacer.replace(str, ".png", ""), str2);
        objArr[0] = categoryInfo.categoryId;
        objArr[1] = name;
        String format = String.format("%s_%s_listImageUrl", Arrays.copyOf(objArr, 2));
        long j = categoryInfo.updateTime;
        Bitmap bitmap = null;
        // A cache hit skips the network entirely, and the stored update time is then left
        // untouched.
        Bitmap source = CommonUtils2.loadCachedBitmap(context, format);
        if (source == null) {
            Object result;
            // Open and read failures become a failure value instead of propagating, so a broken
            // download falls through to the default icon.
            try {
                InputStream inputStream = new URL(str).openStream();
                try {
                    NullChecks.requireNonNull(inputStream);
                    result = EntityMapper.readBytes(inputStream);
                } catch (Throwable th) {
                    // On error the stream is closed with the original exception attached and then
                    // rethrown to the outer catch.
                    CloseableUtils.closeFinally(inputStream, th);
                    throw th;
                }
                CloseableUtils.closeFinally(inputStream, null);
            } catch (Throwable th3) {
                result = ResultKt.createFailure(th3);
            }
            byte[] bArr = (byte[]) (result instanceof ResultFailure.Failure ? null : result);
            if (bArr == null) {
                source = null;
            } else {
                // The update time is committed synchronously under the same key as the cached
                // image, and only when saving succeeds; a failed save is logged but decoding still
                // goes ahead.
                if (CommonUtils2.saveCachedImage(context, format, bArr)) {
                    context.getSharedPreferences("updateTime", 4).edit().putLong(format, j).commit();
                } else {
                    Object[] objArr2 = new Object[0];
                    Logger.tree.error("\u753b\u50cf\u30c7\u30fc\u30bf\u3092\u30ad\u30e3\u30c3\u30b7\u30e5\u306b\u4fdd\u5b58\u3059\u308b\u3053\u3068\u306b\u5931\u6557\u3057\u307e\u3057\u305f", objArr2);
                }
                Object decoded;
                try {
                    // decodeByteArray gives null for data it cannot decode, and that also leads to
                    // the default icon.
                    decoded = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                } catch (Throwable th4) {
                    decoded = ResultKt.createFailure(th4);
                }
                // Decode exceptions are logged and recorded, then treated as no bitmap.
                Throwable error = ResultFailure.exceptionOrNull(decoded);
                if (error != null) {
                    AppLog.logError("URLImage", error.toString());
                    Logger.recordException(error);
                }
                source = (Bitmap) (decoded instanceof ResultFailure.Failure ? null : decoded);
            }
        }
        if (source != null) {
            bitmap = pushIcon.createIcon(source);
        }
        // Covers every failure path: no download, no decode, or createIcon returning null.
        if (bitmap == null) {
            bitmap = pushIcon.createDefaultIcon(categoryInfo);
        }
        pushIcon.bitmap = bitmap;
        return Unit.INSTANCE;
    }
}
