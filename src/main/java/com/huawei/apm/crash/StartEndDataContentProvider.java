/*
 * Serves four app-state values through a ContentProvider, addressed by URI paths under the
 * authority "<package name>.StartEndDataContentProvider". onCreate registers each path with a
 * match code from 1 to 4. query and insert turn each code into calls on kji.d, using the same key
 * strings. Boolean values come back as a single row holding 1 or 0, and times come back as a long.
 * update and delete change nothing and return 0.
 */
package com.huawei.apm.crash;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.huawei.apms.kji;

import unnamed.AppStateKey;

public class StartEndDataContentProvider extends ContentProvider {
    /**
     * Static, so every provider instance shares this matcher and each onCreate adds its paths to
     * it.
     */
    public static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public ContentResolver resolver;

    @Override
    public boolean onCreate() {
        String authority;
        // Without a context no path is registered: every match gives NO_MATCH, query returns null,
        // insert stores nothing, and resolver stays null.
        if (getContext() != null) {
            authority = getContext().getPackageName();
            uriMatcher.addURI(authority + ".StartEndDataContentProvider", AppStateKey.APP_STARTED.key, 1);
            uriMatcher.addURI(authority + ".StartEndDataContentProvider", AppStateKey.APP_END_STATE.key, 2);
            uriMatcher.addURI(authority + ".StartEndDataContentProvider", AppStateKey.APP_PAUSED_TIME.key, 3);
            uriMatcher.addURI(authority + ".StartEndDataContentProvider", AppStateKey.APP_STARTED_TIME.key, 4);
            // Runs with the context in onCreate, which Android calls before any query or insert
            // reaches kji.d.
            kji.a(getContext());
            resolver = getContext().getContentResolver();
        }

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null for an unmatched URI, so callers get a null cursor rather than an empty one.
        MatrixCursor cursor = null;
        int value;
        long time;
        switch (uriMatcher.match(uri)) {
            case 1:
                // Each flag becomes 1 or 0 in one column; a true started flag gives one row
                // holding 1 under "$app_started".
                value = kji.d.a("$app_started") ? 1 : 0;
                cursor = new MatrixCursor(new String[] {"$app_started"});
                cursor.addRow(new Object[]{value});
                break;
            case 2:
                value = kji.d.a("$app_end_state") ? 1 : 0;
                cursor = new MatrixCursor(new String[] {"$app_end_state"});
                cursor.addRow(new Object[]{value});
                break;
            case 3:
                time = kji.d.b("$app_paused_time");
                cursor = new MatrixCursor(new String[] {"$app_paused_time"});
                cursor.addRow(new Object[]{time});
                break;
            case 4:
                time = kji.d.b("$app_started_time");
                cursor = new MatrixCursor(new String[] {"$app_started_time"});
                cursor.addRow(new Object[]{time});
                break;
            default:
                break;
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Null values store nothing, and the uri is returned unchanged.
        if (contentValues == null) {
            return uri;
        }

        switch (uriMatcher.match(uri)) {
            case 1:
                // If the key is absent, getAsBoolean returns null and unboxing it throws
                // NullPointerException; the same holds for getAsLong in the time cases.
                boolean isStart = contentValues.getAsBoolean("$app_started");
                kji.d.a("$app_started",isStart);
                // Only a change to the started flag notifies observers of this URI; the other
                // three cases store the value silently.
                resolver.notifyChange(uri, null);
                break;
            case 2:
                boolean isEndState = contentValues.getAsBoolean("$app_end_state");
                kji.d.a("$app_end_state",isEndState);
                break;
            case 3:
                long pausedTime = contentValues.getAsLong("$app_paused_time");
                kji.d.a("$app_paused_time", pausedTime);
                break;
            case 4:
                long startTime = contentValues.getAsLong("$app_started_time");
                kji.d.a("$app_started_time", startTime);
                break;
            default:
                break;
        }

        // Returns the caller's uri for every match code, not a new row URI.
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
