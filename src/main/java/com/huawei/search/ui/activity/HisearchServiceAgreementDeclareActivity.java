/*
 * Shows a service agreement as a vertical list of text and image rows. onCreate chooses the region
 * first, then the layout, then fills the views, because getAgreementItems and
 * getUpdateAgreementTime both switch on regionCountry. Each AgreementItem from
 * AgreementItemProvider goes through addItem, which picks a row layout by item type, and then
 * through addTextItem, which either sets plain text or hands keyed items to AgreementLinkHelper to
 * build linked text. In OOBE the region comes from GrsUtil instead of the launching intent, and
 * the scroll area gets a bottom margin.
 */
package com.huawei.search.ui.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.io.Serializable;
import java.util.List;

import unnamed.AgreementItem;
import unnamed.AgreementItemProvider;
import unnamed.AgreementLinkHelper;
import unnamed.AgreementTextFormatter;
import unnamed.ChildAccountUtils;
import unnamed.Logger;
import unnamed.BaseReporter;
import unnamed.WindowHelper;
import unnamed.Region;
import unnamed.DisplayUtils;
import unnamed.DeviceUtil;

public class HisearchServiceAgreementDeclareActivity extends ChangeResourcesBaseActivity {
    private static final String TAG = "HisearchServiceAgreementDeclareActivity";

    /**
     * Set by initActionBar; stays null when the window has no action bar, and the custom title
     * view is then skipped.
     */
    public ActionBar actionBar;

    public HwTextView updateTimeView;

    /**
     * Parent of every agreement row. It is assigned in initContentItems, so addItem and
     * addTextItem only work after that call.
     */
    public LinearLayout contentLayout;

    /**
     * Chosen once in initRegionCountry, before the layout is set and the rows are built, and left
     * null unless the build is oversea.
     */
    public Region regionCountry;

    /**
     * Rows are appended in the order the provider returns them; an empty list leaves the layout
     * with no rows.
     */
    public final void initContentItems() {
        contentLayout = findViewById(R.id.content_statement_list);
        List<AgreementItem> items = getAgreementItems();
        if (items.size() > 0) {
            for (AgreementItem op : items) {
                addItem(op);
            }
        }
    }

    /**
     * Only oversea builds assign regionCountry. In OOBE the region comes from the GRS service
     * region and is not saved. Otherwise the "region_country" extra is used when it is a
     * Region, the default region is used when it is not, and the result is saved through
     * BaseReporter.setRegion.
     */
    public final void initRegionCountry() {
        if (!DeviceUtil.isOverseaVersion()) {
            return;
        }
        Logger.info(TAG, "initRegionCountry");
        if (ChildAccountUtils.isInOobe(mContext)) {
            regionCountry = ChildAccountUtils.toRegionCode(GrsUtil.getServiceRegion(mContext));
        } else {
            Intent intent = getIntent();
            Serializable registerRegion = null;
            if (intent != null) {
                registerRegion = new SafeIntent(intent).getSerializableExtra("region_country");
            }
            if (registerRegion instanceof Region) {
                Logger.info(TAG, "initRegionCountry ok");
                regionCountry = (Region) registerRegion;
            }
            // Covers both a missing extra and an extra of another type, including the case where
            // the intent itself is null.
            if (regionCountry == null) {
                regionCountry = ChildAccountUtils.getDefaultRegion();
            }
            BaseReporter.setRegion(regionCountry);
        }
    }

    /**
     * Does nothing outside OOBE. Inside OOBE it sets up the window through WindowHelper. When the
     * scroll container sits in a FrameLayout, it also sets the left, top and right margins to zero
     * and the bottom margin to the search_work_page_two_width dimension in pixels.
     */
    public final void applyOobeMargins(Resources resources) {
        if (resources == null) {
            Logger.error(TAG, "initOobeStatus resources is null");
            return;
        }
        if (!ChildAccountUtils.isInOobe(mContext)) {
            return;
        }
        LinearLayout margin = findViewById(R.id.privacy_scrollview);
        WindowHelper.setupOobeWindow(getWindow());
        ViewGroup.LayoutParams params = margin.getLayoutParams();
        // With any other parent params type the window is still set up, but no margin is applied.
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            int offSetBottom = resources.getDimensionPixelSize(R.dimen.search_work_page_two_width);
            layoutParams.setMargins(0, 0, 0, offSetBottom);
            margin.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setupActivity(this);
        // Must run before initViews, because the item list and the update time both depend on the
        // region it picks.
        initRegionCountry();
        setLayoutByRegion(R.layout.activity_aljs_agreement_declaration,
            R.layout.activity_oversea_agreement_declare);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home (up) button is handled here. It acts like the back key and consumes the
        // event; every other item goes to the base class.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        Logger.info(TAG, "mActionBar R.id.home");
        super.onBackPressed();
        return true;
    }

    /**
     * Each step looks up views in the content view set in onCreate, so this must run after
     * setLayoutByRegion.
     */
    public final void initViews() {
        initActionBar();
        initUpdateTimeText();
        initContentItems();
        applyOobeMargins(mResources);
        initVersionText();
    }

    public final void initVersionText() {
        // The view is looked up by a numeric id literal. When the current layout lacks that view,
        // the version text is skipped.
        TextView versionView = (HwTextView) findViewById(2131362206);
        if (versionView != null) {
            versionView.setText(AgreementTextFormatter.getVersionText(mContext));
        }
    }

    /**
     * The EU and CA regions share the Europe item list; every other region gets the default list.
     */
    public final List<AgreementItem> getAgreementItems() {
        switch (regionCountry) {
            case EU:
            case CA:
                return AgreementItemProvider.getEuropeItems();
            default:
                return AgreementItemProvider.getDefaultItems();
        }
    }

    /**
     * Returns an empty string when context is null, and otherwise a fixed date formatted by
     * ChildAccountUtils.formatAgreementDate. Oversea builds choose by regionCountry: HK and CN
     * share one date and all other regions use another. In non-oversea builds the isChinaVersion
     * branch and the final return pass the same date.
     */
    public final String getUpdateAgreementTime(Context context) {
        if (context == null) {
            Logger.error(TAG, "getUpdateAgreementTime context is null");
            return "";
        }
        if (DeviceUtil.isOverseaVersion()) {
            switch (regionCountry) {
                case HK:
                    return ChildAccountUtils.formatAgreementDate(context, "2020-9-15");
                case CN:
                    return ChildAccountUtils.formatAgreementDate(context, "2020-9-15");
                default:
                    return ChildAccountUtils.formatAgreementDate(context, "2022-6-29");
            }
        }
        if (DeviceUtil.isChinaVersion()) {
            return ChildAccountUtils.formatAgreementDate(context, "2020-2-3");
        }
        return ChildAccountUtils.formatAgreementDate(context, "2020-2-3");
    }

    /**
     * Replaces the default title with an inflated custom view whose own title is hidden, and turns
     * on the up arrow that onOptionsItemSelected treats as back.
     */
    public final void initActionBar() {
        actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowHomeEnabled(false);
        View actionBarLayout = LayoutInflater.from(this).inflate(R.layout.hisearch_action_bar_title, null);
        TextView title = actionBarLayout.findViewById(R.id.action_bar_title);
        // The title view is hidden only when the inflated layout contains one.
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.WRAP_CONTENT);
        actionBar.setTitle("");
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(actionBarLayout, params);
    }

    public final void initUpdateTimeText() {
        updateTimeView = findViewById(R.id.tv_update_time);
        // When mContext is null the date string is empty, and that empty value is still passed to
        // formatUpdateTime.
        updateTimeView.setText(AgreementTextFormatter.formatUpdateTime(mContext, getUpdateAgreementTime(mContext)));
    }

    /**
     * Inflates layoutId, whose root must be a TextView; any other root is logged and nothing is
     * added. Items whose index is not -1 show getText as it is. Items with index -1 are routed by
     * getKey, so that the listed keys become linked text through AgreementLinkHelper and any other
     * key falls back to plain text.
     */
    public final void addTextItem(int layoutId, AgreementItem item) {
        View layoutView = getLayoutInflater().inflate(layoutId, null);
        if (layoutView instanceof TextView) {
            TextView textView = (TextView) layoutView;
            // Any index other than -1 skips the key switch entirely, even for keys that are listed
            // below.
            if (item.getIndex() != -1) {
                textView.setText(item.getText());
                contentLayout.addView(textView);
                return;
            }
            String id = item.getKey();
            String content = item.getText();
            switch (id) {
                case "oversea_hongkong_agreement_details_005":
                    AgreementLinkHelper.setHongKongDetailText(mContext, textView);
                    break;
                case "oversea_hongkong_agreement_details_053":
                case "oversea_europe_agreement_details_053":
                    // The Hong Kong and Europe variants of the same clause share one link target
                    // string resource.
                    AgreementLinkHelper.setLinkText(mContext, textView, content, R.string.detail_cn_cloud_service);
                    break;
                case "oversea_hongkong_agreement_details_004":
                case "oversea_europe_agreement_details_004":
                    AgreementLinkHelper.setLinkText(mContext, textView, content,
                        R.string.detail_cn_distribute_personal);
                    break;
                case "oversea_hongkong_agreement_details_006_new":
                case "oversea_europe_agreement_details_006":
                    AgreementLinkHelper.setLinkText(mContext, textView, content,
                        R.string.detail_cn_distribute_personal_based_on_law);
                    break;
                case "oversea_europe_agreement_details_060":
                    AgreementLinkHelper.setLinkText(mContext, textView, content,
                        R.string.detail_cn_transfer_crossborder);
                    break;
                case "oversea_europe_agreement_details_023":
                    AgreementLinkHelper.setLinkText(mContext, textView, content,
                        R.string.detail_cn_outside_cooperation);
                    break;
                case "oversea_europe_agreement_details_020":
                    AgreementLinkHelper.setEuropeDetailText(mContext, textView);
                    break;
                case "oversea_europe_agreement_details_049":
                    AgreementLinkHelper.setLinkText(mContext, textView, content,
                        R.string.detail_cn_other_import_important_info);
                    break;
                case "oversea_hongkong_agreement_details_002_new":
                    // The last argument is an opaque id that is passed through to
                    // AgreementLinkHelper unchanged.
                    AgreementLinkHelper.setLinkTextWithId(mContext, textView, content, R.string.agreement_link_text, "1451551");
                    break;
                case "oversea_europe_agreement_details_002":
                    AgreementLinkHelper.setLinkTextWithId(mContext, textView, content, R.string.agreement_link_text, "561134");
                    break;
                case "oversea_europe_agreement_details_112": {
                    // In OOBE the offset is -1; outside OOBE a fixed offset is passed to
                    // setLinkTextWithOffset.
                    int offset = !ChildAccountUtils.isInOobe(mContext) ? 8 : -1;
                    AgreementLinkHelper.setLinkTextWithOffset(mContext, textView, content,
                        R.string.detail_cn_feedback_diagnose, offset);
                    break;
                }
                case "oversea_europe_agreement_details_110": {
                    int offset = !ChildAccountUtils.isInOobe(mContext) ? 13 : -1;
                    // The content can hold the marker text without backslashes, as in
                    // u202a%1$su202c. The replace below turns it into the real U+202A and U+202C
                    // characters, so the formatted value lands between them.
                    String newContent = content;
                    // restore the directional embedding marks around the placeholder
                    if (!TextUtils.isEmpty(content) && content.contains("u202a%1$su202c")) {
                        newContent = content.replace("u202a%1$su202c", "\u202a%1$s\u202c");
                    }
                    AgreementLinkHelper.setLinkTextWithOffset(mContext, textView, newContent,
                        R.string.detail_cn_send_cloud_power_loss, offset);
                    break;
                }
                default:
                    // Keys that are not listed show their content unchanged.
                    textView.setText(content);
            }
            contentLayout.addView(textView);

        } else {
            Logger.error(TAG, "initTextItem textView is error");
        }
    }

    /**
     * Maps an item type to a row layout; types that are not listed add nothing. CONTENT_CLASS_3 is
     * the only type that builds an image row, and it reads getTextResId rather than getText.
     */
    public final void addItem(AgreementItem item) {
        switch (item.getType()) {
            case CONTENT_CLASS_3:
                View imageLayoutView = getLayoutInflater().inflate(R.layout.app_agreement_view, null);
                TextView textView = imageLayoutView.findViewById(R.id.agreement_textView);
                textView.setText(getString(item.getTextResId()));
                ImageView imageView = imageLayoutView.findViewById(R.id.imageView);
                // Lines the image up with the first text line: half the text size plus the top
                // padding. For example, a 40 px text size and 6 px padding give a 26 px top
                // margin.
                int margin = (int) (textView.getTextSize() / 2) + textView.getPaddingTop();
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                    marginLayoutParams.setMargins(0, margin, 0, 0);
                    // The row is added only when the image params support margins; otherwise the
                    // item shows nothing.
                    contentLayout.addView(imageLayoutView);
                } else {
                    Logger.error(TAG, "layoutParams is error");
                }
                break;
            case CONTENT_CLASS_3_3:
                addTextItem(R.layout.app_agreement_item_class_3_3, item);
                break;
            case TITLE_CLASS_2:
                addTextItem(R.layout.app_agreement_item_title_class_2, item);
                break;
            case CONTENT_CLASS_2:
                addTextItem(R.layout.app_agreement_item_content_class_2, item);
                break;
            case TITLE_CLASS_1:
                addTextItem(R.layout.app_agreement_item_title_class_1, item);
                break;
            case CONTENT_CLASS_1:
                addTextItem(R.layout.app_agreement_item_content_class_1, item);
                break;
            case TITLE_CLASS_3:
                addTextItem(R.layout.app_agreement_view_class_3_title, item);
                break;
            default:
        }
    }

    /**
     * Does nothing in non-oversea builds. The EU check asks ChildAccountUtils.isEuRegion about
     * this activity and does not read regionCountry.
     */
    public final void setLayoutByRegion(int euLayout, int otherLayout) {
        if (!DeviceUtil.isOverseaVersion()) {
            return;
        }
        if (ChildAccountUtils.isEuRegion(this)) {
            setContentView(euLayout);
        } else {
            setContentView(otherLayout);
        }
    }
}
