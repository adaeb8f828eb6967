/*
 * Turns a font query into a Typeface by fetching font files through FontFetcher, checking their
 * result codes and building the face with TypefaceFactory. Successful faces are kept in a 16-entry
 * LRU cache keyed by createCacheId, and every load path checks that cache first. loadTypefaceSync
 * blocks the caller, either fetching on the caller's own thread or on fontExecutor with a time
 * limit. loadTypefaceAsync returns at once and reports through the dispatcher. pendingRequests,
 * guarded by lock, lets concurrent async requests for the same id share one fetch.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import androidx.collection.LruCache;

/**
 * TypefaceLoader
 */
public class TypefaceLoader {
    /**
     * typeface cache
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    /**
     * executor for fonts
     */
    public static final ExecutorService fontExecutor = ThreadPoolUtil.newPriorityThreadPool("fonts-androidx", 10, 10000);

    /**
     * Every read and write of pendingRequests happens while holding this lock.
     */
    public static final Object lock = new Object();

    /**
     * Maps a cache id to the callbacks waiting on its in-flight async fetch. An entry exists only
     * from the first request until its result is handed out.
     */
    public static final SimpleMap<String, ArrayList<ValueCallback2<TypefaceResult>>> pendingRequests =
            new SimpleMap<>();
    /**
     * error code: other error.
     */
    public static final int RESULT_FAIL_REASON_OTHER_ERROR = -3;

    private static final int RESULT_OK = 0;

    /**
     * typeface is non-null only on the success path, where resultCode is 0.
     */
    public static final class TypefaceResult {
        public final Typeface typeface;

        public final int resultCode;

        public TypefaceResult(int resultCode) {
            this.typeface = null;
            this.resultCode = resultCode;
        }

        @SuppressLint("WrongConstant")
        public TypefaceResult(Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = RESULT_OK;
        }

        @SuppressLint("WrongConstant")
        public boolean isSuccess() {
            return resultCode == RESULT_OK;
        }
    }

    /**
     * With status 0, an empty or null font array gives 1. Otherwise the first non-zero font code
     * is returned, with negative codes mapped to -3; for example, codes [0, 3] give 3 and [0, -5]
     * give -3.
     */
    @SuppressLint("WrongConstant")
    public static int getFontFamilyResultCode(FontContract.FamilyResult result) {
        //noinspection ResourceType
        if (result.getStatusCode() == 0) {
            int resultCode = 0;
            FontContract.FontEntry[] fonts = result.getFonts();
            if (fonts == null || fonts.length == 0) {
                resultCode = 1;
            } else {
                for (FontContract.FontEntry font : fonts) {
                    int error = font.getResultCode();
                    if (error != 0) {
                        // negative values are reserved for internal errors.
                        if (error < 0) {
                            return RESULT_FAIL_REASON_OTHER_ERROR;
                        }
                        return error;
                    }
                }
            }
            return resultCode;
        } else {
            // Status 1 maps to -2, and any other non-zero status maps to -3.
            return (result.getStatusCode() == 1)
                    ? -2
                    : RESULT_FAIL_REASON_OTHER_ERROR;
        }
    }

    /**
     * Fetches the fonts for the request and returns the resulting {@link Typeface}.
     * @param id cache id
     * @param context context
     * @param request request
     * @param style TextStyle
     * @return TypefaceResult
     */
    public static TypefaceResult fetchTypeface(String id, Context context,
                                               FontQuery request, int style) {
        Typeface cachedTypeface = typefaceCache.get(id);
        if (cachedTypeface != null) {
            return new TypefaceResult(cachedTypeface);
        }
        FontContract.FamilyResult result;
        try {
            result = FontFetcher.fetchFonts(context, request, null);
        } catch (PackageManager.NameNotFoundException e) {
            // -1 is returned when the font provider's package cannot be found.
            return new TypefaceResult(-1);
        }
        int resultCode = getFontFamilyResultCode(result);
        if (resultCode != RESULT_OK) {
            return new TypefaceResult(resultCode);
        }
        Typeface typeface = TypefaceFactory.createFromFonts(context, null, result.getFonts(), style);
        if (typeface != null) {
            // Only successful faces are cached, so a failed id is fetched again on the next call.
            typefaceCache.put(id, typeface);
            return new TypefaceResult(typeface);
        } else {
            return new TypefaceResult(RESULT_FAIL_REASON_OTHER_ERROR);
        }
    }

    /**
     * createCacheId
     *
     * @param request request
     * @param style style
     * @return String
     */
    public static String createCacheId(FontQuery request, int style) {
        // Example: a query whose id is Q, with style 2, gives "Q-2", so each style of a query is
        // cached separately.
        return request.getId() + "-" + style;
    }

    /**
     * loadTypefaceSync
     *
     * @param context context
     * @param request request
     * @param dispatcher dispatcher
     * @param style style
     * @param timeoutInMillis timeoutInMillis
     * @return Typeface
     */
    public static Typeface loadTypefaceSync(final Context context,
                                            final FontQuery request, final CallbackDispatcher dispatcher, final int style, int timeoutInMillis) {
        final String id = createCacheId(request, style);
        Typeface cachedTypeface = typefaceCache.get(id);
        if (cachedTypeface != null) {
            dispatcher.dispatchResult(new TypefaceResult(cachedTypeface));
            return cachedTypeface;
        }

        // A timeout of -1 fetches on the calling thread with no limit and no pool.
        if (timeoutInMillis == -1) {
            TypefaceResult typefaceResult = fetchTypeface(id, context, request, style);
            dispatcher.dispatchResult(typefaceResult);
            return typefaceResult.typeface;
        }

        Callable<TypefaceResult> fetcher = new Callable<TypefaceResult>() {
            @Override
            public TypefaceResult call() {
                return fetchTypeface(id, context, request, style);
            }
        };

        try {
            // Waits at most timeoutInMillis for the fetch run on fontExecutor.
            TypefaceResult typefaceResult = ThreadPoolUtil.submitWithTimeout(fontExecutor, fetcher, timeoutInMillis);
            dispatcher.dispatchResult(typefaceResult);
            return typefaceResult.typeface;
        } catch (InterruptedException e) {
            // On interruption the dispatcher gets code -3, and null is returned.
            dispatcher.dispatchResult(new TypefaceResult(RESULT_FAIL_REASON_OTHER_ERROR));
            return null;
        }
    }

    /**
     * loadTypefaceAsync
     *
     * @param context context
     * @param request request
     * @param style style
     * @param executor executor
     * @param callbackDispatcher callbackDispatcher
     * @return Typeface
     */
    public static Typeface loadTypefaceAsync(final Context context,
                                             final FontQuery request,
                                             final int style, Executor executor,
                                             final CallbackDispatcher callbackDispatcher) {
        final String id = createCacheId(request, style);

        // A cache hit is dispatched at once and also returned.
        Typeface cachedTypeface = typefaceCache.get(id);
        if (cachedTypeface != null) {
            callbackDispatcher.dispatchResult(new TypefaceResult(cachedTypeface));
            return cachedTypeface;
        }

        ValueCallback2<TypefaceResult> reply = new ValueCallback2<TypefaceResult>() {
            @Override
            public void accept(TypefaceResult typefaceResult) {
                callbackDispatcher.dispatchResult(typefaceResult);
            }
        };

        synchronized (lock) {
            ArrayList<ValueCallback2<TypefaceResult>> pendingReplies = pendingRequests.get(id);
            // Another caller already started this fetch, so this reply joins its list and no
            // second fetch starts.
            if (pendingReplies != null) {
                pendingReplies.add(reply);
                // The request is already pending, just return. The reply will be called
                // when the result comes in.
                return null;
            }
            // The request is not pending, create a list to be notified and continue
            pendingReplies = new ArrayList<>();
            pendingReplies.add(reply);
            pendingRequests.put(id, pendingReplies);
        }

        Callable<TypefaceResult> fetcher = new Callable<TypefaceResult>() {
            @Override
            public TypefaceResult call() {
                return fetchTypeface(id, context, request, style);
            }
        };

        ValueCallback2<TypefaceResult> replyWrapper = new ValueCallback2<TypefaceResult>() {
            @Override
            public void accept(final TypefaceResult typefaceResult) {
                // Take the pending replies under the lock, then notify them outside of it.
                ArrayList<ValueCallback2<TypefaceResult>> replies;
                // Removing the list while holding the lock means a request arriving after this
                // point starts a new fetch instead of joining a list that will never be called
                // again.
                synchronized (lock) {
                    replies = pendingRequests.get(id);
                    if (replies == null) {
                        return;
                    }
                    pendingRequests.remove(id);
                }
                // Replies run outside the lock, so slow callbacks or callbacks that call back into
                // the loader do not hold it.
                for (int i = 0; i < replies.size(); i++) {
                    replies.get(i).accept(typefaceResult);
                }
            }
        };
        // The caller's executor is used when given, otherwise fontExecutor.
        ThreadPoolUtil.execute(executor != null ? executor : fontExecutor,
                fetcher, replyWrapper);
        // A fetch has been started or joined, so the face arrives only through the dispatcher.
        return null;
    }
}
