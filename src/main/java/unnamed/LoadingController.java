package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared with the hosting activity: which page the news box shows (0 loading, else the error page
 * type) and whether the network tip is up.
 */
public class LoadingController extends ViewModel {
    public final MutableLiveData<Integer> pageState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> networkTip = new MutableLiveData<>();

    public void showLoading() {
        pageState.postValue(0);
    }

    public void showErrorPage(int type) {
        pageState.postValue(type);
    }

    public void showNetworkTip(boolean show) {
        networkTip.postValue(show);
    }
}
