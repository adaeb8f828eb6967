package unnamed;

/**
 * Each constant's index equals its ordinal, from 0 to 76, and toString depends on that. Inserting
 * or reordering constants changes which name is printed.
 */
public enum ScreenTier {
    UNKNOWN(0),     //未知
    SUNNY(1),     //晴朗
    MOSTLY_SUNNY(2),     //晴空万里
    PARTLY_SUNNY(3),     //晴转多云
    INTERMITTENT_CLOUDS(4),     //间有多云
    HAZY_SUNSHINE(5),     //雾蒙蒙的阳光
    MOSTLY_CLOUDY(6),     //大部多云
    CLOUDY(7),     //多云
    OVERCAST(8),     //阴天
    /**
     * NULL1 and NULL2 take 9 and 10 so the later indexes stay equal to their ordinals. NULL3 and
     * NULL4 do the same for 27 and 28.
     */
    NULL1(9),     //空
    NULL2(10),     //空
    FOG(11),     //雾
    SHOWERS(12),     //阵雨
    MOSTLY_CLOUDY_SHOWERS(13),     //大部多云转阵雨
    PARTLY_SUNNY_SHOWERS(14),     //晴转阵雨
    T_STORMS(15),     //雷暴
    MOSTLY_CLOUDY_5_T_STORMS(16),
    PARTLY_SUNNY_5_T_STORMS(17),     //雷阵雨
    RAIN(18),     //雨
    FLURRIES(19),     //雪花
    MOSTLY_CLOUDY_FLURRIES(20),     //大部分有雪花
    PARTLY_SUNNY_FLURRIES(21),     //晴转小雪
    SNOW(22),     //下雪
    MOSTLY_CLOUDY_SNOW(23),     //大部多云转雪
    ICE(24),     //冰
    SLEET(25),     //雨夹雪
    FREEZING_RAIN(26),     //冻雨
    NULL3(27),     //空
    NULL4(28),     //空
    RAIN_AND_SNOW(29),     //雨雪
    HOT(30),     //热
    COLD(31),     //冷
    WINDY(32),     //刮风
    CLEAR(33),     //清晰
    MOSTLY_CLEAR(34),     //晴朗
    PARTLY_CLOUDY(35),
    INTERMITTENT_CLOUDS_NIGHT(36),     //夜间间断性多云
    HAZY_MOONLIGHT(37),     //朦胧的月光
    MOSTLY_CLOUDY_NIGHT(38),     //夜间大部多云
    PARTLY_CLOUDY_SHOWERS(39),     //间歇性阵雨
    MOSTLY_CLOUDY_SHOWERS_NIGHT(40),     //夜间大部多云并伴阵雨
    PARTLY_CLOUDY_T_STORMS(41),     //间雷暴
    MOSTLY_CLOUDY_T_STORMS(42),     //大部多云间雷暴
    MOSTLY_CLOUDY_FLURRIES_NIGHT(43),     //夜间大部多云并伴雪花
    MOSTLY_CLOUDY_SNOW_NIGHT(44),     //夜间大部多云并伴雪
    THUNDER_SHOWER_5_HAIL(45),     //雷阵雨并伴冰雹
    LIGHT_RAIN(46),     //小雨
    MODERATE_RAIN(47),     //中雨
    HEAVY_RAIN(48),     //大雨
    STORM(49),     //暴风雨
    HEAVY_STORM(50),     //大暴风雨
    SEVERE_STORM(51),     //特强大暴风雨
    LIGHT_SNOW(52),     //小雪
    MODERATE_SNOW(53),     //中雪
    HEAVY_SNOW(54),     //大雪
    SNOWSTORM(55),     //暴风雪
    DUST_STORM(56),     //扬沙
    LIGHT_2_MODERATE_RAIN(57),     //小雨转中雨
    MODERATE_2_HEAVY_RAIN(58),     //中雨转大雨
    HEAVY_RAIN_2_STORM(59),     //大雨转暴雨
    STORM_2_HEAVY_STORE(60),     //暴雨转大暴雨
    HEAVY_2_SEVERE_STORM(61),     //大暴雨转特大暴雨
    LIGHT_2_MODERATE_SNOW(62),     //小雪转中雪
    MODERATE_2_HEAVY_SNOW(63),     //中雪转大雪
    HEAVY_SNOW_2_SNOWSTORM(64),     //大雪转暴雪
    DUST(65),     //浮尘
    SAND(66),     //沙
    SANDSTORM(67),     //沙尘暴
    DENSE_FOGGY(68),     //浓雾
    MODERATE_FOGGY(69),     //中度雾
    MODERATE_HAZE(70),     //中度霾
    HEAVY_HAZE(71),     //重度霾
    SEVER_HAZE(72),     //严重霾
    HEAVY_FOGGY(73),     //大雾
    SEVERE_FOGGY(74),     //特强浓雾
    CLOUDY_NIGHT(75),     //夜间阴
    BLOWING_SNOW(76);


    public int index;

    ScreenTier(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Enum constants are shared across the whole process, so this changes the index everywhere
     * that constant is used.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the name of the constant whose ordinal equals index, not necessarily this constant's
     * own name. It returns null when no ordinal matches, for example after setIndex(100).
     */
    @Override
    public String toString() {
        String tierName = null;
        for (ScreenTier screen : values()){
            if(screen.ordinal()==index){
                tierName = screen.name();
                break;
            }
        }
        return tierName;
    }
}
