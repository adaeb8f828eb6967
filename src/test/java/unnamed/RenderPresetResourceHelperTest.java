package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.huawei.search.GuideConsent;
import com.huawei.search.stub.SearchServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * Job 8, the results page's offline resources: the start asks the server for the package manifest (a GET through
 * the network kit), downloads the package it names, checks and unpacks it, and the page's WebView is served its
 * files from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RenderPresetResourceHelperTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    @Test
    public void serverPackageIsServedToTheResultsPage() throws Exception {
        String server = SearchServiceStub.start();
        GuideConsent.agree();
        RenderPresetResourceHelper.initDynamicPresetResource();
        Uri css = Uri.parse(server + "/h/static/serp.css");
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> css);
        WebResourceResponse response = null;
        for (int i = 0; i < 100 && response == null; i++) {
            Thread.sleep(50);
            response = RenderPresetResourceHelper.loadWebResourceResponse(request);
        }
        assertNotNull(response);
        assertEquals("text/css", response.getMimeType());
        assertEquals("body { margin: 0; }", new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void packageFailingItsCheckLeavesTheServedPackageValidForTheNextStart() throws Exception {
        serverPackageIsServedToTheResultsPage();
        // a later package whose manifest lists a file that fails its hash check
        File bad = new File(RenderResourceFileUtil.getResourcePath("bad"));
        bad.mkdirs();
        Files.write(new File(bad, "manifest.json").toPath(), "{\"a.css\":{\"hash\":\"0\"}}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(bad, "a.css").toPath(), "a".getBytes(StandardCharsets.UTF_8));
        RenderPresetResourceHelper.checkAndResetResources(bad.getPath(), "bad");
        // the next start checks the kept package against the stored manifest hash
        assertTrue(RenderPresetResourceHelper.checkResourceCompleteness(
                RenderResourceFileUtil.getResourcePath(RenderPresetResourceHelper.currentZipHash), new HashMap<>(), true));
    }
}
