/*
 * Each method null-checks its argument through CharCompare.checkArgumentNotNull. asContinuation
 * then returns the same object, unchecked-cast to Continuation<T>.
 */
package unnamed;

public final class ContinuationsKt {
    public static final <T> Continuation<T> asContinuation(Continuation<? super T> completion) {
        CharCompare.checkArgumentNotNull(completion, "completion");
        return (Continuation<T>) completion;
    }

    public static final void checkFrame(Continuation<?> frame) {
        CharCompare.checkArgumentNotNull(frame, "frame");
    }

    public static final void releaseFrame(Continuation<?> frame) {
        CharCompare.checkArgumentNotNull(frame, "frame");
    }
}
