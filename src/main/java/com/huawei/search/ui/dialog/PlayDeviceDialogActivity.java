/*
 * Runs a dialog-only activity that lets the user pick a nearby distributed device and play, on
 * that device, the video URL passed in the "videoUrl" extra. When the activity is attached to a
 * window it checks, in order, the network, the video handover switch, the hiai switch and a silent
 * sign-in. If one fails, it shows a dialog that leads to settings, to login or out of the
 * activity; if all pass, it shows a search dialog. Searching posts a poll task every six seconds
 * and a 30-second timeout on PlayHandler. Device results, row taps, playback outcomes and the
 * timeout all arrive as handler messages, so the UI changes run on the handler's thread. Nearly
 * every exit path ends in finish(), and onDestroy detaches the listeners and dismisses all
 * dialogs.
 */
package com.huawei.search.ui.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.DeviceProfile;
import com.huawei.search.model.server.ExecuteDistributedDeepLink;
import com.huawei.search.model.server.RequestAllDistributedDevices;
import com.huawei.search.ui.activity.BaseActivity;
import com.huawei.search.ui.activity.IncreaseSettingActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountLoginManager;
import unnamed.ChildAccountUtils;
import unnamed.CustomDialog;
import unnamed.DeviceUtil;
import unnamed.DisplayUtils;
import unnamed.HuaweiAccount;
import unnamed.Logger;

/**
 * 远程播放设备选择对话框
 *
 */

public class PlayDeviceDialogActivity extends BaseActivity {
    private static final String TAG = "PlayDeviceDialogActivity";

    /**
     * Message codes dispatched by PlayHandler; PLAY_FAILED is negative but is handled like any
     * other what value.
     */
    private static final int UPDATE_DEVICE_LIST = 0;

    private static final int SHOW_PLAYING_DIALOG = 1;

    private static final int PLAY_FAILED = -1;

    private static final int SELECT_PLAY_DEVICE = 2;

    private static final int DEVICE_SEARCH_TIMEOUT = 3;

    /**
     * Delay between device-list requests while searching: 6 * 1000 = 6000 ms, so a search with no
     * devices sends requests at 0, 6, 12, 18 and 24 seconds, and possibly one at 30, before the
     * timeout stops it.
     */
    private static final int POLLING_PERIOD = 6 * 1000;

    /**
     * Search window of 30 000 ms: if no device list has cancelled it by then, mTimeoutTask stops
     * polling and queues the retry dialog; togglePolling may cancel or re-arm it.
     */
    private static final int SEARCH_TIME = 30 * 1000;

    /**
     * Time in ms that the success dialog stays visible after its onComplete callback before it is
     * dismissed, and its dismiss callback then finishes the activity.
     */
    private static final int DELAY_FINISH = 2000;

    /**
     * Row cap passed to limitListHeight: with more devices than this, the list is sized to five
     * rows and the rest scroll.
     */
    private static final int MAX_LIST_ITEM = 5;

    /**
     * Devices shown in the search list; updateDeviceList replaces it as a whole, and startPlayback
     * indexes it by the tapped row position.
     */
    public List<DeviceProfile> mDeviceList = new ArrayList<>(10);

    public AlertDialog mRetryDialog;

    public AlertDialog mHiaiSwitchDialog;

    public AlertDialog mNoNetworkDialog;

    public AlertDialog mFailureDialog;

    public AlertDialog mVideoHandoverDialog;

    public AlertDialog mLoginDialog;

    /**
     * Progress dialog shown during playback; it is created only in startPlayback, and
     * showPlayingDialog and showFailureDialog use it to clear that progress.
     */
    public CustomDialog mLoadingDialog;

    public CustomDialog mPlayingDialog;

    public AlertDialog mSearchDialog;

    public View mSearchView;

    /**
     * Created with the looper of the thread that constructs the activity, so every message and
     * runnable posted to it runs on that thread; it holds the activity only weakly.
     */
    public PlayHandler mHandler = new PlayHandler(this);

    /**
     * Read from the launching intent's "videoUrl" extra and passed unchanged to executeDeepLink;
     * it stays null if the intent was missing.
     */
    public String mVideoUrl;

    public HwProgressBar mProgressBar;

    public TextView mHintText;

    /**
     * Requests the device list and then reposts itself after POLLING_PERIOD; results come back
     * through the listener set in showSearchDialog. Polling stops only when removeCallbacks runs
     * for this task: on timeout, cancel, row tap, a non-empty list, or onDestroy.
     */
    public Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            RequestAllDistributedDevices.getInstance().getAllDistributedDevices("1");
            mHandler.postDelayed(this, POLLING_PERIOD);
        }
    };

    /**
     * Maps message codes to the activity's dialog and playback methods. It keeps only a weak
     * reference, so queued messages don't keep a destroyed activity alive; once that reference is
     * cleared or collected, every message is dropped.
     */
    public static class PlayHandler extends Handler {
        public final WeakReference<PlayDeviceDialogActivity> activityRef;

        /**
         * 构造函数
         *
         * @param activity PlayDeviceDialogActivity参数
         */
        public PlayHandler(PlayDeviceDialogActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * 清空接口
         *
         * @param playHandler PlayHandler
         */
        public static void clearReference(PlayHandler playHandler) {
            playHandler.clearActivityRef();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || msg == null) {
                return;
            }
            PlayDeviceDialogActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_DEVICE_LIST:
                    Logger.debug(TAG, "Update device list");
                    // The list is read from the singleton when the message is handled rather than
                    // sent inside it, so the newest result available at that moment is shown.
                    updateDeviceListFrom(activity, RequestAllDistributedDevices.getInstance().getDeviceResult());
                    break;
                case SHOW_PLAYING_DIALOG:
                    openPlayingDialog(activity);
                    break;
                case PLAY_FAILED:
                    openFailureDialog(activity);
                    break;
                case SELECT_PLAY_DEVICE:
                    // The tapped row index travels in the message bundle under the "position" key
                    // set in addItemEvent.
                    checkPlayPrerequisitesFrom(activity, msg.getData().getInt("position"));
                    break;
                case DEVICE_SEARCH_TIMEOUT:
                    openRetryDialog(activity);
                    break;
                default:
                    break;
            }
        }

        public final void clearActivityRef() {
            activityRef.clear();
        }
    }

    /**
     * Removes the poll task before queueing the timeout message, so no further requests go out
     * while the retry dialog is on screen.
     */
    public Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mPollTask);
            mHandler.sendEmptyMessage(DEVICE_SEARCH_TIMEOUT);
        }
    };

    /**
     * These static accessors and forwarding wrappers let the handler and the anonymous listeners
     * reach instance members through an explicit activity argument; each one only forwards.
     */
    public static PlayHandler getHandler(PlayDeviceDialogActivity activity) {
        return activity.mHandler;
    }

    public static Runnable getPollTask(PlayDeviceDialogActivity activity) {
        return activity.mPollTask;
    }

    public static AlertDialog getNoNetworkDialog(PlayDeviceDialogActivity activity) {
        return activity.mNoNetworkDialog;
    }

    public static AlertDialog getLoginDialog(PlayDeviceDialogActivity activity) {
        return activity.mLoginDialog;
    }

    public static void openPlayingDialog(PlayDeviceDialogActivity activity) {
        activity.showPlayingDialog();
    }

    public static void openFailureDialog(PlayDeviceDialogActivity activity) {
        activity.showFailureDialog();
    }

    public static void openRetryDialog(PlayDeviceDialogActivity activity) {
        activity.showRetryDialog();
    }

    public static void openSearchDialog(PlayDeviceDialogActivity activity) {
        activity.showSearchDialog();
    }

    public static void openLoginDialog(PlayDeviceDialogActivity activity) {
        activity.showLoginDialog();
    }

    public static AlertDialog getSearchDialog(PlayDeviceDialogActivity activity) {
        return activity.mSearchDialog;
    }

    public static AlertDialog getFailureDialog(PlayDeviceDialogActivity activity) {
        return activity.mFailureDialog;
    }

    public static CustomDialog getPlayingDialog(PlayDeviceDialogActivity activity) {
        return activity.mPlayingDialog;
    }

    public static AlertDialog getRetryDialog(PlayDeviceDialogActivity activity) {
        return activity.mRetryDialog;
    }

    public static void openAdvancedSettingsFrom(PlayDeviceDialogActivity activity, Context context) {
        activity.openAdvancedSettings(context);
    }

    public static void openHiaiSettingsFrom(PlayDeviceDialogActivity activity, Context context) {
        activity.openHiaiSettings(context);
    }

    public static void updateDeviceListFrom(PlayDeviceDialogActivity activity, List list) {
        activity.updateDeviceList(list);
    }

    public static void startPlaybackFrom(PlayDeviceDialogActivity activity, int position) {
        activity.startPlayback(position);
    }

    public static void checkPlayPrerequisitesFrom(PlayDeviceDialogActivity activity, int position) {
        activity.checkPlayPrerequisites(position);
    }

    /**
     * 生命周期方法
     *
     * @param savedInstanceState 参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the video URL is read here; the checks and dialogs start in onAttachedToWindow,
        // once a window exists to show them.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent, mVideoUrl stays null, but the check flow still runs when the window
        // attaches.
        if (intent == null) {
            Logger.warn(TAG, "intent is null");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        mVideoUrl = safeIntent.getStringExtra("videoUrl");
    }

    /**
     * 生命周期方法
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first failing check decides the dialog. For example, if the network is up but video
        // handover is off, only the handover dialog appears, even if the hiai switch is also off.
        if (!DeviceUtil.isNetworkAvailable(HwSearchApp.getAppContext(), false)) {
            Logger.debug(TAG, "No available networks!");
            showNoNetworkDialog();
        } else if (!ChildAccountUtils.isVideoHandoverEnabled(getApplicationContext())) {
            Logger.debug(TAG, "Video handover switch off!");
            showVideoHandoverDialog();
        } else if (!DisplayUtils.isHiaiSwitchOn(getApplicationContext())) {
            Logger.debug(TAG, "hiAi switch off!");
            showHiaiSwitchDialog();
        } else {
            AccountLoginManager.getInstance().silentSignIn(new AccountLoginManager.LoginCallback() {
                @Override
                public void onHmsCallbackData(int resultCode, HuaweiAccount hmsResult, Intent data) {
                    // A zero result code together with a non-null account counts as signed in and
                    // opens the search; any other outcome offers an interactive login.
                    if (resultCode == 0 && hmsResult != null) {
                        openSearchDialog(PlayDeviceDialogActivity.this);
                    } else {
                        openLoginDialog(PlayDeviceDialogActivity.this);
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that this exit animation replaces the default transition.
        overridePendingTransition(R.anim.zero_fade_shrink, R.anim.growth_not_fade);
        Logger.debug(TAG, "finish");
    }

    /**
     * 生命周期方法
     */
    @Override
    public void onDestroy() {
        // Clearing the queue first keeps the poll, timeout and delayed-dismiss runnables from
        // running against a destroyed activity; the singleton listeners are then nulled so they no
        // longer point at this instance.
        mHandler.removeCallbacksAndMessages(null);
        PlayHandler.clearReference(mHandler);
        RequestAllDistributedDevices.setRequestDevicesListener(null);
        ExecuteDistributedDeepLink.setPlayResultListener(null);
        // dismissDialog skips null dialogs and dialogs that aren't showing, so dialogs that were
        // never created pass through harmlessly.
        dismissDialog(mSearchDialog);
        dismissDialog(mVideoHandoverDialog);
        dismissDialog(mHiaiSwitchDialog);
        dismissDialog(mRetryDialog);
        dismissDialog(mFailureDialog);
        dismissDialog(mNoNetworkDialog);
        dismissDialog(mLoginDialog);
        dismissDialog(mPlayingDialog);
        dismissDialog(mLoadingDialog);
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
    }

    /**
     * 生命周期方法
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1002 ends the activity, whatever resultCode or data hold.
        if (requestCode == 1002) {
            finish();
        }
    }

    /**
     * Replaces the loading dialog with a success message. The loading dialog's listener is cleared
     * first, because its dismiss callback would otherwise finish the activity before the success
     * dialog appears.
     */
    public final void showPlayingDialog() {
        mLoadingDialog.setListener(null);
        if (!isFinishing()) {
            mLoadingDialog.dismiss();
        }
        mPlayingDialog = new CustomDialog(this);
        // onComplete keeps the dialog up for DELAY_FINISH (2000 ms) and then dismisses it; the
        // dismiss callback here is what finishes the activity.
        mPlayingDialog.setListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onComplete() {
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPlayingDialog(PlayDeviceDialogActivity.this).dismiss();
                        }
                    }, DELAY_FINISH);
                }
            }

            @Override
            public void dismiss() {
                PlayDeviceDialogActivity.this.finish();
            }
        });
        mPlayingDialog.setMessage(getResources().getString(R.string.play_success_on_the_device));
        if (!isFinishing()) {
            mPlayingDialog.show();
        }
    }

    /**
     * The positive button opens IncreaseSettingActivity in a new task and then finishes; the
     * negative button only finishes.
     */
    public final void showVideoHandoverDialog() {
        mVideoHandoverDialog = new AlertDialog.Builder(this).setTitle(R.string.id_popup_video_handover_title)
            .setMessage(getResources().getString(R.string.id_popup_video_handover_message))
            .setPositiveButton(R.string.hiai_setting_text, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    openAdvancedSettingsFrom(PlayDeviceDialogActivity.this, getApplicationContext());
                    PlayDeviceDialogActivity.this.finish();
                }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    PlayDeviceDialogActivity.this.finish();
                }
            })
            .create();
        // Outside taps are ignored and the back key finishes the activity, so the buttons and back
        // are the only ways out; the other dialogs in this class use the same setup.
        mVideoHandoverDialog.setCanceledOnTouchOutside(false);
        bindBackKeyListener(mVideoHandoverDialog);
        if (!isFinishing()) {
            mVideoHandoverDialog.show();
        }
    }

    /**
     * Shown when the search times out, and replaces the search dialog. Retry builds a fresh search
     * dialog, which registers the listener again and restarts both the poll and the 30 s timeout.
     */
    public final void showRetryDialog() {
        mSearchDialog.dismiss();
        mRetryDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(
                R.string.id_popup_message_no_device_connect))
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRetryDialog(PlayDeviceDialogActivity.this).dismiss();
                        PlayDeviceDialogActivity.this.finish();
                    }
                }).setPositiveButton(getResources().getString(R.string.id_popup_button_recomm_retry),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRetryDialog(PlayDeviceDialogActivity.this).dismiss();
                        openSearchDialog(PlayDeviceDialogActivity.this);
                    }
                }).create();
        mRetryDialog.setCanceledOnTouchOutside(false);
        bindBackKeyListener(mRetryDialog);
        if (!isFinishing()) {
            mRetryDialog.show();
        }
    }

    /**
     * Built like the handover dialog, but its positive button calls openHiaiSettings before
     * finishing.
     */
    public final void showHiaiSwitchDialog() {
        mHiaiSwitchDialog = new AlertDialog.Builder(this).setTitle(R.string.hiai_dialog_title)
            .setMessage(getResources().getString(R.string.hiai_dialog_content))
            .setPositiveButton(R.string.hiai_setting_text, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    openHiaiSettingsFrom(PlayDeviceDialogActivity.this, getApplicationContext());
                    PlayDeviceDialogActivity.this.finish();
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    PlayDeviceDialogActivity.this.finish();
                }
            }).create();
        mHiaiSwitchDialog.setCanceledOnTouchOutside(false);
        bindBackKeyListener(mHiaiSwitchDialog);
        if (!isFinishing()) {
            mHiaiSwitchDialog.show();
        }
    }

    // 跳转到增强设置页面
    public final void openAdvancedSettings(Context context) {
        // Callers pass the application context, so a null context only logs a warning.
        if (context == null) {
            Logger.warn(TAG, "gotoAdvancedSettingsActivity context null");
            return;
        }
        Intent preIntent = new Intent(context, IncreaseSettingActivity.class);
        // A new task is required because the activity is started from a non-activity context.
        preIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ChildAccountUtils.startActivitySafely(context, preIntent, ChildAccountUtils.getStartOptions());
        } catch (ActivityNotFoundException e) {
            Logger.warn(TAG, "gotoAdvancedSettingsActivity NotFoundException");
        }
    }

    /**
     * Chooses the action and the package from DeviceUtil.isNewSettingsSupported(): the
     * EXTRA_APP_SETTINGS action with one package when it returns true, the PENGINE trigger action
     * with another when it returns false. It resolves the intent before launching and returns
     * quietly when nothing matches.
     */
    public final void openHiaiSettings(Context context) {
        if (context == null) {
            Logger.warn(TAG, "gotoHiaiActivity context is null");
            return;
        }
        try {
            Intent intent = new Intent();
            String action = "com.android.settings.action.EXTRA_APP_SETTINGS";
            if (!DeviceUtil.isNewSettingsSupported()) {
                action = "com.huawei.pengine.action.PENGINE_TRIGGER_SETTINGS";
            }
            intent.setAction(action);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            String pkg = "com.huawei.hiai";
            if (!DeviceUtil.isNewSettingsSupported()) {
                pkg = "com.huawei.pengine";
            }
            intent.setPackage(pkg);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
            // No match means no installed activity handles the intent, so the method logs and
            // returns without attempting a launch.
            if (activities == null || activities.isEmpty()) {
                Logger.warn(TAG, "no HIAI_ACTION,please install hiai");
                return;
            }
            try {
                ChildAccountUtils.startActivitySafely(context, intent, ChildAccountUtils.getStartOptions());
                return;
            } catch (ActivityNotFoundException e) {
                Logger.warn(TAG, "activity not found.");
                return;
            }
        } catch (ActivityNotFoundException e) {
            Logger.warn(TAG, "gotoHiaiActivity ActivityNotFoundException");
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG, "gotoHiaiActivity IllegalArgumentException");
        }
    }

    /**
     * Its single OK button dismisses the dialog and finishes; this dialog offers no retry.
     */
    public final void showNoNetworkDialog() {
        mNoNetworkDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(
                R.string.id_popup_message_no_network)).setPositiveButton(
                R.string.setting_alert_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getNoNetworkDialog(PlayDeviceDialogActivity.this).dismiss();
                        PlayDeviceDialogActivity.this.finish();
                    }
                }).create();
        mNoNetworkDialog.setCanceledOnTouchOutside(false);
        bindBackKeyListener(mNoNetworkDialog);
        if (!isFinishing()) {
            mNoNetworkDialog.show();
        }
    }

    /**
     * Confirm dismisses the dialog and starts an interactive login hosted by this activity; cancel
     * only finishes.
     */
    public final void showLoginDialog() {
        Logger.debug(TAG, "User not login");
        mLoginDialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.id_login_dialog_title))
                .setMessage(getResources().getString(R.string.id_login_dialog_context)).setPositiveButton(
                        R.string.id_login_confrim_and_cancel_button_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getLoginDialog(PlayDeviceDialogActivity.this).dismiss();
                                AccountLoginManager.getInstance().login(PlayDeviceDialogActivity.this);
                            }
                        }).setNegativeButton(R.string.id_sharing_pop_alert_button_negative,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                PlayDeviceDialogActivity.this.finish();
                            }
                        }).create();
        mLoginDialog.setCanceledOnTouchOutside(false);
        bindBackKeyListener(mLoginDialog);
        if (!isFinishing()) {
            mLoginDialog.show();
        }
    }

    /**
     * Inflates the search view again on every call, so a retry gets a new list, hint and spinner.
     * The hint and spinner stay visible until updateDeviceList receives devices.
     */
    public final void showSearchDialog() {
        Logger.debug(TAG, "Search device...");
        mSearchView = LayoutInflater.from(this).inflate(R.layout.device_search_layout, null);
        mHintText = mSearchView.findViewById(R.id.search_result_hint_id);
        mHintText.setVisibility(View.VISIBLE);
        mProgressBar = mSearchView.findViewById(R.id.search_progress);
        mSearchDialog = new AlertDialog.Builder(this).setView(mSearchView).setNegativeButton(
                getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.removeCallbacks(mPollTask);
                        PlayDeviceDialogActivity.this.finish();
                    }
                }).create();
        mSearchDialog.setCanceledOnTouchOutside(false);
        bindBackKeyListener(mSearchDialog);
        if (!isFinishing()) {
            mSearchDialog.show();
        }

        // The listener only queues UPDATE_DEVICE_LIST; the handler reads the list itself, which
        // keeps the UI work on the handler's thread.
        RequestAllDistributedDevices.setRequestDevicesListener(new RequestAllDistributedDevices.RequestDevicesListener() {
            @Override
            public void resultCall() {
                Message message = Message.obtain();
                message.what = PlayDeviceDialogActivity.UPDATE_DEVICE_LIST;
                mHandler.sendMessage(message);
            }
        });
        // The first poll runs at once through post and then every POLLING_PERIOD; the timeout is
        // armed at the same moment.
        mHandler.post(mPollTask);
        mHandler.postDelayed(mTimeoutTask, SEARCH_TIME);
    }

    /**
     * Like showPlayingDialog, it detaches the loading dialog's listener before dismissing it, so
     * only this dialog's OK button finishes the activity.
     */
    public final void showFailureDialog() {
        mLoadingDialog.setListener(null);
        if (!isFinishing()) {
            mLoadingDialog.dismiss();
        }
        mFailureDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(
                R.string.id_popup_message_unable_play)).setPositiveButton(R.string.setting_alert_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getFailureDialog(PlayDeviceDialogActivity.this).dismiss();
                        PlayDeviceDialogActivity.this.finish();
                    }
                }).create();
        mFailureDialog.setCanceledOnTouchOutside(false);
        bindBackKeyListener(mFailureDialog);
        if (!isFinishing()) {
            mFailureDialog.show();
        }
    }

    /**
     * Finishes the activity on a single, non-repeated back-key release. Returning false leaves the
     * key to the dialog's normal handling as well.
     */
    public final void bindBackKeyListener(AlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event == null) {
                    return false;
                }
                if ((event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) && keyCode
                        == KeyEvent.KEYCODE_BACK) {
                    PlayDeviceDialogActivity.this.finish();
                }
                return false;
            }
        });
    }

    // 限制列表显示数目
    public final void limitListHeight(ListView listView, int size) {
        // Sets the list height to the measured height of the rows it shows plus the dividers
        // between them, with each row measured under unspecified specs (0, 0). Example: 7 devices,
        // 60 px rows, 2 px dividers, size 5 give 5*60 + 2*4 = 308 px; 3 devices give 3*60 + 2*2 =
        // 184 px.
        if (listView == null) {
            return;
        }

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (listAdapter.getCount() > size) {
            for (int index = 0; index < size; index++) {
                View listItem = listAdapter.getView(index, null, listView);
                if (listItem != null) {
                    listItem.measure(0, 0); // 计算子项View
                    totalHeight += listItem.getMeasuredHeight(); // 统计所有子项高度
                }
            }
            // 数量超过5时，固定显示5行
            params.height = totalHeight + (listView.getDividerHeight() * (size - 1));
        } else {
            // Below the cap every row is measured, so all devices fit with no scrolling.
            int count = listAdapter.getCount();
            for (int index = 0; index < count; index++) {
                View listItem = listAdapter.getView(index, null, listView);
                if (listItem != null) {
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
            // 数量少于5时，自适应
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        }

        // Setting the params again requests a new layout with the computed height.
        listView.setLayoutParams(params);
    }

    public final void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs the same checks as onAttachedToWindow right before playback, so a network or switch
     * change during the search is caught. Only a successful silent sign-in leads to startPlayback
     * with the tapped position.
     */
    public final void checkPlayPrerequisites(final int position) {
        if (!DeviceUtil.isNetworkAvailable(HwSearchApp.getAppContext(), false)) {
            Logger.debug(TAG, "No available networks");
            showNoNetworkDialog();
        } else if (!ChildAccountUtils.isVideoHandoverEnabled(getApplicationContext())) {
            Logger.debug(TAG, "Video handover off!");
            showVideoHandoverDialog();
        } else if (!DisplayUtils.isHiaiSwitchOn(getApplicationContext())) {
            Logger.debug(TAG, "onCreate hiai switch is off");
            showHiaiSwitchDialog();
        } else {
            AccountLoginManager.getInstance().silentSignIn(new AccountLoginManager.LoginCallback() {
                @Override
                public void onHmsCallbackData(int resultCode, HuaweiAccount hmsResult, Intent data) {
                    if (resultCode == 0 && hmsResult != null) {
                        startPlaybackFrom(PlayDeviceDialogActivity.this, position);
                    } else {
                        openLoginDialog(PlayDeviceDialogActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Shows a loading dialog and then starts the deep link for the chosen device. A position
     * outside mDeviceList gives a null device, which is passed to executeDeepLink as it is. A
     * nonzero return fails at once; a zero return waits for the play result listener.
     */
    public final void startPlayback(int position) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_play_progress, null);

        // 显示加载弹窗
        mLoadingDialog = new CustomDialog(this);
        mLoadingDialog.setView(view);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Dismissing the loading dialog finishes the activity, which is why the success and
        // failure paths clear this listener first.
        mLoadingDialog.setListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onComplete() {
                // 不需要具体实现
            }

            @Override
            public void dismiss() {
                PlayDeviceDialogActivity.this.finish();
            }
        });
        if (!isFinishing()) {
            mLoadingDialog.show();
        }

        DeviceProfile selectDevice = null;
        if (mDeviceList != null && position >= 0 && position < mDeviceList.size()) {
            selectDevice = mDeviceList.get(position);
        }
        int result = ExecuteDistributedDeepLink.getInstance().executeDeepLink(selectDevice, mVideoUrl);
        // The failure is queued rather than shown directly, so it reaches showFailureDialog
        // through the same handler path as an asynchronous failure.
        if (result != 0) {
            Logger.warn(TAG, "Call dis interface failed. Result code is " + result);
            mHandler.sendEmptyMessage(PLAY_FAILED);
        } else {
            // Registered only after executeDeepLink returns 0; type 0 queues the success dialog
            // and any other type queues the failure dialog.
            ExecuteDistributedDeepLink.setPlayResultListener(new ExecuteDistributedDeepLink.PlayResultListener() {
                @Override
                public void resultCall(int type) {
                    Logger.debug(TAG, "play result type is " + type);
                    Message message = Message.obtain();
                    if (type == 0) {
                        message.what = SHOW_PLAYING_DIALOG;
                    } else {
                        message.what = PLAY_FAILED;
                    }
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * A tap stops polling, closes the search dialog and queues SELECT_PLAY_DEVICE with the row
     * index. The timeout task was already removed by togglePolling, because rows exist only after
     * a non-empty list arrived.
     */
    private void addItemEvent(ListView listView) {
        if (listView == null) {
            return;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.debug(TAG, "Select device");
                mHandler.removeCallbacks(mPollTask); // 停止轮询
                getSearchDialog(PlayDeviceDialogActivity.this).dismiss();
                Message msg = Message.obtain();
                msg.what = SELECT_PLAY_DEVICE;
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Called for each poll result. It replaces the list, builds a new adapter and click listener,
     * resizes the list, and switches between showing the list and showing the spinner and hint.
     */
    public final void updateDeviceList(List<DeviceProfile> list) {
        if (list == null) {
            Logger.warn(TAG, "device list is null");
            return;
        }
        // Runs before mDeviceList is replaced, so togglePolling compares the new result with the
        // previous list.
        togglePolling(list.isEmpty());
        mDeviceList = list;
        ArrayAdapter<DeviceProfile> adapter = new DeviceListAdapter(this, R.layout.device_search_list_item,
                mDeviceList);
        ListView listView = mSearchView.findViewById(R.id.search_list);
        listView.setAdapter(adapter);
        addItemEvent(listView);
        limitListHeight(listView, MAX_LIST_ITEM);
        if (!mDeviceList.isEmpty()) {
            mProgressBar.setVisibility(View.GONE);
            mHintText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * isEmpty describes the new result, while mDeviceList still holds the previous one. A
     * non-empty result cancels both the timeout and polling, which ends the search. An empty
     * result after a non-empty one re-arms the full 30 s timeout; an empty result after an empty
     * one leaves the timeout and polling as they were.
     */
    public final void togglePolling(boolean isEmpty) {
        if (isEmpty) {
            if (!mDeviceList.isEmpty()) {
                mHandler.removeCallbacks(mTimeoutTask);
                mHandler.postDelayed(mTimeoutTask, SEARCH_TIME);
            }
        } else {
            mHandler.removeCallbacks(mTimeoutTask);
            mHandler.removeCallbacks(mPollTask);
        }
    }

    /**
     * Inflates a new row for every position (convertView is not reused) and fills only the
     * device_name text; a null device or null name leaves the layout's default text.
     */
    public static class DeviceListAdapter extends ArrayAdapter<DeviceProfile> {
        public int itemLayout;

        /**
         * Keeps the layout id because getView inflates the row itself.
         */
        public DeviceListAdapter(Context context, int layout, List<DeviceProfile> list) {
            super(context, layout, list);
            itemLayout = layout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceProfile device = getItem(position);
            View view = LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
            TextView name = view.findViewById(R.id.device_name);
            if (device != null) {
                String deviceName = device.getDeviceName();
                if (deviceName != null) {
                    name.setText(deviceName);
                }
            }
            return view;
        }
    }
}
