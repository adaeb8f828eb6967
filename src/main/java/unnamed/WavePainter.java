/*
 * Turns reported voice levels into a volume for a VoiceWaveView. onData takes the fourth root of
 * the level and divides it by a normalizer tied to the view's maximum volume. It maps that through
 * scaleVolume and sets the view's volume to that fraction of the maximum.
 */
package unnamed;

import android.os.Bundle;

import com.huawei.hms.mlsdk.asr.engine.utils.SmartLogger;
import com.huawei.search.ui.asr.VoiceWaveView;

public class WavePainter implements DataCallback {
    public VoiceWaveView waveView;

    public WavePainter(VoiceWaveView waveView) {
        this.waveView = waveView;
    }

    /**
     * sqrt(34000) is about 184.4, so a maximum volume of 100 gives a normalizer of about 1.844.
     */
    public final double getNormalizer() {
        return Math.sqrt(34000) / waveView.getMaxVolume();
    }

    /**
     * Clamps the input to [2, 120] and returns 5.5·(v/120)·e^(−0.925·v/120); v = 120 gives about
     * 2.18 and v = 2 about 0.09.
     */
    public final double scaleVolume(double volume) {
        volume = volume < 2 ? 2 : volume;
        volume = volume > 120 ? 120 : volume;
        double value = -0.925000011920929 * (volume / 120);
        return Math.pow(Math.E, value) * 5.5 * volume / 120;
    }

    /**
     * call back voice level
     *
     * @param level     voice level.
     * @param pcmBuffer pcm data.
     */
    @Override
    public void onData(double level, byte[] pcmBuffer, Bundle ext) {
        double buffer = Math.sqrt(Math.sqrt(level));

        // scale the level into a relative amplitude
        double decrease = scaleVolume(buffer / getNormalizer());
        if (waveView != null) {
            // The cast truncates toward zero, so a product of 45.9 sets volume 45.
            int volume = (int) (waveView.getMaxVolume() * decrease);
            SmartLogger.d("AsrDefaultWavePainter", "buffer = " + decrease + ", volume = " + volume);
            waveView.setVolume(volume);
        }
    }
}
