/*
 * Maps a ReadingInfo onto AppSuggestion display slots. The title, author and description fill
 * texts 1 to 3, the picture URL fills text 5, the id becomes the subtext, and icon width and
 * height are returned as strings.
 */
package unnamed;

import com.huawei.search.model.server.ReadingInfo;

public class ReadingSuggestion extends AppSuggestion {

    public ReadingInfo readingInfo;

    public ReadingSuggestion(ReadingInfo readingInfo) {
        super();
        this.readingInfo = readingInfo;
        // The detail URLs and the WAP URL are copied into inherited fields when the object is
        // built, so a null ReadingInfo throws here.
        this.redirectUrls = readingInfo.getDetailUrls();
        this.action = readingInfo.getWapUrl();
    }

    @Override
    public String getSubtext() {
        return readingInfo.getId();
    }

    @Override
    public String getSuggestionIconWidth() {
        return String.valueOf(readingInfo.getIconWidth());
    }

    @Override
    public String getSuggestionIconHeight() {
        return String.valueOf(readingInfo.getIconHeight());
    }

    @Override
    public String getSuggestionText1() {
        return readingInfo.getTitle();
    }

    @Override
    public String getSuggestionText2() {
        return readingInfo.getAuthor();
    }

    @Override
    public String getSuggestionText3() {
        return readingInfo.getDescription();
    }

    @Override
    public String getSuggestionText5() {
        return readingInfo.getPictureUrl();
    }

}
