package com.huawei.search.model.suggestion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

import unnamed.CardInfo3;

/**
 * The gallery's photos that match a query: the matched name, the photo count and up to twelve
 * thumbnails. SearchGalleryItemView opens the photos itself, so the row has no click action.
 */
public class GallerySuggestion extends Suggestion {
    public final String name;
    public final int photoCount;
    public final String query;
    public List<CardInfo3> galleryMediaItemList;

    public GallerySuggestion(String name, int photoCount, String query) {
        this.name = name;
        this.photoCount = photoCount;
        this.query = query;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public List<CardInfo3> getGalleryMediaItemList() {
        return galleryMediaItemList;
    }

    public void setGalleryMediaItemList(List<CardInfo3> galleryMediaItemList) {
        this.galleryMediaItemList = galleryMediaItemList;
    }

    @Override
    public String getSuggestionText1() {
        return name;
    }

    @Override
    public String getSuggestionQuery() {
        return query;
    }

    @Override
    public boolean isTitle() {
        return false;
    }

    @Override
    public byte[] getSuggestionIconData() {
        return new byte[0];
    }

    @Override
    public Drawable getIcon1Drawable(Context context) {
        return null;
    }

    @Override
    public void startActivity(Context context, View view) {
    }
}
