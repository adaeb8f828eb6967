package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Switch;

import com.huawei.search.GuideConsent;
import com.huawei.search.ui.activity.SettingSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search history outlives a restart, and the settings' history switch hides it and stops the recording. */
@RunWith(RobolectricTestRunner.class)
public class EventModuleTest {
    @Test
    public void historyIsKeptAndRecordedOnlyWhileSwitchedOn() {
        GuideConsent.agree();
        EventModule history = ServiceRegistry.getEventModule();
        history.recordSearchWord("cats", "input");
        // a new process reads the stored history
        assertEquals("cats", new EventModule().loadHistory().blockingFirst().get(0).getQuery());

        Intent intent = new Intent().putExtra("fragment_tag", "advanced_function_fragment");
        AdvancedFunctionFragment page = (AdvancedFunctionFragment) Robolectric
                .buildActivity(SettingSubActivity.class, intent).setup().get().currentFragment;
        page.presenter.handleSwitch(new Switch(page.getContext()), "history_search_key", false);
        history.recordSearchWord("dogs", "input");
        // nothing is shown while the switch is off; switched on again, only the earlier search is there
        assertEquals(0, history.loadHistory().blockingFirst().size());
        page.presenter.handleSwitch(new Switch(page.getContext()), "history_search_key", true);
        assertEquals(1, history.loadHistory().blockingFirst().size());
        assertEquals("cats", history.loadHistory().blockingFirst().get(0).getQuery());
    }
}
