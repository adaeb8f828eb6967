/*
 * Captures speech in a bottom-anchored panel using AsrEngine, draws incoming audio energy as a
 * wave and returns the recognized text to the caller through setResult. onCreate sizes the window,
 * binds the views and starts the engine. From then on, engine callbacks drive the UI between
 * listening, hint, partial-result, error and ready states, and a tap on the mic image starts a
 * fresh engine from the ready state. Close paths (back, cancel, stop, final result, delayed error,
 * outside touch, resume after pause) each set a result first, and the finishing flag makes the
 * finish work run only once.
 */
package com.huawei.search.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.mlsdk.asr.engine.AsrEngine;
import com.huawei.hms.mlsdk.asr.engine.AsrEngineConfig;
import com.huawei.hms.mlsdk.asr.engine.AsrError;
import com.huawei.hms.mlsdk.asr.engine.AsrResult;
import com.huawei.search.R;
import com.huawei.search.ui.asr.EllipsizeTextView;
import com.huawei.search.ui.asr.VoiceWaveView;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import unnamed.ChildModeUtil;
import unnamed.DataCallback;
import unnamed.SpeechGuideWordUtil;
import unnamed.Logger2;
import unnamed.RegionUtils;
import unnamed.ReportManager2;
import unnamed.ScreenMetrics;
import unnamed.WavePainter;

/**
 * Capture asr message.
 */
public class AsrCaptureActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "AsrCaptureActivity";

    /**
     * Rendering starts in bindViews and is stopped by releaseEngine, hideWaveView and onPause.
     */
    public VoiceWaveView waveView;

    /**
     * Rebuilt on every startAsrEngine and fed each energy frame from the engine callback.
     */
    public DataCallback wavePainter;

    /**
     * Shows recognized text, both partial and final, through setTitleText.
     */
    public EllipsizeTextView tipTextView;

    /**
     * Hint line; its visibility is what isHintVisible checks, so the hint is not shown or reported
     * twice.
     */
    public EllipsizeTextView statusTextView;

    public HwTextView messageView;

    /**
     * Replaced on each start. releaseEngine destroys the engine but never clears this field, so a
     * null check only tells whether an engine was ever created.
     */
    public AsrEngine asrEngine = null;

    public HwButton stopButton;

    /**
     * Set on the first finish call so later calls from other close paths skip releasing and
     * animating again.
     */
    public boolean finishing = false;

    /**
     * Set in onPause and never cleared, so the next onResume always closes the activity.
     */
    public boolean isPaused = false;

    public LinearLayout bottomLayout;

    public ImageView micImage;

    /**
     * Makes only the first touch outside the window record a result.
     */
    public boolean touchedOutside = false;

    /**
     * Read from the IsNeedColumn extra with a default of true; it chooses how updateLayoutMargin
     * computes side margins.
     */
    public boolean needColumn = true;

    /**
     * Filled by getDefaultHint during bindViews, before any engine state can display it.
     */
    public String hintText = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        configureWindow();
        // Views must be bound before the engine starts, because the default wave painter wraps
        // waveView and engine callbacks update these views.
        bindViews();
        // The multi-catch is needed because UnsatisfiedLinkError is an Error, not an Exception. If
        // the engine was constructed before the failure, its current text is published as the
        // result, and the activity stays open either way.
        try {
            startAsrEngine();
        } catch (UnsatisfiedLinkError | Exception e) {
            if (asrEngine != null) {
                setResultWithText();
            }
            Logger2.logErrorMessage(TAG, "UnsatisfiedLinkError or Exception error");
        }
        // This is read after the engine starts, but it is only used by updateLayoutMargin, which
        // first runs in onResume after onCreate returns.
        if (getIntent() != null) {
            needColumn = new SafeIntent(getIntent()).getBooleanExtra("IsNeedColumn", true);
        }
    }

    public final int getLayoutId() {
        return 2131558468;
    }

    public final void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width, content height and bottom gravity make the window a panel docked to the
        // bottom of the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        if (UiUtil.isSplitOrFreeform(this)) {
            // In split-screen or freeform mode the window is kept from extending behind the
            // navigation bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        window.setAttributes(layoutParams);
    }

    public final void bindViews() {
        waveView = findViewById(R.id.voice_wave_id);
        tipTextView = findViewById(R.id.tip_tv);
        waveView.startRendering();
        statusTextView = findViewById(R.id.message_tv);
        messageView = findViewById(R.id.message1_tv1);
        stopButton = findViewById(R.id.stop_bt);
        // The stop button, cancel area and mic image share this activity as their listener and are
        // dispatched by id in onClick.
        stopButton.setOnClickListener(this);
        findViewById(R.id.cancel_view).setOnClickListener(this);
        bottomLayout = findViewById(R.id.bottom_id);
        micImage = findViewById(R.id.voice_view);
        micImage.setOnClickListener(this);
        hintText = getDefaultHint();
    }

    public final void setResultWithText() {
        Intent intent = new Intent();
        // An empty string is returned when no engine was ever created.
        intent.putExtra("result", asrEngine == null ? "" : asrEngine.getAsrResult());
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        Logger2.logInfo(TAG, "onBackPressed");
        // The result is set before super.onBackPressed closes the activity, so the caller receives
        // the current text.
        setResultWithText();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_view:
                ReportManager2.getInstance().reportCancel();
                setResultWithText();
                finish();
                break;
            case R.id.stop_bt:
                if (asrEngine == null) {
                    return;
                }
                // The engine is destroyed and its text is then read. Empty text makes
                // finishWithResult reset to the ready state instead of closing.
                releaseEngine();
                hideWaveView();
                if (stopButton != null) {
                    stopButton.setVisibility(View.GONE);
                }
                ReportManager2.getInstance().reportStop();
                finishWithResult(asrEngine.getAsrResult());
                break;
            case R.id.voice_view:
                // A mic tap returns the UI to listening and builds a new engine, since the
                // previous one was destroyed during reset.
                showRetryState();
                startAsrEngine();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.logInfo(TAG, " onResume()  -- mIsAlreadyPause:--- " + isPaused);
        // After any pause the engine has already been destroyed, so resuming closes the activity
        // with whatever text was captured.
        if (isPaused) {
            setResultWithText();
            Logger2.logInfo(TAG, " onResume()");
            finish();
        } else {
            updateLayoutMargin();
            waveView.resumeThread();
        }
    }

    @Override
    public void onPause() {
        // The flag is set before the engine is destroyed, so the next resume takes the closing
        // branch.
        isPaused = true;
        Logger2.logInfo(TAG, "plugin ui onPause()");
        if (asrEngine != null) {
            asrEngine.destroy();
        }
        super.onPause();
        waveView.stopRendering();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void updateLayoutMargin() {
        // Example: with needColumn false in landscape, both sides get 150 px. In portrait the
        // dimension resource is kept, and with needColumn true the region's start margin replaces
        // it when one is available.
        int marginValue = UiUtil.getDimensionPixelSizeSafe(2131166398);
        if (!needColumn) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                marginValue = 150;
            }
        } else {
            RelativeLayout.LayoutParams marginParams = RegionUtils.getMarginParams();
            if (marginParams != null) {
                marginValue = marginParams.getMarginStart();
            }
        }
        setLayoutMargin(marginValue);
    }

    public final int getBottomMargin() {
        // The bottom margin is 0 when the navigation bar is hidden or resources or configuration
        // are missing; otherwise RegionUtils supplies it per orientation.
        if (UiUtil.isNavBarHidden(AsrCaptureActivity.this)) {
            return 0;
        }
        Resources resources = getResources();
        if (resources == null) {
            Logger2.logErrorMessage(TAG, "getMarginBottom resources null");
            return 0;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            Logger2.logErrorMessage(TAG, "getMarginBottom configuration null");
            return 0;
        }
        return RegionUtils.getBottomMarginFor(this, configuration.orientation);
    }

    public final void setLayoutMargin(int margin) {
        RelativeLayout layout = findViewById(R.id.rl_id);
        // The existing params are copied into LinearLayout params, so rl_id's parent is expected
        // to be a LinearLayout; left and right always get the same margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layout.getLayoutParams());
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = getBottomMargin();
        layout.setLayoutParams(layoutParams);
    }

    public final void releaseEngine() {
        if (asrEngine != null) {
            asrEngine.destroy();
        }
        if (waveView != null) {
            waveView.stopRendering();
        }
    }

    public final void startAsrEngine() {
        Logger2.logInfo(TAG, " initAsrEngine()  -- mIsAlreadyPause:--- " + isPaused);
        Bundle bundle = null;
        // Reading extras is guarded because unparceling a malformed bundle can throw; on failure
        // the bundle stays null and is passed on as null.
        try {
            if (getIntent() != null) {
                bundle = getIntent().getExtras();
            }
        } catch (RuntimeException e) {
            Logger2.logErrorMessage(TAG, "initAsrEngine RuntimeException error");
        }
        wavePainter = createWavePainter(bundle);
        AsrEngineConfig config = new AsrEngineConfig().load(bundle);
        // Caps a single capture at 20 000 ms, which is 20 seconds.
        config.setMaxAudioDuration(20 * 1000);
        // The transition choice mirrors finish: tablets pick a pair by the reverse-animation flag,
        // and phones use one fixed pair.
        if (RegionUtils.isTabletLayout()) {
            int enterAnim = RegionUtils.isReverseAnimation() ? 2130772030 : 2130772029;
            int exitAnim = RegionUtils.isReverseAnimation() ? 2130772034 : 2130772033;
            overridePendingTransition(enterAnim, exitAnim);
        } else {
            overridePendingTransition(2130772036, 2130772035);
        }
        asrEngine = new AsrEngine(config, new AsrEngine.Callback() {
            @Override
            public void onState(int state) {
                handleState(state);
            }

            @Override
            public void onEnergy(double volume, byte[] data, Bundle bundle) {
                wavePainter.onData(volume, data, bundle);
            }

            @Override
            public void onResult(AsrResult result) {
                if (result == null) {
                    return;
                }
                // Partial results are only shown while the all-in-one feature is active
                if (result.getRetCode() == 5) {
                    if (config.getFeature() == 11) {
                        showResultState();
                        setTitleText(result.getText());
                    }
                } else {
                    // Any return code other than 5 counts as final: the text is shown, then
                    // finishWithResult closes on non-empty text or resets to ready on empty text.
                    setTitleText(result.getText());
                    finishWithResult(result.getText());
                }
            }

            @Override
            public void onError(AsrError error, String result) {
                handleError(error, result);
            }
        });
        // create is called only after the callback is registered, so no early state or result is
        // lost.
        asrEngine.create();
    }

    public final boolean isActionableState(int state) {
        // Of these six states handleState acts only on 7, 2 and 1; states 40, 6 and 9 pass this
        // filter but fall to the default case.
        return state == 7
                || state == 40
                || state == 6
                || state == 2
                || state == 9
                || state == 1;
    }

    public final boolean isHintVisible() {
        return statusTextView != null && statusTextView.getVisibility() == View.VISIBLE;
    }

    public final void handleState(int state) {
        if (!isActionableState(state)) {
            return;
        }
        switch (state) {
            case 7:
                showErrorState();
                break;
            case 2:
                // When the hint is already visible the state is ignored, so it is neither redrawn
                // nor reported again.
                if (isHintVisible()) {
                    return;
                }
                showHint(hintText);
                showStatusView();
                ReportManager2.getInstance().reportHintShown(hintText);
                break;
            case 1:
                hideHint();
                break;
            default:
                break;
        }
    }

    public final int mapErrorCode(int code) {
        // Example: 40 maps to 11203, which handleError sends to its default branch; 6 and unlisted
        // codes pass through unchanged.
        int newCode = code;
        switch (code) {
            case 6:
                newCode = 6;
                break;
            case 7:
                newCode = 11202;
                break;
            case 40:
                newCode = 11203;
                break;
            case 44:
                newCode = 11219;
                break;
            default:
                break;
        }
        return newCode;
    }

    public final void handleError(AsrError error, String text) {
        if (error == null) {
            return;
        }
        int errorCode = error.getErrorCode();
        int newCode = mapErrorCode(errorCode);
        switch (newCode) {
            case 11202:
                showErrorState();
                break;
            // The mapping never produces 11204, so this branch runs only when the engine itself
            // reports 11204.
            case 11204:
                resetViews();
                showReadyState();
                break;
            default:
                // The default branch shows the first entry of the string array as the hint. One
                // second later it returns the text, mapped code, message and, if present, the sub
                // code with RESULT_OK, then finishes.
                showHint(getResources().getStringArray(2130903060)[0]);
                getWindow().getDecorView().postDelayed(() -> {
                    Intent intent = new Intent();
                    intent.putExtra("result", text == null ? "" : text);
                    intent.putExtra("errorCode", newCode);
                    intent.putExtra("errorMessage", error.getMessage() == null ? "" : error.getMessage());
                    Integer subCode = error.getSubErrorCode();
                    if (subCode != null) {
                        intent.putExtra("subErrorCode", subCode);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }, 1000);
                break;
        }
    }

    @Override
    public void finish() {
        // The engine is released before super.finish, and the transition pair is chosen the same
        // way as at start.
        if (!finishing) {
            finishing = true;
            releaseEngine();
            super.finish();
            int enterAnim;
            int exitAnim;
            if (RegionUtils.isTabletLayout()) {
                enterAnim = RegionUtils.isReverseAnimation() ? 2130772030 : 2130772029;
                exitAnim = RegionUtils.isReverseAnimation() ? 2130772034 : 2130772033;
            } else {
                enterAnim = 2130772036;
                exitAnim = 2130772035;
            }
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public final void setTitleText(String text) {
        if (tipTextView != null) {
            tipTextView.setEllipsizeText(text);
        }
    }

    public final void showReadyState() {
        showHint(hintText);
        // The mic image is re-enabled so a tap can start another capture.
        messageView.setText(getString(2131820644));
        micImage.setImageResource(2131231754);
        micImage.setEnabled(true);
    }

    public final void showStatusView() {
        if (statusTextView != null) {
            statusTextView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideHint() {
        if (statusTextView != null) {
            statusTextView.setVisibility(View.GONE);
        }
    }

    public final void finishWithResult(String text) {
        Logger2.logInfo(TAG, "setSuccessResult in capture activity====>" + text);
        // Empty or null text keeps the activity open in the ready state. Non-empty text is
        // returned under result with RESULT_CANCELED, and the activity finishes.
        if (TextUtils.isEmpty(text)) {
            resetState();
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    public final void showHint(String text) {
        if (statusTextView != null) {
            // The text is applied 100 ms later on the view's queue, so a state change that follows
            // immediately still ends with this text.
            statusTextView.postDelayed(() -> AsrCaptureActivity.this.statusTextView.setEllipsizeText(text), 100);
        }
    }

    public final void showNoVoiceState() {
        showHint(getString(2131820642));
        messageView.setText(getString(2131820643));
        micImage.setImageResource(2131231753);
        // The mic is disabled in the no-voice state; only showReadyState enables it again.
        micImage.setEnabled(false);
    }

    public final void showErrorState() {
        resetViews();
        showNoVoiceState();
    }

    public final String getDefaultHint() {
        // The first guide word is used unless it is empty or child mode is on, in which case the
        // first string of the resource array replaces it.
        String hint = SpeechGuideWordUtil.getGuideWord(0);
        if (TextUtils.isEmpty(hint) || ChildModeUtil.isChildMode()) {
            hint = getResources().getStringArray(2130903056)[0];
        }
        return hint;
    }

    public final void resetViews() {
        if (tipTextView != null) {
            tipTextView.setVisibility(View.GONE);
        }
        hideWaveView();
        if (stopButton != null) {
            stopButton.setVisibility(View.GONE);
        }
        // The engine is released here, so the ready state shown afterwards has no live engine
        // until the mic starts a new one.
        releaseEngine();
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // The status view is made visible and the hint reported only when it was hidden; the
        // caller then sets its text.
        if (isHintVisible()) {
            return;
        }
        showStatusView();
        ReportManager2.getInstance().reportHintShown(hintText);
    }

    public final void resetState() {
        resetViews();
        showReadyState();
    }

    public final void showRetryState() {
        // This reverses resetViews: the bottom layout is hidden while the stop button and wave
        // view come back.
        hideBottomLayout();
        if (stopButton != null) {
            stopButton.setVisibility(View.VISIBLE);
        }
        showWaveView();
    }

    public final void showResultState() {
        hideHint();
        hideWaveView();
        if (tipTextView != null) {
            tipTextView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideWaveView() {
        if (waveView != null) {
            waveView.setVisibility(View.GONE);
            waveView.stopRendering();
        }
    }

    public final void showWaveView() {
        if (waveView != null) {
            waveView.setVisibility(View.VISIBLE);
            waveView.startRendering();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseEngine runs again here in case the activity is destroyed without passing through
        // finish.
        releaseEngine();
        UiUtil.clearCaches();
    }

    public final void hideBottomLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Cached UI values and screen metrics are refreshed before the margins are recomputed for
        // the new configuration.
        UiUtil.clearCaches();
        ScreenMetrics.getInstance().init(this);
        super.onConfigurationChanged(newConfig);
        updateLayoutMargin();
    }

    public final boolean isOutsideTouch(Context ctx, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(ctx).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        // Coordinates are relative to the window. Example: with slop 16 and width 1080, x = 1097
        // is outside while x = 1096 is not.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger2.logInfo(TAG, "event type is" + event.getAction());
        // The result is recorded but the activity is not finished here; later outside touches are
        // ignored.
        if (isOutsideTouch(this, event) && !touchedOutside) {
            touchedOutside = true;
            setResultWithText();
        }
        return super.onTouchEvent(event);
    }

    // Instantiates the painter class named in the extras, otherwise falls back to the default wave painter
    public final DataCallback createWavePainter(Bundle bundle) {
        DataCallback callback = null;
        // The class from the WAVE_PAINTER_CLASS extra is loaded without initialization and
        // instantiated only if it implements DataCallback, which needs an accessible no-argument
        // constructor. Any mismatch or exception falls back to the default painter.
        if (bundle != null && bundle.containsKey("WAVE_PAINTER_CLASS")) {
            try {
                String className = bundle.getString("WAVE_PAINTER_CLASS");
                if (className != null) {
                    Class<?> painterClass = Class.forName(className, false, getClassLoader());
                    if (DataCallback.class.isAssignableFrom(painterClass)) {
                        callback = (DataCallback) painterClass.newInstance();
                    }
                }
                if (callback != null) {
                    return callback;
                }
            } catch (RuntimeException e) {
                Logger2.logErrorMessage(TAG, "RuntimeException error");
            } catch (Exception e) {
                Logger2.logErrorMessage(TAG, "Exception error");
            } finally {
                new WavePainter(waveView);
            }
        }
        // The default painter draws into waveView, which bindViews has already assigned by the
        // time onCreate starts the engine.
        return new WavePainter(waveView);
    }
}
