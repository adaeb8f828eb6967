/*
 * Presents a theme record as a search suggestion. The constructor copies the theme's detail and
 * wap URLs into the inherited redirect and action fields. Each text getter reads one theme
 * property, and size and download count are formatted through string resources reached from the
 * application instance.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ThemeInfo;

public class ThemeSuggestion extends AppSuggestion {

    public ThemeInfo theme;
    public ThemeSuggestion(ThemeInfo theme) {
        // The theme must be non-null, since its URLs are read straight away.
        this.theme = theme;
        redirectUrls = theme.getDetailUrls();
        action = theme.getWapUrl();
    }

	@Override
	public String getSubtext() {
		return theme.getId();
	}

	@Override
	public String getSuggestionText1() {
		return theme.getThemeName();
	}

	@Override
	public String getSuggestionText2() {
        return theme.getAuthor();
	}

	@Override
	public String getSuggestionText3() {
        // The resource string serves as a format pattern whose single argument is the size turned
        // into a string.
        return String.format(HwSearchApp.getInstance().getResources().getString(R.string.hiboard_suggest_app),
                String.valueOf(theme.getSize()));
	}

	@Override
	public String getSuggestionText4() {
        return String.format(HwSearchApp.getInstance().getResources().getString(R.string.hiboard_suggest_app_download),
                String.valueOf(theme.getDownloads()));
	}

	@Override
	public String getSuggestionText5() {
        return theme.getPictureUrl();
	}

	@Override
	public String getSuggestionScore() {
        return String.valueOf(theme.getScore());
	}

	@Override
	public String getSuggestionIconWidth() {
        return String.valueOf(theme.getIconWidth());
	}

    @Override
    public String getSuggestionIconHeight() {
        return String.valueOf(theme.getIconHeight());
    }

}
