/*
 * Lets the user pick one of a contact's phone numbers and dials it. The constructor builds the
 * list dialog once, backed by the inner NumberAdapter, which reads the outer numbers list and
 * selectedIndex. show swaps in the numbers, sets the title from the call type and displays the
 * dialog. Tapping a row dials through PhoneDialer, sends the local activityClose broadcast and
 * dismisses the dialog; cancelling sends the same broadcast.
 */
package com.huawei.search.ui.dialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.HiSearchLog;
import unnamed.PhoneDialer;

/**
 * 联系人电话弹框
 *
 */
public class ContactNumberSelectionDialog {
    public Context context;

    public AlertDialog dialog;

    /**
     * Rows shown by the adapter; setNumbers replaces the list as a whole, and a null list shows no
     * rows.
     */
    public ArrayList<ContactNumber> numbers = new ArrayList<>(10);

    public NumberAdapter adapter;

    /**
     * Call type, -1 until show runs: 0 selects the default title and 1 the video-call title, and
     * the same value is passed to PhoneDialer when a number is tapped.
     */
    public int selectedIndex = -1;


    public ContactNumberSelectionDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.contact_number_select_dialog,
                new LinearLayout(context), false);
        ListView listView = view.findViewById(R.id.contact_number_selection_dialog_list_view);
        // A blank header view painted with the list's divider drawable draws a divider line above
        // the first number. ListView counts the header, but the adapter still receives 0-based
        // positions into numbers.
        View headerView = new View(context);
        headerView.setBackgroundDrawable(listView.getDivider());
        listView.addHeaderView(headerView);
        adapter = new NumberAdapter();
        listView.setAdapter(adapter);
        view.setPadding(0, 0, 0, 0);
        dialog = new AlertDialog.Builder(UiUtil.getThemeContext(context))
                .setTitle(context.getResources().getString(R.string.call_type_select_title)).setView(view).create();
        // Cancelling sends the same activityClose local broadcast that a completed call sends, so
        // receivers hear about both exits.
        dialog.setOnCancelListener(dialog1 -> LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("activityClose")));
    }

    /**
     * 关闭
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 设置Title
     *
     * @param type 类型
     */
    public void setTitleByType(int type) {
        // Any other type keeps the current title.
        switch (type) {
            case 0:
                dialog.setTitle(R.string.call_type_select_title);
                break;
            case 1:
                dialog.setTitle(R.string.call_type_select_title_videocall);
                break;
            default:
                break;
        }
    }

    /**
     * 设置联系人
     *
     * @param numbers 联系人
     */
    public void setNumbers(ArrayList<ContactNumber> numbers) {
        this.numbers = numbers;
        // Notifying the adapter makes the list redraw with the new rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * 展示
     *
     * @param numbers       联系人
     * @param selectedIndex selectedIndex
     */
    public void show(ArrayList<ContactNumber> numbers, int selectedIndex) {
        // Numbers are set before the dialog is shown, so the first layout already lists them; the
        // same selectedIndex picks the title now and the call type later.
        setNumbers(numbers);
        this.selectedIndex = selectedIndex;
        setTitleByType(selectedIndex);
        if (dialog != null) {
            dialog.show();
        }
    }


    public class NumberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // getItem and getView below return null for an index past the end instead of throwing.
            return numbers == null ? 0 : numbers.size();
        }

        @Override
        public Object getItem(int index) {
            if (index >= numbers.size()) {
                return null;
            }
            return numbers.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        public class ViewHolder {
            public TextView numberView;

            public TextView labelView;

            public ContactNumber contact;

            /**
             * 构造方法
             */
            public ViewHolder() {
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= numbers.size()) {
                return null;
            }

            if (convertView == null) {
                // With a root and no attach flag, inflate attaches the row to a new LinearLayout
                // and returns that wrapper, so the wrapper is what ListView recycles and what
                // carries the ViewHolder tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.contact_number_select_item,
                        new LinearLayout(context));
                ViewHolder holder = new ViewHolder();
                holder.numberView = convertView.findViewById(R.id.number);
                holder.labelView = convertView.findViewById(R.id.label);
                convertView.setTag(holder);
            }

            // New and recycled rows both take their holder from the tag; the holder's contact is
            // overwritten on every bind, so it always names the row's current number.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            ContactNumber number = numbers.get(position);
            holder.numberView.setText(number.number);
            holder.numberView.setContentDescription(number.number);
            holder.labelView.setText(number.label);
            holder.contact = number;

            // The listener is reset on each bind and reads the contact from the clicked view's tag
            // rather than capturing the position, so a recycled row dials its current number.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    // Dials, broadcasts activityClose, then dismisses; selectedIndex is the value
                    // given to the last show call.
                    PhoneDialer.callNumber(context, holder.contact.number, selectedIndex);
                    HiSearchLog.logInfo("ContactNumberSelectionDialog", "returnConvertView onClick");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("activityClose"));
                    dismissDialog();
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one number: number fills the row text and its content description and is the value
     * that gets dialed, and label fills the label view.
     */
    public static class ContactNumber implements Serializable {
        public static final long serialVersionUID = 1L;

        public long dataId;

        public String number;

        public String label;
    }
}
