package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.search.model.server.MedalCount;
import com.huawei.search.model.server.MedalCountCardInfo;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.ArrayList;
import java.util.List;

/**
 * The medal-count card of a result: its medal rows, the app or page it opens, the "show more"
 * text and the click-monitor address. The view opens the app or page itself, so a row click does
 * nothing here.
 */
public class MedalData extends Suggestion {
    /** Rows shown while the card is folded; more make the expand icon show. */
    private static final int FOLDED_ROWS = 6;

    private String title;
    private String moreText;
    private String rtp;
    private String jumpType;
    private String clickMonitorUrl;
    private MedalCountCardInfo medalCountCardInfo = new MedalCountCardInfo();
    private List<MedalCount> medalCounts = new ArrayList<>();

    @Override
    public String getSuggestionText1() {
        return title;
    }

    @Override
    public boolean isTitle() {
        return false;
    }

    @Override
    public byte[] getSuggestionIconData() {
        return null;
    }

    @Override
    public Drawable getIcon1Drawable(Context context) {
        return null;
    }

    @Override
    public void startActivity(Context context, View view) {
    }

    @Override
    public String getSuggestionText2() {
        return moreText;
    }

    @Override
    public String getSuggestionText3() {
        return medalCountCardInfo.getUrl();
    }

    @Override
    public String getSuggestionText5() {
        return medalCountCardInfo.getPackageName();
    }

    @Override
    public String getSuggestionText6() {
        return title;
    }

    @Override
    public String getSuggestionText7() {
        return clickMonitorUrl;
    }

    public MedalCountCardInfo getMedalCountCardInfo() {
        return medalCountCardInfo;
    }

    public List<MedalCount> getMedalCounts() {
        return medalCounts;
    }

    public boolean showExpandIcon() {
        return medalCounts.size() > FOLDED_ROWS;
    }

    public String getRtp() {
        return rtp;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }
}
