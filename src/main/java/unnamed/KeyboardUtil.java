/*
 * Helpers for the soft keyboard: showing it through a short retry series, hiding it, reading the
 * IME inset, attaching NavVisibilityListener layout callbacks to a decor view, and clearing
 * InputMethodManager fields that still point into an activity's window. openKeyBoard stores its
 * retry subscription in pendingDisposable, and cancelPendingShow, hideKeyBoard and
 * fixSoftInputLeaks dispose it first so a late retry cannot reopen the keyboard. The keyboardShown
 * flag changes only through setKeyboardShown here and is never derived from insets. Missing
 * contexts, windows, views or insets end a method early with 0, false or nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.CustomEditText;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class KeyboardUtil {
    private static final String TAG = "KeyboardUtil";

    private static final String SECURITY_EXCEPTION = "fixSoftInputLeaks SecurityException.";

    private static final String NO_SUCH_FIELD_EXCEPTION = "fixSoftInputLeaks NoSuchFieldException. field name: ";

    private static final String ILLEGAL_ACCESS_EXCEPTION = "fixSoftInputLeaks IllegalAccessException.";

    private static final String WINDOW_IS_NULL = "getKeyboardOffsetHeight window is null";

    private static final String DECOR_VIEW_IS_NULL = "getKeyboardOffsetHeight decorView is null";

    private static final String ROOT_INSETS_IS_NULL = "getKeyboardOffsetHeight rootInsets is null";

    private static final String REGISTER_LISTENER_NULL = "register listener null";

    private static final String OPEN_KEY_BOARD_NULL = "openKeyBoard editText null";

    private static final String OPEN_KEY_BOARD_START = "openKeyBoard start";

    private static final String OPEN_KEY_BOARD_CTX_NULL = "openKeyBoard appContext null";

    private static final String HIDE_KEY_BOARD_CTX_NULL = "hideKeyBoard appContext null";

    private static final String UNREGISTER_DECOR_VIEW_NULL = "unRegister decorView null";

    private static final String REGISTER_DECOR_VIEW_NULL = "register decorView null";

    private static final String HIDE_KEY_BOARD_NULL = "hideKeyBoard editText null";

    private static final String ERROR_HIDE_KEY_BOARD = "hideKeyBoard error";

    /**
     * Starts false; within this class only setKeyboardShown writes it.
     */
    public static boolean keyboardShown = false;

    /**
     * Private InputMethodManager field names read by reflection; a name the running platform lacks
     * throws NoSuchFieldException, which is logged before the loop moves on.
     */
    private static final String[] LEAKED_FIELD = {"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};

    /**
     * With INTERVAL_COUNT, openKeyBoard tries at 0, 50, 100, 150 and 200 ms, five attempts in all.
     */
    private static final long INTERVAL_TIME = 50L;

    private static final long INTERVAL_COUNT = 5L;

    /**
     * Latest openKeyBoard retry subscription or null; volatile so a write from one thread is seen
     * by cancelPendingShow on another.
     */
    public static volatile Disposable pendingDisposable;

    /**
     * Returns ScreenSizeUtils.getScreenWidth() minus the IME inset span (bottom minus top), or 0
     * without root insets; e.g. 1080 with an inset of bottom 800, top 0 gives 280.
     */
    public static int getViewBottomOffset(View view) {
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(view);
        if (rootInsets == null) {
            return 0;
        }
        Insets insets = rootInsets.getInsets(WindowInsetsCompat.Type.ime());
        return ScreenSizeUtils.getScreenWidth() - (insets.bottom - insets.top);
    }

    /**
     * A completed or already disposed subscription is left in the field untouched.
     */
    public static void cancelPendingShow() {
        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
            pendingDisposable.dispose();
            pendingDisposable = null;
        }
    }

    
    /**
     * Cancels any pending show, then nulls each listed field whose View shares a root view with
     * this activity's decor view; views of other windows stay in place.
     */
    public static void fixSoftInputLeaks(Activity activity) {
        cancelPendingShow();

        if (activity == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) HwSearchApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        for (String field : LEAKED_FIELD) {
            // Defaults to the SecurityException text, so that catch needs no body while the other
            // catches overwrite it.
            String log = SECURITY_EXCEPTION;
            try {
                Field declaredField = InputMethodManager.class.getDeclaredField(field);
                if (!declaredField.isAccessible()) {
                    AccessController.doPrivileged((PrivilegedAction<Object>) () -> {
                        declaredField.setAccessible(true);
                        return null;
                    });
                }

                Object object = declaredField.get(inputMethodManager);
                // Null and non-View values are skipped without logging.
                if (!(object instanceof View)) {
                    continue;
                }
                View rootView = ((View) object).getRootView();
                View decorRootView = activity.getWindow().getDecorView().getRootView();
                if (rootView == decorRootView) {
                    Logger2.logInfo(TAG, "fixSoftInputLeaks reset: " + field);
                    declaredField.set(inputMethodManager, null);
                }
                // Both the reset and no-match paths skip the error log; only a caught exception
                // reaches it.
                continue;
            } catch (NoSuchFieldException ex) {
                log = NO_SUCH_FIELD_EXCEPTION + field;
            } catch (IllegalAccessException ex) {
                log = ILLEGAL_ACCESS_EXCEPTION;
            } catch (SecurityException ex) {
            }
            Logger2.logErrorMessage(TAG, log);
        }
    }

    /**
     * Calls listener.onRegister before adding it as a global layout listener; a null listener or
     * missing decor view is logged and nothing is registered.
     */
    public static void registerKeyboardListener(ComponentActivity activity, NavVisibilityListener listener) {
        if (listener == null) {
            Logger2.logErrorMessage(TAG, REGISTER_LISTENER_NULL);
            return;
        }
        View decorView = UiUtil.getDecorView(activity);
        if (decorView == null) {
            Logger2.logErrorMessage(TAG, REGISTER_DECOR_VIEW_NULL);
            return;
        }
        listener.onRegister(activity, decorView);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * 打开软键盘
     */
    public static void openKeyBoard(CustomEditText editText) {
        if (editText == null) {
            Logger2.logInfo(TAG, OPEN_KEY_BOARD_NULL);
            return;
        }

        // The ticks hold only a weak reference, so the pending series does not keep the edit text
        // alive; once it is cleared a tick does nothing.
        WeakReference<CustomEditText> editTextRef = new WeakReference<>(editText);
        final Context appContext = HwSearchApp.getInstance();
        if (appContext == null) {
            Logger2.logInfo(TAG, OPEN_KEY_BOARD_CTX_NULL);
            return;
        }

        // Drops any earlier series so only one retry run is active.
        cancelPendingShow();

        Logger2.logInfo(TAG, OPEN_KEY_BOARD_START);
        // Each tick forces focus and asks for the soft input only if focus was taken; ticks go on
        // after a success, so showSoftInput may run up to five times.
        pendingDisposable = Observable.interval(0L, INTERVAL_TIME, TimeUnit.MILLISECONDS)
                .take(INTERVAL_COUNT)
                .compose(RxUtil.ioToMain())
                .subscribe(count -> {
                    final Object systemService = appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (systemService instanceof InputMethodManager) {
                        final InputMethodManager imm = (InputMethodManager) systemService;
                        CustomEditText view = editTextRef.get();
                        if (view == null) {
                            return;
                        }

                        boolean hasFocus = view.requestFocusForced();
                        if (hasFocus) {
                            imm.showSoftInput(view, 0);
                        }
                        Logger2.logInfo(TAG, "openKeyBoard count:%s, hasFocus:%s", count, hasFocus);
                    }
                });
    }

    public static void setKeyboardShown(boolean shown) {
        keyboardShown = shown;
    }

    /**
     * 返回键盘高度
     */
    public static int getKeyboardOffsetHeight() {
        // Reads the app's top activity rather than a given view; no top activity yields 0 without
        // logging.
        Activity activity = HwSearchApp.getInstance().getTopActivity();
        if (activity == null) {
            return 0;
        }

        Window window = activity.getWindow();
        if (window == null) {
            Logger2.logErrorMessage(TAG, WINDOW_IS_NULL);
            return 0;
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            Logger2.logErrorMessage(TAG, DECOR_VIEW_IS_NULL);
            return 0;
        }

        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(decorView);
        if (rootInsets == null) {
            Logger2.logErrorMessage(TAG, ROOT_INSETS_IS_NULL);
            return 0;
        }

        Insets insets = rootInsets.getInsets(WindowInsetsCompat.Type.ime());
        // IME inset height, e.g. bottom 900 and top 0 gives 900.
        return insets.bottom - insets.top;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyBoard(View editText) {
        // Runs before the null check, so even a null view stops a running openKeyBoard series.
        cancelPendingShow();

        if (editText == null) {
            Logger2.logInfo(TAG, HIDE_KEY_BOARD_NULL);
            return;
        }

        Context appContext = HwSearchApp.getInstance();
        if (appContext == null) {
            Logger2.logInfo(TAG, HIDE_KEY_BOARD_CTX_NULL);
            return;
        }

        final Object systemService = appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService instanceof InputMethodManager) {
            final InputMethodManager imm = (InputMethodManager) systemService;
            try {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            } catch (Exception ex) {
                Logger2.logErrorMessage(TAG, ERROR_HIDE_KEY_BOARD);
            }
        }
    }

    /**
     * Reverses registerKeyboardListener: onUnregister first, then removal from the decor view's
     * tree observer, which only matches the instance that was added.
     */
    public static void unRegisterKeyboardListener(ComponentActivity activity, NavVisibilityListener listener) {
        View decorView = UiUtil.getDecorView(activity);
        if (decorView == null) {
            Logger2.logErrorMessage(TAG, UNREGISTER_DECOR_VIEW_NULL);
            return;
        }
        listener.onUnregister(activity);
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * Unlike hideKeyBoard, uses the view's own context and leaves any pending openKeyBoard series
     * running; false for a null view or no manager.
     */
    public static boolean hideKeyBoardWithResult(View editText) {
        if (editText == null) {
            return false;
        }

        final Object systemService = editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService instanceof InputMethodManager) {
            final InputMethodManager imm = (InputMethodManager) systemService;
            return imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * 键盘是否显示
     *
     * @return true:键盘正在显示 false:键盘未显示
     */
    public static boolean isImeShowing(View view) {
        // Without root insets, such as before the view is attached, reports false.
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(view);
        if (rootInsets == null) {
            return false;
        }
        return rootInsets.isVisible(WindowInsetsCompat.Type.ime());
    }
}
