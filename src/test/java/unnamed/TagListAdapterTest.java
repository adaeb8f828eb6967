package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Job 11: each history word shows as a tag (the home history card and the result page's history). */
@RunWith(RobolectricTestRunner.class)
public class TagListAdapterTest {
    @Test
    public void historyTagShowsItsWord() {
        AdItem item = new AdItem();
        item.query = "cats";
        TagListAdapter adapter = new TagListAdapter();
        adapter.setItems(Collections.singletonList(item));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View tag = adapter.createView(parent, 0);
        adapter.bindView(parent, tag, 0);
        assertTrue(tag instanceof TextView);
        assertEquals("cats", ((TextView) tag).getText().toString());
        assertTrue(tag.hasOnClickListeners());
    }
}
