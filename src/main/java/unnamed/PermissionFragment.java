/*
 * Keeps one PublishSubject per pending permission and one per activity request code. A caller
 * registers a subject with addPermissionCallback or addActivityResultCallback, then starts the
 * request. The matching system callback removes that subject, emits one result and completes it.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Headless fragment of {@link PermissionRequester}: it asks for permissions and starts activities
 * for a result, and hands each answer to the subject waiting for it, which then completes.
 */
public class PermissionFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    /**
     * Keyed by permission name, so registering a second subject for the same permission replaces
     * the first, which then gets no answer from this fragment.
     */
    private final Map<String, PublishSubject<FeatureFlag>> permissionCallbacks = new HashMap<>();

    private final Map<Integer, PublishSubject<IntentBuilder>> resultCallbacks = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment and both callback maps across configuration changes, so an answer
        // that arrives after a rotation still finds its subject.
        setRetainInstance(true);
    }

    public void askPermissions(String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        // Stops at the shorter of the two arrays; an empty result, as when the request is
        // interrupted, emits nothing and leaves the subjects registered.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            // The subject is removed rather than read, so each one answers once; a permission with
            // no registered subject is skipped.
            PublishSubject<FeatureFlag> subject = permissionCallbacks.remove(permissions[i]);
            if (subject != null) {
                subject.onNext(new FeatureFlag(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is looked up here, not only ones this fragment started; a null data
        // intent becomes an empty Intent before it is emitted.
        PublishSubject<IntentBuilder> subject = resultCallbacks.remove(requestCode);
        if (subject != null) {
            subject.onNext(IntentBuilder.create().setRequestCode(requestCode).withFlags(resultCode)
                    .withIntent(data == null ? new Intent() : data));
            subject.onComplete();
        }
    }

    public boolean isPermissionGranted(String permission) {
        return requireActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isPermissionRevoked(String permission) {
        // Asks the package manager whether device policy revoked the permission for this app's own
        // package.
        return requireActivity().getPackageManager()
                .isPermissionRevokedByPolicy(permission, requireActivity().getPackageName());
    }

    public PublishSubject<FeatureFlag> getPermissionCallback(String permission) {
        return permissionCallbacks.get(permission);
    }

    public void addPermissionCallback(String permission, PublishSubject<FeatureFlag> callback) {
        permissionCallbacks.put(permission, callback);
    }

    public PublishSubject<IntentBuilder> getActivityResultCallback(int requestCode) {
        return resultCallbacks.get(requestCode);
    }

    public void addActivityResultCallback(int requestCode, PublishSubject<IntentBuilder> callback) {
        resultCallbacks.put(requestCode, callback);
    }

    public void removeActivityResultCallback(int requestCode) {
        resultCallbacks.remove(requestCode);
    }
}
