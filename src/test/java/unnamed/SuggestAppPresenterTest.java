package unnamed;

import static org.junit.Assert.assertEquals;

import com.huawei.android.launcher.globalsearch.SuggestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The suggested-apps presenter with its data source. */
@RunWith(RobolectricTestRunner.class)
public class SuggestAppPresenterTest {
    /** Apps that arrive while no view is attached are kept, not shown, and do not crash. */
    @Test
    public void appsArrivingWithoutAViewAreKept() {
        SuggestAppPresenter presenter = new SuggestAppPresenter();
        presenter.showSuggestApps(Collections.singletonList(new SuggestApp()));
        assertEquals(1, presenter.suggestApps.size());
    }
}
