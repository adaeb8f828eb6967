package com.huawei.fastapp.api.dialog;

/** Stand-in for the fast-app SDK's dialog button: text and colour. */
public class DialogButton {
    public String text;
    public String color;
}
