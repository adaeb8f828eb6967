package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.huawei.search.OnScreen;
import com.huawei.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job 10: the voice capture screen, without a speech engine, returns an empty result. */
@RunWith(RobolectricTestRunner.class)
public class AsrCaptureActivityTest {
    @Test
    public void backReturnsEmptyResult() {
        AsrCaptureActivity activity = Robolectric.buildActivity(AsrCaptureActivity.class).setup().get();
        activity.onBackPressed();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("", shadow.getResultIntent().getStringExtra("result"));
    }

    /** At phone size the screen shows its hint, the Stop button, the mic and the wave in the window. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void hintStopMicAndWaveShow() {
        AsrCaptureActivity activity = Robolectric.buildActivity(AsrCaptureActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the hint shows 100 ms after start
        TextView hint = activity.findViewById(R.id.message_tv);
        OnScreen.assertOnScreen(hint);
        assertFalse(hint.getText().toString().isEmpty());
        TextView stop = activity.findViewById(R.id.stop_bt);
        OnScreen.assertOnScreen(stop);
        assertEquals("Stop", stop.getText().toString());
        OnScreen.assertOnScreen(activity.findViewById(R.id.voice_view));
        OnScreen.assertOnScreen(activity.findViewById(R.id.voice_wave_id));
    }
}
