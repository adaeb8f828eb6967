/*
 * Shows one contact search result: a title with the matched query text highlighted, an avatar
 * loaded off the main thread, and call and message buttons when the contact has a number. bind
 * stores the suggestion, the shared number dialog and the query, then updateViews fills the views.
 * The icon load is tracked in a Disposable that is replaced on each bind and disposed when the
 * view leaves the window.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.model.suggestion.ContactsSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.dialog.ContactNumberSelectionDialog;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;

import java.util.concurrent.TimeUnit;

import unnamed.SuggestionClickListener;
import unnamed.ContactActivityOnClickListener;
import unnamed.SearchUtils;
import unnamed.Utilities;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.HandlerSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Search result item for a contact.
 */
public class ContactItemView extends SearchBaseItemView {
    private static final String TAG = "ContactItemView";
    public ImageView mCallButton;
    public ImageView mMessageButton;
    public TextView mTitleView;
    public RoundedImageView mIconView;
    /**
     * bind may pass null here; updateViews then creates a dialog when the contact has a number.
     */
    public ContactNumberSelectionDialog mNumberSelectionDialog;
    public String mText;
    public Suggestion mContactsSuggestionData;
    public Disposable mDisposableOfGettingIcon;

    public ContactItemView(Context context) {
        this(context, null);
    }

    public ContactItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ContactItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The layout is inflated here once, and bind only updates the existing views, so initViews
        // must run before any bind.
        initViews();
        setViewPadding(context);
    }

    private void setViewPadding(Context context) {
        int paddingStart = DeviceUtil5.dp2px(context, 12);
        // Sets the start padding to 12 dp and keeps the current top, end and bottom padding.
        this.setPaddingRelative(paddingStart, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
    }

    /**
     * item must be a ContactsSuggestionData, because updateViews casts it to that type.
     */
    public void bind(String text, Suggestion item, ContactNumberSelectionDialog dialog,
            SuggestionClickListener itemClickListener) {
        super.bind(text, item, itemClickListener);
        mContactsSuggestionData = item;
        mNumberSelectionDialog = dialog;
        mText = text;
        updateViews();
    }

    @Override
    public boolean shouldHighlight() {
        return true;
    }

    public final void updateViews() {
        String title = mContactsSuggestionData.getSuggestionText1();
        String url = mContactsSuggestionData.getSuggestionIntentDataString();
        String query = mContactsSuggestionData.getSuggestionQuery();

        SpannableString titleText = null;
        if (shouldHighlight()) {
            titleText = SearchUtils.highlightMatches(title, query, getContext());
        }
        // Falls back to the plain title when highlighting returns null.
        mTitleView.setText(titleText != null ? titleText : title);

        // Cancels an earlier icon load that is still running, so its late result cannot overwrite
        // the icon of the contact bound now.
        if (mDisposableOfGettingIcon != null && !mDisposableOfGettingIcon.isDisposed()) {
            mDisposableOfGettingIcon.dispose();
        }
        // Fetches the icon on an io thread, waits at most 4000 ms and sets it on the main thread.
        // A timeout or a failure only logs, leaving the previous image in the view.
        mDisposableOfGettingIcon = Observable.create(emitter -> {
            Drawable icon = mContactsSuggestionData.getIcon1Drawable(getContext());
            emitter.onNext(icon);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).timeout(4000, TimeUnit.MILLISECONDS)
                .observeOn(HandlerSchedulers.getMainScheduler()).subscribe(targetDrawable ->
                        mIconView.setImageDrawable((Drawable) targetDrawable),
                error -> HiSearchLog.logErrorMessage(TAG, "getIcon1Drawable Get Icon Error"));
        // Only a value of 1 shows the action buttons; any other value hides both.
        if (((ContactsSuggestionData) mContactsSuggestionData).getIsContainNumber() == 1) {
            if (mNumberSelectionDialog == null) {
                mNumberSelectionDialog = new ContactNumberSelectionDialog(getContext());
            }
            // One listener serves both buttons and receives the intent data URI, the query, the
            // suggestion and the inherited click listener.
            ContactActivityOnClickListener contactActivityOnClickListener = new ContactActivityOnClickListener(
                    this.getContext(), Uri.parse(url), this, mText, mContactsSuggestionData, clickListener);
            // Each button is shown and wired only when its Utilities check returns true.
            if (Utilities.isAvailable()) {
                mCallButton.setVisibility(View.VISIBLE);
                mCallButton.setOnClickListener(contactActivityOnClickListener);
            } else {
                mCallButton.setVisibility(View.GONE);
            }
            if (Utilities.isDisplayed()) {
                mMessageButton.setVisibility(View.VISIBLE);
                mMessageButton.setOnClickListener(contactActivityOnClickListener);
            } else {
                mMessageButton.setVisibility(View.GONE);
            }
        } else {
            mCallButton.setVisibility(View.GONE);
            mMessageButton.setVisibility(View.GONE);
        }
        // dividerView comes from the layout found in initViews and is shown only when the
        // suggestion asks for a divider.
        if (dividerView != null) {
            dividerView.setVisibility(mContactsSuggestionData.isShowDivider() ? VISIBLE : GONE);
        }
    }

    public final void initViews() {
        LayoutInflater.from(getUsedContext()).inflate(getLayoutId(), this, true);
        mTitleView = findViewById(R.id.item_title);
        mIconView = findViewById(2131363478);
        mCallButton = findViewById(R.id.item_call_button);
        mMessageButton = findViewById(R.id.item_message_button);
        dividerView = findViewById(R.id.divider_layout);
    }

    public int getLayoutId() {
        return R.layout.contacts_layout;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending icon load so it does not set a drawable on a detached view.
        if (mDisposableOfGettingIcon != null && !mDisposableOfGettingIcon.isDisposed()) {
            mDisposableOfGettingIcon.dispose();
        }
    }
}
