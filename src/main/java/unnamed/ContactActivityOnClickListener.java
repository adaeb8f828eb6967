/*
 * Handles taps on the call and message buttons of one contact result. Each tap is first reported
 * to the suggestion click listener. The call button hands the contact's URI to ContactFuncHelper.
 * Any other view reads the contact's phone numbers from the contacts provider and opens a message
 * screen addressed to the first one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.dialog.ContactNumberSelectionDialog;
import com.huawei.search.ui.views.item.ContactItemView;

import java.util.ArrayList;

/**
 * Call and message buttons of a contact result: the call button dials the contact (several
 * numbers let the user choose), the message button writes to the contact's first number.
 */
public class ContactActivityOnClickListener implements View.OnClickListener {
    private static final String TAG = "ContactActivityOnClickListener";
    private final Context context;
    private final Uri contactUri;
    private final ContactItemView itemView;
    private final String userInput;
    private final Suggestion suggestion;
    private final SuggestionClickListener clickListener;

    public ContactActivityOnClickListener(Context context, Uri contactUri, ContactItemView itemView,
            String userInput, Suggestion suggestion, SuggestionClickListener clickListener) {
        this.context = context;
        this.contactUri = contactUri;
        this.itemView = itemView;
        this.userInput = userInput;
        this.suggestion = suggestion;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        // The click is reported before the button action, and for both buttons; a null listener
        // only skips the report.
        if (clickListener != null) {
            clickListener.onSuggestionClick(view, suggestion, userInput, null);
        }
        // Compared by identity with the item's call button, so every other view, not only the
        // message button, takes the message path below.
        if (view == itemView.mCallButton) {
            ContactFuncHelper.startContactQuery(context, 0, contactUri.toString());
            return;
        }
        ArrayList<ContactNumberSelectionDialog.ContactNumber> numbers = new ArrayList<>(10);
        // Reads the rows under the contact's "entities" path that carry the phone mimetype;
        // try-with-resources closes the cursor even when collecting the numbers throws.
        try (Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(contactUri, "entities"),
                ContactFuncHelper.PHONE_PROJECTION, "mimetype=?",
                new String[] {"vnd.android.cursor.item/phone_v2"}, null)) {
            ContactFuncHelper.collectNumbers(cursor, numbers, context);
        } catch (RuntimeException e) {
            HiSearchLog.logErrorMessage(TAG, "query numbers failed");
        }
        // With no number found, nothing opens; with several, only the first collected one is used
        // as the smsto address.
        if (!numbers.isEmpty()) {
            DeviceUtil.startActivitySafely(context,
                    new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", numbers.get(0).number, null)));
        }
    }
}
