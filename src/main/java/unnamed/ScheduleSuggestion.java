package unnamed;

import com.huawei.search.model.server.ScheduleData;

import java.util.List;

/**
 * A schedule card (matches, shows): its entries, source, detail page and the statistics data
 * reported when it is opened.
 */
public class ScheduleSuggestion extends AppSuggestion {
    public List<ScheduleData> scheduleDataList;
    public String sourceName;
    public String detailUrl;
    public String statisticsData;

    public List<ScheduleData> getScheduleDataList() {
        return scheduleDataList;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getStatisticsData() {
        return statisticsData;
    }
}
