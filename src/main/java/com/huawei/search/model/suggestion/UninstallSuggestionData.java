/*
 * Wraps a ShortcutInfo and reads its title, shortcut id, icon and install status from it on each
 * call, rather than copying them into the inherited fields. Because it passes a null source to the
 * parent, its intent action is only the row's own and no target component is set. The remaining
 * fields hold list position, supplier and a presenter for the caller.
 */
package com.huawei.search.model.suggestion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.huawei.search.model.ShortcutInfo;

import unnamed.AdActionListener;

/**
 * A preset app that is not installed, offered for (re)installation. Its text, id, icon and
 * install status come from the launcher's ShortcutInfo.
 */
public class UninstallSuggestionData extends SuggestionData {
    /**
     * Must not be null: every getter that reads it calls it without a check.
     */
    public final ShortcutInfo shortcutInfo;
    public String authory;
    public int index;
    public AdActionListener currentPresenter;

    public UninstallSuggestionData(ShortcutInfo shortcutInfo) {
        super(null);
        this.shortcutInfo = shortcutInfo;
    }

    public ShortcutInfo getShortcutInfo() {
        return shortcutInfo;
    }

    @Override
    public String getSuggestionText1() {
        CharSequence title = shortcutInfo.getTitle();
        // A null title stays null instead of becoming "null".
        return title == null ? null : title.toString();
    }

    @Override
    public String getShortcutId() {
        return shortcutInfo.getShortcutId();
    }

    public Bitmap getIcon1Bitmap() {
        return shortcutInfo.getIcon();
    }

    @Override
    public Drawable getIcon1Drawable(Context context) {
        Bitmap icon = shortcutInfo.getIcon();
        // With no bitmap in the ShortcutInfo it falls back to decoding the inherited icon bytes,
        // which may also give null.
        return icon == null ? super.getIcon1Drawable(context) : new BitmapDrawable(context.getResources(), icon);
    }

    /** Install status of the app, kept in its ShortcutInfo. */
    public void setmStatus(int status) {
        shortcutInfo.setStatus(status);
    }

    /** Who supplied the entry, e.g. "presetuninstalledapp". */
    public void setAuthory(String authory) {
        this.authory = authory;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public AdActionListener getCurrentPresenter() {
        return currentPresenter;
    }

    public void setCurrentPresenter(AdActionListener currentPresenter) {
        this.currentPresenter = currentPresenter;
    }
}
