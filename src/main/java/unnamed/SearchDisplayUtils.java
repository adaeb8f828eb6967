/*
 * Provides a compact date stamp, a layout-margin refresh for the app's top activity, and
 * DisplayRecord. DisplayRecord is a Gson-serialized count, timestamp and date that records how
 * often something was shown. createWithToday pairs a zero count with the current stamp.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;

public class SearchDisplayUtils {
    public static String getCurrentDateString() {
        Date date = new Date(System.currentTimeMillis());
        // Eight digits, year then month then day, in the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    public static void applyUiToWindow() {
        // Nothing happens when there is no top activity or when its window or decor view is null;
        // the activity is looked up again for the update call.
        Optional.ofNullable(HwSearchApp.getInstance().getTopActivity()).map(i -> i.getWindow()).map(i -> i.getDecorView()).ifPresent(view -> UiUtil.updateMainLayoutMargin(HwSearchApp.getInstance().getTopActivity(), view));
    }

    /**
     * 显示次数与日期的记录
     */
    public static class DisplayRecord {
        /**
         * 记录显示次数
         */
        @SerializedName("displayedTimes")
        public int displayedTimes;
        /**
         * 记录显示时间
         */
        @SerializedName("showTime")
        public long showTime;
        /**
         * 记录显示的日期
         */
        @SerializedName("displayedDate")
        public String displayedDate;

        /**
         * 创建显示次数为0、日期为今天的记录
         */
        public static DisplayRecord createWithToday() {
            DisplayRecord displayRecord = new DisplayRecord();
            // The setters return the record so calls can chain; showTime keeps its default of 0.
            displayRecord.setDisplayedTimes(0).setDisplayedDate(getCurrentDateString());
            return displayRecord;
        }

        public String getDisplayedDate() {
            return displayedDate;
        }

        /**
         * There is no range check, so any int, including a negative one, is stored as given.
         */
        public DisplayRecord setDisplayedTimes(int displayedTimes) {
            this.displayedTimes = displayedTimes;
            return this;
        }

        public DisplayRecord setShowTime(long showTime) {
            this.showTime = showTime;
            return this;
        }

        public DisplayRecord setDisplayedDate(String displayedDate) {
            this.displayedDate = displayedDate;
            return this;
        }

        public int getDisplayedTimes() {
            return displayedTimes;
        }

        public long getShowTime() {
            return showTime;
        }
    }
}
