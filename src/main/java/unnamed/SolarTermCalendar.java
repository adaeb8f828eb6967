/*
 * Computes the date of a named solar term in a given year and formats it with IsoDateTimeUtils.
 * Each SolarTerm carries a name and an index from 0 to 23; the index picks a base value from one
 * of two coefficient tables, chosen by whether the year is after 1999, and gives the month as
 * index / 2 + 1. The computed day is then shifted by one for years listed in two adjustment maps.
 * findSolarTerm finds a term by its name inside free text.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class SolarTermCalendar {
    /**
     * Base value for each term index, used for years up to 1999; the table that follows serves
     * later years.
     */
    public static final double[] solarTermCoefA = {6.11, 20.84, 4.6295, 19.4599, 6.3826, 21.4155, 5.59, 20.888, 6.318,
            21.86, 6.5, 22.2, 7.928, 23.65, 8.35, 23.95, 8.44, 23.822, 9.098, 24.218, 8.218, 23.08, 7.9, 22.6};
    public static final double[] solarTermCoefB = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04,
            5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94};

    /**
     * Years in which the computed day of a term is raised by one.
     */
    public static final Map<SolarTerm, Integer[]> springLeapAdjust = new HashMap<>(SolarTerm.values().length);
    /**
     * Years in which the day is lowered by one; SLIGHT_COLD appears in both maps.
     */
    public static final Map<SolarTerm, Integer[]> winterLeapAdjust = new HashMap<>(SolarTerm.values().length);

    /**
     * Filled in the static block with the array values keyed by term, so every term has an entry.
     */
    public static HashMap<SolarTerm, Double> solarTermBaseDays = new HashMap<>(16);
    public static HashMap<SolarTerm, Double> solarTermBaseDaysLater = new HashMap<>(16);

    static {
        for (SolarTerm t : SolarTerm.values()) {
            solarTermBaseDays.put(t, solarTermCoefA[t.getIndex()]);
            solarTermBaseDaysLater.put(t, solarTermCoefB[t.getIndex()]);
        }

        springLeapAdjust.put(SolarTerm.SPRING_EQUINOX, new Integer[]{2084});
        springLeapAdjust.put(SolarTerm.XIAO_MAN, new Integer[]{2008});
        springLeapAdjust.put(SolarTerm.MANG_ZHONG, new Integer[]{1902});
        springLeapAdjust.put(SolarTerm.SUMMER_SOLSTICE, new Integer[]{1928});
        springLeapAdjust.put(SolarTerm.SMALL_HEAT, new Integer[]{1925, 2016});
        springLeapAdjust.put(SolarTerm.GREAT_HEAT, new Integer[]{1922});
        springLeapAdjust.put(SolarTerm.BEGINNING_OF_AUTUMN, new Integer[]{2002});

        springLeapAdjust.put(SolarTerm.WHITE_DEW, new Integer[]{1927});
        springLeapAdjust.put(SolarTerm.AUTUMNAL, new Integer[]{1942});
        springLeapAdjust.put(SolarTerm.FROST_DROP, new Integer[]{2089});

        springLeapAdjust.put(SolarTerm.BEGINNING_OF_WINTER, new Integer[]{2089});
        springLeapAdjust.put(SolarTerm.LIGHT_SNOW, new Integer[]{1978});

        springLeapAdjust.put(SolarTerm.HEAVY_SNOW, new Integer[]{1954});
        springLeapAdjust.put(SolarTerm.SLIGHT_COLD, new Integer[]{1982});
        springLeapAdjust.put(SolarTerm.GREAT_COLD, new Integer[]{2082});

        winterLeapAdjust.put(SolarTerm.RAIN_WATER, new Integer[]{2026});
        winterLeapAdjust.put(SolarTerm.WINTER_SOLSTICE, new Integer[]{1918, 2021});
        winterLeapAdjust.put(SolarTerm.SLIGHT_COLD, new Integer[]{2019});
    }

    public enum SolarTerm {
        SLIGHT_COLD("小寒", 0),
        GREAT_COLD("大寒", 1),
        BEGINNING_SPRING("立春", 2),
        RAIN_WATER("雨水", 3),
        THR_AWAKING_OF_INSECTS("惊蛰", 4),
        SPRING_EQUINOX("春分", 5),
        QING_MING("清明", 6),
        GRAIN_RAIN("谷雨", 7),
        BEGINNING_OF_SUMMER("立夏", 8),
        XIAO_MAN("小满", 9),
        MANG_ZHONG("芒种", 10),
        SUMMER_SOLSTICE("夏至", 11),
        SMALL_HEAT("小暑", 12),
        GREAT_HEAT("大暑", 13),
        BEGINNING_OF_AUTUMN("立秋", 14),
        CHU_SHU("处暑", 15),
        WHITE_DEW("白露", 16),
        AUTUMNAL("秋分", 17),
        COLD_DEW("寒露", 18),
        FROST_DROP("霜降", 19),
        BEGINNING_OF_WINTER("立冬", 20),
        LIGHT_SNOW("小雪", 21),
        HEAVY_SNOW("大雪", 22),
        WINTER_SOLSTICE("冬至", 23);

        public String solarTermName;

        public int index;

        SolarTerm(String solarTermName, int index) {
            this.solarTermName = solarTermName;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public String getSolarTermName() {
            return solarTermName;
        }
    }

    public static int toMonthNumber(int termIndex) {
        // Two terms per month: index 0 and 1 give month 1, and index 23 gives month 12.
        return termIndex / 2 + 1;
    }

    /**
     * Both maps are checked, so a year listed in both would leave the day unchanged; SMALL_HEAT in
     * 2016 gives one day more.
     */
    public static int applyLeapAdjust(int day, int year, SolarTerm solarTerm) {
        int adjustedDay = day;
        if (springLeapAdjust.containsKey(solarTerm)) {
            if (Arrays.stream(springLeapAdjust.get(solarTerm))
                    .anyMatch(integer -> year == integer)) {
                adjustedDay++;
            }
        }
        if (winterLeapAdjust.containsKey(solarTerm)) {
            if (Arrays.stream(winterLeapAdjust.get(solarTerm))
                    .anyMatch(integer -> year == integer)) {
                adjustedDay--;
            }
        }
        return adjustedDay;
    }

    public static String formatSolarTerm(int year, SolarTerm solarTerm) {
        double d = (year > 1999 ? solarTermBaseDaysLater.get(solarTerm) : solarTermBaseDays.get(solarTerm));
        // Only the last two digits of the year enter the formula, so 1921 and 2021 differ only in
        // the coefficient table.
        double y = year % 100;
        // date = floor(y * 0.2422 + C) - floor(leapY / 4); leapY is y - 1 for the first four terms of the year
        double leapY = y;
        // For y = 0 these four terms use leapY = -1, and floor(-0.25) = -1 adds one day.
        if (solarTerm == SolarTerm.SLIGHT_COLD || solarTerm == SolarTerm.GREAT_COLD || solarTerm == SolarTerm.BEGINNING_SPRING || solarTerm == SolarTerm.RAIN_WATER) {
            leapY = y - 1;
        }
        // For SPRING_EQUINOX in 2021: floor(21 * 0.2422 + 20.646) = floor(25.7322) = 25, minus
        // floor(21 / 4) = 5, gives day 20 of month 3, with no adjustment for that year.
        int day = applyLeapAdjust((int) (Math.floor(y * 0.2422 + d) - Math.floor(leapY / 4)), year, solarTerm);
        return IsoDateTimeUtils.toIsoDate(year, toMonthNumber(solarTerm.getIndex()), day);
    }

    /**
     * Returns the first term in enum order whose name occurs in the text; the year only sets the
     * date.
     */
    public static Optional<String> findSolarTerm(int year, String inputTimeExpression) {
        for (SolarTerm solarTerm : SolarTerm.values()) {
            if (inputTimeExpression.contains(solarTerm.getSolarTermName())) {
                return Optional.of(formatSolarTerm(year, solarTerm));
            }
        }
        return Optional.empty();
    }
}
