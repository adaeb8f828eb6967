/*
 * Adapts a SEADInfo into an AppSuggestion. Construction picks the first non-null SEADHubAppInfo
 * from its list into appInfo, and each text getter reads that shared field, falling back to an
 * empty string when it or the needed part is missing. Text2 shows the download size in megabytes
 * through a formatted string resource. startActivity opens the first deeplink URL the device can
 * handle, and otherwise falls back to startDefault.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.SEADHubAppInfo;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Deeplink;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;

public class SuggestionItem2 extends AppSuggestion {

    public SEADHubAppInfo appInfo;
    public String sourceTag;
    public String sourceName;
    public SEADInfo seadInfo;

    public SuggestionItem2(SEADInfo info) {
        this.seadInfo = info;
        // Must run here so appInfo is set before any getter or launchApp reads it; it stays null
        // when no usable entry exists.
        this.initAppInfo();
    }

    public void launchApp(Context context) {
        // Without app info there is no deeplink to try, so the default start is used.
        if (this.appInfo == null) {
            this.startDefault(context);
            return;
        }
        // Stays empty when no deeplink has a URL; that empty string is still passed to
        // canHandleDeeplink, whose answer picks between the default start and opening the URL.
        String urlAddress = "";
        // Use the first deeplink that carries a URL address
        for(int i = 0; i < this.appInfo.getWithinMarketDeeplinks().size(); ++i) {
            Deeplink deeplink = this.appInfo.getWithinMarketDeeplinks().get(i);
            if (deeplink != null && deeplink.getDeeplinkUrl() != null && deeplink.getDeeplinkUrl().getUrlAddress() != null) {
                urlAddress = deeplink.getDeeplinkUrl().getUrlAddress();
                break;
            }
        }

        // Opens the URL directly only when UiUtil reports the device can handle it; otherwise the
        // default start runs.
        if(!UiUtil.canHandleDeeplink(context, urlAddress)) {
            this.startDefault(context);
        } else {
            WebUtilities.openUrlWithoutPackage(context, urlAddress);
        }

    }

    @Override
    public String getSuggestionText1() {
        return this.appInfo != null && !TextUtils.isEmpty(this.appInfo.getAppName())?this.appInfo.getAppName():"";
    }

    @Override
    public String getSuggestionText2() {
        // Fills the size placeholder of a string resource with getSizeMb, formatted by
        // SuggestionUtils.
        return String.format(HwSearchApp.getInstance().getResources().getString(2131821656), new Object[]{SuggestionUtils.formatDecimal(this.getSizeMb())});
    }

    @Override
    public String getSuggestionText3() {
        return "";
    }

    @Override
    public String getSuggestionText4() {
        return this.appInfo != null && !TextUtils.isEmpty(this.appInfo.getDescription())?this.appInfo.getDescription():"";
    }

    @Override
    public String getSuggestionText5() {
        return this.appInfo != null && this.appInfo.getAppIcon() != null && this.appInfo.getAppIcon().getFileUrl() != null && !TextUtils.isEmpty(this.appInfo.getAppIcon().getFileUrl().getUrlAddress())?this.appInfo.getAppIcon().getFileUrl().getUrlAddress():"";
    }

    @Override
    public String getSuggestionText6() {
        return this.appInfo != null && !TextUtils.isEmpty(this.appInfo.getPackagename())?this.appInfo.getPackagename():"";
    }

    @Override
    public String getSubtext() {
        return this.seadInfo.getSlotId();
    }

    public float getSizeMb() {
        // Converts the byte size by dividing twice by 1024, so 5242880 bytes gives 5.0; a zero
        // size or a missing appInfo gives 0.
        return this.appInfo != null && this.appInfo.getSize().longValue() != 0L?(float)this.appInfo.getSize().longValue() * 1.0F / 1024.0F / 1024.0F:0.0F;
    }

    public String getWebLink() {
        return this.appInfo!=null && this.appInfo.getWithinMarketWebLink()!=null?this.appInfo.getWithinMarketWebLink():"";
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public String getMarketWebLink() {
        return this.appInfo!=null && this.appInfo.getWithinMarketWebLink()!=null?this.appInfo.getWithinMarketWebLink():"";
    }

    public SEADInfo getSeadInfo() {
        return this.seadInfo;
    }

    /** The ad's id, used as the target id of this result. */
    public String getTargetId() {
        return this.seadInfo != null ? this.seadInfo.getId() : "";
    }

    /**
     * Scans the list in order and keeps the first non-null entry; a null or empty list, or one
     * holding only nulls, leaves appInfo untouched.
     */
    public final void initAppInfo() {
        if(this.seadInfo != null) {
            if(this.seadInfo.getAppInfoList() != null && this.seadInfo.getAppInfoList().size() != 0) {
                for(int i = 0; i < this.seadInfo.getAppInfoList().size(); ++i) {
                    SEADHubAppInfo info = this.seadInfo.getAppInfoList().get(i);
                    if(info != null) {
                        this.appInfo = info;
                        return;
                    }
                }
            }

        }
    }

    public String getPackageName3() {
        return this.appInfo != null && !TextUtils.isEmpty(this.appInfo.getPackagename())?this.appInfo.getPackagename():"";
    }

    @Override
    public void startActivity(Context context, View view) {
        // Tapping the suggestion launches the app through the deeplink flow; the view is not used.
        this.launchApp(context);
    }
}
