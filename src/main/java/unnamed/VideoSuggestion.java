package unnamed;

import com.huawei.search.model.server.VideoInfo;

/**
 * A video of the cloud results, opened like other app suggestions through its detail links. The
 * full-scene info (the "more" page URL and the category) is set when the card is built.
 */
public class VideoSuggestion extends AppSuggestion {
    public VideoInfo videoInfo;

    public String moreUrl;

    public int category;

    public VideoSuggestion(VideoInfo videoInfo) {
        // videoInfo must be non-null, because it is dereferenced right away.
        this.videoInfo = videoInfo;
        this.redirectUrls = videoInfo.getDetailUrls();
        this.action = videoInfo.getWapUrl();
    }

    public void setFullSceneInfo(String moreUrl, int category) {
        this.moreUrl = moreUrl;
        this.category = category;
    }

    @Override
    public String getSuggestionIconHeight() {
        return String.valueOf(videoInfo.getIconHeight());
    }

    @Override
    public String getSuggestionIconWidth() {
        return String.valueOf(videoInfo.getIconWidth());
    }

    @Override
    public String getSuggestionText1() {
        return videoInfo.getVideoName();
    }

    @Override
    public String getSubtext() {
        return videoInfo.getId();
    }

    @Override
    public String getSuggestionText5() {
        return videoInfo.getPictureUrl();
    }
}
