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
        // Inserts the ad at position, shifting later items back, so the list size grows by one.
        // position must be within 0..size or add throws IndexOutOfBoundsException.
        videos.add(position, adModel);
    }
}
