package unnamed;

/**
 * A thread's name, id, state and stack at the moment it was captured.
 */
public class ThreadStackInfo {
    public final String name;

    public final long id;

    public final String state;

    public final StackTraceElement[] stack;

    public ThreadStackInfo(Thread thread) {
        this.name = thread.getName();
        this.id = thread.getId();
        this.state = thread.getState().name();
        this.stack = thread.getStackTrace();
    }
}
