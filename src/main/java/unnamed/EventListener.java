/*
 * Callback for start, integer progress updates and completion of an operation.
 */
package unnamed;

public interface EventListener {

  void onStart();

  void onProgress(int progressValue);

  void onComplete();
}
