/*
 * Opens the advanced-function settings page and checks its switches. They must write the setting
 * they name, or start another activity and stay off when turned on before consent. The presenter
 * must post MessageEvent codes on the RxEventBus. press marks the switch pressed before changing
 * its checked state, as a finger would, and the tests drive the rows through it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import com.huawei.openalliance.ad.R;
import com.huawei.search.GuideConsent;
import com.huawei.search.ui.activity.SettingSubActivity;
import com.huawei.search.ui.setting.view.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

/** The advanced-function switches write the setting they name, behind the privacy gate when turned on. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedFunctionFragmentTest {
    /**
     * The fragment_tag extra chooses the advanced-function fragment.
     */
    private SettingSubActivity open() {
        Intent intent = new Intent().putExtra("fragment_tag", "advanced_function_fragment");
        return Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get();
    }

    /**
     * Sets the pressed state first, then the checked state, on the row's switchView.
     */
    private static void press(SettingItemView row, boolean checked) {
        row.switchView.setPressed(true);
        row.switchView.setChecked(checked);
    }

    @Test
    public void hotAppSwitchWritesItsSetting() {
        GuideConsent.agree();
        SettingSubActivity activity = open();
        SettingItemView hotApp = activity.findViewById(R.id.hot_app_setting);
        // Flipping first guarantees that at least one of the two presses is a real change, and the
        // row ends off either way. If it starts on, the first press turns it off. If it starts
        // off, the first press turns it on and the second turns it off.
        press(hotApp, !hotApp.getChecked());
        press(hotApp, false);
        // The default is true, so a false result means false was written.
        assertFalse(SharedPrefsUtil.getBoolean("com.huawei.search", "hot_app_key", true));
        press(hotApp, true);
        // The default is false here, so a true result means true was written.
        assertTrue(SharedPrefsUtil.getBoolean("com.huawei.search", "hot_app_key", false));
        assertEquals("Hot apps", hotApp.title.getText().toString());
    }

    @Test
    public void dockRowIsNotShownWhileTheDockStyleIsStoredOn() {
        GuideConsent.agree();
        // The dock style is stored on before the page is built, so the page reads it while it is
        // set up.
        ConfigManager.getInstance().getSettings().setDockerStyle(true);
        SettingSubActivity activity = open();
        assertFalse(activity.findViewById(R.id.docker_setting_layout).isShown());
        com.huawei.search.OnScreen.assertOnScreen(activity.findViewById(R.id.hot_app_setting));
    }

    @Test
    public void turningOnBeforeConsentOpensTheGuide() {
        // No consent is recorded, so turning a switch on starts another activity instead.
        SettingSubActivity activity = open();
        SettingItemView hotApp = activity.findViewById(R.id.hot_app_setting);
        // setChecked without press gives a known off state before the tap.
        hotApp.setChecked(false);
        press(hotApp, true);
        // The switch must stay off, and some activity must have been started.
        assertFalse(hotApp.getChecked());
        assertNotNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void presenterPostsEventsForAdAndAppSuggestion() {
        // Collects every MessageEvent posted while subscribed; the subscription is disposed before
        // the assertions, so later posts are not counted.
        List<MessageEvent> events = new ArrayList<>();
        Disposable d = RxEventBus.getInstance().ofType(MessageEvent.class).subscribe(events::add);
        AdvancedFunctionFragment fragment = (AdvancedFunctionFragment) open().currentFragment;
        CompoundButton button = new android.widget.Switch(fragment.getContext());
        // Turning the personalized-ad switch on must post code 4 with value true.
        fragment.presenter.handleSwitch(button, "personalized_ad_key", true);
        // isShowViewMore is set to true before the app-suggestion switch is turned off.
        SharedPrefsUtil.putBoolean("com.huawei.search", "isShowViewMore", true);
        fragment.presenter.handleSwitch(button, "app_suggestion_key", false);
        d.dispose();
        assertFalse(ConfigManager.getInstance().getSearchSettings().isAppSuggestionEnabled());
        // Exactly two events: the first with code 4, the second with code 139.
        assertEquals(2, events.size());
        assertEquals(4, events.get(0).getCode());
        assertEquals(true, events.get(0).getValue());
        assertEquals(139, events.get(1).getCode());
    }

    @Test
    public void downloadRowOpensThePageWhoseChoiceTheRowShows() {
        GuideConsent.agree();
        // the row shows only with a recent app market on the device
        android.content.pm.PackageInfo market = new android.content.pm.PackageInfo();
        // A market package with version code 110002000 is installed before the page is built, so
        // the download row is offered.
        market.packageName = "com.huawei.appmarket";
        market.setLongVersionCode(110002000);
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        SettingSubActivity activity = open();
        activity.findViewById(R.id.download_app_setting).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("download_app_mobile_setting", next.getStringExtra("fragment_tag"));
        SettingSubActivity page = Robolectric.buildActivity(SettingSubActivity.class, next).setup().get();
        // Choosing download_allow must store 1000 as the download setting.
        page.findViewById(com.huawei.search.R.id.download_allow).performClick();
        assertEquals(1000, DownloadManager.getInstance().getDownloadSettings());
        // A fresh page is opened so its summary is read from the stored choice.
        AdvancedFunctionFragment fragment = (AdvancedFunctionFragment) open().currentFragment;
        assertEquals("Allowed", fragment.getSearchEngineSummary());
    }
}
