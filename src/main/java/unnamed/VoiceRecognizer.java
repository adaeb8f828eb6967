package unnamed;

import android.app.Activity;

/**
 * The home page's hold on voice input: the voice search of DeviceFlagUtils, whose results reach
 * these listeners too.
 */
public class VoiceRecognizer {
    private static final VoiceRecognizer INSTANCE = new VoiceRecognizer();

    public static VoiceRecognizer getInstance() {
        return INSTANCE;
    }

    public void addOnRealTimeVoiceListener(VoiceListener listener) {
        DeviceFlagUtils.getInstance().addOnRealTimeVoiceListener(listener);
    }

    public void removeOnRealTimeVoiceListener(VoiceListener listener) {
        DeviceFlagUtils.getInstance().removeOnRealTimeVoiceListener(listener);
    }

    /** The result comes back to the activity under requestCode. */
    public void startRecognize(Activity activity, int requestCode, boolean isFromSearchBar, String source) {
        DeviceFlagUtils.getInstance().startRecognition(activity, requestCode, isFromSearchBar, source);
    }

    /**
     * Told of recognized text.
     */
    public interface VoiceListener extends DeviceFlagUtils.VoiceListener {
        void callbackVoiceResult(String result);

        @Override
        default void onVoiceResult(String text) {
            callbackVoiceResult(text);
        }
    }
}
