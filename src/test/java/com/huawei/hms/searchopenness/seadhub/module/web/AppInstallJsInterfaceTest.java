/*
 * Exercises the bridge between an ad web page and the app installer: a real activity hosts a
 * WebView, SEADAppInstaller's static installer is replaced with test installers, and lastJs reads
 * back the JavaScript the bridge evaluated. The first test follows one query through a failed
 * connect, a connect whose store query is filtered to one channel, a package-removal broadcast and
 * a page whose host is off the list; the second shows that an answer still queued when release
 * runs never reaches the page.
 */
package com.huawei.hms.searchopenness.seadhub.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.huawei.hms.searchopenness.seadhub.bean.SEADAppStatus;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.module.appinstall.AgdInstaller;
import com.huawei.hms.searchopenness.seadhub.module.appinstall.SEADAppInstaller;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SeadHubManager;

/** Job 22: the ad-app install bridge answers the ad page's status queries and pushes package removals. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallJsInterfaceTest {
    /**
     * Two query groups, channel 1 with one package and channel 9 with another, so the test can
     * tell a filtered store request from a whole one.
     */
    private static final String QUERY = "[{\"appInstallationChannel\":\"1\",\"appInfoList\":[{\"packagename\":"
            + "\"com.example.ad\"}]},{\"appInstallationChannel\":\"9\",\"appInfoList\":[{\"packagename\":\"x.y\"}]}]";

    private static String lastJs(WebView web) {
        // Idling the main looper first runs posted work, so script the bridge posted is evaluated
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Undoes URL encoding in the evaluated script so assertions compare readable calls; null
        // means nothing was evaluated.
        return js == null ? null : URLDecoder.decode(js, StandardCharsets.UTF_8);
    }

    @Test
    public void statusQueryIsAnsweredOnlyOnWhiteListedPagesWithAnAppStore() {
        boolean[] ready = new boolean[1];
        // The readiness callback has already run by the next line, which asserts it reported true.
        SeadHubManager.initSeadHub(ok -> ready[0] = ok);
        assertTrue(ready[0]);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new WebView(activity);
        activity.setContentView(web);
        web.loadUrl("http://127.0.0.1/card");
        // The bridge answers only pages whose host is in this list.
        AppInstallJsInterface bridge = new AppInstallJsInterface(activity, web, Collections.singletonList("127.0.0.1"));

        // The app store stand-in is absent: the connect fails and the page hears nothing.
        bridge.queryAppStatus(QUERY);
        // With no installer that connects, no script reaches the page.
        assertNull(lastJs(web));

        // An app store that connects: only the store's channel ("1") is asked, the page gets the answer.
        List<SEADInfo> asked = new ArrayList<>();
        // Replaces the static installer for the rest of this test; the bridge picks it up on its
        // next query.
        SEADAppInstaller.agdInstaller = new AgdInstaller() {
            @Override
            public void connect(Activity a, ConnectCallback callback) {
                // Result 0 counts as a connected store and lets the status query go ahead.
                callback.onResult(0);
            }

            @Override
            public void queryAllAppStatus(List<SEADInfo> infos, IAppInstallJsInterface.AllAppStatusCallback callback) {
                // Records what the store was asked so the channel filtering can be counted.
                asked.addAll(infos);
                SEADAppStatus status = new SEADAppStatus();
                // Answers with the first package of the first group given, which is the channel 1
                // package.
                status.setPkgName(infos.get(0).getAppInfoList().get(0).getPackagename());
                status.setAppStatus(1);
                callback.onResult(Collections.singletonList(status));
            }
        };
        bridge.queryAppStatus(QUERY);
        // One group reached the store: the channel 9 group was left out.
        assertEquals(1, asked.size());
        // The answer is serialised as a JSON array of pkgName and appStatus and passed to the
        // page's refreshAppStatus function.
        assertEquals("javascript:sparkle.sead.refreshAppStatus('[{\"pkgName\":\"com.example.ad\",\"appStatus\":1}]')",
                lastJs(web));

        // A package removal is pushed to the page as status 0.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.ad")));
        // The removal broadcast becomes the same refresh call with status 0, with no query to the
        // store.
        assertEquals("javascript:sparkle.sead.refreshAppStatus('[{\"pkgName\":\"com.example.ad\",\"appStatus\":0}]')",
                lastJs(web));

        // A page off the white list is refused.
        web.loadUrl("http://other.test/card");
        // After loading another host the page is off the list, so this query never reaches the
        // store and the count stays 1.
        bridge.queryAppStatus(QUERY);
        assertEquals(1, asked.size());
    }

    @Test
    public void aStatusAnswerStillQueuedWhenThePageIsReleasedIsDropped() {
        // Readiness is not checked here; the installer swap below is undone in finally so it does
        // not reach other tests.
        SeadHubManager.initSeadHub(ok -> { });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new WebView(activity);
        activity.setContentView(web);
        web.loadUrl("http://127.0.0.1/card");
        AppInstallJsInterface bridge = new AppInstallJsInterface(activity, web, Collections.singletonList("127.0.0.1"));
        // Keeps the current installer to put back afterwards.
        AgdInstaller store = SEADAppInstaller.agdInstaller;
        SEADAppInstaller.agdInstaller = new AgdInstaller() {
            @Override
            public void connect(Activity a, ConnectCallback callback) {
                callback.onResult(0);
            }

            @Override
            public void queryAllAppStatus(List<SEADInfo> infos, IAppInstallJsInterface.AllAppStatusCallback callback) {
                SEADAppStatus status = new SEADAppStatus();
                status.setPkgName("com.example.ad");
                status.setAppStatus(1);
                callback.onResult(Collections.singletonList(status));
            }
        };
        try {
            // The answer is posted to the page; the page closes before it runs.
            bridge.queryAppStatus(QUERY);
            // release runs before the looper idles, so the answer posted by the query is still
            // queued when the page is released.
            bridge.release();
            // lastJs idles the looper, which runs the queued answer; null shows it evaluated
            // nothing.
            assertNull(lastJs(web));
        } finally {
            SEADAppInstaller.agdInstaller = store;
        }
    }
}
