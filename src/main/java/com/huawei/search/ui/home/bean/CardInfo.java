/*
 * Holds a tag, the Fragment class to load, the container view id, and a fragment slot that the
 * constructor leaves null until it is assigned.
 */
package com.huawei.search.ui.home.bean;

import androidx.fragment.app.Fragment;

/**
 * 值对象
 */
public class CardInfo<T extends Fragment> {
    // 标签
    public String mTag;
    //  要加载的fragment的class文件
    public Class<T> mClazz;
    // 用来展示Fragment的View的Id
    public int mContainerId;
    // 根据标签加载Fragment
    public T mFragment;

    public CardInfo(String tag, Class<T> clazz, int containerId) {
        mTag = tag;
        mClazz = clazz;
        mContainerId = containerId;
    }
}
