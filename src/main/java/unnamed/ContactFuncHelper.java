/*
 * Looks up a contact's phone numbers asynchronously, then dials the number directly when there is
 * one or opens a picker activity when there are several. startContactQuery appends the entities
 * path to the contact URI and starts an AsyncQueryHandler query limited to the phone MIME type.
 * When the query completes, onQueryComplete gets the caller's context through a weak reference and
 * passes the cursor to callContact, which forwards to showCallChoice. collectNumbers turns cursor
 * rows into de-duplicated ContactNumber entries and depends on the column order of
 * PHONE_PROJECTION.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.huawei.search.ui.activity.ContactNumSelectActivity;
import com.huawei.search.ui.dialog.ContactNumberSelectionDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ContactFuncHelper {
    /**
     * Shared static counter that is used as the query token and then incremented, so each query
     * started by startContactQuery gets its own token.
     */
    public static int queryToken;

    /**
     * collectNumbers reads columns by position: index 0 is the data id, 2 the number, 3 the type
     * and 4 the custom label, so reordering this array changes what it reads.
     */
    public static final String[] PHONE_PROJECTION = new String[] {"data_id", "display_name", "data1", "data2",
        "data3", "is_super_primary", "_id"};

    /**
     * Does nothing for a null or empty cursor. Two or more distinct numbers start
     * ContactNumSelectActivity with the list and the action as extras. Exactly one number is
     * dialled at once with userAction. Zero usable numbers, for example when every row's number is
     * empty, only logs an error.
     */
    public static void showCallChoice(Cursor cursor, int userAction, Context context) {
        if (cursor == null || cursor.getCount() == 0) {
            return;
        }

        ArrayList<ContactNumberSelectionDialog.ContactNumber> numberInfoList =
            new ArrayList<ContactNumberSelectionDialog.ContactNumber>(10);

        collectNumbers(cursor, numberInfoList, context);

        if (numberInfoList.size() > 1) {
            Intent intent = new Intent(context, ContactNumSelectActivity.class);
            intent.putExtra("mNumberInfoList", numberInfoList);
            intent.putExtra("mUserAction", userAction);
            Open3rdUtil.openLocalActivity(context, intent);
        } else if (numberInfoList.size() == 1) {
            PhoneDialer.dial(context, numberInfoList.get(0).number, userAction);
        } else {
            HiSearchLog.logErrorMessage("ContactFuncHelper", "callContact numberInfoList is empty");
        }
    }

    public static void callContact(Cursor cursor, int userAction, Context context) {
        showCallChoice(cursor, userAction, context);
    }

    /**
     * Walks every row from the first and appends to collection without clearing it. A row whose
     * number is empty or already seen is skipped, so three rows holding two distinct numbers give
     * two entries. The label is the platform's localized type label, which uses the label column
     * for a custom type.
     */
    public static void collectNumbers(Cursor cursor, ArrayList<ContactNumberSelectionDialog.ContactNumber> collection,
            Context context) {
        if ((cursor == null || cursor.getCount() < 1) || !cursor.moveToFirst()) {
            return;
        }

        ArrayList<String> numberList = new ArrayList<String>(10);

        do {
            String number = cursor.getString(2);

            if (numberList.contains(number) || TextUtils.isEmpty(number)) {
                // Inside a do-while, continue jumps to the moveToNext condition, so a skipped row
                // still advances the cursor.
                continue;
            }

            numberList.add(number);

            int type = cursor.getInt(3);
            String label = cursor.getString(4);

            CharSequence typeValue = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                    context.getResources(), type, label);
            String type_str = (String) typeValue;
            long dataId = cursor.getLong(0);

            ContactNumberSelectionDialog.ContactNumber contactNumber =
                new ContactNumberSelectionDialog.ContactNumber();
            contactNumber.number = number;
            contactNumber.label = type_str;
            contactNumber.dataId = dataId;

            collection.add(contactNumber);

        } while (cursor.moveToNext());
    }

    /**
     * Returns without querying when context is null or uriStr is empty. The selection keeps only
     * rows whose mimetype equals the phone item type. An exception thrown while starting the query
     * is logged and not rethrown, and results arrive later in ContactQueryHandler.onQueryComplete.
     */
    public static void startContactQuery(Context context, int userAction, String uriStr) {
        if (context == null || TextUtils.isEmpty(uriStr)) {
            return;
        }

        Uri uri = Uri.withAppendedPath(Uri.parse(uriStr), "entities");

        String mimeType = "vnd.android.cursor.item/phone_v2";
        String mimimeTypes[] = new String[] {mimeType};

        try {
            ContactQueryHandler queryHandler =
                new ContactQueryHandler(context.getContentResolver(), context, userAction);
            queryHandler.startQuery(queryToken++, null, uri, PHONE_PROJECTION,
                    "mimetype=?", mimimeTypes, null);
        } catch (Exception ex) {
            HiSearchLog.logError("ContactFuncHelper", "callOrSendMsg", "startQuery Exception");
        }
    }

    /**
     * Holds the context only weakly, so a pending query does not keep it alive. Also carries the
     * action code through to callContact.
     */
    public static class ContactQueryHandler extends AsyncQueryHandler {

        public WeakReference<Context> contextRef;

        public int userAction;

        public ContactQueryHandler(ContentResolver contentResolver, Context context, int action) {
            super(contentResolver);
            contextRef = new WeakReference<Context>(context);
            userAction = action;
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if (contextRef == null) {
                return;
            }

            Context context = contextRef.get();

            if (context == null) {
                return;
            }

            try {
                callContact(cursor, userAction, context);
            } catch (IllegalStateException ise) {
                HiSearchLog.logErrorMessage("ContactFuncHelper", "callContact nullPointer");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
