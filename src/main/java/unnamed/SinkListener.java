package unnamed;

/**
 * Receives messages, values and errors, and is told where to write (see SinkHolder).
 */
public interface SinkListener {
    void onInfo(String message);

    void onLong(long value);

    void onSignedValue(SignedValue value);

    void onUnsignedValue(UnsignedValue value);

    void onWarning(String message);

    void onError(Throwable error);

    void onString(String status);

    void setSink(SinkTarget sink);
}
