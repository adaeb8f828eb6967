package unnamed;

import com.huawei.search.model.server.CooperationVideoCloudBean;

/**
 * A partner video card; remembers how far its list was scrolled.
 */
public class CooperationVideoSuggestion extends AppSuggestion {
    public CooperationVideoCloudBean bean;

    public int scrollPosition;

    /** How the last click opened its video (see JumpType). */
    public String rtpType;

    public CooperationVideoSuggestion(CooperationVideoCloudBean bean) {
        this.bean = bean;
    }

    public CooperationVideoCloudBean getBean() {
        return bean;
    }

    public CooperationVideoCloudBean getCooperationVideoCloudBean() {
        return bean;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setRtpType(String rtpType) {
        this.rtpType = rtpType;
    }
}
