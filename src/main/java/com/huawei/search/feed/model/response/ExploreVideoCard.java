/*
 * A feed card with video playback state: a cover bitmap, a mute flag, a process value and an
 * auto-play flag. transVideoCard builds this type from a plain ExploreCard through a Gson round
 * trip.
 */
package com.huawei.search.feed.model.response;

import android.graphics.Bitmap;

import com.google.gson.Gson;

import unnamed.HiSearchLog;

public class ExploreVideoCard extends ExploreCard {
    public Bitmap bitmap;

    /**
     * Starts as true, and process starts at -1, so a new card is muted and holds no progress value
     * of 0.
     */
    public boolean isSilence = true;

    public long process = -1;

    public boolean canAutoPlay;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public long getProcess() {
        return process;
    }

    public boolean isCanAutoPlay() {
        return canAutoPlay;
    }

    public boolean isSilence() {
        return isSilence;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCanAutoPlay(boolean canAutoPlay) {
        this.canAutoPlay = canAutoPlay;
    }

    public void setProcess(long process) {
        this.process = process;
    }

    public void setSilence(boolean silence) {
        isSilence = silence;
    }

    /**
     * 将ExploreCard转化为ExploreVideoCard
     *
     * @param exploreCard 传给ExploreVideoCard的对象
     * @return 如果转化出错，返回this，如果转化正确，返相转化后的ExploreVideoCard对象
     */
    public ExploreVideoCard transVideoCard(ExploreCard exploreCard) {
        try {
            Gson gson = new Gson();
            // toJson serializes the runtime class of exploreCard, so a subclass argument also
            // contributes its own fields.
            String data = gson.toJson(exploreCard);
            // fromJson builds a fresh object, so neither this nor the argument changes. The no-arg
            // constructor runs, so isSilence stays true and process stays -1 unless the JSON
            // carries those keys. A null argument serializes to "null" and the method returns
            // null.
            return gson.fromJson(data, ExploreVideoCard.class);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("ExploreVideoCard", "transVideoCard error, msg = " + e.getMessage());
            // On failure the receiver is returned, so the caller still gets a card, but with this
            // object's state rather than the argument's.
            return this;
        }
    }
}
