/*
 * Keeps a process-wide list of activities in creation order, so other code can find the most
 * recently created activity that is still alive. registerCallbacks hooks the application's
 * lifecycle callbacks once. A creation callback appends a weak reference and a destruction
 * callback removes it. The helpers that change or read the list share the tracker's monitor, so
 * the callbacks and getTopActivity do not interleave.
 */
package com.huawei.hms.hbm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ActivityTracker {
    /**
     * Created lazily by getInstance, whose static lock on the class makes concurrent first calls
     * all get the same instance.
     */
    public static ActivityTracker instance;

    /**
     * Weak references let activities be collected even while still listed; entries are appended in
     * creation order, so the last one is the newest.
     */
    public ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    /**
     * Set before the listener is registered, so later calls register nothing more; it stays false
     * when no Application is found, which lets a later call retry.
     */
    public boolean registered = false;

    public ActivityTracker() {
    }

    public static synchronized ActivityTracker getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new ActivityTracker();
            return instance;
        }
    }

    private synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    private synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> act = it.next();
            // Compares by identity and removes every matching entry in one pass, so an activity
            // added twice is fully cleared.
            if (act != null && activity == act.get()) {
                it.remove();
            }
        }
    }

    public void registerCallbacks(Context context) {
        if (context != null && !registered) {
            Application application = null;
            if (context instanceof Application) {
                application = (Application) context;
            } else if (context.getApplicationContext() != null) {
                // For an activity or any other non-Application context, the application context is
                // used instead.
                application = (Application) context.getApplicationContext();
            }
            if (application != null) {
                registered = true;
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        ActivityTracker.this.addActivity(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        ActivityTracker.this.removeActivity(activity);
                    }
                });
            }
        }
    }

    /**
     * Returns the referent of the last entry, the newest activity not yet destroyed; it returns
     * null when the list is empty or that reference was cleared, without looking at earlier
     * entries.
     */
    public synchronized Activity getTopActivity() {
        Activity activity = null;
        if (activities.size() > 0) {
            WeakReference<Activity> activityWeakReference = activities.get(activities.size() - 1);
            if (activityWeakReference != null) {
                activity = activityWeakReference.get();
            }
        }
        return activity;
    }
}
