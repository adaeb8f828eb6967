package unnamed;

/**
 * An event posted on the RxEventBus: a code saying what happened and an optional value.
 */
public class MessageEvent<T> {
    public final int code;

    public final T value;

    public MessageEvent(int code, T value) {
        this.code = code;
        this.value = value;
    }

    public static <T> MessageEvent<T> of(int code, T value) {
        return new MessageEvent<>(code, value);
    }

    public int getCode() {
        return code;
    }

    public T getValue() {
        return value;
    }
}
