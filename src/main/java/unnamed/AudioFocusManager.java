/*
 * Requests transient audio focus as soon as it is built, tracks in hasFocus whether focus is held,
 * and forwards the gains and losses that the AudioManager reports to an AudioFocusListener. On API
 * 26 and later it works through an AudioFocusRequest, and on older versions through the
 * stream-based calls. abandonFocus and resumeFocus use the flag to skip calls that would not
 * change the state.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    public AudioManager audioManager;
    public boolean hasFocus;
    public AudioFocusListener listener;
    public AudioFocusRequest focusRequest;

    public AudioFocusManager(Context context, AudioFocusListener abilityLifecycleCallback) {
        Object object = context.getSystemService("audio");
        // When the service is not an AudioManager, audioManager and listener stay null, so focus
        // callbacks are ignored and abandonFocus and resumeFocus do nothing.
        if (!(object instanceof AudioManager)) {
            return;
        }
        this.audioManager = (AudioManager) object;
        this.listener = abilityLifecycleCallback;
        requestFocus();
    }

    /**
     * audioManager请求焦点, 拿到焦点后会回调onAudioFocusChange
     */
    public final void requestFocus() {
        // hasFocus is set here when the request is granted at once; otherwise it becomes true only
        // when onAudioFocusChange reports a gain.
        // On API 26 and later the request object is kept so abandonFocus and resumeFocus reuse the
        // same one.
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(this)
                    .build();
            this.focusRequest.acceptsDelayedFocusGain();
            result = this.audioManager.requestAudioFocus(this.focusRequest);
        } else {
            result = this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            this.hasFocus = true;
        }
    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        if (this.listener == null) {
            return;
        }
        DebugLogger.info("AudioFocusManager",
                "onAudioFocusChange, focusChange : " + focusChange);
        // Full and transient gains set the flag and call onFocusGain, and full and transient
        // losses clear it and call onFocusLoss; any other value, such as a duckable loss, changes
        // nothing.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                return;
            case AudioManager.AUDIOFOCUS_GAIN:
                // fall through
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                this.hasFocus = true;
                this.listener.onFocusGain();
                return;
            case AudioManager.AUDIOFOCUS_LOSS:
                // fall through
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                this.hasFocus = false;
                this.listener.onFocusLoss();
                return;
            default:
                return;
        }
    }

    /**
     * 放弃audioFocus
     */
    public void abandonFocus() {
        // The flag is cleared before the system call, so a second abandonFocus in a row does
        // nothing.
        if (this.audioManager != null && this.hasFocus) {
            this.hasFocus = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.audioManager.abandonAudioFocusRequest(this.focusRequest);
            } else {
                this.audioManager.abandonAudioFocus(this);
            }
        }
    }

    /**
     * 恢复audioFocus
     */
    public void resumeFocus() {
        if (this.audioManager != null && !this.hasFocus) {
            // Unlike requestFocus, this sets the flag before the request and does not check the
            // request result.
            this.hasFocus = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Reuses the request object built in requestFocus, which keeps the same listener.
                this.audioManager.requestAudioFocus(this.focusRequest);
            } else {
                this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }
    }
}
