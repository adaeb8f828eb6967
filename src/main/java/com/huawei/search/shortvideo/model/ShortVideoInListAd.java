package com.huawei.search.shortvideo.model;

import com.huawei.search.net.bean.NewsModel;

import java.util.List;

/**
 * 短视频列表广告
 */
public class ShortVideoInListAd extends ShortVideoAdBase {
    public ShortVideoInListAd() {
        super("1");
    }

    @Override
    public void insertAdToList(int position, List<NewsModel> videos, HiAdModel adModel) {
        // Replaces the item at position rather than inserting, so the list size is unchanged.
        // position must be within 0..size-1 or set throws IndexOutOfBoundsException.
        videos.set(position, adModel);
    }
}
