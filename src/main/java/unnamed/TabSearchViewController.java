package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.huawei.search.ui.main.view.SearchBarView;
import com.huawei.search.ui.main.view.SearchViewController;

/**
 * The search-bar controller used on tab layouts; it behaves as SearchViewController.
 */
public class TabSearchViewController extends SearchViewController {
    public TabSearchViewController(LifecycleOwner owner, SearchBarView searchBar) {
        super(owner, searchBar);
    }
}
