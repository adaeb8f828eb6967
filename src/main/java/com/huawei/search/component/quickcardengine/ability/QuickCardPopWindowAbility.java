/*
 * Shows two kinds of card-driven alert dialogs on the home activity and reports user taps back to
 * the card. showDialogLight and showDialogPicture wrap the raw script arguments and require both
 * to be CardDataObject. They parse the first argument into dialog data and pass it, with the
 * second, to dialogLight or dialogPicture. Those methods inflate a layout, hide each text or image
 * view whose value is empty, add one or two buttons and show the dialog. Each highlighted range
 * and button gets a DialogClickSpan holding its index and the second argument; a tap sends a
 * DialogResult tagged with its kind and index through QuickCardManager.notifyQuickCard.
 */
package com.huawei.search.component.quickcardengine.ability;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;
import com.huawei.quickcard.extension.AsyncEnv;
import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.bean.ButtonsBean;
import com.huawei.search.component.quickcardengine.bean.DialogData;
import com.huawei.search.component.quickcardengine.bean.DialogHintData;
import com.huawei.search.component.quickcardengine.bean.DialogResult;
import com.huawei.search.component.quickcardengine.interfaces.IPopWindowAbility;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.AppLogger;
import unnamed.QuickCardManager;
import unnamed.DialogDataParser;
import unnamed.DeviceUtil;
import unnamed.ColorUtils;

public class QuickCardPopWindowAbility extends NativeAbility implements IPopWindowAbility {
    public static final String TAG = "QuickCardPopWindowAbility";
    public static final String QUICK_CARD_HBM_ABILITY = "quickCardHbmAbility";

    public QuickCardPopWindowAbility(IGlobalFunction iGlobalFunction) {
        super(iGlobalFunction);
    }

    /**
     * Builds the sub-content text with one clickable span per highlight range. Each inner list
     * gives a start (inclusive) and end (exclusive) offset into content. Entries that are empty or
     * hold fewer than two numbers are skipped, and numbers past the second are ignored. The span
     * index is the position in the outer list, skipped entries included, so [[0,4],[],[6,10]]
     * yields span 0 over chars 0–3 and span 2 over chars 6–9. An empty list returns the plain
     * text.
     */
    private SpannableString getSpannableString(String content,
                                               List<List<Integer>> lightIndexs,
                                               CardDataObject cardDataObject) {
        SpannableString spannableString = new SpannableString(content);
        if (CollectionUtils.isEmpty(lightIndexs)) {
            return spannableString;
        }

        for (int i = 0; i < lightIndexs.size(); i++) {
            List<Integer> list = lightIndexs.get(i);
            if (CollectionUtils.isEmpty(list) || list.size() < 2) {
                continue;
            }
            DialogClickSpan span = new DialogClickSpan(i, cardDataObject, new AsyncEnv(getCardContext()));
            spannableString.setSpan(span, lightIndexs.get(i).get(0), lightIndexs.get(i).get(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Builds and shows the highlight dialog: title, clickable sub-content, content and buttons. It
     * needs the application instance, its home activity and hintData; if any of them is null it
     * logs and shows nothing. objectFunction is the callback object carried by every span and
     * button.
     */
    @SuppressLint("ResourceType")
    public void dialogLight(DialogHintData hintData, CardDataObject objectFunction) {
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            AppLogger.error(TAG, "dialogLight searchApp is null");
            return;
        }

        Activity activity = application.getHomeActivity();
        if (activity == null || hintData == null) {
            AppLogger.error(TAG, "dialogLight data is null");
            return;
        }

        View view = activity.getLayoutInflater().inflate(
                R.layout.qc_pop_window_notice_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                UiUtil.wrapWithSearchTheme((Context) activity));
        builder.setView(view);
        // Back or outside taps close the dialog; no cancel listener is set, so such a close sends
        // nothing to the card.
        builder.setCancelable(true);

        TextView title = view.findViewById(R.id.dialog_title__lr);
        if (TextUtils.isEmpty(hintData.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(hintData.getTitle());
        }

        TextView subContent = view.findViewById(R.id.dialog_subContent__lr);
        String contentStr = hintData.getSubContent();
        List<List<Integer>> lightIndexs = hintData.getLightIndexs();

        if (TextUtils.isEmpty(contentStr)) {
            subContent.setVisibility(View.GONE);
        } else {
            subContent.setVisibility(View.VISIBLE);
            subContent.setText(getSpannableString(contentStr, lightIndexs, objectFunction));
            // LinkMovementMethod routes touches to the ClickableSpans; without it the highlights
            // would not react. The transparent highlight color keeps a pressed span from being
            // painted with a background.
            subContent.setMovementMethod(LinkMovementMethod.getInstance());
            subContent.setHighlightColor(activity.getColor(android.R.color.transparent));
        }

        TextView content = view.findViewById(R.id.dialog_content__lr);
        if (TextUtils.isEmpty(hintData.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(hintData.getContent());
        }

        // Only exactly one or two entries add buttons. One entry becomes the neutral button with
        // index 0. Two entries become the negative button (index 0) and the positive button (index
        // 1). Any other count leaves the dialog without buttons.
        List<ButtonsBean> data = hintData.getButtons();
        if (data.size() == 1) {
            builder.setNeutralButton(data.get(0).getText(),
                    new DialogClickSpan(0, objectFunction, new AsyncEnv(getCardContext())));
        }
        if (data.size() == 2) {
            builder.setNegativeButton(data.get(0).getText(),
                    new DialogClickSpan(0, objectFunction, new AsyncEnv(getCardContext())));
            builder.setPositiveButton(data.get(1).getText(),
                    new DialogClickSpan(1, objectFunction, new AsyncEnv(getCardContext())));
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Button views exist only once the dialog is shown, so text colors are set here. Each
        // color string goes through Color.parseColor and then ColorUtils.adaptColor, and the same
        // index mapping as above picks which entry colors which button.
        if (data.size() == 1) {
            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(
                    ColorUtils.adaptColor(application, Color.parseColor(data.get(0).getColor())));
        }
        if (data.size() == 2) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    ColorUtils.adaptColor(application, Color.parseColor(data.get(1).getColor())));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                    ColorUtils.adaptColor(application, Color.parseColor(data.get(0).getColor())));
        }
    }

    /**
     * Shows the picture dialog, with the same null checks, button rules and callbacks as
     * dialogLight. It adds an optional image loaded by Glide, and its sub-content is plain,
     * non-clickable text. The cancelable flag is left at the builder default.
     */
    @SuppressLint("ResourceType")
    public void dialogPicture(DialogData data, CardDataObject objectFunction) {
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            AppLogger.error(TAG, "dialogPicture searchApp is null");
            return;
        }

        Activity activity = application.getHomeActivity();
        if (activity == null || data == null) {
            AppLogger.error(TAG, "dialogPicture data is null");
            return;
        }

        View view = activity.getLayoutInflater().inflate(R.layout.qc_pop_window_big_pic_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(UiUtil.wrapWithSearchTheme((Context) activity));
        builder.setView(view);

        ImageView imgView = view.findViewById(R.id.qc_pop_big_pic__icon);
        if (TextUtils.isEmpty(data.getIconUrl())) {
            imgView.setVisibility(View.GONE);
        } else {
            imgView.setVisibility(View.VISIBLE);
            // The Glide request is posted to the activity's UI thread, so the image is loaded into
            // imgView asynchronously.
            activity.runOnUiThread(() -> {
                Glide.with(activity).load(data.getIconUrl()).into(imgView);
            });
        }

        TextView title = view.findViewById(R.id.dialog_title__bp);
        if (TextUtils.isEmpty(data.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(data.getTitle());
        }

        TextView subContent = view.findViewById(R.id.dialog_subContent__bp);
        if (TextUtils.isEmpty(data.getSubContent())) {
            subContent.setVisibility(View.GONE);
        } else {
            subContent.setVisibility(View.VISIBLE);
            subContent.setText(data.getSubContent());
        }

        TextView content = view.findViewById(R.id.dialog_content__bp);
        if (TextUtils.isEmpty(data.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(data.getContent());
        }

        List<ButtonsBean> buttons = data.getButtons();
        if (buttons.size() == 1) {
            builder.setNeutralButton(buttons.get(0).getText(),
                    new DialogClickSpan(0, objectFunction, new AsyncEnv(getCardContext())));
        }
        if (buttons.size() == 2) {
            builder.setNegativeButton(buttons.get(0).getText(),
                    new DialogClickSpan(0, objectFunction, new AsyncEnv(getCardContext())));
            builder.setPositiveButton(buttons.get(1).getText(),
                    new DialogClickSpan(1, objectFunction, new AsyncEnv(getCardContext())));
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        if (buttons.size() == 1) {
            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(
                    ColorUtils.adaptColor(application, Color.parseColor(buttons.get(0).getColor())));
        }
        if (buttons.size() == 2) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    ColorUtils.adaptColor(application, Color.parseColor(buttons.get(1).getColor())));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                    ColorUtils.adaptColor(application, Color.parseColor(buttons.get(0).getColor())));
        }
    }

    /**
     * Entry point for the highlight dialog. Both arguments are first wrapped into card data types;
     * if either is not a CardDataObject, the call is logged and dropped. objectJson is parsed into
     * DialogHintData, and objectFunction becomes the target that taps report to.
     */
    @Override
    public void showDialogLight(Object objectJson, Object objectFunction) {
        objectJson = WrapDataUtils.wrap(objectJson);
        objectFunction = WrapDataUtils.wrap(objectFunction);
        if (!(objectJson instanceof CardDataObject) || !(objectFunction instanceof CardDataObject)) {
            AppLogger.error(TAG, "jumpKitLink objectJson or objectFunction is not an object parameter");
            return;
        }

        CardDataObject cardDataObject = (CardDataObject) objectJson;
        CardDataObject cardDataObjectFunction = (CardDataObject) objectFunction;
        DialogHintData data = DialogDataParser.parseDialogHintData(cardDataObject);
        dialogLight(data, cardDataObjectFunction);
    }

    /**
     * Same flow as showDialogLight, except that objectJson is parsed as DialogData for the picture
     * dialog.
     */
    @Override
    public void showDialogPicture(Object objectJson, Object objectFunction) {
        objectJson = WrapDataUtils.wrap(objectJson);
        objectFunction = WrapDataUtils.wrap(objectFunction);
        if (!(objectJson instanceof CardDataObject) || !(objectFunction instanceof CardDataObject)) {
            AppLogger.error(TAG, "jumpKitLink objectJson or objectFunction is not an object parameter");
            return;
        }

        CardDataObject cardDataObject = (CardDataObject) objectJson;
        CardDataObject cardDataObjectFunction = (CardDataObject) objectFunction;
        DialogData data = DialogDataParser.parseDialogData(cardDataObject);
        dialogPicture(data, cardDataObjectFunction);
    }

    /**
     * One listener type serves both tap sources: as a ClickableSpan it reports a tap on a
     * highlighted range, and as a dialog OnClickListener it reports a button. index is the
     * highlight position or button slot, and cardData is the object that gets notified. The
     * activity is captured once at construction and used for colors and for posting to the UI
     * thread.
     */
    public static class DialogClickSpan extends ClickableSpan implements DialogInterface.OnClickListener {
        public final int index;

        public final CardDataObject cardData;

        public final AsyncEnv asyncEnv;

        public final Activity activity;

        public DialogClickSpan(int index, CardDataObject cardData, AsyncEnv asyncEnv) {
            this.index = index;
            this.cardData = cardData;
            this.asyncEnv = asyncEnv;
            this.activity = DeviceUtil.getCurrentActivity();
        }

        /**
         * Sets only the text color, from the color_search_open resource. The base method is not
         * called, so its underline and default link color are not applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.color_search_open,
                    activity.getTheme()));
        }

        /**
         * A tap on highlighted text posts a DialogResult of type lightIndexs with this span's
         * index, sent with code 100.
         */
        @Override
        public void onClick(View widget) {
            activity.runOnUiThread(() -> {
                DialogResult dialogResult = new DialogResult();
                dialogResult.setType("lightIndexs");
                dialogResult.setIndex(index);
                QuickCardManager.notifyQuickCard(cardData, asyncEnv, 100, dialogResult);
            });
        }

        /**
         * A button tap cancels the dialog first, then posts a DialogResult of type buttons with
         * this listener's index. The which argument is not used, because index already identifies
         * the button.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.cancel();
            }
            activity.runOnUiThread(() -> {
                DialogResult dialogResult = new DialogResult();
                dialogResult.setType("buttons");
                dialogResult.setIndex(index);
                QuickCardManager.notifyQuickCard(cardData, asyncEnv, 100, dialogResult);
            });
        }
    }
}
