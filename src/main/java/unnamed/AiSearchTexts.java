/*
 * Supplies the display strings for the app name, the disable-service dialog, agreement titles and
 * permission names. Each getter first checks language predicates. For the Indian-language or
 * special-locale case it returns fixed English text, for the regional case fixed Spanish, and for
 * the isJavanese case its own fixed text. Otherwise it reads the localized string resource,
 * falling back to the English literal when the context or its Resources is null. The storage,
 * contacts and calendar getters also lowercase the resource text for Slovak.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.facebook.yoga.R;

import java.util.Locale;

public class AiSearchTexts {
    /**
     * Unlike most getters, every special-language case returns the same fixed name here; only
     * other locales read the app_name resource.
     */
    public static String getAppName(Context context) {
        if (LanguageUtil.isIndianLanguage() || GuideStrings.isSpecialLocale()
                || LanguageUtil.isRegionalLanguage() || LanguageUtil.isJavanese()) {
            return "AI Search";
        }

        // A null context gives the same literal as the special-language branch, so callers can
        // pass null.
        if (context == null) {
            return "AI Search";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "AI Search";
        }

        return resources.getString(R.string.app_name);
    }

    /**
     * Branch order matters: a locale that passes both the first check and isRegionalLanguage gets
     * English, because the first check wins.
     */
    public static String getDisableServiceText(Context context) {
        if (LanguageUtil.isIndianLanguage() || GuideStrings.isSpecialLocale()) {
            return "Disable service";
        } else if (LanguageUtil.isRegionalLanguage()) {
            return "Deshabilitar servicio";
        } else if (LanguageUtil.isJavanese()) {
            return "Nonaktifkan layanan";
        }

        if (context == null) {
            return "Disable service";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "Disable service";
        }

        // Resource id given as a numeric literal; the text is returned unchanged.
        return resources.getString(2131821183);
    }

    /**
     * Same four-way pattern as getDisableServiceText; the fixed texts are all upper case to match
     * the button style.
     */
    public static String getCancelText(Context context) {
        if (LanguageUtil.isIndianLanguage() || GuideStrings.isSpecialLocale()) {
            return "CANCEL";
        } else if (LanguageUtil.isRegionalLanguage()) {
            return "CANCELAR";
        } else if (LanguageUtil.isJavanese()) {
            return "BATAL";
        }

        if (context == null) {
            return "CANCEL";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "CANCEL";
        }

        // Resource lookup applies only when no special-language check matched.
        return resources.getString(2131821636);
    }

    /**
     * Same branch order: English first, then Spanish, then the isJavanese text, then the resource.
     */
    public static String getDisableText(Context context) {
        if (LanguageUtil.isIndianLanguage() || GuideStrings.isSpecialLocale()) {
            return "Disable";
        } else if (LanguageUtil.isRegionalLanguage()) {
            return "Deshabilitar";
        } else if (LanguageUtil.isJavanese()) {
            return "Nonaktifkan";
        }

        if (context == null) {
            return "Disable";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "Disable";
        }

        return resources.getString(2131821184);
    }

    /**
     * Confirmation message shown before disabling; it follows the same fallback chain as the other
     * dialog texts.
     */
    public static String getAiSearchDisableMessage(Context context) {
        if (LanguageUtil.isIndianLanguage() || GuideStrings.isSpecialLocale()) {
            return "AI Search will no longer be available. Disable anyway?";
        } else if (LanguageUtil.isRegionalLanguage()) {
            return "AI Search ya no estará disponible. ¿Desea deshabilitar de todos modos?";
        } else if (LanguageUtil.isJavanese()) {
            return "AI Search tidak akan tersedia lagi. Tetap nonaktifkan?";
        }

        if (context == null) {
            return "AI Search will no longer be available. Disable anyway?";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "AI Search will no longer be available. Disable anyway?";
        }

        return resources.getString(2131821185);
    }

    /**
     * Agreement title: fixed text per special language, otherwise the resource string.
     */
    public static String getUserAgreementTitle(Context context) {
        if (LanguageUtil.isIndianLanguage() || GuideStrings.isSpecialLocale()) {
            return "AI Search User Agreement";
        } else if (LanguageUtil.isRegionalLanguage()) {
            return "Contrato de usuario de AI Search";
        } else if (LanguageUtil.isJavanese()) {
            return "Perjanjian Pengguna AI Search";
        }

        if (context == null) {
            return "AI Search User Agreement";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "AI Search User Agreement";
        }

        return resources.getString(2131821173);
    }

    /**
     * Privacy statement title, resolved with the same order of checks.
     */
    public static String getPrivacyStatementTitle(Context context) {
        if (LanguageUtil.isIndianLanguage() || GuideStrings.isSpecialLocale()) {
            return "Statement About AI Search and Privacy";
        } else if (LanguageUtil.isRegionalLanguage()) {
            return "Declaración acerca de AI Search y la privacidad";
        } else if (LanguageUtil.isJavanese()) {
            return "Pernyataan Tentang AI Search dan Privasi";
        }

        if (context == null) {
            return "Statement About AI Search and Privacy";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "Statement About AI Search and Privacy";
        }

        return resources.getString(2131821175);
    }

    /**
     * Like getAppName, one literal covers all special languages because the word is not translated
     * in any branch.
     */
    public static String getInternetText(Context context) {
        if (LanguageUtil.isIndianLanguage() || GuideStrings.isSpecialLocale()
                || LanguageUtil.isRegionalLanguage() || LanguageUtil.isJavanese()) {
            return "Internet";
        }

        if (context == null) {
            return "Internet";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "Internet";
        }

        return resources.getString(2131821745);
    }

    /**
     * Same chain as the other permission labels, plus a Slovak-only lowercase step on the resource
     * text.
     */
    public static String getStorageText(Context context) {
        if (LanguageUtil.isIndianLanguage() || GuideStrings.isSpecialLocale()) {
            return "Storage";
        } else if (LanguageUtil.isRegionalLanguage()) {
            return "Almacenamiento";
        } else if (LanguageUtil.isJavanese()) {
            return "Penyimpanan";
        }

        if (context == null) {
            return "Storage";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "Storage";
        }

        // Locale.ROOT keeps the lowercasing independent of the device's default locale rules; the
        // fixed-text branches return earlier, so their capitalization is never changed.
        if (LanguageUtil.isSlovak()) {
            return resources.getString(2131821746).toLowerCase(Locale.ROOT);
        }

        return resources.getString(2131821746);
    }

    /**
     * Contacts label with the same fallbacks and the same Slovak lowercasing.
     */
    public static String getContactsText(Context context) {
        if (LanguageUtil.isIndianLanguage() || GuideStrings.isSpecialLocale()) {
            return "Contacts";
        } else if (LanguageUtil.isRegionalLanguage()) {
            return "Contactos";
        } else if (LanguageUtil.isJavanese()) {
            return "Kontak";
        }

        if (context == null) {
            return "Contacts";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "Contacts";
        }

        // Slovak check runs only after a non-null Resources has been obtained.
        if (LanguageUtil.isSlovak()) {
            return resources.getString(2131821747).toLowerCase(Locale.ROOT);
        }

        return resources.getString(2131821747);
    }

    /**
     * Calendar label, resolved exactly like the storage and contacts labels.
     */
    public static String getCalendarText(Context context) {
        if (LanguageUtil.isIndianLanguage() || GuideStrings.isSpecialLocale()) {
            return "Calendar";
        } else if (LanguageUtil.isRegionalLanguage()) {
            return "Calendario";
        } else if (LanguageUtil.isJavanese()) {
            return "Kalender";
        }

        if (context == null) {
            return "Calendar";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "Calendar";
        }

        // Lowercased for Slovak, like the other permission names.
        if (LanguageUtil.isSlovak()) {
            return resources.getString(2131821749).toLowerCase(Locale.ROOT);
        }

        return resources.getString(2131821749);
    }
}
