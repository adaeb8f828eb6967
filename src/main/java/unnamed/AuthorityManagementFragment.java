/*
 * Settings-screen fragment that shows whether location permission is granted and lets the user
 * open the app's system details page to change it. initView sets up the toolbar and the single
 * item row, then writes a granted or not-granted label on it. onClick opens system settings
 * through a permission requester and rewrites the label when that request's result comes back.
 * onAttach records the host activity only when it is an OverseaSettingActivity. Both the back
 * handler and the permission checks read that stored reference.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toolbar;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.ui.activity.OverseaSettingActivity;
import com.huawei.search.ui.setting.view.SettingItemView;
import com.huawei.search.utils.UiUtil;

public class AuthorityManagementFragment extends BaseSettingFragment implements View.OnClickListener{
    public SettingItemView endItemView;

    /**
     * Goes back through the host activity when onAttach recorded one. Otherwise it finishes
     * whatever activity currently holds the fragment, if there is one.
     */
    public View.OnClickListener backClickListener = view -> {
        OverseaSettingActivity activity = this.mActivity;
        if (activity != null) {
            activity.onBackPressed();
        } else {
            Activity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                fragmentActivity.finish();
            }
        }
    };

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.title);
        toolbar.setTitle(2131821162);
        toolbar.setNavigationContentDescription(2131821743);
        // Icon, listener and colour share one try block. A missing resource skips the remaining
        // toolbar steps and is only logged, so the screen still opens.
        try {
            toolbar.setNavigationIcon(33751078);
            toolbar.setNavigationOnClickListener(backClickListener);
            toolbar.setBackgroundColor(UiUtil.getPrimaryTextColor((Context) mActivity));
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage("AuthorityManagementFragment", "toolbar setNavigation error");
        }
        view.setBackgroundColor(UiUtil.getPrimaryTextColor((Context) mActivity));
        endItemView = view.findViewById(R.id.op_item);
        endItemView.setOnClickListener(this);
        // The label shows the permission state at view creation. It is refreshed only after the
        // settings round trip started in onClick.
        boolean grantLocationPermission = PermissionManager.hasLocationPermission((Context) mActivity);
        int settingItemViewEndTextRes = grantLocationPermission ? 2131821387 : 2131821386;
        String settingItemViewEndText = getString(settingItemViewEndTextRes);
        endItemView.setSettingItemViewEndText(settingItemViewEndText);
        VideoUtils.initAppComponents(mActivity);
    }

    @Override
    public int getLayoutId() {
        return 2131558469;
    }

    @Override
    public void loadOnVisible() {
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For any other host, mActivity stays unset. onClick then does nothing, and the back
        // handler falls back to getActivity().
        if (context instanceof OverseaSettingActivity) {
            this.mActivity = (OverseaSettingActivity) context;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        if (view.getId() == 2131363509) {
            if (this.mActivity != null) {
                PermissionRequester requester = PermissionRequester.from(this.mActivity);
                int requestCode = 1119;
                // Opens the system app-details page for this package. When a result with the same
                // request code arrives, the permission is checked again, because the user may have
                // changed it there.
                requester.startForResult(requestCode, new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", HwSearchApp.getInstance().getPackageName(), null))).subscribe(singleResult -> {
                    if (singleResult.getRequestCode() == requestCode) {
                        boolean grantLocationPermission = PermissionManager.hasLocationPermission((Context) this.mActivity);
                        int settingItemViewEndTextRes = grantLocationPermission ? 2131821387 : 2131821386;
                        String settingItemViewEndText = getString(settingItemViewEndTextRes);
                        if (this.endItemView != null) {
                            this.endItemView.setSettingItemViewEndText(settingItemViewEndText);
                        }
                    }
                });
                return;
            }
            return;
        }
    }
}
