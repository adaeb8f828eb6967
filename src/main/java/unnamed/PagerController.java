/*
 * Holds a PagerScrollState owner and answers canScrollNext by delegating straight to it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerController {

    public final PagerScrollState owner;

    public PagerController(ViewPager2 viewPager, PagerScrollState owner, RecyclerView recyclerView) {
        this.owner = owner;
    }

    public boolean canScrollNext() {
        return owner.canScrollNext();
    }

}
