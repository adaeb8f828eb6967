/*
 * Settings screen with two notification switches that forwards user toggles to a presenter and
 * reports page and switch analytics. A shared checked listener ignores changes made from code,
 * stops a switch from turning on without a network, maps the switch id to a presenter channel,
 * reports the click, and calls openNotificationSetting when notifications are disabled. The
 * permissionRequested flag it sets is consumed in onResume to report whether permission was
 * granted. initViews wires the views and posts a presenter refresh, onToggled and
 * onVisibilityChanged let the presenter set the switch states, and onStop reports both states.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.huawei.search.shortvideo.utils.GsonUtil;
import com.huawei.search.ui.setting.view.SettingItemView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Optional;

/**
 * Notification setting fragment
 *
 */
public class NotificationFragment extends BaseMvpFragment<NotificationPresenter> implements SwitchListener {
    /**
     * Set when the listener opens notification settings; syncPermissionState clears it on the next
     * resume and reports once.
     */
    public boolean permissionRequested;
    public SettingItemView offersSwitch;
    public SettingItemView newsSwitch;

    public CompoundButton.OnCheckedChangeListener checkedListener = (buttonView, checked) -> {
        // isPressed filters out setChecked calls made from code, such as those in onToggled, so
        // only user taps reach the presenter and the reports.
        if (!buttonView.isPressed()) {
            return;
        }
        if (!DeviceUtil5.isNetworkAvailable(DeviceUtil5.getAppContext()) && checked) {
            // Reverts the switch only when enabling offline; turning a switch off is still allowed
            // without a network.
            buttonView.setChecked(false);
            Utilities.showNetworkError(attachedActivity);
            return;
        }
        // 获取当前的开关id
        Object viewTag = buttonView.getTag();
        // A tag that is not an Integer aborts before any update or report.
        if (!(viewTag instanceof Integer)) {
            HiSearchLog.logErrorMessage("NotificationFragment", "mCheckedChangedListener, getTag error");
            return;
        }
        int id = (int) viewTag;
        // News maps to presenter channel 0 and offers to 1. Any other id updates nothing but is
        // still reported as offers_events, because the report tests only for the news id.
        if (id == R.id.news_and_updates_notification) {
            presenter.updateNotificationStatus(0, checked);
        } else if (id == R.id.offers_and_events_notification) {
            presenter.updateNotificationStatus(1, checked);
        }
        PushStatusUtils.reportPushAction("page_notifications",
                id == R.id.news_and_updates_notification ? "news_updates" : "offers_events",
                checked ? "on" : "off",
                "click");

        // getContext() returns null once the fragment is detached, and then the permission check
        // is skipped.
        Optional.ofNullable(getContext()).ifPresent(context -> {
            if (checked) {
                // 开关打开且没有通知权限时申请权限
                boolean enable = NotificationPermissionChecker.create(context).isNotificationEnabled();
                if (!enable) {
                    Open3rdUtil.openNotificationSetting(getActivity());
                    permissionRequested = true;
                }
            }
        });
    };

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar_layout);
        toolbar.setTitle(getString(2131821153));
        toolbar.setNavigationContentDescription(2131821743);
        toolbar.setNavigationIcon(33751078);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        newsSwitch = view.findViewById(R.id.news_and_updates_notification);
        View offersDivider = view.findViewById(R.id.news_and_updates_divider);
        offersSwitch = view.findViewById(R.id.offers_and_events_notification);
        TextView description = view.findViewById(R.id.notification_aging_description);
        // Formats the number 5 into the string with the English locale, so the digit is not
        // localised.
        description.setText(String.format(Locale.ENGLISH,
                getString(2131821379),
                5));
        newsSwitch.setCheckedChangedListener(checkedListener);
        offersSwitch.setCheckedChangedListener(checkedListener);
        // 儿童使用时隐藏offers开关
        int visibility =
                HmsAccountLogic.isChildUsingTime() ? View.GONE : View.VISIBLE;
        // The divider and the offers switch share one visibility, so the divider never shows
        // without the switch.
        offersDivider.setVisibility(visibility);
        offersSwitch.setVisibility(visibility);

        // post defers refreshView until after the current initialisation, when both listeners are
        // already attached.
        offersSwitch.post(() -> {
            presenter.refreshView();
        });
    }

    @Override
    public int getLayoutId() {
        return 2131559027;
    }

    @Override
    public NotificationPresenter createPresenter() {
        return new NotificationPresenter();
    }

    @Override
    public void onToggled(boolean isChecked) {
        // onToggled drives the offers switch and onVisibilityChanged drives the news switch; each
        // does nothing before initViews assigns the views.
        Optional.ofNullable(offersSwitch).ifPresent(view -> view.setChecked(isChecked));
    }

    @Override
    public void onVisibilityChanged(boolean isChecked) {
        Optional.ofNullable(newsSwitch).ifPresent(view -> view.setChecked(isChecked));
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return FragmentAnimationHelper.createAnimator(this, transit, enter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume but reports only after the listener has sent the user to
        // notification settings.
        syncPermissionState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reads both switches without null checks, so initViews must have run before any stop.
        reportExitStatus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinkedHashMap<String, String> params = new LinkedHashMap<>(1);
        params.put("page_name", "page_notifications");
        SearchReporter.getInstance().reportEvent("action_page_view", params);
    }

    public final void syncPermissionState() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (permissionRequested) {
            permissionRequested = false;
            boolean isPermissionGrant = NotificationPermissionChecker.create(context).isNotificationEnabled();
            // A grant is reported as "1" and a denial as "0".
            ReporterManager.getInstance().reportNotificationPermission(isPermissionGrant ? "1" : "0");
        }
    }

    public final void reportExitStatus() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        params.put("page_name", "page_notifications");
        params.put("action_type", "exit");

        LinkedHashMap<String, String> newsAndEvents = new LinkedHashMap<>(2);
        newsAndEvents.put("cid", "news_updates");
        newsAndEvents.put("status",
                newsSwitch.getChecked() ? "on" : "off");
        LinkedHashMap<String, String> offersAndUpdates = new LinkedHashMap<>(2);
        offersAndUpdates.put("cid", "offers_events");
        offersAndUpdates.put("status",
                offersSwitch.getChecked() ? "on" : "off");

        params.put("content_list",
                GsonUtil.toJsonOptional(Arrays.asList(newsAndEvents, offersAndUpdates)).get());
        SearchReporter.getInstance().reportEvent("action_module_status", params);
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
    }
}
