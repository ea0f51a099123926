/*
 * Checks the Panchang arithmetic against fixed moments on the Indian clock meridian: the star,
 * thithi, karana and yoga names, the sidereal Sun and Moon, sunrise and sunset, birth dasa, varga
 * signs, the match table, angle and text helpers, and the Hindu calendar line built through
 * AppContext. Each moment is built by at(), so the results do not depend on the time the tests
 * run.
 */
package JalvaDex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

import unnamed.MatchTable;

public class PanchangTest {
    /**
     * 82.5 / 15 = 5.5 hours, the +5:30 offset that daysFromJ2000 subtracts from clock time.
     */
    static final double IST = 82.5; // +5.30

    static Calendar at(int year, int month, int date, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds, milliseconds and other fields so the moment is exactly
        // hour:minute; month - 1 is needed because Calendar months start at 0.
        c.clear();
        c.set(year, month - 1, date, hour, minute);
        return c;
    }

    static double moon(Calendar c) {
        return PlanetPositions.planetPositions(c, IST)[0];
    }

    @Test
    public void todaysPanchang() {
        Calendar c = at(2024, 1, 25, 12, 0);
        // The elements come from the two longitudes; lines below check that the Calendar-based
        // getters agree with them.
        PanchangElements e = PanchangUtil.computePanchangElements(PlanetPositions.sunPosition(c, IST), moon(c));
        PanchangDetails pd = PanchangUtil.buildPanchangRecord(e, c.getTime());
        assertEquals("Pushya", pd.starName);
        assertEquals("1", pd.starPada);
        assertEquals("Purnima(Fullmoon)", pd.thithiName);
        assertEquals("Bava", pd.karanaName);
        assertEquals("Prithi", pd.yogaName);
        assertEquals("Thursday", pd.weekday);
        assertEquals(e.thithiIndex, PanchangUtil.getThithiIndex(c, IST));
        assertEquals(e.karanaHalf, PanchangUtil.getKaranaHalf(c, IST));
        assertEquals(e.yogaIndex, PanchangUtil.getYogaIndex(c, IST));
    }

    @Test
    public void sunAndMoon() {
        Calendar c = at(2026, 12, 10, 12, 0);
        // Each longitude is allowed 0.3 degrees of error.
        assertEquals(234.0, PlanetPositions.sunPosition(c, IST), 0.3);
        assertEquals(247.4, moon(c), 0.3);
        // Latitude 8.52 north and longitude 77.0 east, with times given on the IST clock.
        Calendar[] riseSet = PlanetPositions.sunriseSunset(c, 8.52, 77.0, IST);
        assertEquals("6:25", PanchangUtil.formatTime(riseSet[0], false));
        assertEquals("6:3", PanchangUtil.formatTime(riseSet[1], false));
    }

    @Test
    public void birthStarAndDasa() {
        // This is the same moment as todaysPanchang, so the birth star is again Pushya, pada 1.
        double moon = moon(at(2024, 1, 25, 12, 0));
        assertEquals("Pushya,1", PanchangUtil.getNakshatraName(moon));
        ChartData cd = PanchangUtil.getNakshatraLordInfo(moon);
        assertEquals("Saturn", cd.lordName);
        assertEquals(16, cd.balanceYears);
    }

    @Test
    public void vargaSigns() {
        // 7 degrees into Karkitaka, an odd (0-based 3) sign
        assertArrayEquals(new int[] {4, 2, 4, 11, 6, 2, 6, 4, 4}, PanchangUtil.computeVargaSigns(97.0));
    }

    @Test
    public void match() {
        // With 27 stars of 13.333 degrees each, 95.4 / 13.333 = 7.16 gives star 7 from 0, Pushya,
        // a quarter of 0.16 * 4 → pada 1. Likewise 247.5 / 13.333 = 18.56 gives Mula, with 0.56 *
        // 4 = 2.25 → pada 3.
        MatchTable t = MatchTable.computeMatch(false, 95.4, 247.5); // Pushya pada 1, Mula pada 3
        assertEquals(11, t.getRowCount());
        assertEquals("Pushya:1,Mula:3", t.getColumnName(0));
        String[] scores = {"0.0", "0.5", "1.0", "0.0", "0.0", "1.0", "0.0", "0.5", "1.0", "1.0"};
        // Rows 0 to 9 are the scored factors, each labelled from "1." onward; row 10 holds the
        // total.
        for (int r = 0; r < 10; r++) {
            assertTrue(t.getValueAt(r, 0).toString().startsWith((r + 1) + "."));
            assertEquals(t.getValueAt(r, 0).toString(), scores[r], t.getValueAt(r, 1));
        }
        assertEquals("Good", t.getValueAt(5, 2)); // Dinam: 12th star, the groom's pada 3
        // The total is the sum of the ten scores: 0.5 + 1 + 1 + 0.5 + 1 + 1 = 5.0.
        assertEquals("5.0", t.getValueAt(10, 1));
        // Passing true swaps the two stars in the column header.
        assertEquals("Mula:3,Pushya:1", MatchTable.computeMatch(true, 95.4, 247.5).getColumnName(0));
    }

    @Test
    public void thithiInBothHalvesAndYogaPast27() {
        // The Moon is 30 degrees ahead of the Sun, and 30 / 12 = 2.5 gives thithi 2 from 0,
        // Tritiya, in the waxing half.
        assertEquals("Tritiya,Sukla\n", PanchangUtil.buildPanchangRecord(
                PanchangUtil.computePanchangElements(0, 30), new java.util.Date()).thithiName);
        // 10 - 100 = -90, which wraps to 270, and 270 / 12 = 22.5 gives thithi 22, the 8th of the
        // waning half.
        PanchangDetails waning = PanchangUtil.buildPanchangRecord(PanchangUtil.computePanchangElements(100, 10), new java.util.Date());
        assertEquals("Astami,Krish", waning.thithiName);
        // 95 - 100 wraps to 355, and 355 / 12 = 29.6 gives the last thithi.
        assertEquals("Amavasya(Newmoon)", PanchangUtil.buildPanchangRecord(
                PanchangUtil.computePanchangElements(100, 95), new java.util.Date()).thithiName);
        // 200 + 190 = 390 wraps to 30, and 30 / 13.333 = 2.25 gives yoga 2.
        assertEquals(2, PanchangUtil.computePanchangElements(200, 190).yogaIndex);
    }

    @Test
    public void formatDegreesAndSplitString() {
        // 0.5 degree is 30 minutes; 365.25 first wraps to 5.25, which is 5:15:0.
        assertEquals("95:30:0", PanchangUtil.formatDegrees(95.5));
        assertEquals("5:15:0", PanchangUtil.formatDegrees(365.25));
        // A doubled separator yields an empty piece, but a trailing separator adds none; null
        // input gives null.
        assertArrayEquals(new String[] {"a", "", "b"}, PanchangUtil.splitString("a??b?", "?"));
        assertArrayEquals(new String[] {"abc"}, PanchangUtil.splitString("abc", "?"));
        assertNull(PanchangUtil.splitString(null, "?"));
    }

    static String calendarLine(Calendar c) {
        DisplayInfo di = PanchangUtil.buildDisplayInfo(
                AppContext.chartOptions(c, new PanchangUtil(null, "TRIVANDRUM", "8.31N", "77.0E", "+5.30")));
        return di.hinduDate + " " + di.ritu + " " + di.ayana + " " + di.weekday + " " + di.timeInfo;
    }

    @Test
    public void hinduCalendarLine() {
        // The line itself is the failure message, so a mismatch shows the text that was actually
        // built.
        assertTrue(calendarLine(at(2024, 8, 20, 12, 0)), calendarLine(at(2024, 8, 20, 12, 0)).startsWith("4-Sim-1200 Varsham Dakshin Tue R."));
        // before sunrise the time runs from the last sunset, and before Chingam the year is one less
        assertTrue(calendarLine(at(2024, 8, 16, 5, 0)), calendarLine(at(2024, 8, 16, 5, 0)).startsWith("32-Kar-1199 Varsham Dakshin Fri S.25N."));
        assertTrue(calendarLine(at(2024, 1, 25, 12, 0)), calendarLine(at(2024, 1, 25, 12, 0)).startsWith("11-Mak-1199 Sisiram Uthar Thu R."));
        assertEquals(350.0, PanchangUtil.normalizeAngle(-10), 1e-9);
        assertFalse(PanchangUtil.isAngleBetween(-100, 270, 90)); // 260 degrees, not in the northern course
    }
}
