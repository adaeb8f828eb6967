/*
 * Stands up a fake account provider whose query always answers one hasLogin row, then sends the
 * remove-account broadcast to a registered AccountReceiver. The static hasLogin field is shared
 * between the test and the provider, so it must be set before each broadcast. A listener on
 * HmsAccountLogic records each account it is told about, which shows whether the receiver went on
 * to clear the saved user name.
 */
package com.huawei.search.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.HmsAccountLogic;
import unnamed.SharedPrefsUtil;

/** A logout broadcast clears the saved account only when the account provider says nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class AccountReceiverTest {
    /** The account app's login provider, answering hasLogin. */
    public static class LoginProvider extends ContentProvider {
        /**
         * The field is static so the provider instance Robolectric creates reads the value the
         * test writes; the tests use 0 for logged out and 1 for logged in.
         */
        static int hasLogin;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The answer is a one-column cursor with a single row, whatever the URI, projection or
            // selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"hasLogin"});
            cursor.addRow(new Object[]{hasLogin});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    private final List<Object> accounts = new ArrayList<>();
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The fake is registered under the account provider's authority so the receiver's login
        // query reaches it.
        Robolectric.setupContentProvider(LoginProvider.class, "com.huawei.hwid.api.provider");
        // A user name is saved first so there is something to clear, which is why hasSavedUserName
        // starts true.
        SharedPrefsUtil.putString("Search_Preference", "sp_key_user_name", "Ann");
        app.registerReceiver(new AccountReceiver(), AccountReceiver.createIntentFilter());
        // The listener stores String.valueOf(account), so a null account is recorded as the text
        // "null".
        HmsAccountLogic.getInstance().addListener((child, account) -> accounts.add(String.valueOf(account)));
    }

    private void logout(int hasLogin) {
        LoginProvider.hasLogin = hasLogin;
        app.sendBroadcast(new Intent("com.huawei.hwid.ACTION_REMOVE_ACCOUNT"));
        // Idling the main looper delivers the broadcast; without it the receiver has not run when
        // the assertions read state.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void logoutClearsTheSavedUser() {
        assertTrue(HmsAccountLogic.hasSavedUserName());
        logout(0);
        assertFalse(HmsAccountLogic.hasSavedUserName());
        // Clearing the user notifies the listener exactly once, with a null account.
        assertEquals(1, accounts.size());
        assertEquals("null", accounts.get(0));
    }

    @Test
    public void stillLoggedInIgnoresTheBroadcast() {
        logout(1);
        assertTrue(HmsAccountLogic.hasSavedUserName());
        assertTrue(accounts.isEmpty());
    }
}
