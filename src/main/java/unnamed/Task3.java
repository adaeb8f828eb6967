/*
 * Abstract task: isDone reports completion; then takes an onEnd runnable and returns a Task3.
 */
package unnamed;

public abstract class Task3 {
    public abstract Task3 then(Runnable onEnd);

    public abstract boolean isDone();
}
