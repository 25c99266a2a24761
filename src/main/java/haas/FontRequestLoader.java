/*
 * Loads typefaces for font requests through a cache shared by all loaders. load shifts the
 * requested weight by a configured adjustment, then loadFont checks the cache under its lock, runs
 * a LoaderTask outside the lock on a miss, and stores the result. The constructor also builds a
 * coroutine scope on the main dispatcher with a supervisor job, so one failing child does not
 * cancel the others.
 */
package haas;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

public final class FontRequestLoader implements FontRequest.Callback {
    public final FontProviderInfo context;
    public final FontRequestSettings settings;
    public final RequestBuilder cache;
    public final ScopeHolder scope;
    public final r00 typefaceAdapter;

    public FontRequestLoader(FontProviderInfo context, FontRequestSettings settings) {
        RequestBuilder sharedCache = CacheHolder.cache;
        Object exceptionHandler = ScopeHolder.exceptionHandler;
        RequestBuilder cache = CacheHolder.cache;
        ContextHolder emptyContext = ContextHolder.instance;
        ScopeHolder scopeHolder = new ScopeHolder();
        MainCoroutineDispatcher mainDispatcher = DispatcherHolder.main;
        Scope combined = ScopeHolder.exceptionHandler.plus(mainDispatcher).plus(emptyContext);
        emptyContext.get(Job.Key_2);
        scopeHolder.scope = CoroutineScopeKt.CoroutineScope(combined.plus(SupervisorKt.SupervisorJob(null)));
        r00 adapter = new r00();
        this.context = context;
        this.settings = settings;
        this.cache = sharedCache;
        this.scope = scopeHolder;
        this.typefaceAdapter = adapter;
        new LoaderAction(this, 0);
    }

    @Override
    public final Bn0 load(FontRequest request, gA fontWeight, int firstOption, int secondOption) {
        gA adjustedWeight;
        FontRequestSettings fontRequestSettings = this.settings;
        fontRequestSettings.getClass();
        int adjustment = fontRequestSettings.weightAdjustment;
        // Zero and Integer.MAX_VALUE both mean no adjustment. Otherwise the sum is clamped to
        // 1..1000: weight 700 with adjustment 400 gives 1000, and weight 300 with -500 gives 1.
        if (adjustment == 0 || adjustment == Integer.MAX_VALUE) {
            adjustedWeight = fontWeight;
        } else {
            adjustedWeight = new gA(MathHelper.clamp(fontWeight.a + adjustment, 1, 1000));
        }
        this.context.getClass();
        return loadFont(new FontLoadRequest(request, adjustedWeight, firstOption, secondOption, null));
    }

    public final Bn0 loadFont(FontLoadRequest fontLoadRequest) {
        Bn0 typefaceResult;
        RequestBuilder requestCache = this.cache;
        LoaderTask loaderTask = new LoaderTask(0, this, fontLoadRequest);
        synchronized ((SyncLock) requestCache.first) {
            typefaceResult = (Bn0) ((Box) requestCache.second).get(fontLoadRequest);
            // A cached entry is returned only while b() is true; otherwise it is evicted and
            // loaded again.
            if (typefaceResult != null) {
                if (typefaceResult.b()) {
                    return typefaceResult;
                }
                Bn0 removed = (Bn0) ((Box) requestCache.second).remove(fontLoadRequest);
            }
        }
        // The lock is not held while loading, so two threads may load the same request at once.
        // Any loading exception is rethrown as IllegalStateException.
        try {
            typefaceResult = (Bn0) loaderTask.invoke(new LoadArgs(3, requestCache, fontLoadRequest));
        } catch (Exception e) {
            throw new IllegalStateException("Could not load font", e);
        }
        synchronized ((SyncLock) requestCache.first) {
            // The new result is stored only if no other thread stored one meanwhile and b() is
            // true, so the first stored entry wins.
            if (((Box) requestCache.second).get(fontLoadRequest) == null && typefaceResult.b()) {
                ((Box) requestCache.second).put(fontLoadRequest, typefaceResult);
            }
            eo0 unit = eo0.a;
        }
        return typefaceResult;
    }
}
