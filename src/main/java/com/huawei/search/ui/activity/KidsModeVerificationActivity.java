/*
 * Runs a parent check for kids mode and then closes. onCreate launches an account login request at
 * once; on RESULT_OK its callback marks child mode verified and posts an event carrying the
 * caller's key_request_value, default 1, and in every case it finishes.
 */
package com.huawei.search.ui.activity;

import android.os.Bundle;
import android.view.Window;

import unnamed.ResultHandler;
import unnamed.AccountLoginRequest;
import unnamed.ParentControlIntentContract;
import androidx.core.app.ActivityOptionsCompat;
import unnamed.RxEventBus;
import unnamed.HiSearchLog;
import unnamed.ChildModeUtil;
import unnamed.MessageEvent;
import androidx.activity.result.ActivityResultLauncher;

public class KidsModeVerificationActivity extends BaseActivity {
    /**
     * Posting on the decor view delays finish by 300 ms after the activity stops; with no window
     * it only logs and the activity stays open.
     */
    private void finishAfterDelay() {
        Window window = getWindow();
        if (window == null) {
            HiSearchLog.warn("KidsModeVerificationActivity", "window is null");
            return;
        }
        window.getDecorView().postDelayed(this::finish, 300L);
    }

    private ActivityOptionsCompat getTransitionOptions() {
        return ActivityOptionsCompat.makeCustomAnimation(this, 2130771985, 2130771980);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate before launch, as the activity result API requires registration
        // before the activity starts.
        ActivityResultLauncher parentControlLauncher = registerForActivityResult(
                new ParentControlIntentContract(),
                new ResultHandler());
        try {
            int fromType = getIntent().getIntExtra("key_request_value", 1);
            parentControlLauncher.launch(new AccountLoginRequest(0, null, (parentAuthResult) -> {
                if (parentAuthResult.getType() == RESULT_OK) {
                    ChildModeUtil.setVerified(true);
                    RxEventBus.getInstance().post(MessageEvent.of(3, fromType));
                }
                finish();
            }), getTransitionOptions());
        } catch (Exception e) {
            HiSearchLog.info("KidsModeVerificationActivity", "get fromType error");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        finishAfterDelay();
    }
}
