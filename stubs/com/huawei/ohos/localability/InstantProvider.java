package com.huawei.ohos.localability;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Stand-in for the system's JS form view provider that a Form carries across processes. There is
 * no JS form engine here: it creates no views, and only holds the view it is given.
 */
public class InstantProvider implements Parcelable {
    public static final Creator<InstantProvider> CREATOR = new Creator<InstantProvider>() {
        @Override
        public InstantProvider createFromParcel(Parcel in) {
            return new InstantProvider();
        }

        @Override
        public InstantProvider[] newArray(int size) {
            return new InstantProvider[size];
        }
    };

    private View view;

    public boolean isUpgradeRequired() {
        return false;
    }

    public View createView(Context context, String formName) {
        return null;
    }

    public View createPreviewView(Context context, String formName) {
        return null;
    }

    public void setSize(int width, int height) {
    }

    public void bind(Context context, Form form) {
    }

    public void finishRender() {
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void release() {
        view = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
