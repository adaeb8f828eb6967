/*
 * Both factory methods ignore their argument and return a new StubRecordStore on every call.
 */
package unnamed;

/**
 * {@link CookieHandler} factory.
 *
 */
@Deprecated
public class HandlerFactory2 implements LifecycleFactory, HandlerFactory {

    @Override
    public CookieHandler create(final ConnectionParams params) {
        return new StubRecordStore();
    }

    @Override
    public CookieHandler createHandler(final HttpContext2 context) {
        return new StubRecordStore();
    }

}
