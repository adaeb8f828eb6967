/*
 * Tracks the app's activities through Android lifecycle callbacks to tell when the app comes to
 * the foreground and when it leaves. One shared instance is registered with the Application once.
 * A started-activity counter goes up on each start and down on each stop: a change from 0 to 1
 * marks entry, and a return to 0 runs the quit handling. The first pause clears the cold-start
 * flag, each resume replaces the weak reference to the current activity, and created or destroyed
 * activities are mirrored into PcActivityStack.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    public boolean registered;

    // 是否冷启动 false：热启动；true：冷启动
    public boolean coldStart = true;

    /**
     * Number of activities between onStart and onStop; isForeground is true while this is above
     * zero.
     */
    public int startedCount;

    // 进入时间
    public long enterTime;

    /**
     * The instance is built when this nested class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        public static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

        public static ActivityLifecycleManager getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityLifecycleManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Held weakly so this long-lived object does not keep a finished activity in memory; it is
     * null before the first resume, and get() can return null later.
     */
    public WeakReference<Activity> currentActivity;

    /**
     * 获取当前的Activity
     *
     * @return 当前Activity的弱引用
     */
    public WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 注册生命周期回调
     *
     * @param application 当前应用
     */
    public void register(Application application) {
        // Registering twice would deliver every callback twice and double-count startedCount; note
        // that the shared instance is registered, not the receiver.
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(ActivityLifecycleManager.getInstance());
        }
    }

    /**
     * 获取是否冷启动
     *
     * @return boolean
     */
    public boolean isColdStart() {
        return coldStart;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * responsive to application quit.
     *
     */
    public final void onAppQuit() {
        // Example: enterTime 1000 and current time 61000 give a logged stay of 60000 ms.
        ChildModeUtil.setActive(false);
        ReporterManager.getInstance().reportNow();
        HiSearchLog.logInfo("ActivityLifecycleManager", "app quit, stay duration:%s", System.currentTimeMillis() - enterTime);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        PcActivityStack.getInstance().pushToPcStack(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Moving between screens starts the new activity before the old one stops, so the count
        // goes 1, 2, 1 and only a real return from the background logs entry.
        if (startedCount == 1) {
            enterTime = System.currentTimeMillis();
            HiSearchLog.logInfo("ActivityLifecycleManager", "app enter, isColdStart:%s", coldStart);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Any pause ends the cold start, including one caused by switching between the app's own
        // activities.
        coldStart = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Runs when the last started activity stops, for example when the user leaves the app.
        if (!isForeground()) {
            onAppQuit();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PcActivityStack.getInstance().removeFromPcStack(activity);
    }
}
