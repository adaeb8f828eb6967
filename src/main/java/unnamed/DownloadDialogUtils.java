/*
 * Shows and dismisses dialog fragments on a FragmentActivity's support FragmentManager, finding
 * them by tag so that the download confirmation dialog stays alone under its fixed tag. Both
 * methods return early with a warning when the activity is null or finishing, and both catch
 * IllegalStateException from the fragment transactions and only log it.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class DownloadDialogUtils {
    private static final String TAG = "DownloadDialogUtils";

    /**
     * Tag under which the download dialog is added and later found, so a second call replaces the
     * first dialog.
     */
    private static final String APK_DOWNLOAD_FRAGMENT_TAG = "apk_download_fragment";

    /**
     * showConfirmDialog
     *
     * @param activity activity
     * @param entry entry
     * @param entryWriter entry writer
     * @return result
     */
    public static ApkDownloadDialog showConfirmDialog(FragmentActivity activity, KeyValueEntry entry,
                                                       ValueWriter entryWriter) {
        // Only the activity is checked here; entry must be non-null because its key is logged
        // before the try block.
        if (activity == null || activity.isFinishing()) {
            HiSearchLog.warn(TAG, "[ComfirmDownloadDialogFragment] showComfirmFragment: activity is null or finishing ");
            return null;
        }
        HiSearchLog.info(activity.getClass().getSimpleName(), "[ComfirmDownloadDialogFragment] showComfirmFragment: "
                + entry.getKey(), new Object[0]);
        // Stays null if an IllegalStateException is thrown before assignment, so the caller then
        // gets null; once built, the fragment is returned even if a later commit throws.
        ApkDownloadDialog fragment = null;
        try {
            String appName = entry.getValue();
            fragment = ApkDownloadDialog
                .newInstance(entry.getKey(), "WeChat", appName, 100L);
            fragment.setDownloadTask(entryWriter);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Any dialog already under the tag is removed in its own commit before the new one is
            // added, leaving only the new fragment under that tag.
            Fragment dialogFragment = fragmentManager.findFragmentByTag(APK_DOWNLOAD_FRAGMENT_TAG);
            if (dialogFragment != null) {
                HiSearchLog.info(TAG,
                    "[ComfirmDownloadDialogFragment] showComfirmFragment: download dialog had show " + dialogFragment
                            .hashCode(), new Object[0]);
                fragmentManager.beginTransaction().remove(dialogFragment).commit();
            }
            fragmentManager.beginTransaction().add(fragment, APK_DOWNLOAD_FRAGMENT_TAG).commit();
        } catch (IllegalStateException e) {
            HiSearchLog.error(TAG, "[ComfirmDownloadDialogFragment] showComfirmFragment: " + e.getMessage());
        }
        return fragment;
    }

    /**
     * dismissAgreementDialog
     *
     * @param activity activity
     * @param dialogTag tag
     */
    public static void dismissAgreementDialog(FragmentActivity activity, String dialogTag) {
        if (activity == null || activity.isFinishing()) {
            HiSearchLog.warn(TAG, " onDismiss: activity is null or finishing ");
            return;
        }
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Removes whatever fragment sits under the caller's tag; when none exists it only
            // logs, so a repeated call does nothing harmful.
            Fragment agreementFragment = fragmentManager.findFragmentByTag(dialogTag);
            if (agreementFragment != null) {
                HiSearchLog.info(activity.getClass().getSimpleName(), "onDismiss: dismiss agreement dialog", new Object[0]);
                fragmentManager.beginTransaction().remove(agreementFragment).commit();
            } else {
                HiSearchLog.info(activity.getClass().getSimpleName(), "onDismiss: agreement dialog not exist", new Object[0]);
            }
        } catch (IllegalStateException e) {
            HiSearchLog.error(activity.getClass().getSimpleName(), "onDismiss: " + e.getMessage());
        }
    }
}
