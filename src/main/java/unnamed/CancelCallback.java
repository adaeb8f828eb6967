package unnamed;

/** Told when a task is canceled. */
public interface CancelCallback {
    void onCanceled();
}
