/*
 * Holds the settings for one popup, such as queries, link targets, icon, date range, display time
 * window, show interval, frequency and duration, filled through setters that mostly return this
 * for chaining. applyPopupServer takes duration, scene id, strategy and version from the first
 * rule of a server config, and applyRedEnvelope takes times, frequency, interval, queries and
 * links from the first popup entry. Each returns early, changing nothing, when that entry is
 * missing. isInDateRange and isInDisplayTime then test the current moment, treating empty or
 * unparsable bounds as no limit.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.huawei.search.model.server.PopUpsRule;
import com.huawei.search.model.server.PopupConfServer;
import com.huawei.search.model.server.RedEnvelopeRainBean;
import com.huawei.search.model.server.SceneStrategy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PopupConfigBean {
    public List<String> queries;
    public String deepLink;
    public String url;
    public String iconUrl;
    /**
     * applyRedEnvelope sets this in milliseconds derived from the frequency, while applyStrategy
     * copies the strategy's show interval as given.
     */
    public long interval;
    /**
     * applyStrategy stores at least 1 here, whereas applyRedEnvelope stores the server value as it
     * comes, even zero or below.
     */
    public int frequency;
    public long duration;
    /**
     * Parsed by isInDisplayTime with the pattern yyyy-MM-dd HH:mm:ss; an empty value, or a start
     * equal to the end, means no time limit.
     */
    public String startTime;
    public String endTime;
    /**
     * Parsed by isInDateRange with the pattern yyyyMMdd; if either date is empty, no date limit
     * applies.
     */
    public String startDate;
    public String endDate;
    public String packageName;
    public String sceneId;

    public String version;

    /**
     * 创建对象
     *
     * @return PopupConfigBean
     */
    public static PopupConfigBean create() {
        return new PopupConfigBean();
    }

    /**
     * 设置弹窗次数
     *
     * @param frequency frequency
     * @return PopupConfigBean
     */
    public PopupConfigBean setFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }


    /**
     * 设置持续时长
     *
     * @param duration duration
     * @return PopupConfigBean
     */
    public PopupConfigBean setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 应用popup server 端参数
     *
     * @param bean bean
     * @return PopupConfigBean
     */
    public PopupConfigBean applyPopupServer(PopupConfServer bean) {
        // Only the first rule is used; an empty rule list or a null first rule leaves every field
        // unchanged.
        if (CollectionUtils2.isEmpty2(bean.getPopUpsRules())) {
            return this;
        }
        PopUpsRule popUpsRule = bean.getPopUpsRules().get(0);
        if (popUpsRule == null) {
            return this;
        }
        // Scales the rule's show duration by 1000, so 5 becomes 5000; the long literal keeps the
        // product in long arithmetic.
        long duration = popUpsRule.getShowDuration() * 1000L;
        // applyStrategy overwrites dates, times, interval and frequency, so whichever of
        // applyStrategy and applyRedEnvelope runs last decides those fields.
        this.setDuration(duration)
                .setSceneId(popUpsRule.getSeadId())
                .applyStrategy(popUpsRule.getSceneStrategy())
                .setVersion(bean.getVersion());
        return this;
    }

    /**
     * 应用红包参数
     *
     * @param bean 红包bean
     * @return PopupConfigBean
     */
    public PopupConfigBean applyRedEnvelope(RedEnvelopeRainBean bean) {
        // A null bean, an empty popup list or a null first entry leaves the object unchanged; the
        // last two cases are also logged.
        if (bean == null) {
            return this;
        }
        if (CollectionUtils2.isEmpty2(bean.getPopup())) {
            HiSearchLog.logErrorMessage(
                    "PopwinConfigBean", "configBeanServer.getPopup() is empty");
            return this;
        }
        // Only the first entry is read. Its frequency splits a day of 86400000 ms evenly, so 4
        // gives an interval of 21600000 ms, while 0 or a negative value falls back to a whole day
        // and avoids dividing by zero.
        RedEnvelopeRainBean.PopConfigBean configBean = bean.getPopup().get(0);
        if (configBean == null) {
            HiSearchLog.logErrorMessage(
                    "PopwinConfigBean", "configBean is null");
            return this;
        }
        // 间隔为一天的毫秒数按弹窗次数平分
        this.setStartTime(configBean.getRtEffectivetime())
                .setEndTime(configBean.getRtExpirationtime())
                .setFrequency(configBean.getFrequency())
                .setInterval(this.getFrequency() <= 0 ? 86400000L
                        : 86400000 / this.getFrequency())
                .setQueries(configBean.getQuerys());
        // A second statement is needed because setQueries returns void and ends the chain above;
        // setPackageName likewise ends this one.
        this.setDeepLink(configBean.getDeepLink())
                .setUrl(configBean.getUrl())
                .setIconUrl(configBean.getIconUrl())
                .setPackageName(configBean.getPackageName());
        return this;
    }

    public final PopupConfigBean applyStrategy(SceneStrategy sceneStrategy) {
        if (sceneStrategy == null) {
            return this;
        }
        sceneStrategy.initParams();
        // A maximum show count of zero or below is stored as a frequency of 1, so -1 becomes 1 and
        // 3 stays 3.
        this.setStartDate(sceneStrategy.getStartDate())
                .setEndDate(sceneStrategy.getEndDate())
                .setStartTime(sceneStrategy.getStartTime())
                .setEndTime(sceneStrategy.getEndTime())
                .setInterval(sceneStrategy.getShowInterval())
                .setFrequency(sceneStrategy.getMaxShowTimes() <= 0 ? 1 : sceneStrategy.getMaxShowTimes());
        return this;
    }

    /**
     * 设置scene id
     *
     * @param sceneId id
     * @return PopupConfigBean
     */
    public PopupConfigBean setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public String getSceneId() {
        return this.sceneId;
    }


    public List<String> getQueries() {
        return queries;
    }

    public void setQueries(List<String> queries) {
        this.queries = queries;
    }

    /**
     * 获取持续时长
     *
     * @return long
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 设置弹出频率
     *
     * @param interval interval
     * @return PopupConfigBean
     */
    public PopupConfigBean setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * 设置deeplink
     *
     * @param deepLink deepLink
     * @return PopupConfigBean
     */
    public PopupConfigBean setDeepLink(String deepLink) {
        this.deepLink = deepLink;
        return this;
    }

    public PopupConfigBean setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public String getDeepLink() {
        return deepLink;
    }

    /**
     * 获取弹出频率
     *
     * @return long
     */
    public long getInterval() {
        return interval;
    }

    public PopupConfigBean setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    /**
     * 设置url
     *
     * @param url url
     * @return PopupConfigBean
     */
    public PopupConfigBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 设置icon url
     *
     * @param iconUrl iconUrl
     * @return PopupConfigBean
     */
    public PopupConfigBean setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 设置开始日期
     *
     * @param startDate startDate
     * @return PopupConfigBean
     */
    public PopupConfigBean setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * 设置开始时间
     *
     * @param startTime startTime
     * @return PopupConfigBean
     */
    public PopupConfigBean setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 当前日期是否在开始日期和结束日期之间
     *
     * @return boolean
     */
    public boolean isInDateRange() {
        // A missing start or end date means no restriction.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return true;
        }
        // A new formatter is built on every call, since a shared SimpleDateFormat is not
        // thread-safe.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        try {
            // The parsed dates stand for midnight at the start of each day, so the range runs from
            // the first moment of startDate up to, but not including, endDate, and the whole end
            // day counts as outside.
            Date date1 = fmt.parse(startDate);
            Date date2 = fmt.parse(endDate);
            Date now = new Date(System.currentTimeMillis());
            if (date1.before(now) && date2.after(now)) {
                return true;
            } else {
                return false;
            }
        } catch (java.text.ParseException e) {
            // A date that does not parse is logged and treated as in range, like a missing one.
            HiSearchLog.logInfo("PopwinConfigBean", "isInDateRange ParseException:" + e.getMessage());
        }
        return true;
    }

    /**
     * 是否在该显示的时间里
     *
     * @return boolean
     */
    public boolean isInDisplayTime() {
        // Uses full date and time to the second, unlike the day-only pattern of isInDateRange.
        return isWithinTimeWindow(startTime, endTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 判断现在是否在给定的时间段内
     *
     * @param start      开始时间
     * @param end        结束时间
     * @param dateFormat 时间格式
     * @return boolean
     */
    public static boolean isWithinTimeWindow(String start, String end, String dateFormat) {
        // Equal bounds, including both null, count as no window, so the check always passes.
        if (TextUtils.equals(start, end)) {
            return true;
        }
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return true;
        }
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        // Formatting now and parsing it back cuts it to the pattern's precision, whole seconds
        // here, so it compares on the same footing as the parsed bounds.
        String nowStr = df.format(new Date(System.currentTimeMillis()));
        Date date1;
        Date date2;
        try {
            date1 = df.parse(nowStr);
            date2 = df.parse(start);
            Date date3 = df.parse(end);
            // Both bounds are exclusive: a moment equal to start or end counts as outside.
            if (date2.before(date1) && date3.after(date1)) {
                return true;
            } else {
                return false;
            }
        } catch (java.text.ParseException e) {
            // An unparsable bound is logged and the check passes, as it does for empty values.
            HiSearchLog.logInfo("PopwinConfigBean", "isInTheDisplayTime ParseException:" + e.getMessage());
        }
        return true;
    }

}
