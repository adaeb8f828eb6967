package unnamed;

public final class ContinuationsKt {
    /**
     * Only a null check followed by an unchecked cast. The same object is returned.
     */
    public static final <T> CoroutineFrame<T> asContinuation(CoroutineFrame<? super T> completion) {
        CharCompare.checkArgumentNotNull(completion, "completion");
        return (CoroutineFrame<T>) completion;
    }

    /**
     * checkFrame and releaseFrame only reject null.
     */
    public static final void checkFrame(CoroutineFrame<?> frame) {
        CharCompare.checkArgumentNotNull(frame, "frame");
    }

    public static final void releaseFrame(CoroutineFrame<?> frame) {
        CharCompare.checkArgumentNotNull(frame, "frame");
    }
}
