/*
 * Overrides each listed BasicParams operation with a synchronized method that only delegates to
 * super. Because every override locks on this instance, reads, writes, removals and clones of one
 * object run one at a time across threads.
 */
package unnamed;

@Deprecated()
public class SynchronizedParams extends BasicParams {

    public static final long serialVersionUID = 5387834869062660642L;

    @Override
    public synchronized void clear() {
        super.clear();
    }

    /**
     * Holding the lock while cloning means no concurrent setParameter or removeParameter can
     * change the parameters midway through the copy.
     */
    @Override
    public synchronized Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public synchronized Object getParameter(String name) {
        return super.getParameter(name);
    }

    @Override
    public synchronized boolean isParameterSet(String name) {
        return super.isParameterSet(name);
    }

    @Override
    public synchronized boolean isParameterSetLocally(String name) {
        return super.isParameterSetLocally(name);
    }

    @Override
    public synchronized boolean removeParameter(String name) {
        return super.removeParameter(name);
    }

    @Override
    public synchronized ConnectionParams setParameter(
            final String name, final Object value) {
        return super.setParameter(name, value);
    }

    /**
     * The whole batch of names is set under one lock, so other threads see none or all of it.
     */
    @Override
    public synchronized void setParameters(String[] names, Object value) {
        super.setParameters(names, value);
    }

}
