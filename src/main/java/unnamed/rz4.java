package unnamed;

public abstract class rz4 extends pz4  {

    public transient iz4<Object> intercepted;

    public final kz4 _context;

    public rz4(iz4<Object> completion, kz4 context) {
        super(completion);
        this._context = context;
    }
    public rz4(iz4<Object> completion) {
        // With a null completion the stored context is null.
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override
    public kz4 getContext()  {
        kz4 context = _context;
        q15.a(context);
        return context;
    }

    // the interceptor's wrapper is created once and then cached
    final public iz4<Object> intercepted() {
        // Falls back to this when there is no interceptor or it returns null. The result is stored
        // so later calls skip the lookup.
        iz4<Object> result = this.intercepted;
        if (result == null) {
            jz4 continuationInterceptor = getContext().get(jz4.v0);
            if (continuationInterceptor == null
                    || (result = continuationInterceptor.b(this)) == null) {
                result = this;
            }
            this.intercepted = result;
        }
        return result;
    }

    @Override
    public void releaseIntercepted() {
        iz4<Object> intercepted = this.intercepted;
        // Only a wrapper other than this is handed back to the interceptor. Afterwards the field
        // holds qz4.a, so intercepted() returns that value from then on.
        if (intercepted != null && intercepted != this) {
            kz4.a element = getContext().get(jz4.v0);
            q15.a(element);
            ((jz4) element).a(intercepted);
        }
        this.intercepted = qz4.a;
    }
}
