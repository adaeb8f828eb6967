/*
 * A listener that only stores the SinkTarget it is given. Every event callback has an empty body,
 * so all events are ignored.
 */
package unnamed;

public class SinkHolder implements SinkListener {
    public SinkTarget sink;

    public SinkTarget getSink() {
        return this.sink;
    }

    @Override
    public void onInfo(String message) {
    }

    @Override
    public void onLong(long value) {
    }

    @Override
    public void onSignedValue(SignedValue value) {
    }

    @Override
    public void onUnsignedValue(UnsignedValue value) {
    }

    @Override
    public void onWarning(String message) {
    }

    @Override
    public void onError(Throwable error) {
    }

    public void onArray(Object[] signals) {
    }

    @Override
    public void onString(String status) {
    }

    @Override
    public void setSink(SinkTarget sink) {
        this.sink = sink;
    }
}
