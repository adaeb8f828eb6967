/*
 * A single instance tracks one pending request code. startRecognition stores that code and opens
 * the capture screen. The host activity has to forward its onActivityResult, so the recognised
 * text reaches the H5 listener first and then each registered listener. The static support answer
 * is cached after it is first computed; init stores the application context, drops the cache and
 * computes the answer again. release clears the pending code and the H5 listener but keeps the
 * registered listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;

import com.huawei.search.ui.activity.AsrCaptureActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Voice search: opens the voice capture screen and hands the recognised text to the
 * registered listeners. Voice is supported when an app on the device handles speech recognition.
 */
public class DeviceFlagUtils {
    private static final DeviceFlagUtils INSTANCE = new DeviceFlagUtils();
    private static Context appContext;
    /**
     * Null means not yet computed. A call before init caches false, because no context is set yet,
     * and that false lasts until init resets it.
     */
    private static Boolean supported;

    /**
     * Copy-on-write lets a listener add or remove listeners while onActivityResult iterates,
     * without a concurrent-modification error.
     */
    private final List<VoiceListener> listeners = new CopyOnWriteArrayList<>();
    private VoiceListener h5Listener;
    private int pendingRequestCode = -1;

    /** Receives the text of a finished voice input. */
    public interface VoiceListener {
        void onVoiceResult(String text);
    }

    public static DeviceFlagUtils getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        supported = null;
        isVoiceSupported();
    }

    public static boolean isVoiceSupported() {
        if (supported == null) {
            // Supported when at least one activity matches the speech-recognition intent under the
            // default-category filter.
            supported = appContext != null && !appContext.getPackageManager().queryIntentActivities(
                    new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        }
        return supported;
    }

    public static boolean isEnabled() {
        return isVoiceSupported();
    }

    public static boolean isAsrSupported() {
        return isVoiceSupported();
    }

    public void addOnRealTimeVoiceListener(VoiceListener listener) {
        // Null and already-registered listeners are ignored, so each listener gets a result at
        // most once per recognition.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnRealTimeVoiceListener(VoiceListener listener) {
        listeners.remove(listener);
    }

    public void setOnH5RealTimeVoiceListener(VoiceListener listener) {
        h5Listener = listener;
    }

    public void startVoice(Activity activity, int requestCode, boolean partialResults) {
        startRecognition(activity, requestCode, partialResults, "");
    }

    public void startVoiceSearch(Activity activity, int requestCode, boolean partialResults, String source) {
        startRecognition(activity, requestCode, partialResults, source);
    }

    /** Opens the voice capture screen; its text comes back through onActivityResult with requestCode. */
    public void startRecognition(Activity activity, int requestCode, boolean partialResults, String source) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AsrCaptureActivity.class);
        // Stored before the start so the result can be matched whenever it arrives. A later call
        // overwrites it, and the earlier request's result is then ignored.
        pendingRequestCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != pendingRequestCode) {
            return;
        }
        // Cleared at once, so a second delivery with the same code is ignored.
        pendingRequestCode = -1;
        // A cancelled capture, missing data, or a null or empty "result" extra dispatches nothing.
        String text = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("result") : null;
        if (text == null || text.isEmpty()) {
            return;
        }
        if (h5Listener != null) {
            h5Listener.onVoiceResult(text);
        }
        for (VoiceListener listener : listeners) {
            listener.onVoiceResult(text);
        }
    }

    /** The recogniser app records the audio itself, so a permission answer starts nothing here. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String permission, int grantResult) {
        HiSearchLog.logInfo("DeviceFlagUtils", "permission " + permission + " result " + grantResult);
    }

    public void release() {
        h5Listener = null;
        pendingRequestCode = -1;
    }
}
