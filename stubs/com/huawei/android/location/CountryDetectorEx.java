package com.huawei.android.location;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/** Stand-in for the ROM's CountryDetectorEx: network country, then SIM country, then the locale's. */
public class CountryDetectorEx {
    private final Context context;

    public CountryDetectorEx(Context context) {
        this.context = context;
    }

    public String getCountryIso() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(iso) && tm != null) {
            iso = tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return iso.toUpperCase(Locale.ROOT);
    }

    /** The country does not change here, so the listener is never called. */
    public void addCountryListener(CountryListenerEx listener, Looper looper) {
    }
}
