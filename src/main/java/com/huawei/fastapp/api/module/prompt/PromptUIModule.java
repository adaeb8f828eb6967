/*
 * Exposes prompt UI to script pages: a context menu and a confirm dialog built through
 * DialogFactory, and toasts that can carry an image, a gravity and a duration. Menu and dialog
 * calls need an Activity context, and each dialog created is tracked in activeDialog.
 * lastDialogParm blocks the same dialog param from opening a second dialog until the tracked one
 * is dismissed. For toasts, the JS-facing showToast reads the params, and the private showToast
 * builds a runnable that resolves the image and theme and passes them to createToastInMainThread.
 * That method shows the shared toast once or hands a duration to loopShowToastHandler, which
 * re-shows it about every second until the countdown ends; destroy dismisses any dialog still
 * showing.
 */
package com.huawei.fastapp.api.module.prompt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.android.hms.agent.common.o;
import com.huawei.fastapp.api.dialog.DialogButton;
import com.huawei.fastapp.api.dialog.DialogBuilder;
import com.huawei.fastapp.api.dialog.DialogFactory;
import com.huawei.fastapp.api.common.Result;
import com.huawei.fastapp.api.file.FileResolver;
import com.huawei.fastapp.instance.CallbackReceiver;
import com.huawei.fastapp.instance.FastAppPage;
import com.huawei.fastapp.utils.ThemeUtils;
import com.huawei.fastapp.sdk.R;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.utils.WXLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * warp for alert , confirm
 *
 */
public class PromptUIModule extends WXSDKEngine.DestroyableModule {
    private static final String TAG = "PromptUIModule";

    /**
     * Vertical margin as a fraction of the screen, applied only together with a recognised
     * gravity; the horizontal margin stays zero.
     */
    private static final float DEFAULT_MARGIN_V = 0.1f;
    private static final float DEFAULT_MARGIN_H = 0.0f;
    /**
     * Menu item colours used when itemColor is absent or empty, as ARGB strings: opaque black on a
     * light theme, opaque white on a dark one.
     */
    public static final String DEFAULT_ITEM_COLOR = "#ff000000";
    public static final String DEFAULT_ITEM_COLOR_DARK = "#ffffffff";
    /**
     * Upper bound in milliseconds for looped toasts; a request for 25000 is shown for 10000.
     */
    private static final int MAX_DURATION = 10000;
    /**
     * Handler execution interval
     */
    private static final int TIME_INTERVAL = 1000;
    /**
     * show toast handler id
     */
    private static final int HANDLER_MSG_ID_SHOWTOAST = 3;
    /**
     * JSON keys read from the dialog, menu and toast params.
     */
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String IMAGE = "image";
    public static final String BUTTONS = "buttons";
    public static final String BUTTON_TXT = "text";
    public static final String BUTTON_COLOR = "color";
    public static final String DURATION = "duration";
    public static final String GRAVITY = "gravity";
    /**
     * Only the latest dialog is held; tracking a new one replaces the reference without dismissing
     * the old one.
     */
    private Dialog activeDialog; //待确认，先默认同一时刻一个dialog
    private String lastDialogParm;//待确认，先默认同一时刻一次连续点击
    /**
     * Shared toast driven by the countdown; set in createToastInMainThread and cleared by
     * stopShowToast or when the countdown reaches zero.
     */
    private Toast toast;
    public static final String ITEM_LIST = "itemList";
    public static final String ITEM_TXT_COLOR = "itemColor";
    /**
     * Countdown where arg1 holds the remaining milliseconds. For 2500 the toast shows at 0 ms,
     * again after 1000 (arg1 1500), after 1000 more (arg1 500) and after 500 (arg1 0), and the
     * next message cancels it.
     */
    private Handler.Callback toastCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (toast != null && message != null && message.what == HANDLER_MSG_ID_SHOWTOAST) {
                // Copies the message because the looper recycles the dispatched one once
                // handleMessage returns, so the original can't be sent again.
                Message obtain = Message.obtain(message);
                if (obtain.arg1 > 0) {
                    showToastCatchException(toast);
                    int intervalMS = obtain.arg1 > TIME_INTERVAL ? TIME_INTERVAL : obtain.arg1;
                    obtain.arg1 = obtain.arg1 > TIME_INTERVAL ? obtain.arg1 - TIME_INTERVAL : 0;
                    loopShowToastHandler.sendMessageDelayed(obtain, intervalMS);
                } else {
                    toast.cancel();
                    toast = null;
                }
            }
            // Returning true stops the Handler's own handleMessage from running; messages arriving
            // with no toast are consumed the same way.
            return true;
        }
    };

    /**
     * Handler which is for loops to show toast
     */
    private Handler loopShowToastHandler = new Handler(Looper.getMainLooper(), toastCallback);

    /**
     * showContextMenu
     *
     * @param param
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void showContextMenu(String param, JSCallback callback) {
        // Menus are only created with an Activity context; otherwise the call returns without
        // invoking the callback.
        if (!(mWXSDKInstance.getContext() instanceof Activity)) {
            WXLogUtils.e("[PromptUIModule] when call confirm mWXSDKInstance.getContext() must instanceof Activity");
            return;
        }
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject jsonObject = JSON.parseObject(param);
                JSONArray array = jsonObject.getJSONArray(ITEM_LIST);
                // A missing itemList ends with a cancel result instead of an empty menu.
                if (array == null) {
                    if (callback != null) {
                        callback.invoke(Result.builder().cancel("showContextMenu item list can not null"));
                    }
                    return;
                }
                String itemColor = jsonObject.getString(ITEM_TXT_COLOR);
                if (TextUtils.isEmpty(itemColor)) {
                    itemColor = ThemeUtils.isDarkTheme() ? DEFAULT_ITEM_COLOR_DARK : DEFAULT_ITEM_COLOR;
                }
                int size = array.size();
                List<String> items = new ArrayList<>();
                for (int index = 0; index < size; index++) {
                    Object item = array.get(index);
                    // Non-string entries are dropped, so ["Copy", 3, "Share"] gives a two-item
                    // menu.
                    if (item instanceof String) {
                        items.add((String) item);
                    }
                }
                DialogBuilder builder = new DialogBuilder();
                builder.setItems(items);
                builder.setCallback(callback);
                builder.setItemColor(itemColor);
                Dialog serverConfirm = DialogFactory.createMenuDialog(mWXSDKInstance.getContext(), builder, true, true);
                // A created dialog is kept in activeDialog so destroy can dismiss it.
                checkDialogIfNull(serverConfirm);
            } catch (Exception e) {
                // Any exception from parsing or from building the menu dialog ends the call with a
                // cancel result.
                WXLogUtils.e("[PromptUIModule] confirm param parse error ", e);
                if (callback != null) {
                    callback.invoke(Result.builder().cancel("showContextMenu param parse error"));
                }
            }

        }
    }

    /**
     * show a confirm dialog on target view
     * format params :
     * {
     * title : 'title'
     * message : 'confirm message test'
     * buttons : [{
     * text: 'OK'
     * color: '#ffffff'
     * }, {
     * text: 'Cancel',
     * color: '#ffffff'
     * }]
     * }
     *
     * @param param
     */
    @JSMethod(uiThread = true)
    public void showDialog(String param, JSCallback callback) {
        if (!(mWXSDKInstance.getContext() instanceof Activity)) {
            WXLogUtils.e("[PromptUIModule] when call confirm mWXSDKInstance.getContext() must instanceof Activity");
            return;
        }
        // Unlike the menu, a null or empty param still produces a dialog, with no title, message
        // or custom buttons.
        DialogBuilder builder = new DialogBuilder();
        DialogButton[] buttons = null;
        if (!TextUtils.isEmpty(param)) {
            // Repeating the exact param string is ignored while the tracked dialog is open, so
            // consecutive taps can't open the same dialog twice.
            if (param.equals(lastDialogParm)) {
                WXLogUtils.w(TAG,"showDialog repeat");
                return;
            }
            lastDialogParm = param;
            try {
                JSONObject jsonObject = JSON.parseObject(param);
                builder.setMessage(jsonObject.getString(MESSAGE));
                builder.setTitle(jsonObject.getString(TITLE));
                JSONArray array = jsonObject.getJSONArray(BUTTONS);
                if (array != null) {
                    int size = array.size();
                    buttons = new DialogButton[size];
                    for (int index = 0; index < size; index++) {
                        DialogButton button = new DialogButton();
                        button.text = array.getJSONObject(index).getString(BUTTON_TXT);
                        button.color = array.getJSONObject(index).getString(BUTTON_COLOR);
                        buttons[index] = button;
                    }
                }
            } catch (Exception e) {
                WXLogUtils.e("[PromptUIModule] confirm param parse error ", e);
                // Clearing on failure lets the same param be retried; the dialog is still built
                // from whatever the builder had received before the error.
                lastDialogParm = null;
            }
        }
        if (buttons != null) {
            builder.setButtons(buttons);
        }
        builder.setCallback(callback);
        Dialog serverAlert = DialogFactory.createConfirmDialog(mWXSDKInstance.getContext(), builder, true, true);
        checkDialogIfNull(serverAlert);
    }

    /***
     * If dialog hasn't been cancelled with multiple alert. It's recommended tracking the activeDialog to avoid
     * memory leak.
     * checkDialogIfNull check if dialog has created, then tracking it.
     *
     * @param dialog
     */
    private void checkDialogIfNull(Dialog dialog) {
        if (dialog != null) {
            tracking(dialog);
        }
    }

    private void tracking(Dialog dialog) {
        activeDialog = dialog;
        // The listener compares the dismissed dialog with activeDialog, so dismissing an older,
        // replaced dialog leaves the newer one tracked.
        activeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing both fields when the tracked dialog is dismissed drops the dialog
                // reference and lets the same param open a dialog again.
                if (activeDialog == dialog) {
                    activeDialog = null;
                    lastDialogParm = null;
                }
            }
        });
    }

    /**
     * Destroyable,cancel the dialog if necessary.
     */
    @Override
    public void destroy() {
        // Dismissing fires the listener set in tracking, which clears activeDialog and
        // lastDialogParm.
        if (activeDialog != null && activeDialog.isShowing()) {
            WXLogUtils.w("Dismiss the active dialog");
            activeDialog.dismiss();
        }
    }

    /**
     *
     * @param param {message: string ,gravity : string ,duration : int}
     */
    @JSMethod(promise = false, uiThread = true)
    public void showToast(String param) {
        String message = "";
        String imagePath = "";
        String gravity = "";
        int duration = 0;// show in fix time , if duration equals 0 meaning show toast once.
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject jsonObject = JSON.parseObject(param);
                message = jsonObject.getString(MESSAGE);
                if (jsonObject.containsKey(IMAGE)) {
                    imagePath = jsonObject.getString(IMAGE);
                }
                if (jsonObject.containsKey(GRAVITY)) {
                    gravity = jsonObject.getString(GRAVITY);
                }
                // A failure here keeps the message already read, so the toast is still shown with
                // the default image, gravity and duration.
                if (jsonObject.containsKey(DURATION)) {
                    duration = jsonObject.getInteger(DURATION);
                }
            } catch (Exception e) {
                WXLogUtils.e("[PromptUIModule] alert param parse error ", e);
            }
        }
        if (TextUtils.isEmpty(message)) {
            WXLogUtils.e("[PromptUIModule] toast param parse is null ");
        } else {
            FastAppPage page = null;
            // The page is only available when the instance is a CallbackReceiver; without it any
            // image is ignored.
            if (mWXSDKInstance instanceof CallbackReceiver) {
                CallbackReceiver receiver = (CallbackReceiver) mWXSDKInstance;
                page = receiver.getFastAppPage();
            }
            showToast(page, mWXSDKInstance.getContext(), message, duration, imagePath, gravity);
        }
    }

    /**
     * show the Toast with an optional image and gravity
     *
     * @param context the context of Application or Activity
     * @param message the message of Toast be displayed
     */
    private void showToast(final FastAppPage page, final Context context, final String message, final int duration,
        final String image, final String gravity) {
        o.a.a(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // The image path is resolved against the page; a missing path or file leaves
                // bitmap null, and the plain text toast is used.
                if (!TextUtils.isEmpty(image) && page != null) {
                    String localPath = FileResolver.resolveLocalPath(page, image);
                    if (localPath != null) {
                        File file = new File(localPath);
                        if (file.exists()) {
                            bitmap = BitmapFactory.decodeFile(localPath);
                        }
                    }
                }
                Context toastContext = context;
                Resources resources = context.getResources();
                if (resources != null) {
                    try {
                        // Looks up the named theme style by resource name; a zero id means it
                        // isn't present, and the unwrapped context is kept.
                        int resId = resources.getIdentifier("androidhwext:style/Theme.Emui", null, null);
                        if (resId != 0) {
                            toastContext = new ContextThemeWrapper(context, resId);
                        } else {
                            toastContext = context;
                        }
                    } catch (Exception e) {
                        WXLogUtils.e("[PromptUIModule] create theme context fail. ");
                    }
                } else {
                    toastContext = context;
                }

                // Passes the decoded bitmap, or null, and the chosen context on for the toast to
                // be built and shown.
                createToastInMainThread(bitmap, toastContext, gravity, message, duration);
            }
        });
    }

    /**
     * create toast instance in main thread
     *
     * @param bitmap
     * @param context
     * @param gravity
     * @param message
     * @param duration
     */
    private void createToastInMainThread(final Bitmap bitmap, final Context context, final String gravity,
        final String message, final int duration) {
        o.a.b(new Runnable() {
            @Override
            public void run() {
                //取消之前 show 的 toast
                stopShowToast();
                // stopShowToast also removes pending countdown messages, so an earlier looping
                // toast can't re-show after this one is built.
                View view = createCustomToastView(bitmap, context, message);
                int gravityInt = getGravityInt(gravity);
                if (toast == null) {
                    toast = Toast.makeText(context, message, duration);
                } else {
                    toast.setDuration(duration);
                    toast.setText(message);
                }
                if (view != null) {
                    toast.setView(view);
                }
                // Only recognised gravities, which are all positive constants, set position and
                // margin; -1 keeps the default placement.
                if (gravityInt > 0) {
                    toast.setGravity(gravityInt, 0, 0);
                    toast.setMargin(DEFAULT_MARGIN_H, DEFAULT_MARGIN_V);
                }
                //显示Toast, duration <= 0 时按 LENGTH_SHORT 显示一次
                if (duration <= 0) {
                    // Zero or negative durations show once with the short length.
                    toast.setDuration(Toast.LENGTH_SHORT);
                    showToastCatchException(toast);
                } else if (duration == Toast.LENGTH_LONG) {
                    //显示Toast, duration = LENGTH_LONG
                    toast.setDuration(Toast.LENGTH_LONG);
                    // A duration equal to Toast.LENGTH_LONG (1) is read as the long length, not as
                    // one millisecond.
                    showToastCatchException(toast);
                } else {
                    //循环显示Toast, 最长 MAX_DURATION
                    toast.setDuration(Toast.LENGTH_LONG);
                    // Any other value is taken as milliseconds: 3000 shows at 0, 1000 and 2000 ms
                    // and is cancelled at 3000, while 50000 is capped to 10000.
                    startLoopShowToast(duration <= MAX_DURATION ? duration : MAX_DURATION);
                }
            }
        });
    }

    /**
     * get the value when show toast be called by the gravity
     *
     * @param gravity
     * @return the gravity value, or -1 for an unknown gravity
     */
    private int getGravityInt(String gravity) {
        int gravityInt = 0;
        // An empty gravity, the default when none is given, falls through to -1.
        switch (gravity) {
            case "center":
                gravityInt = Gravity.CENTER;
                break;
            case "top":
                gravityInt = Gravity.TOP;
                break;
            case "right":
                gravityInt = Gravity.RIGHT;
                break;
            case "bottom":
                gravityInt = Gravity.BOTTOM;
                break;
            case "left":
                gravityInt = Gravity.LEFT;
                break;
            default:
                gravityInt = -1;
        }
        return gravityInt;
    }

    /**
     * start to show the Toast by the loops
     *
     * @param duration
     */
    private void startLoopShowToast(int duration) {
        // The first message is sent without delay, so the toast shows at once and arg1 carries the
        // full duration into toastCallback.
        Message message = new Message();
        message.what = HANDLER_MSG_ID_SHOWTOAST;
        message.arg1 = duration;
        loopShowToastHandler.sendMessage(message);
    }

    /**
     * stop to show toast
     */
    private void stopShowToast() {
        // Removing queued messages stops an earlier countdown from re-showing or cancelling the
        // new toast.
        loopShowToastHandler.removeMessages(HANDLER_MSG_ID_SHOWTOAST);
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * show the toast and catch any exception
     *
     * @param toast the toast
     */
    private void showToastCatchException(Toast toast) {
        try {
            // Failures from show are logged rather than thrown, so a toast error can't stop the
            // countdown or reach the caller.
            toast.show();
        } catch (Exception e) {
            WXLogUtils.e("[PromptUIModule] showToast Exception", e);
        }
    }

    /**
     * create custom toast view by context, param
     *
     * @param bitmap bitmap of content
     * @param context context
     * @param message message of text
     * @return
     */
    @Nullable
    private View createCustomToastView(Bitmap bitmap, Context context, String message) {
        View customToastView = null;
        if (bitmap != null) {
            // A custom view is inflated only when an image was decoded; with no bitmap null is
            // returned and the toast keeps its default view.
            customToastView = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
            ImageView contentImg = null;
            TextView contentText = null;
            if (customToastView != null) {
                contentImg = (ImageView) customToastView.findViewById(R.id.iv_content);
                contentText = (TextView) customToastView.findViewById(R.id.tv_content);
            }
            if (contentImg != null) {
                contentImg.setImageBitmap(bitmap);
            } else {
                // Without an image view nothing holds the bitmap, so it is recycled at once.
                bitmap.recycle();
            }
            if (contentText != null) {
                contentText.setText(message);
            }
        }
        return customToastView;
    }
}
