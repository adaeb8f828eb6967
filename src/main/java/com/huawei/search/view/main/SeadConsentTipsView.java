/*
 * Shows a consent banner for third-party service recommendations, inflated on construction. Agree
 * turns on the third-party switch in settings, saves the consent flag, copies the switch to
 * HbmManager on global editions, reports the event and hides the banner. Ignore records the
 * current time, reports and hides. Both then send the choice to the optional
 * ConsentResultListener.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ConfigManager;
import unnamed.DeviceUtil5;
import unnamed.HbmManager;
import unnamed.ReporterManager;
import unnamed.SeadConfig;

/**
 * SEAD授权弹窗view
 */
public class SeadConsentTipsView extends RelativeLayout {
    public TextView agreeButton;
    public TextView ignoreButton;
    public ConsentResultListener listener;
    /**
     * Reported as "1" or "0" in the second-to-last event field, and only read at click time.
     */
    public boolean recommendEnabled;

    public SeadConsentTipsView(Context context) {
        super(context);
        initView(context);
    }

    public SeadConsentTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeadConsentTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs only on global editions, and copies the current settings switch into HbmManager.
     */
    public final void syncConsentState() {
        if (!DeviceUtil5.isGlobalEdition()) {
            return;
        }
        boolean serviceRecEnable = ConfigManager.getInstance().getSettings().isThirdPartySwitchEnabled();
        HbmManager.getInstance().setThirdSwitch2(serviceRecEnable);
    }

    public final void initView(Context context) {
        inflateView(context);
    }

    public final void reportEvent(String result) {
        // The result argument is "agree" or "ignore", coming from the two click handlers.
        ReporterManager.getInstance().reportSeadConsent("0", recommendEnabled ? "1" : "0",
            "searchChannelRecommendation", result, "0");
    }

    public final void inflateView(Context context) {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(2131558854, this);

        TextView content = rootView.findViewById(2131363909);

        agreeButton = rootView.findViewById(2131362041);
        agreeButton.setOnClickListener(v -> {
            // The switch is set before syncConsentState, so the sync reads the new value.
            ConfigManager.getInstance().getSettings().setThirdPartySwitch(true);
            SeadConfig.saveConsentEnable(false);
            syncConsentState();
            reportEvent("agree");
            setVisibility(View.GONE);
            if (listener != null) {
                listener.onResult(true);
            }
        });

        ignoreButton = rootView.findViewById(2131362040);
        ignoreButton.setOnClickListener(v -> {
            // Ignoring only stores the time and leaves the third-party switch unchanged.
            SeadConfig.saveConsentLastTime(System.currentTimeMillis());
            reportEvent("ignore");
            setVisibility(View.GONE);
            if (listener != null) {
                listener.onResult(false);
            }
        });
    }

    public interface ConsentResultListener {
        /**
         * 设置后回调
         *
         * @param agree true->设置了推荐,false->未设置推荐
         */
        void onResult(boolean agree);
    }
}
