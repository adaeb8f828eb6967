package unnamed;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Keeps one headless PermissionFragment, found or added under TAG, that issues permission and
 * activity requests and relays their results as observables.
 */
public class PermissionRequester {

    public static final String TAG = "lb1";
    public final Object mLocked = new Object();

    public PermissionFragment mFragment;

    /**
     * Creates a new PermissionRequester object.
     *
     * @param fragmentManager fragment manager
     */
    public PermissionRequester(FragmentManager fragmentManager) {
        // Resolved once per requester. A fragment already added under TAG is reused, so callbacks
        // registered through an earlier requester stay reachable.
        mFragment = getFragment(fragmentManager);
    }

    /**
     * Create a PermissionRequester instance from an activity.
     *
     * @param activity activity
     * @return PermissionRequester instance
     */
    public static PermissionRequester from(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return new PermissionRequester(fragmentManager);
    }

    public static Observable<FeatureFlag> requestWith(PermissionRequester rxPermissionRequester,
        Observable<?> observable, String[] strings) {
        return rxPermissionRequester.requestInternal(observable, strings);
    }

    /**
     * Reuses the observer already registered for requestCode, so repeated calls with the same code
     * share one observer instead of registering another.
     */
    public Observable<IntentBuilder> startForResult(int requestCode, Intent intent) {
        PublishSubject<IntentBuilder> resultObserver = mFragment.getActivityResultCallback(requestCode);
        if (resultObserver == null) {
            resultObserver = PublishSubject.create();
            mFragment.addActivityResultCallback(requestCode, resultObserver);
        }
        try {
            mFragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            HiSearchLog.logInfo(TAG, "startActivityForResult:" + e.getMessage());
            mFragment.removeActivityResultCallback(requestCode);
            IntentBuilder result = IntentBuilder.create();
            result.setRequestCode(requestCode);
            result.withFlags(0);
            result.withIntent(new Intent());
            return Observable.just(result);
        }
        return resultObserver;
    }

    public final PermissionFragment findFragment(FragmentManager fragmentManager) {
        return (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
    }

    /**
     * An empty or null array throws here at call time, not on subscribe. Otherwise every upstream
     * item starts a new requestEach.
     */
    public final Observable<FeatureFlag> requestInternal(Observable<?> observable, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException(
                "RxPermissions.request/requestEach requires at least one input permission");
        } else {
            return observable.flatMap(o -> requestEach(permissions));
        }
    }

    /**
     * Map emitted items from the source observable into {@code true} if permissions in parameters
     * are granted, or {@code false} if not.
     * <p>
     * If one or several permissions have never been requested, invoke the related framework method
     * to ask the user if he allows the permissions.
     */
    public final <T> UpstreamTransformer<T, Boolean> ensure(final String... permissions) {
        return new UpstreamTransformer<T, Boolean>() {
            @Override
            public ObservableSource<Boolean> apply(final Observable<T> o) {
                // Buffers by the array length to collect one batch of results per upstream item,
                // one per permission. For example, three permissions give lists of three.
                return requestWith(PermissionRequester.this, o, permissions).buffer(permissions.length)
                    .flatMap(featureFlags -> {
                        if (featureFlags.isEmpty()) {
                            // No permissions are requested.
                            return Observable.empty();
                        }
                        // One denied permission makes the whole batch false.
                        for (FeatureFlag featureFlag : featureFlags) {
                            if (!featureFlag.getEnabled()) {
                                return Observable.just(false);
                            }
                        }
                        return Observable.just(true);
                    });
            }
        };
    }

    /**
     * Below API 23 every permission counts as granted, and isRevoked is always false there.
     */
    public final boolean isGranted(String permission) {
        return !isMarshmallow() || mFragment.isPermissionGranted(permission);
    }

    public boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions) {
        mFragment.askPermissions(permissions);
    }

    public final boolean isRevoked(String permission) {
        return isMarshmallow() && mFragment.isPermissionRevoked(permission);
    }

    public final PermissionFragment getFragment(FragmentManager fragmentManager) {
        if (mFragment == null) {
            mFragment = createFragment(fragmentManager);
        }
        return mFragment;
    }

    /**
     * Reuses a fragment already present under TAG and adds a new one only when none is found.
     */
    public final PermissionFragment createFragment(FragmentManager fragmentManager) {
        PermissionFragment fragment = findFragment(fragmentManager);
        if (fragment == null) {
            fragment = new PermissionFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(fragment, TAG);
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Request permissions.
     *
     * @param permissions the permissions names
     * @return A Observable that will process response of the request.
     */
    public Observable<Boolean> request(final String... permissions) {
        // mLocked only serves as a single item that drives the chain once.
        return Observable.just(mLocked).compose(ensure(permissions));
    }

    /**
     * Requests each permission and emits one result per permission.
     *
     * @param permissions the permissions names
     * @return A Observable that will process result of the request.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final Observable<FeatureFlag> requestEach(String... permissions) {
        // Results keep the order of permissions, because list is filled in that order and concat
        // preserves it.
        List<Observable<FeatureFlag>> list = new ArrayList<>(permissions.length);
        List<String> unrequestedPermissions = new ArrayList<>();

        // In case of multiple permissions, we create an Observable for each of them.
        // At the end, the observables are combined to have a unique response.
        for (String permission: permissions) {
            if (isGranted(permission)) {
                list.add(Observable.just(new FeatureFlag(permission, true, false)));
                continue;
            }
            if (isRevoked(permission)) {
                list.add(Observable.just(new FeatureFlag(permission, false, false)));
                continue;
            }
            // A permission with a callback already pending joins that request instead of being
            // asked again.
            PublishSubject<FeatureFlag> myResultObserver = mFragment.getPermissionCallback(permission);
            // Create a new PublishSubject if permission never requested yet.
            if (myResultObserver == null) {
                unrequestedPermissions.add(permission);
                myResultObserver = PublishSubject.create();
                mFragment.addPermissionCallback(permission, myResultObserver);
            }
            list.add(myResultObserver);
        }
        // Only permissions with no callback yet go to the system request, all in one call.
        if (!unrequestedPermissions.isEmpty()) {
            // Request permissions at once for all permissions never requested.
            requestPermissions(unrequestedPermissions.toArray(new String[0]));
        }
        // concat waits for each source to complete before the next, so a pending permission holds
        // back the results after it.
        return Observable.concat(Observable.fromIterable(list));
    }
}
