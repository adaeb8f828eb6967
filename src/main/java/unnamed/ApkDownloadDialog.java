/*
 * Asks the user whether to download an app. newInstance packs the url, source, app name and size
 * into the fragment arguments. onCreateDialog reads the url and name back and builds an
 * AlertDialog titled with the name. OK and cancel both call AppDownloadManager.updateDownload with
 * the task given to setDownloadTask, with true or false as the choice.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Asks whether to download an app's apk. Yes downloads the response kept under the url; no drops
 * it. Progress and result go to the download task.
 */
public class ApkDownloadDialog extends DialogFragment {
    /**
     * A plain field, so it is not restored when the framework re-creates the fragment, unlike the
     * arguments.
     */
    private ValueWriter downloadTask;

    /**
     * The values go into arguments because the framework re-creates fragments through the
     * no-argument constructor and restores only their arguments.
     */
    public static ApkDownloadDialog newInstance(String url, String source, String appName, long size) {
        ApkDownloadDialog dialog = new ApkDownloadDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("source", source);
        args.putString("appName", appName);
        args.putLong("size", size);
        dialog.setArguments(args);
        return dialog;
    }

    public void setDownloadTask(ValueWriter downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws IllegalStateException if the dialog was built without newInstance.
        Bundle args = requireArguments();
        String url = args.getString("url");
        String appName = args.getString("appName");
        return new AlertDialog.Builder(requireActivity())
                .setTitle(appName)
                .setPositiveButton(android.R.string.ok, (d, which) ->
                        AppDownloadManager.getInstance().updateDownload(url, appName, downloadTask, true))
                .setNegativeButton(android.R.string.cancel, (d, which) ->
                        AppDownloadManager.getInstance().updateDownload(url, appName, downloadTask, false))
                .create();
    }
}
