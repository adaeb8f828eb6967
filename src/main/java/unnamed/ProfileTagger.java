/*
 * Builds a tag snapshot of the moment of construction: the constructor reads the current time,
 * renders it in GMT+08:00 as formatted strings and calendar-derived tags, then sets every other
 * tag to an UNKNOWN or NO constant, or to -1, false, null or an empty string. Most tags are
 * objects carrying an index; for each, the constructor calls the setter first and then setIndex on
 * the value the getter returns, so that order matters. toString joins the indices and raw values
 * into one string of T<n>_value parts separated by '#', and needs every tag object it reads to be
 * non-null.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class ProfileTagger {
    /**
     * Instant at which the constructor ran, taken from the same millisecond value that the
     * formatted strings and calendar tags use.
     */
    public Date date;

    public String searchKeyword;

    public TimeZone timeZone;

    /**
     * time slot
     */
    public int timeSlot;

    /**
     * dayNumber
     */
    public int dayNumber;

    /**
     * dayOfMonth
     */
    public int dayOfMonth;

    /**
     * deviceId
     */
    public String deviceId;

    /**
     * userLabel
     */
    public String userLabel;

    /**
     * timeOfDay
     */
    public String timeOfDay;

    /**
     * default constructor
     */
    public ProfileTagger() {
        Calendar calendar = Calendar.getInstance();

        // The millisecond time is turned into text and parsed back below, so the Date holds
        // exactly the instant read from the calendar.
        String rawStamp = String.valueOf(calendar.getTimeInMillis());
        //生成时区实例，为空时使用默认时区
        TimeZone timeZoneObj = TimeZone.getTimeZone("GMT+08:00");
        if (timeZoneObj == null) {
            timeZoneObj = TimeZone.getDefault();
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf1.setTimeZone(timeZoneObj);
        Date date = new Date(Long.parseLong(rawStamp));

        setDate(date);
        setRawStamp(rawStamp);
        setTimeZone(timeZoneObj);

        //格式化时间到 yyyyMMdd
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMdd");
        sdf3.setTimeZone(timeZoneObj);
        // sdf3, sdf4 and sdf5 are given timeZoneObj, so they format in the same zone as the
        // weekday, month-position and hour tags below.
        String dateStr = sdf3.format(date);
        setRawText(dateStr);

        SimpleDateFormat sdf4 = new SimpleDateFormat("MMdd");
        sdf4.setTimeZone(timeZoneObj);
        String dateStr2 = sdf4.format(date);
        // deviceId receives a four-digit month-then-day string, not a value from the device.
        setDeviceId(dateStr2);

        //把日期格式化成 HHmm 并赋值
        SimpleDateFormat sdf5 = new SimpleDateFormat("HHmm");
        sdf5.setTimeZone(timeZoneObj);
        String dateStr3 = sdf5.format(date);
        // timeOfDay is HHmm in GMT+08:00: an instant at 23:30 UTC is stored as "0730".
        setTimeOfDay(dateStr3);

        // Calendar in the same zone, so weekday, day of month and hour agree with the strings
        // above; an instant at 23:30 UTC already falls on the next calendar day here.
        final Calendar calendarTmp = Calendar.getInstance(timeZoneObj);
        calendarTmp.setTime(date);
        // Calendar numbers Sunday 1 and Saturday 7, so those two days set WorkdayFlag.YES and the
        // other five set NO.
        int dayNum = calendarTmp.get(java.util.Calendar.DAY_OF_WEEK);
        //判断是否周末
        if (dayNum != 1 && dayNum != 7) {
            setWorkdayFlag(WorkdayFlag.NO);
            // setIndex is called on the constant the getter returns, here giving it its own
            // ordinal.
            getWorkdayFlag().setIndex(WorkdayFlag.NO.ordinal());
        } else {
            setWorkdayFlag(WorkdayFlag.YES);
            getWorkdayFlag().setIndex(WorkdayFlag.YES.ordinal());
        }

        // Day 1 maps to MONTH_START, the month's last actual day to MONTH_END, and any other day
        // to MONTH_MIDDLE; getActualMaximum follows the month's length, so day 30 ends a 30-day
        // month and day 29 ends a leap-year February.
        int firstDayOfMonth = calendarTmp.get(java.util.Calendar.DAY_OF_MONTH);
        int lastDayOfMonth = calendarTmp.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        if (firstDayOfMonth != 1) {
            if (firstDayOfMonth == lastDayOfMonth) {
                setMonthPosition(MonthPosition.MONTH_END);
            } else {
                setMonthPosition(MonthPosition.MONTH_MIDDLE);
            }
        } else {
            setMonthPosition(MonthPosition.MONTH_START);
        }

        //设置 hour 枚举
        setHourBucket(HourBucket.TIME_NOW);
        // HOUR_OF_DAY runs 0 to 23 and becomes the hour index as is; halfDay takes hour / 2, so
        // 13:40 gives 13 and 6, within 0 to 11. HourBucket.TIME_NOW and HalfDay.TIME_NOW are
        // static constants, so each new instance overwrites the index every instance reads through
        // them.
        int hourOfDay = calendarTmp.get(java.util.Calendar.HOUR_OF_DAY);
        hourBucket.setIndex(hourOfDay);
        //设置两小时时段
        setHalfDay(HalfDay.TIME_NOW);
        halfDay.setIndex(hourOfDay / 2);

        //默认 sex
        setSexTag(PlaceCategory.UNKNOWN);
        // Each default below uses the same set-then-setIndex order; on a new instance the fields
        // start null, so calling setIndex before the setter would throw NullPointerException.
        getSexTag().setIndex(PlaceCategory.UNKNOWN.ordinal());

        //默认INCOME
        setIncomeBand(IncomeBand.UNKNOWN);
        getIncomeBand().setIndex(IncomeBand.UNKNOWN.ordinal());

        //默认age
        setAgeGroup(AgeGroup.UNKNOWN);
        getAgeGroup().setIndex(AgeGroup.UNKNOWN.ordinal());

        //默认EducationLevel
        setEducationLevel(EducationLevel.UNKNOWN);
        getEducationLevel().setIndex(EducationLevel.UNKNOWN.ordinal());

        //默认occupation
        setOccupation(CommuteStatus.UNKNOWN);
        getOccupation().setIndex(CommuteStatus.UNKNOWN.ordinal());

        //默认consumption
        setConsumption(Consumption.UNKNOWN);
        getConsumption().setIndex(Consumption.UNKNOWN.ordinal());

        //登录标识
        setLoggedIn(LoggedIn.NO);
        getLoggedIn().setIndex(LoggedIn.NO.ordinal());

        //默认modelTier
        setModelTier(ModelTier.UNKNOWN);
        getModelTier().setIndex(ModelTier.UNKNOWN.ordinal());

        //默认networkQuality
        setNetworkQuality(NetworkQuality.UNKNOWN);
        getNetworkQuality().setIndex(NetworkQuality.UNKNOWN.ordinal());

        //默认cityTier
        setCityTier(CityTier.UNKNOWN);
        getCityTier().setIndex(CityTier.UNKNOWN.ordinal());

        //默认UsageLevel
        setUsageLevel(UsageLevel.UNKNOWN);
        getUsageLevel().setIndex(UsageLevel.UNKNOWN.ordinal());

        //默认appVersionTier
        setAppVersionTier(AppVersionTier.UNKNOWN);
        getAppVersionTier().setIndex(AppVersionTier.UNKNOWN.ordinal());

        //默认DeviceAge
        setDeviceAge(DeviceAge.UNKNOWN);
        getDeviceAge().setIndex(DeviceAge.UNKNOWN.ordinal());

        //默认LifeStage
        setLifeStage(LifeStage.UNKNOWN);
        getLifeStage().setIndex(LifeStage.UNKNOWN.ordinal());

        //默认ScreenTier
        setScreenTier(ScreenTier.UNKNOWN);
        getScreenTier().setIndex(ScreenTier.UNKNOWN.ordinal());

        //默认HolidayFlag
        setHolidayFlag(HolidayFlag.NO);
        getHolidayFlag().setIndex(HolidayFlag.NO.ordinal());

        //默认NetStatus
        setNetStatus(NetStatus.UNKNOWN);
        getNetStatus().setIndex(NetStatus.UNKNOWN.ordinal());

        //默认FlightStatus
        setBrandLevel(FlightStatus.UNKNOWN);
        getBrandLevel().setIndex(FlightStatus.UNKNOWN.ordinal());

        //默认时段与日期
        setTimeSlot(-1);
        setDayOfMonth(-1);

        //默认Channel2
        setChannel(Channel2.UNKNOWN);
        getChannel().setIndex(Channel2.UNKNOWN.ordinal());

        //默认计数
        setSessionCount(-1);
        setClickCount(-1);
        setViewCount(-1);

        setDeviceClass(DeviceClass.UNKNOWN);
        getDeviceClass().setIndex(DeviceClass.UNKNOWN.ordinal());

        //默认CarStatus
        setUserType(CarStatus.UNKNOWN);
        getUserType().setIndex(CarStatus.UNKNOWN.ordinal());

        setRegionCode(HomeStatus.UNKNOWN);
        getRegionCode().setIndex(HomeStatus.UNKNOWN.ordinal());

        //默认AppOrigin
        setAppOrigin(AppOrigin.UNKNOWN);
        getAppOrigin().setIndex(AppOrigin.UNKNOWN.ordinal());

        //默认ExpressStatus
        setInterestLevel(ExpressStatus.UNKNOWN);
        getInterestLevel().setIndex(ExpressStatus.UNKNOWN.ordinal());

        // These setters run as a block and their setIndex calls follow further down, still each
        // after its setter.
        setAgeBand(AgeBand.AGE_X);//默认Age 未知
        setNetworkType(NetworkType.UNKNOWN);//默认网络类型

        //默认操作系统类型
        setOsType(OsType.UNKNOWN);
        setScreenSize(ScreenSize.UNKNOWN);//默认屏幕尺寸

        //默认性别
        setGender(Gender.UNKNOWN);

        //默认设备类型
        setPlatform(Platform.UNKNOWN);
        setPhoneBrand(PhoneBrand.UNKNOWN);
        setCarrierType(CarrierType.UNKNOWN);

        //默认Age 未知
        getAgeBand().setIndex(AgeBand.AGE_X.ordinal());
        //默认网络类型
        getNetworkType().setIndex(NetworkType.UNKNOWN.ordinal());
        //默认操作系统类型
        getOsType().setIndex(OsType.UNKNOWN.ordinal());
        //默认屏幕尺寸
        getScreenSize().setIndex(ScreenSize.UNKNOWN.ordinal());
        //默认性别
        getGender().setIndex(Gender.UNKNOWN.ordinal());
        //默认设备类型
        getPlatform().setIndex(Platform.UNKNOWN.ordinal());
        getPhoneBrand().setIndex(PhoneBrand.UNKNOWN.ordinal());
        getCarrierType().setIndex(CarrierType.UNKNOWN.ordinal());

        //隐私开关
        setPrivacyFlag(false);
        // A null label is written as the text null in the T24 part of toString.
        setUserLabel((String) null);
        //默认投放广告开关false
        setAdFlag(false);
        // With the empty keyword and dayNumber -1, the T25 part of toString reads T25__-1.
        setSearchKeyword("");
        //默认dayNumber
        setDayNumber(-1);
        //默认列表
        setPendingList(new ArrayList<Object>());
    }

    public PhoneBrand phoneBrand;

    public PhoneBrand getPhoneBrand() {
        return phoneBrand;
    }

    public CarrierType carrierType;

    public CarrierType getCarrierType() {
        return carrierType;
    }

    public IncomeBand incomeBand;

    public NetworkQuality networkQuality;

    public ModelTier modelTier;

    public AppVersionTier appVersionTier;

    public DeviceAge deviceAge;

    public CarStatus userType;

    /**
     * After construction holds the shared HourBucket.TIME_NOW, whose index is the hour.
     */
    public HourBucket hourBucket;

    public ScreenTier screenTier;

    public HolidayFlag holidayFlag;

    public NetStatus netStatus;

    /**
     * YES on Saturday and Sunday and NO on other days, judged in GMT+08:00.
     */
    public WorkdayFlag workdayFlag;

    public NetworkType networkType;

    public OsType osType;

    public AgeGroup ageGroup;

    public final IncomeBand getIncomeBand() {
        return incomeBand;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public NetworkQuality getNetworkQuality() {
        return networkQuality;
    }

    public ModelTier getModelTier() {
        return modelTier;
    }

    public AppVersionTier getAppVersionTier() {
        return appVersionTier;
    }

    public DeviceAge getDeviceAge() {
        return deviceAge;
    }

    public CarStatus getUserType() {
        return userType;
    }

    /**
     * Only replaces the field; timeOfDay, deviceId and the calendar tags keep the values computed
     * from the original instant.
     */
    public final void setDate(Date date) {
        this.date = date;
    }

    /**
     * Only records the zone; nothing already formatted or derived is recomputed.
     */
    public final void setTimeZone(TimeZone k) {
        this.timeZone = k;
    }

    public void setTimeSlot(int i) {
        timeSlot = i;
    }

    public void setUserLabel(String s) {
        userLabel = s;
    }

    public void setHolidayFlag(HolidayFlag w) {
        this.holidayFlag = w;
    }

    public void setNetStatus(NetStatus x) {
        this.netStatus = x;
    }

    public void setWorkdayFlag(WorkdayFlag n) {
        this.workdayFlag = n;
    }

    public void setAdFlag(boolean adFlag) {
    }

    /**
     * One of MONTH_START, MONTH_MIDDLE or MONTH_END, chosen from the day of month at construction;
     * toString reads it as T18.
     */
    public MonthPosition monthPosition;

    public void  setPendingList(List<Object> list) {
    }

    public void setPrivacyFlag(boolean privacyFlag) {
    }

    public void setNetworkType(NetworkType d) {
        networkType = d;
    }

    public void setOsType(OsType f) {
        osType = f;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTimeOfDay(String timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public void setCarrierType(CarrierType p) {
        carrierType = p;
    }

    public void setIncomeBand(IncomeBand q) {
        this.incomeBand = q;
    }

    public void setNetworkQuality(NetworkQuality r) {
        this.networkQuality = r;
    }

    public void setModelTier(ModelTier s) {
        this.modelTier = s;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setHalfDay(HalfDay m) {
        this.halfDay = m;
    }

    public void setEducationLevel(EducationLevel m) {
        this.educationLevel = m;
    }

    public void setLifeStage(LifeStage h) {
        lifeStage = h;
    }

    public void setRawText(String s) {
    }

    public final void setRawStamp(String s) {
    }

    public void setOccupation(CommuteStatus a) {
        this.occupation = a;
    }

    public void setScreenTier(ScreenTier v) {
        this.screenTier = v;
    }

    public LoggedIn loggedIn;

    public void setLoggedIn(LoggedIn o) {
        this.loggedIn = o;
    }

    public void setAgeGroup(AgeGroup l) {
        this.ageGroup = l;
    }

    public void setCityTier(CityTier t) {
        this.cityTier = t;
    }

    public void setDayOfMonth(int i) {
        dayOfMonth = i;
    }

    /**
     * After construction holds the shared HalfDay.TIME_NOW, whose index is hour / 2.
     */
    public HalfDay halfDay;

    public EducationLevel educationLevel;

    public LifeStage lifeStage;

    public void setRegionCode(HomeStatus g) {
        this.regionCode = g;
    }

    public void setAppVersionTier(AppVersionTier y) {
        this.appVersionTier = y;
    }


    public void setMonthPosition(MonthPosition n) {
        this.monthPosition = n;
    }

    public void setBrandLevel(FlightStatus v) {
        brandLevel = v;
    }

    public void setDeviceAge(DeviceAge deviceAge) {
        this.deviceAge = deviceAge;
    }

    public void setAgeBand(AgeBand g) {
        ageBand = g;
    }

    public UsageLevel usageLevel;

    public void setScreenSize(ScreenSize e) {
        screenSize = e;
    }

    public void setGender(Gender y) {
        gender = y;
    }

    public FlightStatus getBrandLevel() {
        return brandLevel;
    }

    public Channel2 getChannel() {
        return channel;
    }

    public void setInterestLevel(ExpressStatus f) {
        interestLevel = f;
    }

    /**
     * Four-digit HHmm string fixed at construction, e.g. "1405" for 14:05 in GMT+08:00.
     */
    public String getTimeOfDay() {
        return timeOfDay;
    }

    /**
     * A null keyword would be written as null inside the T25 part.
     */
    public void setSearchKeyword(String s) {
        searchKeyword = s;
    }

    public DeviceClass getDeviceClass() {
        return deviceClass;
    }

    public Date getDate() {
        return date;
    }

    public HourBucket getHourBucket() {
        return hourBucket;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public ScreenTier getScreenTier() {
        return screenTier;
    }

    public NetStatus getNetStatus() {
        return netStatus;
    }

    public HolidayFlag getHolidayFlag() {
        return holidayFlag;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public final WorkdayFlag getWorkdayFlag() {
        return workdayFlag;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public ScreenSize getScreenSize() {
        return screenSize;
    }

    public Gender getGender() {
        return gender;
    }

    public Platform getPlatform() {
        return platform;
    }

    public final CommuteStatus getOccupation() {
        return occupation;
    }

    public AppOrigin getAppOrigin() {
        return appOrigin;
    }

    public OsType getOsType() {
        return osType;
    }

    /**
     * Returns the month-day string from the constructor unless it was replaced through
     * setDeviceId; toString writes it last, as T107.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public final LoggedIn getLoggedIn() {
        return loggedIn;
    }

    public final AgeGroup getAgeGroup() {
        return ageGroup;
    }

    public HomeStatus getRegionCode() {
        return regionCode;
    }

    public ExpressStatus getInterestLevel() {
        return interestLevel;
    }

    public AgeBand getAgeBand() {
        return ageBand;
    }

    public LifeStage getLifeStage() {
        return lifeStage;
    }

    public UsageLevel getUsageLevel() {
        return usageLevel;
    }

    public ScreenSize screenSize;

    public final EducationLevel getEducationLevel() {
        return educationLevel;
    }

    public CityTier getCityTier() {
        return cityTier;
    }

    public Channel2 channel;

    public final PlaceCategory getSexTag() {
        return sexTag;
    }

    public MonthPosition getMonthPosition() {
        return monthPosition;
    }

    /**
     * Typed as PlaceCategory; the constructor sets PlaceCategory.UNKNOWN with its ordinal as
     * index, and toString writes that index as T8.
     */
    public PlaceCategory sexTag;

    public Consumption consumption;

    public CommuteStatus occupation;

    public AppOrigin appOrigin;

    public void setConsumption(Consumption h) {
        this.consumption = h;
    }

    public final Consumption getConsumption() {
        return consumption;
    }

    public int clickCount;

    public int viewCount;

    public CityTier cityTier;

    public int sessionCount;

    public void setPhoneBrand(PhoneBrand o) {
        phoneBrand = o;
    }


    public void setUsageLevel(UsageLevel j) {
        this.usageLevel = j;
    }

    public void setDeviceClass(DeviceClass w) {
        deviceClass = w;
    }

    /**
     * The value follows the keyword in the T25 part, after an underscore.
     */
    public void setDayNumber(int i) {
        dayNumber = i;
    }

    public void setHourBucket(HourBucket l) {
        this.hourBucket = l;
    }

    public void setChannel(Channel2 x) {
        channel = x;
    }

    public void setSessionCount(int i) {
        sessionCount = i;
    }

    public void setClickCount(int i) {
        clickCount = i;
    }

    public void setUserType(CarStatus f) {
        this.userType = f;
    }

    public void setAppOrigin(AppOrigin b) {
        appOrigin = b;
    }

    public void setSexTag(PlaceCategory a) {
        this.sexTag = a;
    }

    public FlightStatus brandLevel;

    public void setViewCount(int i) {
        viewCount = i;
    }

    /**
     * Reads getIndex on each tag object, so a tag set to null throws NullPointerException here;
     * string and int tags are written as they stand. Example: an instance built at 09:05 in
     * GMT+08:00 gives T4_9 and T106_0905, and T101_-1 through T105_-1 for the unset int tags.
     */
    public String toString() {
        return "T1_" + getBrandLevel().getIndex() + "#" + "T2_" + getChannel().getIndex() + "#" + "T3_" + getDeviceClass().getIndex() + "#" + "T4_" + getHourBucket().getIndex() + "#" + "T5_" + getNetworkQuality().getIndex() + "#" + "T6_" + getOccupation().getIndex() + "#" + "T7_" + getConsumption().getIndex() + "#" + "T8_" + getSexTag().getIndex() + "#" + "T9_" + getAgeGroup().getIndex() + "#" + "T10_" + getEducationLevel().getIndex() + "#" + "T11_" + getScreenTier().getIndex() + "#" + "T12_" + getRegionCode().getIndex() + "#" + "T13_" + getIncomeBand().getIndex() + "#" + "T14_" + getDeviceAge().getIndex() + "#" + "T16_" + getLoggedIn().getIndex() + "#" + "T17_" + getWorkdayFlag().getIndex() + "#" + "T18_" + getMonthPosition().getIndex() + "#" + "T19_" + getNetStatus().getIndex() + "#" + "T20_" + getLifeStage().getIndex() + "#" + "T21_" + getAppVersionTier().getIndex() + "#" + "T22_" + getCityTier().getIndex() + "#" + "T23_" + getUsageLevel().getIndex() + "#" + "T24_" + getUserLabel() + "#" + "T25_" + getSearchKeyword() + "_" + getDayNumber() + "#"  + "T101_" + getTimeSlot() + "#"  + "T102_" + getDayOfMonth() + "#"  + "T103_" + getSessionCount() + "#" + "T104_" + getClickCount() + "#" + "T105_" + getViewCount() + "#" + "T106_" + getTimeOfDay() + "#" + "T107_" + getDeviceId();
    }

    public Gender gender;

    public DeviceClass deviceClass;

    public Platform platform;

    public ExpressStatus interestLevel;

    public AgeBand ageBand;

    public HomeStatus regionCode;

    /**
     * -1 unless set through setTimeSlot; written as T101.
     */
    public int getTimeSlot() {
        return timeSlot;
    }

    /**
     * -1 by default and not taken from the calendar day computed in the constructor; written as
     * T102.
     */
    public int getDayOfMonth() {
        return dayOfMonth;
    }
}
