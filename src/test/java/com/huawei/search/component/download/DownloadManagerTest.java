package com.huawei.search.component.download;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Download commands given while the app store is not connected run once it connects. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Test
    public void queuedQueryAnswersItsCaller() throws Exception {
        CountDownLatch answered = new CountDownLatch(1);
        DownloadManager manager = DownloadManager.getInstance();
        // the store is not connected, so the query waits for the connection
        manager.queryTasks(status -> answered.countDown());
        // the connection comes up and the waiting commands run
        manager.runPendingCommands();
        assertTrue(answered.await(5, TimeUnit.SECONDS));
    }
}
