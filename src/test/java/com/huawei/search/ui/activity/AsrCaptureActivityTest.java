package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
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

    /** Opened as the app's mic opens it, the panel takes its side margin: the hint and Stop start inside it, not at x=0. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void hintAndStopStartInsideMargin() {
        AsrCaptureActivity activity = Robolectric.buildActivity(AsrCaptureActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        int margin = ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.rl_id).getLayoutParams()).leftMargin;
        assertTrue(margin > 0);
        for (int id : new int[] {R.id.message_tv, R.id.stop_bt}) {
            View view = activity.findViewById(id);
            OnScreen.assertOnScreen(view);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view + " starts at x=" + at[0] + ", margin " + margin, at[0] >= margin);
        }
    }
}
