package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.MainActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.R;
import com.huawei.search.stub.SearchServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Home's hot-word card: the stand-in's board words show in the card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
public class HotWordFragmentTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void boardWordsShowInHomesHotWordCard() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        OnScreen.assertOnScreen(withText(home.findViewById(R.id.hot_word_view), "weather today"));
    }
}
