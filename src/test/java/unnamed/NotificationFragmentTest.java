/*
 * Opens OverseaSettingActivity, switches to its panel at index 1, taps the notification row, and
 * checks that NotificationFragment fills the right panel. It then checks that turning the news
 * switch back on stores "1" under keyPushStatusNews in the com.huawei.search preferences. A fake
 * active network with internet capability is set up first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.search.GuideConsent;
import com.huawei.search.R;
import com.huawei.search.ui.activity.OverseaSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowLooper;

/** Overseas settings: the advanced page's notification row opens the page whose switches store the push choices. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {
    @Test
    public void newsSwitchStoresThePushChoice() {
        GuideConsent.agree();
        // turning a switch on needs a network
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the active network, so code that inspects that network
        // sees internet access.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        OverseaSettingActivity activity = Robolectric.buildActivity(OverseaSettingActivity.class).setup().get();
        activity.switchFragment(1);
        // Idling runs the work posted to the main looper, such as pending fragment transactions,
        // before the row is looked up.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.notification_setting_item).performClick();
        ShadowLooper.idleMainLooper();
        View news = activity.findViewById(R.id.news_and_updates_notification);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.right_panel) instanceof NotificationFragment);
        // The switch is found by a tag equal to its row's id.
        CompoundButton newsSwitch = news.findViewWithTag(R.id.news_and_updates_notification);
        newsSwitch.setPressed(true);
        newsSwitch.setChecked(false); // the switch shows the stored choice; the user turns it off and on
        newsSwitch.setChecked(true);
        assertEquals("1", SharedPrefsUtil.getString("com.huawei.search", "keyPushStatusNews", ""));
    }
}
