/*
 * Computes sunrise and sunset for a given moment and place with a closed-form solar model and
 * stores the results in the fields of a shared instance. calculate works in days since
 * J2000_MILLIS. It derives the mean anomaly, the ecliptic longitude, the solar transit, the
 * declination and the hour-angle cosine, then converts transit plus or minus half the daylight
 * span back into epoch millis. polarState records whether the given time falls inside that span.
 */
package unnamed;

/**
 * Solar calculation
 */
public class SunTimesCalculator {

    public static SunTimesCalculator instance;

    public long sunriseMillis;

    public long sunsetMillis;

    public int polarState;

    /**
     * Created on the first call and then shared by every caller, so each calculate call overwrites
     * the results the others read.
     */
    public static SunTimesCalculator getInstance() {
        if (instance == null) {
            instance = new SunTimesCalculator();
        }
        return instance;
    }

    /**
     * Calculates the sun times for the given time and location
     * @param currentTimeMillis current time
     * @param latitude latitude
     * @param longitude longitude
     */
    public void calculate(long currentTimeMillis, double latitude, double longitude) {

        int TIME_SEC = 1000;
        int TIME_MIN = 60 * TIME_SEC;
        int TIME_HOUR = 60 * TIME_MIN;
        int TIME_DAY = 24 * TIME_HOUR;

        long J2000_MILLIS = 946728000000L;
        float millisSinceJ2000 = (float) (currentTimeMillis - J2000_MILLIS);
        // Example: a time exactly one day after J2000_MILLIS gives 1.0 days.
        float daysSinceJ2000 = millisSinceJ2000 / TIME_DAY;

        // Mean solar anomaly
        float meanSolarAnomaly = 0.01720197F * daysSinceJ2000 + 6.24006F;

        // Sun's ecliptic longitude
        double sunEclipticLon = Math.sin(meanSolarAnomaly) * 0.03341960161924362 + meanSolarAnomaly
            + Math.sin(2.0F * meanSolarAnomaly) * 0.00034906598739326
            + Math.sin(meanSolarAnomaly * 3.0F) * 5.236000106378924e-06 + 1.796593063 + Math.PI;

        // Solar Transit = solar noon
        double lngTransit = -longitude / 360.0;
        // Rounding to the nearest whole day picks the current day's transit. A longitude of 90
        // makes lngTransit -0.25, which moves the transit a quarter of a day earlier.
        double solarTransit = Math.round(daysSinceJ2000 - 0.0009F - lngTransit) + 0.0009F + lngTransit
            + Math.sin(meanSolarAnomaly) * 0.0053 + Math.sin(2.0 * sunEclipticLon) * -0.0069;
        // Declination of the sun
        double declination = Math.asin(Math.sin(sunEclipticLon) * Math.sin(0.4092797040939331));
        // Hour angle
        double latRad = 0.01745329238474369 * latitude;
        double hourAngle = (Math.sin(-0.10471975803375244) - Math.sin(latRad) * Math.sin(declination))
            / (Math.cos(latRad) * Math.cos(declination));

        // Check if sun is above or below horizon
        if (hourAngle >= 1) {
            // A cosine of 1 or more has no arc cosine, so there is no rise or set that day; both
            // times become -1 and polarState becomes 1.
            polarState = 1;
            sunriseMillis = -1;
            sunsetMillis = -1;
            return;
        }
        if (hourAngle <= -1) {
            // At -1 or below there is likewise no crossing, but here polarState becomes 0.
            polarState = 0;
            sunriseMillis = -1;
            sunsetMillis = -1;
            return;
        }
        // acos gives the half-span in radians, and dividing by 2π turns it into a fraction of a
        // day. For example, π/2 gives 0.25, which puts rise and set six hours either side of the
        // transit.
        float hourAngleDegrees = (float) (Math.acos(hourAngle) / (2 * Math.PI));

        sunsetMillis = Math.round((solarTransit + hourAngleDegrees) * TIME_DAY) + J2000_MILLIS;
        sunriseMillis = Math.round((solarTransit - hourAngleDegrees) * TIME_DAY) + J2000_MILLIS;

        // Compared with the input time, not the device clock: 0 when that time lies between
        // sunrise and sunset, 1 otherwise.
        if (sunriseMillis < currentTimeMillis && sunsetMillis > currentTimeMillis) {
            polarState = 0;
        } else {
            polarState = 1;
        }
    }
}
