package unnamed;

import com.huawei.search.model.server.SearchJobInfo;

/**
 * A job offer of the find-work card, opened through its app deep link or its web page.
 */
public class JobSuggestion extends AppSuggestion {
    public SearchJobInfo jobInfo;

    public JobSuggestion(SearchJobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    public SearchJobInfo getJobInfo() {
        return jobInfo;
    }

    public String getDeepLink() {
        return jobInfo == null ? null : jobInfo.getDeeplinkUrl();
    }

    public String getH5Link() {
        return jobInfo == null ? null : jobInfo.getTargetUrl();
    }

    @Override
    public String getSuggestionText1() {
        return jobInfo == null ? "" : jobInfo.getJob();
    }
}
