package com.huawei.openalliance.ad.views.interfaces;

import com.huawei.openalliance.ad.annotations.InnerApi;
import com.huawei.openalliance.ad.views.AppDownloadButton;

/**
 * a callback class of the status of the click action
 * @see com.huawei.openalliance.ad.views.AppDownloadButton
 */
@InnerApi
public interface OnClickActionListener {
    /**
     * called when the click action is valid
     */
    void onClickActionValid(AppDownloadButton appDownloadButton);

    /**
     * called if the click action is not valid
     */
    void onClickActionFailed(AppDownloadButton appDownloadButton);

    /**
     * called if the click action leaves the ad page
     */
    void onLeftAdPage(AppDownloadButton appDownloadButton);
}
