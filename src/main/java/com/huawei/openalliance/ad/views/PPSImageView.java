/*
 * Shows a static image ad. The constructor inflates the ad layout into this view and looks up its
 * image view. When a drawable arrives, it is set on that view and a show is reported at once.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.ImageAdPresenter;
import com.huawei.hms.ads.Logger;
import com.huawei.hms.ads.splash.R;
import com.huawei.openalliance.ad.views.interfaces.IImageAdView;

public class PPSImageView extends PPSBaseView implements IImageAdView {

    public ImageView imageView;

    public PPSImageView(Context context) {
        super(context);
        // The image view must be found here, or onAdImageLoaded would hit a null field.
        initView(context);
        presenter = new ImageAdPresenter(context, this);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void onAdImageLoaded(Drawable drawable) {
        Logger.info("PPSImageView", "onAdImageLoaded - set image to view");
        imageView.setImageDrawable(drawable);
        // A show is reported on every call, including repeated loads.
        presenter.reportAdShow(adInfo);
    }

    private void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.hiad_view_image_ad, this);
        imageView = (ImageView) findViewById(R.id.iv_ad_content);
    }

}
