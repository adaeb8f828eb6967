/*
 * Creates named non-daemon threads at a fixed priority. Threads go in the security manager's
 * thread group, or else in the creating thread's group. Names run PPS-<pool>-pool-thread-<n>, with
 * n counting from 1 per factory; for example, pool "io" first gives PPS-io-pool-thread-1.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PpsThreadFactory implements ThreadFactory {

	public final ThreadGroup group;
	public final AtomicInteger threadNumber = new AtomicInteger(1);
	public final String namePrefix;
	public final int priority;

	public PpsThreadFactory(String poolName) {
		this(poolName, Thread.NORM_PRIORITY);
	}

	public PpsThreadFactory(String poolName, int priority) {
		this.priority = priority;
		SecurityManager s = System.getSecurityManager();
		group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
		namePrefix = new StringBuilder().append("PPS-").append(poolName).append("-pool-thread-").toString();
	}

	@Override
	public Thread newThread(Runnable r) {
		// A stack size of 0 leaves the stack size to the platform default.
		Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
		if (t.isDaemon()) {
			t.setDaemon(false);
        }
		if (t.getPriority() != this.priority) {
			t.setPriority(this.priority);
		}
		return t;
	}
}
