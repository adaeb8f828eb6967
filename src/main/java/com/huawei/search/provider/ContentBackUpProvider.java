/*
 * A content provider for a backup and restore service. Its call method answers three protocol
 * steps: a query that reports the supported version and data URI, a recover start that decides
 * whether restore is permitted, and a recover complete that notifies the data store. Its query
 * method exports every stored key and value as a two-column cursor, and insert writes one pair
 * back. Each of these entry points first checks the caller against the provider's read or write
 * permission, while update and delete change nothing.
 */
package com.huawei.search.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BackupDataStore;
import unnamed.BackupEntry;
import unnamed.HiSearchLog;

/**
 * 系统备份恢复服务
 *
 */
public class ContentBackUpProvider extends ContentProvider {
    private static final String TAG = "ContentBackUpProvider";
    private static final String DATA_KEY = "data_key";
    private static final String DATA_VALUE = "data_value";
    private static final String KEY_VERSION = "version";
    private static final String KEY_PERMIT = "permit";
    private static final String KEY_URI_LIST = "uri_list";
    private static final String KEY_URI_LIST_NEED_COUNT = "uri_list_need_count";
    private static final String DATA_URI_STRING = "content://com.huawei.search.backup.provider/data";
    private static final String METHOD_BACKUP_QUERY = "backup_query";
    private static final String METHOD_RECOVER_START = "backup_recover_start";
    private static final String METHOD_RECOVER_COMPLETE = "backup_recover_complete";
    private static final int READ_TAG = 1;
    private static final int WRITE_TAG = 2;

    /**
     * The column order is fixed as key then value, and createBackupCursor uses these same names
     * when it adds each row.
     */
    public static String[] getColumnNames() {
        List<String> columnList = new ArrayList<>(2);
        columnList.addAll(Collections.singletonList(DATA_KEY));
        columnList.addAll(Collections.singletonList(DATA_VALUE));
        return columnList.toArray(new String[0]);
    }

    /**
     * Builds an in-memory snapshot with one row per entry from the data store, in the order the
     * store returns them. An empty store gives a cursor that has columns but no rows.
     */
    public Cursor createBackupCursor() {
        List<BackupEntry> backupEntries = BackupDataStore.getAllEntries();
        String[] columns = getColumnNames();
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        for (BackupEntry backupEntry : backupEntries) {
            MatrixCursor.RowBuilder row = matrixCursor.newRow();
            row.add(DATA_KEY, backupEntry.getKey());
            row.add(DATA_VALUE, backupEntry.getValue());
        }
        HiSearchLog.info(TAG, "createCursor : matrixCursor size:%s ", matrixCursor.getCount());
        return matrixCursor;
    }

    /**
     * Answers recover start. Missing extras give an empty bundle with no permit flag. Otherwise
     * permit is true only for a backup version of one or less: version 1 permits, version 2
     * refuses, and a missing version key reads as 0 and permits. The single data URI is listed
     * whenever extras are present.
     */
    public final Bundle buildBackupInfo(Bundle extras) {
        Bundle result = new Bundle();
        if (extras == null) {
            return result;
        }
        int version = extras.getInt(KEY_VERSION);
        ArrayList<String> uriList = new ArrayList<>();
        uriList.add(DATA_URI_STRING);
        result.putBoolean(KEY_PERMIT, version <= 1);
        result.putStringArrayList(KEY_URI_LIST, uriList);
        return result;
    }

    /**
     * Looks up the provider's declared read or write permission for the tag. An unknown tag or an
     * undeclared permission returns without any check. Otherwise the platform throws a
     * SecurityException when the calling process lacks the permission, which ends the provider
     * call.
     */
    public final void enforceCallerPermission(int tag) {
        int calleeUid = Binder.getCallingUid();

        Context context = getContext();
        String permissionStr = null;
        switch (tag) {
            case READ_TAG:
                permissionStr = getReadPermission();
                break;
            case WRITE_TAG:
                permissionStr = getWritePermission();
                break;
            default:
                // do nothing
        }
        if (TextUtils.isEmpty(permissionStr)) {
            return;
        }
        String msg = "Permission Denial: reading "
                + ContentBackUpProvider.class.getName()
                + " from pid=" + Binder.getCallingPid()
                + ", uid=" + Binder.getCallingUid()
                + " requires " + permissionStr;
        context.enforcePermission(permissionStr, Binder.getCallingPid(), calleeUid, msg);
    }

    /**
     * Answers backup query by reporting protocol version 1, with the same single data URI under
     * both the URI list and the list that needs counts.
     */
    public final Bundle buildVersionBundle() {
        ArrayList<String> uriList = new ArrayList<>();
        uriList.add(DATA_URI_STRING);
        Bundle result = new Bundle();
        result.putInt(KEY_VERSION, 1);
        result.putStringArrayList(KEY_URI_LIST, uriList);
        result.putStringArrayList(KEY_URI_LIST_NEED_COUNT, uriList);
        return result;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        HiSearchLog.info(TAG, "call method = " + method + " arg = " + arg);
        Bundle result = null;
        switch (method) {
            case METHOD_BACKUP_QUERY:
                enforceCallerPermission(READ_TAG);
                result = buildVersionBundle();
                break;
            case METHOD_RECOVER_START:
                enforceCallerPermission(WRITE_TAG);
                result = buildBackupInfo(extras);
                break;
            case METHOD_RECOVER_COMPLETE:
                enforceCallerPermission(WRITE_TAG);
                BackupDataStore.onRecoverComplete();
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        enforceCallerPermission(WRITE_TAG);
        if (values == null) {
            return uri;
        }
        BackupDataStore.putEntry(values.getAsString(DATA_KEY), values.getAsString(DATA_VALUE));
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        enforceCallerPermission(READ_TAG);
        return createBackupCursor();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
