package com.huawei.hms.searchopenness.seadhub.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for the search-ads hub SDK's repeating timer: runs the action every interval (ms), with its count. */
public class RxTimer {
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "RxTimer");
        thread.setDaemon(true);
        return thread;
    });

    public void interval(long milliseconds, RxAction action) {
        AtomicLong count = new AtomicLong();
        timer.scheduleAtFixedRate(() -> action.action(count.getAndIncrement()), milliseconds, milliseconds,
            TimeUnit.MILLISECONDS);
    }

    /** The timer's action. */
    public interface RxAction {
        void action(long number);
    }
}
