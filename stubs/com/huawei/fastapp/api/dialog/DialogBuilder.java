package com.huawei.fastapp.api.dialog;

import com.taobao.weex.bridge.JSCallback;

import java.util.List;

/** Stand-in for the fast-app SDK's dialog description: the values the caller sets. */
public class DialogBuilder {
    String title;
    String message;
    DialogButton[] buttons;
    List<String> items;
    String itemColor;
    JSCallback callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtons(DialogButton[] buttons) {
        this.buttons = buttons;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setItemColor(String itemColor) {
        this.itemColor = itemColor;
    }

    public void setCallback(JSCallback callback) {
        this.callback = callback;
    }
}
