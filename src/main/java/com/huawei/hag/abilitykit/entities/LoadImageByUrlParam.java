/*
 * Holds the inputs for loading an image from a URL with Glide. These are the Android Context, the
 * target ImageView, Glide RequestOptions, a RequestListener told of success or failure, and a
 * cross-fade flag. The fields are public and also exposed through getters and setters, so both
 * paths read and write the same state. Nothing is validated, and unset fields keep Java defaults
 * of null and false.
 */
package com.huawei.hag.abilitykit.entities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * 加载图片的参数
 */
public class LoadImageByUrlParam {
    /**
     * 图片地址
     */
    public String url;

    /**
     * The Android Context the load is issued with. It is stored as given, with no check.
     */
    public Context context;

    /**
     * 显示图片的为题
     */
    public ImageView imageView;

    /**
     * 设置加载图片请求的参数
     */
    public RequestOptions requestOptions;

    /**
     * 图片加载成功或者失败的监听类
     */
    public RequestListener<Drawable> requestListener;

    /**
     * 是否开启淡入淡出效果
     */
    public boolean isCrossFadeEnable;

    public Context getContext() {
        return context;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public RequestListener<Drawable> getRequestListener() {
        return requestListener;
    }

    public RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCrossFadeEnable() {
        return isCrossFadeEnable;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The field is named isCrossFadeEnable, but this setter and its getter make bean tools see a
     * property named crossFadeEnable.
     */
    public void setCrossFadeEnable(boolean crossFadeEnable) {
        isCrossFadeEnable = crossFadeEnable;
    }

    public void setImageView(ImageView image) {
        this.imageView = image;
    }

    public void setRequestListener(RequestListener<Drawable> requestListener) {
        this.requestListener = requestListener;
    }

    public void setRequestOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
