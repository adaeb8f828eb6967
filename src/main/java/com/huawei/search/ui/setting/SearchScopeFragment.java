/*
 * Shows the search-scope settings page: two fixed switch rows and a list of scope rows, whose
 * states a SearchScopePresenter decides. Every switch flip goes through one shared listener to
 * presenter.onSwitchChanged with a key. The presenter pushes states back through setAllChecked,
 * setHagSearchState and setScopeItems. Each time the page becomes visible the presenter reloads
 * the scope list. A storage permission flow reports its outcome to the presenter as the default
 * scope being enabled or not.
 */
package com.huawei.search.ui.setting;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.setting.view.SettingItemView;
import com.huawei.search.ui.views.ForbidScrollListView;
import com.huawei.search.utils.UiUtil;
import com.huawei.updatesdk.R;
import com.huawei.updatesdk.UpdateSdkAPI;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseMvpFragment;
import unnamed.ColorUtils2;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.RequestPermissionDialog;
import unnamed.RowItem;
import unnamed.SearchScopeAdapter;
import unnamed.SearchScopePresenter;
import unnamed.SearchScopeView;
import unnamed.SharedPrefsUtil;

/**
 * search scope.
 */
public class SearchScopeFragment extends BaseMvpFragment<SearchScopePresenter> implements SearchScopeView {
    private static final String TAG = "SearchScopeFragment";

    public SearchScopeAdapter adapter;

    /**
     * Handed to the adapter in initView; setScopeItems refills this same final instance rather
     * than replacing it.
     */
    public final List<RowItem> scopeItems = new ArrayList<>(10);

    public SettingItemView allResultsSwitch;

    public SettingItemView hagSearchSwitch;

    public View.OnClickListener backClickListener = view -> {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    };

    /**
     * SettingItemView tags each fixed row's switch with the row's own view id as an Integer, so
     * those two ids map to the all-results and hag_search keys and any other Integer is ignored. A
     * String tag is used as the key itself. A tag of any other type, or no tag, does nothing.
     */
    public final CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
        Object tag = buttonView.getTag();
        if (tag instanceof Integer) {
            switch ((Integer) tag) {
                case 2131363970:
                    presenter.onSwitchChanged("global_search_result_all_closed", isChecked);
                    break;
                case 2131363971:
                    presenter.onSwitchChanged("hag_search", isChecked);
                    break;
                default:
                    break;
            }
        } else if (tag instanceof String) {
            presenter.onSwitchChanged((String) tag, isChecked);
        }
    };

    @Override
    public int getLayoutResId() {
        return 2131559034;
    }

    @Override
    public SearchScopePresenter createPresenter() {
        return new SearchScopePresenter();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initToolbar(view);
        initDividers(view);
        allResultsSwitch = view.findViewById(2131363970);
        // Set here before any state is pushed, because SettingItemView.setChecked puts back only a
        // listener stored by setCheckedChangedListener.
        allResultsSwitch.setCheckedChangedListener(checkedChangeListener);
        hagSearchSwitch = view.findViewById(2131363971);
        hagSearchSwitch.setCheckedChangedListener(checkedChangeListener);
        Context thisContext = getContext();
        adapter = new SearchScopeAdapter(thisContext, 2131558970, scopeItems);
        adapter.setCheckedChangeListener(checkedChangeListener);
        ForbidScrollListView lv = view.findViewById(2131363351);
        lv.setAdapter(adapter);
    }

    public final void initDividers(View view) {
        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        contentLayout.setBackgroundColor(UiUtil.getPrimaryTextColor(context));
        View headDivider = view.findViewById(2131363670);
        View tailDivider = view.findViewById(2131363666);
        // On tablet layouts the head divider is shown and both dividers take the divider color. On
        // other layouts only the head divider is hidden, and the tail divider keeps its layout
        // styling.
        if (DeviceUtil3.isTabletLayout()) {
            int color = ColorUtils2.getColor(context, 2131099798);
            headDivider.setVisibility(View.VISIBLE);
            headDivider.setBackgroundColor(color);
            tailDivider.setBackgroundColor(color);
        } else {
            headDivider.setVisibility(View.GONE);
        }
    }

    public final void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(2131363512);
        toolbar.setTitle(getString(2131821610));
        toolbar.setNavigationContentDescription(2131821743);
        FragmentActivity activity = getActivity();
        // Title and content description are set first, so they stay when the method returns early.
        // Without an activity, or in SettingActivity tablet mode, no back icon or click listener
        // is added.
        if (activity == null) {
            return;
        }
        if (activity instanceof SettingActivity && ((SettingActivity) activity).isTabletMode()) {
            return;
        }

        // A missing theme icon throws Resources.NotFoundException, which is logged, and the
        // toolbar keeps its title without a back button.
        try {
            DeviceUtil3.checkHwResources();
            toolbar.setNavigationIcon(33751078);
            toolbar.setNavigationOnClickListener(backClickListener);
            toolbar.setBackgroundColor(UiUtil.getPrimaryTextColor(context));
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage(TAG, "toolbar setNavigation error");
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAllChecked(boolean checked) {
        // setChecked mutes the switch listener while it sets the state, so a value pushed by the
        // presenter is not sent back to onSwitchChanged.
        if (allResultsSwitch != null) {
            allResultsSwitch.setChecked(checked);
        }
    }

    @Override
    public void setHagSearchState(boolean visible, boolean checked) {
        if (hagSearchSwitch != null) {
            // checked is applied only when the row is shown; hiding the row leaves the switch
            // state as it was.
            hagSearchSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                hagSearchSwitch.setChecked(checked);
            }
        }
    }

    @Override
    public void setScopeItems(List<RowItem> items) {
        scopeItems.clear();
        if (items != null) {
            scopeItems.addAll(items);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdateSdkAPI.releaseCallBack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request sent by checkStoragePermission, with code 100, is handled here.
        if (requestCode != 100) {
            return;
        }
        // A grant enables the default scope. A denial while the system no longer offers a
        // rationale counts as permanent and stores is_clicked_never_reminder. Any other result,
        // including an empty grantResults array, is a plain denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            HiSearchLog.logInfo(TAG, "Result granted");
            onPermissionResult(true);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED
                && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            HiSearchLog.logInfo(TAG, "Result denied forever");
            onPermissionResult(false);
            SharedPrefsUtil.putBoolean("com.huawei.search", "is_clicked_never_reminder", true);
        } else {
            HiSearchLog.logInfo(TAG, "Result denied");
            onPermissionResult(false);
        }
    }

    public final void onPermissionResult(boolean isEnabled) {
        presenter.setDefaultScopeEnabled(isEnabled);
    }

    public final void checkStoragePermission() {
        // Exempt devices skip the request and report the scope as enabled at once.
        if (DeviceUtil5.isPermissionExempt()) {
            boolean isEnabled = true;
            onPermissionResult(isEnabled);
            return;
        }
        Context thisContext = getContext();
        // After a permanent denial the system would deny without asking again. So a
        // RequestPermissionDialog is shown instead, with a callback that reports the scope as
        // disabled.
        if (SharedPrefsUtil.getBoolean("com.huawei.search", "is_clicked_never_reminder", false)) {
            RequestPermissionDialog dialog = new RequestPermissionDialog(thisContext, () -> onPermissionResult(false));
            dialog.showStoragePermissionDialog();
        } else {
            FragmentActivity activity = getActivity();
            // Without an activity no request is sent, and onPermissionResult is not called.
            if (activity == null) {
                return;
            }
            String[] mStorage = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            requestPermissions(mStorage, 100);
        }
    }

    @Override
    public void onRetry() {
        checkStoragePermission();
    }

    /**
     * Refresh scope content.
     */
    public void reloadScopes() {
        // Updates both the global and search switches, then redraws the list. resetScopes skips
        // the redraw, and refreshScopes updates only the search switches.
        presenter.updateGlobalSwitch();
        presenter.updateSearchSwitches();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        // Inside SettingActivity the right pane is told about the change instead of calling
        // notifyVisibilityChanged.
        if (getActivity() instanceof SettingActivity) {
            ((SettingActivity) getActivity()).notifyRightPane(isVisibleToUser, 0);
        } else {
            notifyVisibilityChanged(isVisibleToUser, this);
        }

        // Each time the page becomes visible, the isWhitePageHome argument is passed to the
        // presenter before the scope list is reloaded; it is false when there are no arguments.
        if (isVisibleToUser) {
            Bundle bundle = getArguments();
            boolean isWhitePageHome = bundle != null && bundle.getBoolean("isWhitePageHome", false);
            presenter.setWebSearchHidden(isWhitePageHome);
            presenter.loadScopeList();
        }
    }

    /**
     * 刷新全局开关和搜索开关状态
     */
    public void resetScopes() {
        presenter.updateGlobalSwitch();
        presenter.updateSearchSwitches();
    }

    /**
     * 刷新搜索开关状态并刷新列表
     */
    public void refreshScopes() {
        presenter.updateSearchSwitches();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
