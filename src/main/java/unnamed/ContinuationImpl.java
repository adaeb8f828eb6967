/*
 * Keeps the coroutine context for a continuation and wraps the continuation with the context's
 * interceptor when it is first needed. intercepted() asks the ContinuationInterceptor for a
 * wrapper on first use and caches it; it falls back to this when there is no interceptor or the
 * interceptor returns null. releaseIntercepted hands any distinct wrapper back to the interceptor.
 * getContext requires a non-null context, which the one-argument constructor takes from
 * completion.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContinuationImpl extends BaseContinuationImpl  {

    /**
     * Marked transient, so the cached wrapper is left out of serialized state.
     */
    public transient Continuation<Object> intercepted;

    public final CoroutineContext _context;

    public ContinuationImpl(Continuation<Object> completion, CoroutineContext context) {
        super(completion);
        this._context = context;
    }
    public ContinuationImpl(Continuation<Object> completion) {
        // A null completion leaves the context null. getContext then fails its null check, and so
        // do intercepted() and releaseIntercepted.
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override
    public CoroutineContext getContext()  {
        CoroutineContext context = _context;
        // The check fails when the context is read rather than at construction, so a continuation
        // built without a context breaks only on first use.
        Intrinsics.checkNotNull(context);
        return context;
    }

    // the interceptor's wrapper is created once and then cached
    final public Continuation<Object> intercepted() {
        Continuation<Object> result = this.intercepted;
        if (result == null) {
            // The interceptor is looked up by its key in the context; later calls return the
            // cached result without looking it up again.
            ContinuationInterceptor continuationInterceptor = getContext().get(ContinuationInterceptor.Key);
            if (continuationInterceptor == null
                    || (result = continuationInterceptor.interceptContinuation(this)) == null) {
                result = this;
            }
            this.intercepted = result;
        }
        return result;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> intercepted = this.intercepted;
        // Only a wrapper other than this is handed back to the interceptor. Afterwards the field
        // holds CompletedContinuation.INSTANCE, so intercepted() returns that value from then on.
        if (intercepted != null && intercepted != this) {
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(intercepted);
        }
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
