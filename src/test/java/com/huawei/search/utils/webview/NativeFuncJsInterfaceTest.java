package com.huawei.search.utils.webview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.view.main.SearchComprehensivePagesView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DeviceFeatures;
import unnamed.HomeFragment;

/**
 * Job 8 under zh: the results page's bridge takes the page's checked calls from hosts on the white list
 * that the server's parameters point to (its own host). Its own class: a zh start and an en start do not
 * share one process here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
public class NativeFuncJsInterfaceTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    @Test
    public void pageFromTheServersHostSizesItsView() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(DeviceFeatures::isNewSerpSupported);
        SearchParams params = new SearchParams();
        params.setQuery("cats");
        params.setSearchType(1);
        ((HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home")).searchWithParams(params);
        OnScreen.idleUntil(() -> findPage(home.getWindow().getDecorView()) != null);
        SearchComprehensivePagesView page = findPage(home.getWindow().getDecorView());
        NativeFuncJsInterface bridge = (NativeFuncJsInterface) Shadows.shadowOf(page.topWebView)
            .getJavascriptInterface(NativeFuncJsInterface.TAG);

        // the loaded page reports its content height, 900 dp: the view the code sizes gets 1800 px
        OnScreen.idleUntil(() -> {
            bridge.setWebViewHeight(900);
            ShadowLooper.idleMainLooper();
            return page.topWebView.getLayoutParams().height == 1800;
        });
        assertEquals(1800, page.topWebView.getLayoutParams().height);
    }

    private static SearchComprehensivePagesView findPage(View v) {
        if (v instanceof SearchComprehensivePagesView) {
            return (SearchComprehensivePagesView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SearchComprehensivePagesView found = findPage(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
