package unnamed;

/** Task完成监听器 */
public interface TaskListener<TResult> {
    /** onTaskComplete */
    void onComplete(Task<TResult> task);
  }
