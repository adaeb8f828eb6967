package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;

/** Job 19: a web channel tab loads its page; a tapped link is handed on as an intent, not loaded in place. */
@RunWith(RobolectricTestRunner.class)
public class DockerWebFragmentTest {
    @Test
    public void channelLoadsItsUrlAndHandsLinksOn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DockerWebFragment fragment = DockerWebFragment.newInstance("dockerButtonTravel", "http://127.0.0.1/page/trains");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.loadDefaultUrl();
        ShadowLooper.idleMainLooper();
        String loaded = Shadows.shadowOf(fragment.mWebView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1/page/trains"));

        Uri link = Uri.parse("http://127.0.0.1/page/recipes");
        WebResourceRequest tap = new WebResourceRequest() {
            public Uri getUrl() {
                return link;
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        assertTrue(Shadows.shadowOf(fragment.mWebView).getWebViewClient().shouldOverrideUrlLoading(fragment.mWebView, tap));
        Intent next = Shadows.shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(link, next.getData());
    }
}
