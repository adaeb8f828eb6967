/*
 * Tests for ContactNumSelectActivity, driven by an intent that carries a list of ContactNumber
 * entries; the activity's ContactNumberSelectionDialog is reached through mDialog. One test checks
 * that a number row lines up with the dialog's side padding. The other clicks the second row and
 * expects a dial intent for that number and the activity finishing.
 */
package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.huawei.openalliance.ad.R;
import com.huawei.search.ui.dialog.ContactNumberSelectionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Choosing one of a contact's numbers dials it and closes the chooser. */
@RunWith(RobolectricTestRunner.class)
public class ContactNumSelectActivityTest {
    /**
     * Each test number gets the label "mobile"; only the number value differs.
     */
    private static ContactNumberSelectionDialog.ContactNumber number(String value) {
        ContactNumberSelectionDialog.ContactNumber n = new ContactNumberSelectionDialog.ContactNumber();
        n.number = value;
        n.label = "mobile";
        return n;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void numberRowsStartAtTheDialogsSidePadding() {
        ArrayList<ContactNumberSelectionDialog.ContactNumber> list = new ArrayList<>();
        list.add(number("5550101"));
        Intent intent = new Intent().putExtra("mNumberInfoList", list).putExtra("mUserAction", 0);
        ContactNumSelectActivity activity = Robolectric.buildActivity(ContactNumSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = activity.mDialog.dialog;
        android.widget.TextView number = null;
        ListView listView = dialog.findViewById(R.id.contact_number_selection_dialog_list_view);
        // Rows without a number view, such as headers, are skipped; the number variable keeps the
        // last row that has one.
        for (int i = 0; i < listView.getChildCount(); i++) {
            android.view.View found = listView.getChildAt(i).findViewById(com.huawei.search.R.id.number);
            number = found != null ? (android.widget.TextView) found : number;
        }
        com.huawei.search.OnScreen.assertOnScreen(number);
        assertEquals("5550101", number.getText().toString());
        int[] text = new int[2];
        int[] edge = new int[2];
        number.getLocationInWindow(text);
        dialog.findViewById(android.R.id.content).getLocationInWindow(edge);
        // The number must sit exactly 24dp right of the dialog's content edge. At xhdpi the
        // density is 2, so that is 48px.
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(24 * density), text[0] - edge[0]);
    }

    @Test
    public void choosingANumberDialsIt() {
        ArrayList<ContactNumberSelectionDialog.ContactNumber> list = new ArrayList<>();
        list.add(number("5550101"));
        list.add(number("5550102"));
        Intent intent = new Intent().putExtra("mNumberInfoList", list).putExtra("mUserAction", 0);
        ContactNumSelectActivity activity = Robolectric.buildActivity(ContactNumSelectActivity.class, intent).setup().get();
        ContactNumberSelectionDialog dialog = activity.mDialog;
        assertTrue(dialog.dialog.isShowing());
        ListView listView = dialog.dialog.findViewById(R.id.contact_number_selection_dialog_list_view);
        // Header views are subtracted, so the count covers only the two numbers.
        assertEquals(2, listView.getAdapter().getCount() - listView.getHeaderViewsCount());
        // Position 1 in the dialog's own adapter is the second number, so the dial target is
        // tel:5550102.
        dialog.adapter.getView(1, null, listView).performClick();
        ShadowLooper.idleMainLooper();
        Intent dial = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550102", dial.getDataString());
        assertTrue(activity.isFinishing());
    }
}
