/*
 * Picks the update to offer: checkForUpdate fetches and converts the update list, then returns the
 * first UpdateInfo whose isDisplayable accepts the stored preferences at the current time.
 * Expected failures come out as ErrorInfo: a stored pending error, a fetch error passed on or
 * wrapped as UNKNOWN, or NO_MATCH carrying the response info. A class-wide lock, a daemon executor
 * and a main-looper executor are shared helpers.
 */
package haas;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;

import jp.co.weltalin.android.emg.application.BousaiApplication;
import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;

public final class UpdateChecker {
    /**
     * Class-wide, so displayability scans from different checkers never overlap.
     */
    public static final Object LOCK;
    public final NetworkClient updateRepo;
    public final UpdatePreferences updateStore;
    public final SyncToken guard;
    public final MainThreadExecutor mainExecutor;
    /** The shared static store that each construction replaces. */
    public static AnimatorAdapter sharedStore;
    /** The thread the checks run on (UpdateCheckTask), one for all checkers. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "update-check");
        // A daemon thread does not keep the JVM alive when it is the only thread left running.
        thread.setDaemon(true);
        return thread;
    });

    static {
        LOCK = new Object();
    }

    /**
     * Builds the fetch chain from the dependencies' api, request and network client, wrapped in a
     * NetworkClient with an EnumEntriesUtil made with 25; the application is used only for the
     * UpdatePreferences store.
     */
    public UpdateChecker(BousaiApplication bousaiApplication, UpdateDependencies dependencies) {
        Request request = dependencies.request;
        UpdateListFetcher fetcher = new UpdateListFetcher(dependencies.api, request, dependencies.networkClient);
        AnimatorAdapter animatorAdapter = new AnimatorAdapter();
        EnumEntriesUtil enumEntriesUtil = new EnumEntriesUtil(25);
        UpdatePreferences updateStore = new UpdatePreferences(bousaiApplication);
        SyncToken guard = new SyncToken();
        MainThreadExecutor mainAppExecutor = new MainThreadExecutor();
        this.updateRepo = new NetworkClient(fetcher, enumEntriesUtil);
        this.updateStore = updateStore;
        UpdateChecker.sharedStore = animatorAdapter;
        this.guard = guard;
        this.mainExecutor = mainAppExecutor;
    }

    public final UpdateInfo checkForUpdate() throws ErrorInfo {
        try {
            // A stored pending error aborts the check before any network call.
            ErrorInfo pendingError = this.updateStore.pendingError;
            if (pendingError != null) {
                throw pendingError;
            }
            NetworkClient client = this.updateRepo;
            ValuePair updates;
            try {
                ValuePair updates1 = ((UpdateListFetcher) client.fetcher).fetch();
                updates1.toString();

                updates = EnumEntriesUtil.convert(updates1);
                updates.toString();
            } catch (Exception exception) {
                // An ErrorInfo from fetch or convert is rethrown unchanged; any other Exception is
                // wrapped as UNKNOWN with the original attached.
                if (exception instanceof ErrorInfo) {
                    throw exception;
                }
                throw new ErrorInfo(ErrorInfo.ErrorType.UNKNOWN,
                        "\u539f\u56e0\u4e0d\u660e\u306e\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f", exception);
            }
            List updateInfoList = (List) updates.first;
            ResponseInfo responseInfo = (ResponseInfo) updates.second;

            // A null list skips the scan and goes straight to the NO_MATCH error.
            if (updateInfoList != null) {
                UpdateInfo matchingUpdate;
                synchronized (LOCK) {
                    Iterator iterator = updateInfoList.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            UpdateInfo updateInfo = (UpdateInfo) iterator.next();
                            // The clock is read per item, so a long scan checks later items
                            // against a later time.
                            long currentTimeMillis = System.currentTimeMillis();
                            if (!updateInfo.isDisplayable(this.updateStore, currentTimeMillis)) {
                                continue;
                            } else {
                                matchingUpdate = updateInfo;
                                break;
                            }
                        } else {
                            matchingUpdate = null;
                            break;
                        }
                    }
                }
                if (matchingUpdate != null) {
                    return matchingUpdate;
                }
            }
            // The thrown error copies NO_MATCH and its message from this one and also carries
            // responseInfo; it is reached whether the list was null or had no displayable entry.
            ErrorInfo noMatchError = new ErrorInfo(ErrorInfo.ErrorType.NO_MATCH, "\u8a72\u5f53\u3059\u308b\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u306f\u3042\u308a\u307e\u305b\u3093", null);
            throw new ErrorInfo(noMatchError.errorType, noMatchError.errorMessage, responseInfo, noMatchError);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class SyncToken {
    }

    /**
     * Runs each submitted Runnable later on the main thread by posting it to a Handler bound to
     * the main Looper.
     */
    public static final class MainThreadExecutor implements Executor {
        public final Handler handler;

        public MainThreadExecutor() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override  // java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            this.handler.post(runnable);
        }
    }
}
