/*
 * Swaps the app's resource locale for a few phone languages when Utilities.isOverseas() is true,
 * and puts back the configuration's first locale when the screen pauses. onCreate saves that
 * locale and applies the mapping. onResume applies the mapping again without saving, and onPause
 * restores the saved locale through applyLocale, so the change lasts only while the activity is in
 * front. PrivacyClickSpan's accepted flag follows the same cycle: true on resume, false on pause.
 */
package com.huawei.search.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

import unnamed.HiSearchLog;
import unnamed.LanguageUtil;
import unnamed.PrivacyClickSpan;
import unnamed.Utilities;

public class ChangeResourcesBaseActivity extends BaseActivity {
    public Resources mResources = null;

    // original locale, restored in onPause
    public Locale mLocale = null;

    public Context mContext;

    /**
     * Writes the saved locale back into the shared Resources configuration. With the shown code,
     * mLocale stays null when isResourceChangeEnabled() is false, because changeLocaleLanguage
     * returns before saving it, so this method then does nothing.
     */
    public final void applyLocale() {
        if (!Utilities.isOverseas()) {
            return;
        }

        DisplayMetrics metrics = mResources.getDisplayMetrics();
        if (mLocale != null) {
            Configuration config = mResources.getConfiguration();
            config.setLocale(mLocale);
            mResources.updateConfiguration(config, metrics);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        mResources = getResources();
        if (mResources == null) {
            HiSearchLog.logErrorMessage("ChangeResourcesBaseActivity", "onCreate mResources is null");
            return;
        }

        // Passing true here is the only place the starting locale is recorded. onResume passes
        // false so that a locale already swapped here is not saved over the original.
        changeLocaleLanguage(true);
    }

    @Override
    public void onPause() {
        applyLocale();

        PrivacyClickSpan.setAccepted(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        changeLocaleLanguage(false);

        PrivacyClickSpan.setAccepted(true);
        super.onResume();
    }

    /** Subclasses that keep the phone's own language return false. */
    public boolean isResourceChangeEnabled() {
        return true;
    }

    public final void changeLocaleLanguage(boolean isFromConfig) {
        if (!Utilities.isOverseas() || !isResourceChangeEnabled()) {
            return;
        }

        String language = LanguageUtil.getLanguage2();

        Configuration config = mResources.getConfiguration();
        if (config == null) {
            HiSearchLog.logErrorMessage("ChangeResourcesBaseActivity", "changeLocaleLanguage config is null");
            return;
        }

        // remember the current locale from the configuration
        if (isFromConfig) {
            LocaleList locales = config.getLocales();
            if (!locales.isEmpty()) {
                // Saved even when the language below is not remapped, so onPause still writes this
                // locale back in that case.
                mLocale = locales.get(0);
            }
        }

        DisplayMetrics metrics = mResources.getDisplayMetrics();
        if ("ca".equalsIgnoreCase(language) || "eu".equalsIgnoreCase(language)
            || "gl".equalsIgnoreCase(language)) {
            // if language of the phone is Catalan(ca), Basque(eu) or Galician(gl), change it to ES
            config.setLocale(new Locale("es", ""));
        } else if ("jv".equalsIgnoreCase(language)) {
            // Javanese(jv) is shown as Indonesian(in)
            config.setLocale(new Locale("in", ""));
        } else {
            HiSearchLog.logInfo("ChangeResourcesBaseActivity", "don't change locale language ");
            return;
        }
        mResources.updateConfiguration(config, metrics);
    }
}
