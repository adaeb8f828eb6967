/*
 * A broadcast receiver that keeps local account data in step with account broadcasts. After its
 * null checks, it routes each action. A login clears cached user info and starts a silent sign-in.
 * An account removal clears the cached and account-logic user info, unless the account provider
 * still reports a login. A profile change saves a new nickname or refreshes the profile through a
 * silent sign-in.
 */
package com.huawei.search.receiver;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.ComponentFactory;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;

public class AccountReceiver extends SafeBroadcastReceiver {

    private static final String PROVIDER_ID = "content://com.huawei.hwid.api.provider/has_login";

    private static final String TAG = "AccountReceiver";

    /** 用户登录 */
    private static final String ACTION_LOGIN_SUCCESS = "com.huawei.hwid.loginSuccess.anonymous";

    /** 用户退出 */
    private static final String ACTION_REMOVE_ACCOUNT = "com.huawei.hwid.ACTION_REMOVE_ACCOUNT";

    /** 用户修改头像和昵称 */
    private static final String ACTION_HEAD_PIC_CHANGE = "com.huawei.hwid.ACTION_HEAD_PIC_CHANGE";

    /**
     * The filter covers the three account actions handled in dispatchAction, plus the default
     * category.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_HEAD_PIC_CHANGE);
        intentFilter.addAction(ACTION_REMOVE_ACCOUNT);
        intentFilter.addAction(ACTION_LOGIN_SUCCESS);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        return intentFilter;
    }

    /**
     * Reads the account provider's login flag from the first row. A null cursor, no rows, or a
     * value other than 1 all give false. Any exception thrown while querying or reading is logged
     * and also gives false. Try-with-resources closes the cursor.
     */
    public final boolean hasAccountLogin(Context mContext) {
        boolean result = false;
        ContentResolver contentResolver = mContext.getContentResolver();
        Uri uri = Uri.parse(PROVIDER_ID);
        try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                result = (1 == cursor.getInt(cursor.getColumnIndex("hasLogin")));
            }
        } catch (Exception e) {
            HiSearchLog.error(TAG, "hasAccountLogin error");
        }
        return result;
    }

    public final void handleProfileChange(Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);
        boolean nickNameChange = safeIntent.getBooleanExtra("nickNameChange", false);
        boolean headPicChange = safeIntent.getBooleanExtra("headPicChange", false);
        // A nickname is saved only when the picture did not change as well. For example,
        // nickNameChange true with headPicChange false saves loginUserName, while both true skip
        // the save and rely on the silent sign-in below. A null name ends the method early.
        if (nickNameChange && !headPicChange) {
            String nickName = safeIntent.getStringExtra("loginUserName");
            if (nickName == null) {
                HiSearchLog.error(TAG, "handleActions error, nickName is empty");
                return;
            }
            HmsAccountLogic.getInstance().saveUserName(nickName);
        }

        if (headPicChange) {
            HmsAccountLogic.getInstance().signInSilently();
        }
    }

    public final void dispatchAction(Context mContext, Intent intent, String action) {
        switch (action) {
            case ACTION_LOGIN_SUCCESS:
                ComponentFactory.createPrimaryFactory().clearUserInfo(mContext);
                HmsAccountLogic.getInstance().signInSilently();
                break;
            case ACTION_REMOVE_ACCOUNT:
                // If the provider still reports a logged-in account, the removal is ignored and
                // nothing is cleared.
                if (hasAccountLogin(mContext)) {
                    HiSearchLog.info(TAG, "handleActions isAccountLogin true");
                    return;
                }
                ComponentFactory.createPrimaryFactory().clearUserInfo(mContext);
                HmsAccountLogic.getInstance().clearUserInfo();
                break;
            case ACTION_HEAD_PIC_CHANGE:
                handleProfileChange(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveMsg(Context mContext, Intent intent) {
        // A null action or a null context is logged and dropped before any dispatch.
        String action = intent.getAction();
        if (action == null) {
            HiSearchLog.error(TAG, "onReceiveMsg error, action is null");
            return;
        }
        if (mContext == null) {
            HiSearchLog.error(TAG, "onReceiveMsg error, context is null");
            return;
        }
        HiSearchLog.info(TAG, "onReceiveMsg, action:%s", action);
        dispatchAction(mContext, intent, action);
    }
}
