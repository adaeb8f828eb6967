/*
 * Robolectric tests of the shopping product grid and its adapter. The first test starts the search
 * service stub and attaches the fragment to a bare host activity. It then polls the main looper
 * until the grid's adapter holds items, and checks the item count, the grid's visibility, a
 * decoded product image and the even spacing of two cards. The second test sets Kannada as the
 * default locale and checks the spaced sold-count text. tearDown stops the stub after every test,
 * including the one that never starts it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.OnScreen;
import com.huawei.search.stub.SearchServiceStub;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 18: the shopping tab shows the products that the shopping server returns, with their images. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingProductFragmentTest {
    @After
    public void tearDown() {
        // Stops the stub so that a later test starting it again does not find it still running.
        SearchServiceStub.stop();
    }

    /**
     * Depth-first search for the first RecyclerView under v, returning v itself when it is one.
     * The loop condition re-checks instanceof, so a plain leaf view makes zero passes and returns
     * null. The result is null when no descendant is a RecyclerView.
     */
    static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void firstPageShowsServerProducts() throws Exception {
        SearchServiceStub.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShoppingProductFragment fragment = ShoppingProductFragment.newInstance("all", "z1", false, 0);
        // commitNow attaches the fragment synchronously, so fragment.getView() on the next line
        // already has the inflated layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = list(fragment.getView());
        // Polls at most 100 times at 50 ms, about 5 seconds. The sleep gives the stub time to
        // answer, and idleMainLooper runs the callbacks posted to the main thread. The loop stops
        // as soon as an adapter exists with at least one item; on timeout the assertions below
        // fail.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Each product shows its main image from the server.
        OnScreen.idleUntil(() -> grid.findViewById(R.id.product_image) != null
            && ((ImageView) grid.findViewById(R.id.product_image)).getDrawable() instanceof BitmapDrawable);
        // findViewById returns the first match in tree order, which is the image of the first card
        // bound.
        ImageView image = grid.findViewById(R.id.product_image);
        OnScreen.assertOnScreen(image);
        // The decoded bitmap's top-left pixel must equal this fixed opaque ARGB value, so a
        // drawable of another kind or colour fails.
        assertEquals(0xFF8E44AD, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        // The two columns of cards lie with even margins: left margin, gap and right margin alike, within the
        // page; each image fits its card.
        View left = (View) image.getParent();
        // The image's parent is taken as the left card, and the next child of the grid as its
        // neighbour in the same row.
        View right = grid.getChildAt(grid.indexOfChild(left) + 1);
        int[] page = new int[2];
        int[] leftAt = new int[2];
        int[] rightAt = new int[2];
        ((View) grid.getParent()).getLocationInWindow(page);
        left.getLocationInWindow(leftAt);
        right.getLocationInWindow(rightAt);
        // All x positions are window coordinates, so the grid parent's x is subtracted. Example:
        // with the parent at 0 and 1080 wide, the left card at 24 and 504 wide, the gap check
        // needs the right card at 552, and the right margin is 0 + 1080 - 552 - 504 = 24.
        int leftMargin = leftAt[0] - page[0];
        assertTrue(leftMargin > 0);
        assertEquals(leftMargin, rightAt[0] - leftAt[0] - left.getWidth());
        assertEquals(leftMargin, page[0] + ((View) grid.getParent()).getWidth() - rightAt[0] - right.getWidth());
        assertEquals(right.getWidth(), right.findViewById(R.id.product_image).getWidth());
    }

    @Test
    public void compactSoldCountKeepsItsDecimalWhenSpaced() {
        // The default locale is global to the JVM, so it is saved here and restored in finally
        // even when the assertion fails.
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("kn"));
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The holder is created with a detached FrameLayout as parent and view type 0, without
            // a RecyclerView.
            ShoppingProductAdapter.ProductViewHolder holder =
                new ShoppingProductAdapter().onCreateViewHolder(new FrameLayout(host), 0);
            // Kannada writes the compact suffix right after the number ("1.5ಸಾ"); the layout spaces it.
            assertEquals("1.5 ಸಾ sold", holder.formatSalesNum(host, "1500"));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
