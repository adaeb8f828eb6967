/*
 * Builds the privacy statement page. initView sets the toolbar title, back navigation and colours,
 * and fills the single setting row. A click on that row opens the privacy declaration activity. In
 * standalone mode the activity is started through AppOpenHelper instead of the fragment's context.
 * No presenter is created, and nothing loads when the page becomes visible.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toolbar;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.ui.activity.HisearchServicePrivacyDeclareActivity;
import com.huawei.search.ui.setting.view.SettingItemView;
import com.huawei.search.utils.AppOpenHelper;
import com.huawei.search.utils.UiUtil;

/**
 * The privacy center's statement page (tag 5 of OverseaSettingActivity): a toolbar with the way
 * back and one row, under the statement row's title, that opens the privacy statement.
 */
public class SubSettingFragment extends BaseSettingFragment implements View.OnClickListener {
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.title);
        toolbar.setTitle(2131821632);
        toolbar.setNavigationContentDescription(2131821743);
        // If the navigation icon resource is missing, setNavigationIcon throws, and the listener
        // and toolbar background after it are skipped. The page background below is set either
        // way.
        try {
            toolbar.setNavigationIcon(33751078);
            toolbar.setNavigationOnClickListener(v -> {
                Activity activity = getActivity();
                // Uses the host's back handling through mActivity when it is set; otherwise the
                // activity is finished, if one is attached.
                if (mActivity != null) {
                    mActivity.onBackPressed();
                } else if (activity != null) {
                    activity.finish();
                }
            });
            toolbar.setBackgroundColor(UiUtil.getPrimaryTextColor((Context) mActivity));
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage("SubSettingFragment", "toolbar setNavigation error");
        }
        view.setBackgroundColor(UiUtil.getPrimaryTextColor((Context) mActivity));
        SettingItemView item = view.findViewById(R.id.op_item);
        // The row uses the same title resource as the toolbar, with a subtitle under it.
        item.setTitleAndSubtitle(getString(2131821632), getString(2131821633));
        item.setOnClickListener(this);
    }

    /** Opens the statement the same way the notice dialog does. */
    @Override
    public void onClick(View view) {
        Context context = getContext();
        // Returns when the fragment has no context or Utilities.isFastDoubleClick reports a
        // repeated tap, so a quick double tap does not start the activity twice.
        if (context == null || Utilities.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, HisearchServicePrivacyDeclareActivity.class);
        if (HwSearchApp.isStandaloneMode()) {
            AppOpenHelper.startActivityInApp(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /** Shares the one-row page layout of AuthorityManagementFragment. */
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
}
