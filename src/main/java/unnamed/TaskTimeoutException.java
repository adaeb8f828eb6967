package unnamed;

import java.util.concurrent.TimeoutException;

/** A wait for a task's result ran out of time. */
public class TaskTimeoutException extends TimeoutException {
}
