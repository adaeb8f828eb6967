/*
 * Adapts HomeActivity for a PC-style window. After the base setup it makes the window full-size
 * and non-modal, hides the task from recents, registers itself as the current activity and
 * registers a close receiver. It reports its on/off state by reflectively calling setLayoutParams
 * on a PC manager class loaded by name, with true in onCreate and false in onDestroy. Outside
 * touches are recorded through DeviceUtil5, and finishing this activity also finishes a live
 * PcShowDialogActivity. When home is not enabled, onCreate opens the guide activity with the
 * launch extras and service region and then finishes.
 */
package com.huawei.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.receiver.PcWindowCloseReceiver;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.PcActivityStack;
import unnamed.RecentTaskUtil;
import unnamed.SettingsReflector;
import unnamed.Open3rdUtil;
import unnamed.ShadowHelper;
import unnamed.WindowShadowDrawable;
import unnamed.DeviceUtil5;
import unnamed.ColorUtils2;
import unnamed.HiSearchLog;
import unnamed.PcWindowCloseListener;

public class PcHomeActivity extends HomeActivity implements PcWindowCloseListener {
    /**
     * Set when the instance is constructed, so the onCreate log shows the time from construction
     * to the end of setup.
     */
    public long createTime = System.currentTimeMillis();

    /**
     * Registered in onCreate, then unregistered and cleared in onDestroy.
     */
    public PcWindowCloseReceiver closeReceiver = new PcWindowCloseReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the outside-touch flags and the full-size layout right after the base onCreate.
        onLayoutUpdated();

        // 将HomeActivity排除在最近使用的列表中
        RecentTaskUtil.setExcludeFromRecent(HwSearchApp.getInstance(), true);

        // 更新当前Activity变量
        HwSearchApp.getInstance().setCurrentActivity((Activity) this);
        HiSearchLog.info("PcHomeActivity", "onCreate-complete="
            + (System.currentTimeMillis() - createTime), new Object[0]);

        PcWindowCloseReceiver.registerCloseReceiver(this, closeReceiver);

        // PC适配
        reportSystemStatus(true);
        // When home is not enabled, a null intent is only logged and the activity stays open.
        // Otherwise the guide activity opens and finish runs, which also closes any live dialog
        // activity through the finish override.
        if (!DeviceUtil5.isHomeEnabled()) {
            if (getIntent() == null) {
                HiSearchLog.error("PcHomeActivity", "intent can't be null");
                return;
            }
            Open3rdUtil.startHiSearchGuideActivity(this,
                new SafeIntent(getIntent()).getExtras(), true,
                GrsUtil.getServiceRegion(HwSearchApp.getInstance()));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PcWindowCloseReceiver.unregisterCloseReceiver(this, closeReceiver);
        if (closeReceiver != null) {
            closeReceiver = null;
        }
        reportSystemStatus(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        HiSearchLog.info("PcHomeActivity", "onStop", new Object[0]);
    }

    @Override
    public void onBgUpdated() {
        super.onBgUpdated();
        // Without a main background there is nothing to draw a shadow on.
        if (getMainBackground() == null) {
            return;
        }
        // 设置窗口背景阴影
        if (DeviceUtil5.isHwShadowEnabled()) {
            DeviceUtil5.prepareBackground(getMainBackground());
            ShadowHelper manager = ShadowHelper.getInstance();
            manager.setShadow(
                getMainBackground(),
                ColorUtils2.getColor(this, 2131101031),
                ColorUtils2.getColor(this, 2131101032),
                UiUtil.getDimen(2131166284),
                UiUtil.getDimen(2131166285)
            );
        } else {
            WindowShadowDrawable windowShadowDrawable = WindowShadowDrawable.getInstance();
            windowShadowDrawable.setOffset(DeviceUtil5.getShadowOffsetX(),
                DeviceUtil5.getShadowOffsetY());
            windowShadowDrawable.setShadowDrawable(getMainBackground(),
                ColorUtils2.getColor(this, 2131101031),
                ColorUtils2.getColor(this, 2131101032),
                0, UiUtil.getDimen(DeviceUtil5.getShadowRadiusRes()));
        }
    }

    /**
     * 窗口布局更新
     */
    @Override
    public void onLayoutUpdated() {
        super.onLayoutUpdated();
        Window wd = getWindow();
        if (wd != null) {
            // 窗口外的触摸交给后面的窗口处理
            wd.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            // 接收窗口外的触摸事件
            wd.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

            // 设置窗口布局的宽度和高度
            wd.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // ACTION_OUTSIDE is consumed and recorded. All other events get the default handling.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            DeviceUtil5.setOutsideTouched(true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public final void reportSystemStatus(boolean status) {
        String errorMsg = "updateSystemStatus error";
        // Returns after a successful call. A NoSuchMethodError gets its own log message, and any
        // other exception keeps the default one.
        try {
            Bundle data = new Bundle();
            data.putBoolean("pc_search_status", status);
            updateLayoutParams(data);
            HiSearchLog.info("PcHomeActivity", "updateSystemStatus status = " + status, new Object[0]);
            return;
        } catch (NoSuchMethodError error) {
            errorMsg = "updateSystemStatus NoSuchMethodError";
        } catch (Exception exception) {
            // 使用默认错误信息
        }
        HiSearchLog.error("PcHomeActivity", errorMsg);
    }

    /**
     * 设置布局参数
     *
     * @param data 布局参数信息
     */
    public final void updateLayoutParams(Bundle data) {
        String errorMessage = "setLayoutParams error";
        try {
            Class<?> mirageDisplayClz = SettingsReflector.loadClass(
                    "com.huawei.android.pc.HwPCManagerEx");

            // 传入PC状态
            final int stateType = 14;

            Method updateSystemStatusMethod = SettingsReflector.findMethod(
                mirageDisplayClz, "setLayoutParams", int.class, Bundle.class);
            // The class object is passed as the receiver. If the lookup returns null, the method
            // returns with no call and no log.
            if (updateSystemStatusMethod != null) {
                updateSystemStatusMethod.invoke(mirageDisplayClz, stateType, data);
            }
            return;
        } catch (InvocationTargetException exception) {
            errorMessage = "setLayoutParams InvocationTargetException";
        } catch (Exception exception) {
            // 使用默认错误信息
        }
        HiSearchLog.error("PcHomeActivity", errorMessage);
    }

    @Override
    public void finish() {
        super.finish();
        // After the base finish, this looks up PcShowDialogActivity in the stack and finishes it
        // only if it is neither destroyed nor already finishing.
        PcActivityStack.getInstance().findActivity("PcShowDialogActivity").ifPresent(activity -> {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                activity.finish();
            }
        });
    }
}
