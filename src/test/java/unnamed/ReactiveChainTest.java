/*
 * Checks that a chain composed with the IO-to-main transformer runs its upstream map on a worker
 * thread and delivers every item on the main looper's thread. The threads of each map call and
 * each delivery are recorded, then the paused Robolectric main looper is pumped until all three
 * items have arrived.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.rxjava3.core.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** The reactive chains the jobs use: work on the IO pool, results on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ReactiveChainTest {
    /** What RxUtil.ioToMain() applies: subscribe and unsubscribe on the IO pool, observe on main. */
    private static <T> UpstreamTransformer<T, T> ioToMain() {
        // subscribeOn moves the subscription, and with it just() and map(), onto the single-thread
        // executor; observeOn then queues each item for the subscriber on the main scheduler.
        return upstream -> upstream
                .subscribeOn(Dispatchers.newInterruptibleExecutor(Executors.newSingleThreadExecutor(), true))
                .observeOn(HandlerSchedulers.getMainScheduler());
    }

    @Test
    public void mapsOffTheMainThreadAndDeliversOnIt() throws Exception {
        List<String> received = new ArrayList<>();
        List<Thread> workers = new ArrayList<>();
        List<Thread> deliveries = new ArrayList<>();
        Observable.just(1, 2, 3)
                .map(x -> {
                    workers.add(Thread.currentThread());
                    return "v" + x;
                })
                .compose(ioToMain())
                .subscribe(v -> {
                    received.add(v);
                    deliveries.add(Thread.currentThread());
                });
        // Up to 100 rounds of 10 ms, about one second. Each round idles the main looper so that
        // queued deliveries run, and the loop stops once three have arrived.
        for (int i = 0; i < 100 && received.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("v1", "v2", "v3"), received);
        // Only the first item's threads are compared, since every item passed through the same
        // single-thread executor and the same looper.
        assertNotSame(Looper.getMainLooper().getThread(), workers.get(0));
        assertEquals(Looper.getMainLooper().getThread(), deliveries.get(0));
    }
}
