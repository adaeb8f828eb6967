/*
 * Start-page banner built in code as a single ImageView instead of an inflated layout. The
 * presenter gets this fragment as its OperationListener once the view exists, and again each time
 * the page is shown. onOperation stores the operation and loads its picture. The click listener
 * reads that stored operation, so a tap before any answer does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.load.OperationInfo;
import com.huawei.search.utils.UiUtil;

/**
 * Banner section of the start page: shows the start-banner operation picture that StartPresenter
 * picked for the parent StartFragment, and runs the picture's action when tapped.
 */
public class BannerFragment extends DockFragment<BannerPresenter> implements OperationListener {
    public ImageView bannerImage;
    public OperationInfo operationInfo;

    public static BannerFragment newInstance() {
        return new BannerFragment();
    }

    @Override
    public BannerPresenter createPresenter() {
        return new BannerPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bannerImage = new ImageView(inflater.getContext());
        bannerImage.setAdjustViewBounds(true);
        bannerImage.setOnClickListener(view -> {
            if (operationInfo != null) {
                // Only the picture action is passed; the other arguments are null or false.
                new ActionChecker().handleAction(operationInfo.getPicActionInfo(), null, false, null);
            }
        });
        return bannerImage;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadBanner(this);
    }

    /** The parent may hold another operation by now, so it is read again. */
    @Override
    public void onPageShown() {
        presenter.loadBanner(this);
    }

    @Override
    public void onOperation(OperationInfo info) {
        operationInfo = info;
        // The operation is stored even when it is null or the view is gone, so a later tap uses
        // the latest answer and a null clears the tap action.
        if (info == null || bannerImage == null) {
            return;
        }
        // The dark or normal picture is chosen on each load, so a theme change applies at the next
        // call.
        String url = UiUtil.isDarkMode(getContext()) ? info.getDarkPicUrl() : info.getNormalPicUrl();
        // The corner radius is the pixel size of the given dimension resource.
        HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(bannerImage, url,
                RequestOptions.bitmapTransform(new RoundedCorners(UiUtil.getDimensionPixelSize(2131166485))));
    }
}
