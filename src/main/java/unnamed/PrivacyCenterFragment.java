/*
 * Builds and drives a privacy settings page hosted by an OverseaSettingActivity. initView narrows
 * the inflated view to its content layout, shows or hides rows by age restriction and
 * experience-improvement support, and then sets up the toolbar. Each row click is debounced,
 * mapped to an option number and handed to the host. The host shows that option in a right pane
 * when it is two-pane and switches fragments otherwise. The host reference mActivity is set in
 * onAttach only for that activity type and cleared in onDetach; navigation and option handling
 * check it for null.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.huawei.search.ui.activity.OverseaSettingActivity;
import com.huawei.search.ui.setting.view.SettingItemView;
import com.huawei.search.utils.UiUtil;
import com.huawei.updatesdk.R;

public class PrivacyCenterFragment extends BaseSettingFragment implements View.OnClickListener {
    public View contentView;
    /**
     * Back navigation goes through the host's own back handling. When no host is attached, it
     * falls back to finishing whatever activity currently holds the fragment.
     */
    public View.OnClickListener navigationClickListener = view -> {
        OverseaSettingActivity overseaSettingActivity = this.mActivity;
        if (overseaSettingActivity != null) {
            overseaSettingActivity.onBackPressed();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return 2131558572;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View view, Bundle bundle) {
        this.contentView = view;
        // initContentView replaces contentView with its content_layout child. initToolbar then
        // looks up the toolbar inside that layout, not inside the full inflated root, so these two
        // calls must stay in this order.
        initContentView();
        initToolbar();
        VideoUtils.modifyBackgroundColor(this.mActivity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mActivity unset, so openOption does nothing and initToolbar always
        // installs the navigation icon.
        if (context instanceof OverseaSettingActivity) {
            this.mActivity = (OverseaSettingActivity) context;
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return FragmentAnimationHelper.createAnimator(this, transit, enter);
    }

    @Override
    public void loadOnVisible() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops later clicks from reaching a detached activity; the
        // navigation listener then falls back to getActivity().
        this.mActivity = null;
    }

    @Override
    public void onClick(View view) {
        // A click arriving within 500 ms of the previous one is logged and dropped without
        // navigating.
        if (Utilities.isRapidClick500ms()) {
            HiSearchLog.logErrorMessage("PrivacyCenterFragment", "is fast double click");
            return;
        }
        int id = view.getId();
        int i;
        // Each row id maps to the option number the host understands; for example the policy
        // agreement row sends 6. The declaration row also reports its click first, and an unknown
        // id returns without navigating.
        switch (id) {
            case R.id.item_applifecycle_setting:
                i = 8;
                break;
            case R.id.item_pri_declaration:
                ReporterManager.getInstance().reportPrivacyDeclarationClick();
                i = 0;
                break;
            case R.id.item_pri_policy_agreement:
                i = 6;
                break;
            case R.id.item_pri_statement:
                i = 5;
                break;
            default:
                return;
        }
        openOption(i);
    }

    public final void initToolbar() {
        Toolbar toolbar = (Toolbar) this.contentView.findViewById(R.id.oversea_setting_toolbar);
        toolbar.setTitle(getString(2131821542));
        toolbar.setNavigationContentDescription(2131821743);
        OverseaSettingActivity overseaSettingActivity = this.mActivity;
        // In two-pane mode the toolbar keeps only its title and description: no navigation icon,
        // listener or background colour.
        if (overseaSettingActivity != null && overseaSettingActivity.isTwoPane()) {
            return;
        }
        // If a resource is missing, the failure is logged and the steps after the failing call are
        // skipped.
        try {
            toolbar.setNavigationIcon(33751078);
            toolbar.setNavigationOnClickListener(this.navigationClickListener);
            toolbar.setBackgroundColor(UiUtil.getBackgroundColor((Context) this.mActivity));
        } catch (Resources.NotFoundException unused) {
            HiSearchLog.logErrorMessage("PrivacyCenterFragment", "toolbar setNavigation error");
        }
    }

    public final void openOption(int option) {
        Activity activity = this.mActivity;
        // Nothing happens when no host is attached or the host is already finishing.
        if (activity != null && !activity.isFinishing()) {
            if (this.mActivity.isTwoPane()) {
                this.mActivity.showRightFragment(option);
            } else {
                this.mActivity.switchFragment(option);
            }
        }
    }

    public final void initContentView() {
        this.contentView = this.contentView.findViewById(R.id.content_layout);
        boolean hideSecondLine = false;
        this.contentView.setBackgroundColor(UiUtil.getBackgroundColor((Context) this.mActivity));
        TextView statementTitle = (TextView) this.contentView.findViewById(R.id.pri_statement_category_title);
        SettingItemView statementItem = (SettingItemView) this.contentView.findViewById(R.id.item_pri_statement);
        SettingItemView agreementItem = (SettingItemView) this.contentView.findViewById(R.id.item_pri_policy_agreement);
        SettingItemView lifecycleItem = (SettingItemView) this.contentView.findViewById(R.id.item_applifecycle_setting);
        this.contentView.findViewById(R.id.item_pri_declaration).setOnClickListener(this);
        statementItem.setOnClickListener(this);
        agreementItem.setOnClickListener(this);
        lifecycleItem.setOnClickListener(this);
        statementItem.setTitleAndSubtitle(getString(2131821632), getString(2131821633));
        agreementItem.setTitleAndSubtitle(getString(2131821630), getString(2131821631));
        lifecycleItem.setTitleAndSubtitle(getString(2131821162), getString(2131821445));
        // On supported devices the age restriction comes from the account logic; on other devices
        // child mode decides.
        boolean isUnderLegalAgeModel = Utilities.isSupportedDevice() ? HmsAccountLogic.isUnderLegalAgeModel() : ChildModeUtil.isChildMode();
        // The agreement row appears only when experience improvement is supported and the user is
        // not age-restricted.
        boolean showAgreement = mDataStore.supportsExperienceImprove() && !isUnderLegalAgeModel;
        agreementItem.setVisibility(showAgreement ? View.VISIBLE : View.GONE);
        statementItem.setVisibility(isUnderLegalAgeModel ? View.GONE : View.VISIBLE);
        statementTitle.setVisibility(isUnderLegalAgeModel ? View.GONE : View.VISIBLE);
        View secondLineView = this.contentView.findViewById(R.id.pri_statement_category_second_line);
        // The second divider follows the agreement row. For an age-restricted user, the statement
        // title, statement row, agreement row and this line are all hidden, while the declaration
        // and lifecycle rows stay visible.
        if (!showAgreement) {
            hideSecondLine = true;
        }
        secondLineView.setVisibility(hideSecondLine ? View.GONE : View.VISIBLE);
    }
}
