/*
 * Producer side of a TaskImpl: setResult or setException finish it, getTask hands it to readers,
 * and the Task3 constructor calls complete once the source runs its callback.
 */
package unnamed;

public class ResultSource<TResult> {

  public final TaskImpl<TResult> task = new TaskImpl<>();

  public ResultSource() {
  }
  public ResultSource(Task3 source) {
    source.then(new Runnable() {
      @Override
      public void run() {
        task.complete();
      }
    });
  }
  public Task<TResult> getTask() {
    return this.task;
  }

  public void setException(Exception exception) {
    this.task.setException(exception);
  }

  public void setResult(TResult result) {
    this.task.setResult(result);
  }
}
