package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts voice input through the system speech recognizer and keeps the pages that want its
 * results as they come in.
 */
public class VoiceRecognizer {
    private static final VoiceRecognizer INSTANCE = new VoiceRecognizer();

    private final List<VoiceListener> listeners = new CopyOnWriteArrayList<>();

    public static VoiceRecognizer getInstance() {
        return INSTANCE;
    }

    public void addOnRealTimeVoiceListener(VoiceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnRealTimeVoiceListener(VoiceListener listener) {
        listeners.remove(listener);
    }

    /** The result comes back to the activity under requestCode; nothing starts without one. */
    public void startRecognize(Activity activity, int requestCode, boolean isFromSearchBar, String source) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            HiSearchLog.logErrorMessage("VoiceRecognizer", "no speech recognizer");
        }
    }

    /**
     * Told of recognized text.
     */
    public interface VoiceListener {
        void callbackVoiceResult(String result);
    }
}
