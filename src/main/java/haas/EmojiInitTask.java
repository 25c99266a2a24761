/*
 * Runs one EmojiCompat loading step on a pool thread. It obtains a config from
 * androidx.emoji2.text.a.a, gives the pool executor to that config's loader, and starts loading
 * with a wrapper holding the callback and executor. Any failure goes to the callback, and the pool
 * is then shut down.
 */
package haas;

import androidx.emoji2.text.EmojiCompatInitializer;

import java.util.concurrent.ThreadPoolExecutor;

public final class EmojiInitTask implements Runnable {
    public final EmojiCompatInitializer.b initializer;
    public final androidx.emoji2.text.c.h callback;
    public final ThreadPoolExecutor executor;

    public EmojiInitTask(EmojiCompatInitializer.b initializer, androidx.emoji2.text.c.h callback, ThreadPoolExecutor threadPoolExecutor) {
        this.initializer = initializer;
        this.callback = callback;
        this.executor = threadPoolExecutor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EmojiCompatInitializer.b loader = this.initializer;
        androidx.emoji2.text.c.h loaderCallback = this.callback;
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        loader.getClass();
        try {
            androidx.emoji2.text.c.c_2 config = androidx.emoji2.text.a.a(loader.a);
            // A null config throws, so the catch below hands that exception to the callback and
            // shuts the pool down, as for any other failure.
            if (config != null) {
                androidx.emoji2.text.e.b metadataLoader = (androidx.emoji2.text.e.b) config.a;
                // The executor field is written while holding the loader's lock object d.
                synchronized (metadataLoader.d) {
                    metadataLoader.f = threadPoolExecutor;
                }
                config.a.a(new androidx.emoji2.text.d(loaderCallback, threadPoolExecutor));
                return;
            }
            throw new RuntimeException("EmojiCompat font provider not available on this device.");
        } catch (Throwable th) {
            loaderCallback.a(th);
            threadPoolExecutor.shutdown();
        }
    }
}
