package JalvaDex;

import java.util.Calendar;

import unnamed.ArcHolder;

// sidereal (Lahiri) longitudes of the Sun and the Moon, and sunrise and sunset,
// from the low-precision formulas of the Astronomical Almanac
public class PlanetPositions {

    // days from 1 January 2000 12h UT to c's clock time on the meridian orgLong degrees east
    static double daysFromJ2000(Calendar c, double orgLong) {
        // Clock hours are turned into UT by taking off orgLong / 15. For example, 12:00 at orgLong
        // 82.5 is 6.5 h UT.
        double hours = c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) / 60.0 - orgLong / 15.0;
        // 2451545.0 is the Julian Day of J2000. hours / 24 adds the UT time of day, so 6.5 h adds
        // 0.2708.
        return PanchangUtil.julianDay(c) + 1720994.5 - 2451545.0 + hours / 24.0;
    }

    static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    // tropical longitude less the Lahiri ayanamsa, 0 <= x < 360
    static double sidereal(double tropical, double d) {
        // 23.853 is the ayanamsa at d = 0. It grows by 0.0139667 degrees per Julian year of 365.25
        // days.
        double x = tropical - 23.853 - 0.0139667 * d / 365.25;
        // floor is used instead of %, so negative values also land in range: -10 gives 350.
        return x - 360.0 * Math.floor(x / 360.0);
    }

    static double sunMeanAnomaly(double d) {
        // This grows without bound. sin() makes the multiples of 360 harmless.
        return 357.528 + 0.9856003 * d;
    }

    static double sunTropical(double d) {
        double g = sunMeanAnomaly(d);
        return 280.460 + 0.9856474 * d + 1.915 * sin(g) + 0.020 * sin(2 * g);
    }

    public static double sunPosition(Calendar c, double orgLong) {
        double d = daysFromJ2000(c, orgLong);
        return sidereal(sunTropical(d), d);
    }

    // element 0: the Moon
    public static double[] planetPositions(Calendar c, double orgLong) {
        double d = daysFromJ2000(c, orgLong);
        double mm = 134.963 + 13.064993 * d; // Moon's mean anomaly
        double ms = sunMeanAnomaly(d);
        double e = 297.850 + 12.190749 * d; // elongation
        double f = 93.272 + 13.229350 * d; // argument of latitude
        // This sum is unbounded; sidereal() reduces it to 0 <= x < 360.
        double moon = 218.316 + 13.176396 * d + 6.289 * sin(mm) + 1.274 * sin(2 * e - mm)
                + 0.658 * sin(2 * e) - 0.186 * sin(ms) - 0.059 * sin(2 * mm - 2 * e)
                - 0.057 * sin(mm - 2 * e + ms) + 0.053 * sin(mm + 2 * e) + 0.046 * sin(2 * e - ms)
                + 0.041 * sin(mm - ms) - 0.035 * sin(e) - 0.031 * sin(mm + ms)
                - 0.015 * sin(2 * f - 2 * e) + 0.011 * sin(mm - 4 * e) - 0.114 * sin(2 * f);
        double[] p = new double[1];
        p[0] = sidereal(moon, d);
        return p;
    }

    // sunrise [0] and sunset [1] of c's date at lat, lon (degrees, north and east), on the clock of orgLong
    static Calendar[] sunriseSunset(Calendar c, double lat, double lon, double orgLong) {
        // The midnight is a separate Calendar, so c itself is left unchanged.
        Calendar midnight = Calendar.getInstance();
        midnight.setTime(c.getTime());
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Adding 0.5 day evaluates the Sun at noon on the orgLong clock, near the middle of the
        // day arc.
        double d = daysFromJ2000(midnight, orgLong) + 0.5;
        double g = sunMeanAnomaly(d);
        double lambda = sunTropical(d);
        // This is the sine of the obliquity times the sine of the longitude, giving the sine of
        // the declination.
        double sinDec = sin(23.439 - 0.0000004 * d) * sin(lambda);
        double cosDec = Math.sqrt(1 - sinDec * sinDec);
        double cosH = (sin(-0.833) - sin(lat) * sinDec) / (Math.cos(Math.toRadians(lat)) * cosDec);
        // Clamping keeps 1 - cosH * cosH from going negative, both for polar days and nights and
        // for rounding error.
        cosH = Math.min(1, Math.max(-1, cosH));
        // half the day arc: acos(cosH) = 90 - atan(cosH / sin H)
        double halfDay = 90.0 - Math.toDegrees(ArcHolder.atan(cosH / Math.sqrt(1 - cosH * cosH)));
        // equation of time, apparent less mean, in degrees
        double eqTime = -1.915 * sin(g) - 0.020 * sin(2 * g) + 2.466 * sin(2 * lambda) - 0.053 * sin(4 * lambda);
        // For lon 77.0 and orgLong 82.5, this gives 12 + 5.5 / 15 = 12.367 h before the equation
        // of time is applied.
        double noon = 12.0 + (orgLong - lon - eqTime) / 15.0;
        Calendar[] riseSet = new Calendar[2];
        // Dividing halfDay by 15 turns degrees into hours. The cast truncates toward zero,
        // dropping part-seconds.
        riseSet[0] = PanchangUtil.addSeconds(midnight, (long) ((noon - halfDay / 15.0) * 3600));
        riseSet[1] = PanchangUtil.addSeconds(midnight, (long) ((noon + halfDay / 15.0) * 3600));
        return riseSet;
    }
}
