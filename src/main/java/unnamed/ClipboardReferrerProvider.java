/*
 * Supplies an App Linking custom referrer from clipboard text, retrying while the clipboard is
 * empty. getCustomReferrer starts a read with no delay and attaches a ClipboardCallback. That
 * callback either completes the returned task with the text, or schedules another delayed read and
 * listens to it, until the configured retries run out and the task fails with code 105.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.agconnect.applinking.AppLinkingConfig;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import unnamed.Task;

import java.lang.ref.WeakReference;

public class ClipboardReferrerProvider implements ReferrerProvider {
    @Override
    public Task<String> getCustomReferrer(Context context) {
        // ClipboardCallback completes this later, with clipboard text or an exception; the caller
        // only sees its task.
        ResultSource<String> result = new ResultSource<>();
        // Each call gets its own callback, which keeps its own retry count and is re-registered by
        // its retries.
        ClipboardCallback callback = new ClipboardCallback(context, result);
        fetchDelayed(context, 0).addOnCompleteListener(callback);
        return result.getTask();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the caller's thread needs one. The
     * read then runs on that thread after delayMillis, and the task gets a result, which is null
     * when nothing usable is on the clipboard.
     */
    public final Task<String> fetchDelayed(Context context, long delayMillis) {
        ResultSource<String> returnResult = new ResultSource<>();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String clipText = readClipboard(context);
                returnResult.setResult(clipText);
            }
        }, delayMillis);
        return returnResult.getTask();
    }

    public final String readClipboard(Context context) {
        if (context == null) {
            return null;
        }

        ClipboardManager clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // Only the first item's text is used; a null or empty string becomes null.
                CharSequence itemText = clipData.getItemAt(0).getText();
                String clipText = itemText == null ? null : itemText.toString();
                if (!TextUtils.isEmpty(clipText)) {
                    return clipText;
                }
            }
        }
        return null;
    }

    public class ClipboardCallback implements TaskListener<String> {
        public final WeakReference<Context> contextRef;
        public final ResultSource<String> result;
        /**
         * Counts retries already scheduled; with a configured retry count of 3, the first read
         * plus three retries makes four reads before the exception is set.
         */
        private int retries;

        public ClipboardCallback(Context context, ResultSource<String> result) {
            this.contextRef = new WeakReference<>(context);
            this.result = result;
        }

        @Override
        public void onComplete(Task<String> task) {
            String clipText = task.getResult();

            if (!TextUtils.isEmpty(clipText)) {
                result.setResult(clipText);
                return;
            }
            if (retries < AppLinkingConfig.getInstance().getClipboardRetryTimes()) {
                // If the weakly held context has been collected, get() returns null and
                // readClipboard reports an empty clipboard, so the retry just counts down.
                Task<String> retryTask = fetchDelayed(contextRef.get(), AppLinkingConfig.getInstance().getClipboardRetryDelayMillis());
                retryTask.addOnCompleteListener(this);
                retries++;
                return;
            }
            result.setException(new AppLinkingException("clipboard empty", 105));
        }
    }
}
