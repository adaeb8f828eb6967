/*
 * Lets a quick card copy text to the system clipboard through ClipboardUtils, and drops null or
 * empty text with only a log line.
 */
package com.huawei.search.component.quickcardengine.ability;

import android.text.TextUtils;

import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.search.component.quickcardengine.interfaces.IClipboardAbility;

import unnamed.ClipboardUtils;
import unnamed.HiSearchLog;

/**
 * Clipboard Native method
 */
public class QuickCardClipboardAbility extends NativeAbility implements IClipboardAbility {
    public static final String TAG = "QuickCardClipboardAbility";

    public static final String QUICK_CARD_CLIPBOARD_ABILITY = "quickCardClipboardAbility";

    /**
     * Construction method
     *
     * @param function IGlobalFunction
     */
    public QuickCardClipboardAbility(IGlobalFunction function) {
        super(function);
    }

    /**
     * setClipboard
     *
     * @param text String
     */
    @Override
    public void setClipboard(String text) {
        // Null and empty text both return without touching the clipboard, so its existing content
        // is kept, and the void method reports nothing back to the card in either case.
        if (TextUtils.isEmpty(text)) {
            HiSearchLog.logInfo(TAG, "clipboardSet text is null");
            return;
        }
        ClipboardUtils.copyToClipboard(text);
    }
}
