/*
 * Static helpers for a Java ME almanac. They turn calendar dates into day counts and back, format
 * angles, times and durations, and derive the nakshatra, pada, thithi, karana, yoga, dasa balance
 * and divisional signs from sun and moon longitudes given in degrees. computePanchangElements
 * turns two longitudes into indexes and progress values, and buildPanchangRecord maps those onto
 * name tables. The remaining static methods each open, use and close an RMS record store. One
 * store holds a registration number, one holds '?'-separated location records (name?lat?lon?tz),
 * and one holds the user's own place. Lookup helpers append "?recordId?numRecords" to a record
 * before splitting it.
 */
package JalvaDex;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.bluetooth.LocalDevice;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class PanchangUtil {

    /**
     * Leaves all four place fields null; only the five-argument constructor fills them.
     */
    public PanchangUtil() {
    }

    /**
     * Returns record 1 of the "ProphetReg" store as text, or "?" when it cannot be read.
     */
    static String loadRegistration()
    {
        // returns the saved registration number
        RecordStore mydb;
        String myRegNo="?";
        try {

            // The store is opened without creating it, so a missing store throws a
            // RecordStoreException and the result stays "?".
            mydb = RecordStore.openRecordStore("ProphetReg",false);
            myRegNo=(new String( mydb.getRecord(1)));
            mydb.closeRecordStore();
        }
        catch(RecordStoreException e)
        {
            myRegNo="?";
        }

        return myRegNo;
    }
    // utility functions

    public static long julianDay(Calendar d)
    {

        // given the greg. calendar setting(in Java) , converts to gregorian days

        long y=d.get(Calendar.YEAR); //4 digit year
        // Calendar.MONTH is zero-based, so one is added to get 1..12.
        long m=d.get(Calendar.MONTH)+1; //1 thru 12;
        long day=d.get(Calendar.DATE);

        long days;

        // January and February count as months 13 and 14 of the previous year, so that a leap day
        // falls at the end of the counted year. Example: Feb 29 of year 4 becomes month 14 of year
        // 3.
        if (m < 3) {
            m += 12;
            y--;
        }

        // Gregorian day count that uses the 30.6-day month approximation. Year 4, March 1: 1460 +
        // 1 + 122 + 2 - 0 + 0 + 1 = 1586. Feb 29 of that year gives 1095 + 0 + 459 + 2 + 29 =
        // 1585, so consecutive days differ by one.
        days = 365* y + y / 4 +(long)(30.6f * (m + 1))+ 2 - y / 100+ y / 400 + day;

        return days;
    }
    public static String formatDegrees(double degrees) {
        // Removes whole turns. The int cast truncates toward zero, so a negative input stays
        // negative. Example: 370.5 becomes 10.5, which prints as "10:30:0".
        degrees=degrees-((int)(degrees/360))*360;
	String s="";
        s=s+Integer.toString((int) degrees)+":";
        // The fraction is scaled to minutes and then to seconds. Each part is truncated and
        // printed without zero padding.
        degrees=(degrees-(long)degrees)*60.0;
        s=s+Integer.toString((int) degrees)+":";
        degrees=(degrees-(long)degrees)*60.0;
       s=s+Integer.toString((int) degrees);
       return s;
    }

    /**
     * Tests whether a lies on the arc that runs upward from b to c, after all three are
     * normalised.
     */
    public static boolean isAngleBetween(double a, double b, double c) {
	a=normalizeAngle(a);
	b=normalizeAngle(b);
	c=normalizeAngle(c);

     // Without wrap the test is inclusive at both ends: b=10, c=50 accepts a=10 and a=50.
     if (b < c) {
         if (a >= b && a <= c)
             return true;
	 else
             return false;
         }
     else
     {
        // When the arc wraps past 0, a is accepted only if it lies strictly outside [c, b]. For
        // b=350, c=10, a=5 gives true and a=180 gives false. a=350 also gives false here.
        if (a <= b && a >= c)
            return false;
        else
            return true;
     }
    }
    /**
     * Parses "degrees.minutes" followed by a hemisphere letter. The text after the dot is read as
     * whole minutes, so "8.31N" gives 8 + 31/60 ≈ 8.5167 and "8.5N" gives 8 + 5/60, not 8.5.
     */
    static double parseCoordinate(String s) {
        double lat;

        String degrees, minutes;
        int decimal = s.indexOf('.');
        // Each letter is tried in turn until one is found after index 0. The input must contain a
        // '.' before the letter, or substring throws.
        int end = s.indexOf('N');
        if (end <= 0) end = s.indexOf('S');
        if (end <= 0) end = s.indexOf('E');
        if (end <= 0) end = s.indexOf('W');

        degrees = s.substring(0, decimal);

        minutes = s.substring(decimal + 1, end);
        lat = Double.parseDouble(degrees) + Double.parseDouble(minutes) / 60.0;
        // S and W make the value negative, so "117.58W" gives -(117 + 58/60) ≈ -117.9667.
        if ((Character.toUpperCase(s.charAt(end)) == 'S') || (Character.toUpperCase(s.charAt(end)) == 'W')) {
            lat = -lat;
        }
        return lat;

    }
    /**
     * Finds the dasa lord of the moon's nakshatra and the unexpired part of that lord's period.
     */
    public static ChartData getNakshatraLordInfo(double moonbirth){
        ChartData cd = new ChartData();
        int dasaYears[] = {
            7, 20, 6, 10, 7, 18,16,19,17
        };
        String lordNames[] = {
            "Ketu", "Venus", "Sun", "Moon", "Mars", "Rahu","Jupiter","Saturn","Mercury"
        };
        // Nine nakshatras of 13°20' fill 120°, so the fractional part of moonbirth/120, times 9,
        // is the position within the nine-lord cycle.
        double x = (moonbirth/120.0);
        double x1 = (x-(long)x)* 9.0;
        // x2 is the part of the current nakshatra already traversed, from 0 to 1.
        double x2 = x1-((long)x1);
        cd.lordIndex = (int) x1;
        cd.lordName = lordNames[cd.lordIndex];
        // The remaining fraction of the lord's period, in years. Example at 10°: x1 ≈ 0.75, so the
        // lord is Ketu, and 7 × 0.25 = 1.75 years remain.
        x = (dasaYears[cd.lordIndex]* ( 1.0 - x2));

        // At 10° this gives 639 total days and 1 year. The year fraction 0.75 × 365 / 30.5 ≈ 8.98
        // then gives 8 months and about 29 days.
        cd.balanceTotalDays = (int) (x * 365.25);
        cd.balanceYears = (int) x;
        x = (x-((long)x)) *365.0/30.5;

        cd.balanceMonths = (int) x;
        cd.balanceDays = (int) ((x-(long)x)*30.5);

        return cd;
    }
    public static String getNakshatraName(double moonPos){
        String[] nakname = {
            "Asvini", "Bharani", "Krittika", "Rohini", "Mrigasiras", "Ardra", "Punarvasu", "Pushya", "Aslesha",
            "Magha", "Purvaphal", "Uttarphal", "Hastha", "Chithra", "Svati", "Visakha", "Anuradha", "Jyestha", "Mula", "Purvasada", "Uttarsada", "Sravan",
            "Dhanistha", "Satabhisaj", "Purvabadra", "Uttarbadra", "Revati"
        };
        // Dividing by 13°20' (times 3/40) gives the nakshatra index in its integer part, and the
        // quarter of its fraction gives pada 1..4. For 100°, r = 7.5 and the result is "Pushya,3".
        // moonPos must be below 360, or the index passes 26.
        double r=moonPos*3.0/40.0;
        return nakname[ (int)r] + ","+Integer.toString((int) (((r-((long)r))*4)+1));

    }
    /**
     * Returns nine sign numbers, each 1..12, for the moon. Slot 0 is the sign itself. The other
     * slots split each 30° sign into a different number of equal or unequal parts.
     */
    public static int[] computeVargaSigns(double moonbirth) {
        int r;
        int[] res = new int[9];
        res[0] = (int) (moonbirth / 30.0) + 1;
        double r2 = moonbirth;
        // r is the zero-based sign. An even r means an odd-numbered sign.
        r= (int) (r2/30.0);
        r2 = r2-(r*30);
        // The sign is cut into two 15° halves. Odd-numbered signs give 1 then 2; even-numbered
        // signs give 2 then 1. At 45° (r = 1, 15° in) the result is 1.
        res[1] = (int) (r2/15.0);
        if (r % 2 == 0) {
            if (res[1] == 0) {
                res[1] = 1;
            } else {
                res[1] = 2;
            }
        } else {
            if (res[1] == 0) {
                res[1] = 2;
            } else {
                res[1] = 1;
            }
        }
        r2 = moonbirth;

        int r1 = (int) (r2 / 30.0);
        r2 = r2 - (r1 * 30);
        // The sign is cut into 10° thirds that add 0, 4 or 8 signs. At 45°, r1 = 1 and 15° in, so
        // 1 + 5 = 6.
        if (r2 >= 0 && r2 < 10) {
            res[2] = r1 + 1;
        } else if (r2 >= 10 && r2 < 20) {
            res[2] = r1 + 5;
        } else {
            res[2] = r1 + 9;
        }
        // x - 12*(x/12) folds the count into 0..11, and 0 is then shown as 12. The same folding is
        // used for every slot below.
        res[2] = res[2] - 12 * (res[2] / 12);
        if (res[2] == 0) {
            res[2] = 12;
        }

        // Seven parts per sign, counted straight on from the start of the zodiac, so the part
        // number plus one is folded to a sign.
        r1 = (int) (moonbirth * 7.0 / 30.0);
        res[3] = r1 + 1;
        res[3] = res[3] - 12 * (res[3] / 12);
        if (res[3] == 0) {
            res[3] = 12;
        }

        // Nine parts per sign, counted the same way. At 100°: 100 × 9 / 30 = 30, and 30 + 1 = 31
        // folds to 7.
        r1 = (int) (moonbirth * 9.0 / 30.0);
        res[4] = r1 + 1;
        res[4] = res[4] - 12 * (res[4] / 12);
        if (res[4] == 0) {
            res[4] = 12;
        }

        r2 = moonbirth;
        r1 = (int) (r2 / 30.0);
        // Ten parts per sign. Odd-numbered signs start counting from the sign itself, and
        // even-numbered signs start 8 signs on. At 45°: r1 = 1, part 5, 1 + 5 + 9 = 15, which
        // folds to 3.
        double r3 = (r2 / 30.0);
        r3 = r3 - (long) r3;
        r3 = r3 * 10;
        int r4 = 0;
        if (r1 % 2 == 0) {
            r4 = (r1 + (int) r3 + 1);
        } else {
            r4 = (r1 + (int) r3 + 9);
        }
        res[5] = r4;
        res[5] = res[5] - 12 * (r4 / 12);
        if (res[5] == 0) {
            res[5] = 12;
        }
        res[6] = (int) (moonbirth / 30.0);
        r1 = res[6];
        double r5 = moonbirth;
        r5 = r5 / 30.0;
        // Twelve parts per sign, starting from the sign itself. At 45°: part 6, so 1 + 6 + 1 = 8.
        r3 = (r5 - (long) r5) * 12.0;
        res[6] = r1 + ((int) r3) + 1;
        res[6] = res[6] - 12 * (res[6] / 12);
        if (res[6] == 0) {
            res[6] = 12;
        }

        // Sixteen parts per sign, counted continuously from 0°.
        res[7] = (int) (moonbirth * 16.0 / 30.0);
        r1 = res[7];
        res[7] = r1 + 1;
        res[7] = res[7] - 12 * (res[7] / 12);
        if (res[7] == 0) {
            res[7] = 12;
        }

        r5 = moonbirth;
        r1 = (int) (moonbirth/30.0);//rasi
        // Whole degrees within the sign, 0..29. The default 0 is reached only for values outside
        // that range, such as a negative longitude.
        int deg = (int) r5 - (r1 * 30);
        if (r1 % 2 == 0) {
            // Odd-numbered signs use the unequal 5/5/8/7/5 degree spans shown. Even-numbered signs
            // use the reverse order of spans below, with the numbers also reversed.
            switch (deg) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    res[8] = 3; // 0 deg to 5 deg
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    res[8] = 7; // 5 deg to 10deg
                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    res[8] = 5; // 10 deg to 18deg
                    break;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    res[8] = 4; // 18 deg to 25deg
                    break;
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                    res[8] = 6; // 25 deg to 30deg
                    break;
                default:
                    res[8] = 0;

            }
        } else {
            switch (deg) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    res[8] = 6; // 0 deg to 5 deg
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    res[8] = 4; // 5 deg to 12deg
                    break;
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                    res[8] = 5; // 12 deg to 20deg
                    break;
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    res[8] = 7; // 20 deg to 25deg
                    break;
                case 25:
                case 26:
                case 27:
                case 28:

                case 29:
                    res[8] = 3; // 25 deg to 30deg
                    break;
                default:
                    res[8] = 0;
            }
        }
        return res;
    }
  /**
   * Brings an angle into 0..360. Example: -30 adds ceil(30/360) × 360 to give 330, and 725 loses 2
   * × 360 to give 5. An input of exactly 360 is left as 360.
   */
  public static double normalizeAngle(double ret) {
    if (ret < 0) {
        ret += ((int) (Math.ceil(Math.abs(ret / 360.0))) * 360);
    }
    if (ret > 360.0) {
        ret -= ((int) (ret / 360.0)) * 360;
    }
    return ret;
}
    public static PanchangElements computePanchangElements(double sunbirth, double moonbirth) {
        PanchangElements r_panchang = new PanchangElements();
        // The nakshatra index, pada and progress come from moonbirth/13°20'. Progress is the
        // traversed fraction in sixtieths plus one, 1..60. For 100° the result is index 7, pada 3,
        // progress 31.
        double r = moonbirth * 3.0 / 40.0;
        r_panchang.nakshatraIndex = (int) r;
        r_panchang.pada = (int) ((r - ((long) r))*4)+1;
	 r_panchang.nakshatraProgress = (int) ((r - ((long) r)) * 60) + 1;
        // The moon's lead over the sun, folded into 0..360. Each 12° of it is one thithi, so the
        // index runs 0..29.
        double s = moonbirth - sunbirth;
        if (s < 0) {
            s += 360.0;
        }
        // The cast applies to s before the division by 12. For the non-negative s this yields the
        // same floor as s/12.0.
        r_panchang.thithiIndex = (int) s/12;

        // Example: sun 300, moon 100 gives s = 160, thithi 13, progress 0.333 × 60 + 1 = 21, and
        // karana half 1, because less than half the thithi has elapsed.
        r_panchang.thithiProgress = (int) (((s/12.0)-((long) (s/12.0))) *60)+1;
        if(((s/12.0)-((long) (s/12.0)))<0.5000){
            r_panchang.karanaHalf = 1;
        }else{
          r_panchang.karanaHalf = 2;
        }

        // The yoga uses the sum of both longitudes in 13°20' steps. The sum can exceed 27 steps,
        // so one cycle of 27 is removed. Sun 300 plus moon 100 gives 30, so the yoga index is 3.
        r = (moonbirth + sunbirth)*3.0/40.0;
	// Progress is taken before the reduction. Subtracting 27 does not change the fraction.
	r_panchang.yogaProgress = (int) ((r-((long) r)) * 60) + 1;
        if(r>27.0){
         r=r-27.0;
         }
        r_panchang.yogaIndex = (int) r;
        return r_panchang;
    }

    /**
     * Turns the indexes from computePanchangElements into display names and progress strings. The
     * weekday comes from t in the default time zone.
     */
    public static PanchangDetails buildPanchangRecord(PanchangElements p, Date t) {
        PanchangDetails pd = new PanchangDetails();
        String firstHalfKaranas[]={"Kitughna","Balava","Tatila","Vanija","Bava","Kaulava","Gara","Vishti","Balava","Tatila","Vanija","Bava","Kaulava","Gara","Vishti","Balava","Tatila","Vanija","Bava","Kaulava","Gara","Vishti","Balava","Tatila","Vanija","Bava","Kaulava","Gara","Vishti","Chathushpada"};
        String secondHalfKaranas[]={"Bava", "Kaulava", "Gara", "Vishti", "Balava", "Tatila","Vanija", "Bava", "Kaulava", "Gara", "Vishti", "Balava", "Tatila","Vanija", "Bava", "Kaulava", "Gara", "Vishti", "Balava", "Tatila","Vanija", "Bava", "Kaulava", "Gara", "Vishti","Balava", "Tatila","Vanija", "Sakuni", "Naga"};
        String thithis[]={"Pratipad", "Dvitiya", "Tritiya", "Chaturthi", "Panchami", "Sashti","Saptami", "Astami", "Navami", "Dasami", "Ekadasi", "Dvadasi","Tryodasi", "Chturdasi"};
        String yogas[]={"Vishkambha","Prithi", "Ayushman", "Saubhagya", "Shobhana", "Atiganda", "Sukarma", "Dhriti", "Shula", "Ganda", "Vridd","Dhruva", "Vyaghata", "Harshana", "Vajra", "Siddhi", "Vyatipata","Variyan", "Parigha", "Shiva", "Sidda", "Sadhya", "Shubha","Shukla", "Brahm", "Indra", "Vaidhriti"};
        String weekdays[]={"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday","Saturday"};

        pd.starLabel="Star";

        pd.starName = getNakshatraNameByIndex(p.nakshatraIndex); //nakshatra
        pd.starPada = Integer.toString(p.pada);
        pd.thithiLabel = "Thithi";
        // Indexes 0..13 are the bright half, 14 is full moon, 29 is new moon, and 15..28 reuse the
        // same 14 names for the dark half.
        if(p.thithiIndex< 14){
        pd.thithiName=(thithis[p.thithiIndex]+",Sukla\n");
        }else if(p.thithiIndex==14){
            pd.thithiName="Purnima(Fullmoon)";
        } else if(p.thithiIndex==29){
           pd.thithiName="Amavasya(Newmoon)";
        }else{
            pd.thithiName=(thithis[p.thithiIndex-15]+",Krish");
        }
        pd.karanaLabel="Karana";
        // Each thithi holds two karanas. Both tables are indexed by the thithi, 0..29, and
        // karanaHalf chooses between them.
        if(p.karanaHalf==1){
          pd.karanaName=(firstHalfKaranas[p.thithiIndex]);
         }else{
          pd.karanaName=(secondHalfKaranas[p.thithiIndex]);
          }
          pd.yogaLabel="Nithya Yoga";
          pd.yogaName=(yogas[p.yogaIndex]);
        Calendar c = Calendar.getInstance();
       c.setTime(t);
       // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes the table.
       pd.weekday = weekdays[c.get(Calendar.DAY_OF_WEEK) - 1]; //weekday
        pd.starProgress =Integer.toString(p.nakshatraProgress);
        pd.thithiProgress=Integer.toString(p.thithiProgress);
        // A karana is half a thithi, so its progress runs twice as fast. Thithi progress 21 gives
        // 42, and 41 gives 82 - 60 = 22.
        int pf=(int) (p.thithiProgress*2);
        if(pf>60){pf=pf-60;}
        pd.karanaProgress=Integer.toString(pf);
         pd.yogaProgress= Integer.toString(p.yogaProgress);
        return pd;
    }

   /**
    * Builds "day/month/year hour:minute AM|PM" with no zero padding. For example, 14:07 prints its
    * time as "2:7 PM".
    */
   public static String formatDateTime(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);

        int hr = c.get(Calendar.HOUR_OF_DAY); //24 hr
        StringBuffer result = new StringBuffer(); //date, time (am/pm)
        String ampm = "AM";

        result.append(Integer.toString(c.get(Calendar.DATE)));
        result.append("/");
        result.append(Integer.toString(c.get(Calendar.MONTH) + 1)); //jan =1
        result.append("/");
        result.append(Integer.toString(c.get(Calendar.YEAR)));
        result.append(" ");
        // time
        if (hr < 12 + 1) {
            if (hr == 0) {
                result.append(Integer.toString(12));
            } else {
                result.append(Integer.toString(hr));
                if (hr == 12) {
                    ampm = "PM";
                }
            }
        } else {
            result.append(Integer.toString(hr - 12));
            ampm = "PM";
        }
        result.append(":");
        result.append(Integer.toString(c.get(Calendar.MINUTE)));
        result.append(" ");
        result.append(ampm);
        return result.toString();
    }

    /**
     * Formats the hour on a 12-hour clock, with 0 shown as 12, followed by the unpadded minute. No
     * AM/PM suffix is added.
     */
    public static String formatTime(Calendar c, boolean ampm) {
        int hr = c.get(Calendar.HOUR_OF_DAY); //24 hr
        StringBuffer result = new StringBuffer(); //time

        // time
        if (hr < 12 + 1) {
            if (hr == 0) {
                result.append(Integer.toString(12));
            } else {
                result.append(Integer.toString(hr));

            }
        } else {
            result.append(Integer.toString(hr - 12));

        }
        result.append(":");
        result.append(Integer.toString(c.get(Calendar.MINUTE)));

        return result.toString();
    }
    /**
     * Counts days from year 1, treating every fourth year as a leap year.
     */
    public static int dayNumber(Calendar dt) {  //return number of days elapsed up to the given date
        byte[] monthdays = {
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
        };
        int year = dt.get(Calendar.YEAR);
        // Only divisibility by 4 is checked, so century years count as leap years here.
        if ((year % 4) == 0) {
            monthdays[1] = 29;
        }

        // first get the days from 0 to this year
        int nday = (year - 1) * 365;
        nday = nday + (year - 1) / 4; //takes care of leap years

        // add on the days in this year
        for (int i = 0; i < dt.get(Calendar.MONTH); i++) {
            nday += monthdays[i];
        }
        nday = nday + dt.get(Calendar.DATE);
        return nday;
    }

    /**
     * Roughly inverts dayNumber using 365.25-day years.
     */
    public static String formatDaysAsDate(int days) //returns in dd/mm/yyyy format
    {
        byte[] monthdays = {
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
        };

        int yr = (int) (days / 365.25); //years elapsed
        int mn; //months elapsed

        // Example: 1156 gives yr = 3 and leaves 1156 - 1095 = 61 days. Because year 4 is a leap
        // year, February has 29 days.
        days = days - (int) (yr * 365.25);
        if (((yr + 1) % 4) == 0) {
            monthdays[1] = 29;
        }

        // Whole months are removed while days exceed them. For 61: 61 - 31 = 30, 30 - 29 = 1, then
        // the loop stops at mn = 2.
        for (mn = 0; mn < 12; mn++) {
            if (days > monthdays[mn]) {
                days = days - monthdays[mn];
            } else {
                break;
            }
        }

        // A positive remainder turns the zero-based month and elapsed years into 1-based values,
        // so 1156 prints "1/3/4". This matches the result of dayNumber.
        if (days > 0) {
            mn = mn + 1;
            yr++;
        }
        return Integer.toString(days) + "/" + Integer.toString(mn) + "/" + Integer.toString(yr);
    }

    /**
     * Splits a day count into years of 365.25 days, months of 30.5 days and leftover days. For
     * 1000 this gives 2 years, 269.5 days, 8 months and 25 days, printed "2:8:25".
     */
    public static String formatDaysAsDuration(int days) //returns in yy:mm:dd format
    {
        int yr = (int) (days / 365.25); //years elapsed
        double x = days - yr * 365.25;
        int ym = (int) (x / 30.5);
        int x1 = (int) (days - (yr * 365.25) - (ym * 30.5));
        return Integer.toString(yr) + ":" + Integer.toString(ym) + ":" +
                     Integer.toString(x1);
    }

    /**
     * Takes the forward (counter-clockwise) difference from angle1 to angle2, in 0..360, and moves
     * amount/3 of it. From 350 to 10, amount 1 gives about 356.67, and amount 2 wraps to about
     * 3.33.
     */
    public static double interpolateAngle(double angle1, double angle2,
                                          int amount) //interpolates between 2 angles, amount is thirds
    {
        double i = angle2 - angle1;
        if (i < 0) {
            i = 360 + i;
        }
        i = angle1 + (i * amount) / 3.0;
        // Only one turn is removed, which is enough while amount is at most 3.
        if (i >= 360) {
            i = i - 360;
        }


        return i;
    }

    /**
     * Splits on every occurrence of a delimiter string. Empty pieces between adjacent delimiters
     * are kept, and one trailing empty piece is dropped. "A?B??C" gives A, B, "", C, and "A?B?"
     * gives A, B.
     */
    public static String[] splitString(String packedString, String delimiter) {
        String[] pieces; //split at the delimiter

        if (packedString == null) {
            return null;
        }
        int length = packedString.length();
        int start_at = 0; //start of string
        Vector v = new Vector();

        // A string with no delimiter comes back as a one-element array.
        if (packedString.indexOf(delimiter) == -1) {
            v.addElement(packedString);
        } else {
            for (int i = 0; i < length; i++) {
                if (i + delimiter.length() <= length) {
                    // Every start index is tested, so a multi-character delimiter is matched by
                    // substring comparison and not by indexOf.
                    if (packedString.substring(i, i + delimiter.length()).equals(
                            delimiter)) {
                        //get a piece
                        v.addElement(packedString.substring(start_at, i));
                        // new start is first char past the delim
                        start_at = i + delimiter.length();
                    }
                }
            }
            if (!packedString.endsWith(delimiter)) //something after the last delim?
            {
                v.addElement(packedString.substring(start_at, length));
            }
        }
        pieces = new String[v.size()];
        for (int i = 0; i < v.size(); i++) {
            pieces[i] = (String) v.elementAt(i);
        }
        return pieces;
    }

    // two-letter abbreviation of the ruler of sign 1..12
    public static String getPlanetAbbrev(int id) {
        // Any id outside 1..12 keeps "--".
        String abbrev = "--";
        switch (id) {
        case 1:
        case 8:
            abbrev = "Ma";
            break;
        case 2:
        case 7:
            abbrev = "Ve";
            break;
        case 3:
        case 6:
            abbrev = "Me";
            break;
        case 4:
            abbrev = "Mo";
            break;
        case 5:
            abbrev = "Su";
            break;
        case 9:
        case 12:
            abbrev = "Ju";
            break;
        case 10:
        case 11:
            abbrev = "Sa";
            break;
        }
        return abbrev;
    }

    /**
     * Returns the moment three fifths of the way from rise to set. Only hours and minutes are
     * used, so with 06:00 and 18:00 it adds 43200 × 3 / 5 = 25920 s and returns 13:12.
     */
    static Calendar timeAtFraction(Calendar rise, Calendar set) {
        int risesecs = rise.get(Calendar.HOUR_OF_DAY) * 3600 +
                       rise.get(Calendar.MINUTE) * 60;
        int setsecs = set.get(Calendar.HOUR_OF_DAY) * 3600 +
                      set.get(Calendar.MINUTE) * 60;
        int diff = setsecs - risesecs;
        // Multiplying before dividing keeps the integer result exact to the second.
        return PanchangUtil.addSeconds(rise, diff * 3 / 5);
    }

    /**
     * Returns a new Calendar from getInstance in the default zone, so the argument is left
     * unchanged.
     */
    public static Calendar addSeconds(Calendar date, long seconds) {
        Calendar sc = Calendar.getInstance();
        long millis = date.getTime().getTime();
        sc.setTime(new Date(millis + seconds * 1000));
        return sc;
    }

    /**
     * Maps the numeric fields of st onto short display strings. month, ritu and weekday are
     * 1-based and must lie in 1..12, 1..6 and 1..7.
     */
    static DisplayInfo buildDisplayInfo(ChartOptions st) {
        DisplayInfo info = new DisplayInfo();
        String[] monname = {
            "Sim", "Kan", "Tul", "Vri", "Dha", "Mak", "Kum", "Min", "Mes",
            "Vri", "Mit", "Kar"};
        String[] ritus = {
            "Vasanth.", "Greeshm.", "Varsham", "Sarath", "Hemanth.", "Sisiram"};
        String[] weekdays = {
            "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

        info.ayana = (st.uttarayana ? "Uthar" : "Dakshin");
        info.dayNumber = (Integer.toString(st.dayNumber));
        info.hinduDate = (Integer.toString(st.day) + "-" + monname[st.month - 1] +
                  "-" + Integer.toString(st.year));
        info.ritu = (ritus[st.ritu - 1]);
        info.timeInfo = (st.fromSunset ? "S." : "R."); //R. SUNRISE -R.MOONSET S.SUN SETS -S. MOONRISE

        // Example: fromSunset with nazhika 5 and vinazhika 20 gives "S.5N.20V.".
        info.timeInfo = (info.timeInfo + Integer.toString(st.nazhika) + "N." + Integer.toString(st.vinazhika) +
                  "V.");
        info.weekday = (weekdays[st.weekday - 1]);
        return info;
    }


    /////////
    public String getLongitude() {
        return longitude;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getPlaceName() {
        return placeName;
    }
    // overwrites the first location record
    static int saveFirstLocation(byte[] newrec) {
        RecordStore mydb;

        try {
            mydb = RecordStore.openRecordStore("LatLonRS", false);
            mydb.getNextRecordID();
            mydb.setRecord(1, newrec, 0, newrec.length);
            mydb.closeRecordStore();
            return 1;
        } catch (RecordStoreException e)
        {
            e.printStackTrace();
            return 0;
        }
    }
    // steps forward or backward from offset and returns the first readable record, split at '?'
    static String[] findLocationByOffset(int offset, boolean down) {
        RecordStore mydb = null;
        String myrec;
        int nrecs = 0;
        try {
            mydb = RecordStore.openRecordStore("LatLonRS", false);
            nrecs = mydb.getNextRecordID();

        } catch (RecordStoreException e) {
        }
        // At most nrecs-1 steps are tried. Deleted ids throw InvalidRecordIDException and are
        // skipped. If the store could not be opened, nrecs is 0 and null is returned.
        for (int i = 1; i < nrecs; i++) {
            if (down) {
                offset++;
                if (offset >= nrecs) {
                    offset = 1;
                }
            } else {
                offset--;
                if (offset <= 0) {
                    offset = nrecs - 1;
                }
            }
            try {

                myrec = new String(mydb.getRecord(offset));
                // The result is name, lat, lon, tz, the record id and the record count, in that
                // order.
                String[] mylatlon = PanchangUtil.splitString(myrec + "?" +
                        offset + "?" + mydb.getNumRecords(), "?");
                mydb.closeRecordStore();
                return mylatlon;
            } catch (InvalidRecordIDException e) {

            } catch (RecordStoreException e) {

            }
        }
        return null;
    }

    /**
     * Returns, in id order, every location record whose text starts with prefix, ignoring case. An
     * empty prefix matches all records. A missing store gives an empty array.
     */
    static String[] searchLocations(String prefix) {
        RecordStore mydb = null;
        int nrecs = 0;
        String myrec;
        Vector result = new Vector(); //array of record strings
        try {
            mydb = RecordStore.openRecordStore("LatLonRS", false);
            nrecs = mydb.getNextRecordID(); //next index id

        } catch (RecordStoreException e) {

        }

        for (int i = 1; i < nrecs; i++) {

            try {
                myrec = new String(mydb.getRecord(i));
                if ( (myrec.toUpperCase()).startsWith(prefix.toUpperCase())) {
                    // found this place
                    result.addElement(myrec);

                }

            } catch (InvalidRecordIDException e) {

            } catch (RecordStoreException e) {

            }
        } //close for i
        try {
            if (mydb != null) mydb.closeRecordStore();
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        String[] recs = new String[result.size()]; //return the matching records in an array
        for (int i = 0; i < result.size(); i++) {
            recs[i] = (String) result.elementAt(i);
        }
        return recs; //send the matching strings
    }

    //returns the formatted record corresponding to the name
    //record?recId?numRecords
    //mode==0 if search.. find first rec matching name's prefix and return it else return null
    //mode==1 delete
    //mode==2 addorupdate
    //mode==3 clear_all
    static String[] manageLocation(String name, int mode, byte[] newrec) {
        RecordStore mydb = null;
        int nrecs = 0;

        try {
            // Only mode 2 may create the store. In other modes a missing store leaves nrecs at 0,
            // so the loop is skipped.
            mydb = RecordStore.openRecordStore("LatLonRS", mode == 2);
            nrecs = mydb.getNextRecordID(); //next index id

        } catch (RecordStoreException e) {
        }

        for (int i = 1; i < nrecs; i++) {
            try {
                // Mode 3 deletes every id in turn. Ids already deleted throw and are passed over.
                if (mode == 3) {
                    mydb.deleteRecord(i);
                    continue;
                }
                String myrec = new String(mydb.getRecord(i));
                String[] mylatlon = PanchangUtil.splitString(myrec + "?" +
                        i + "?" + mydb.getNumRecords(), "?");
                // Mode 0 returns the first record whose name begins with the given name, in the
                // same split form as findLocationByOffset.
                if (mylatlon[0].toUpperCase().startsWith(name.toUpperCase()) &&
                    mode == 0) {
                    mydb.closeRecordStore();
                    return mylatlon;
                }
                // Modes 1 and 2 act only on an exact, case-insensitive name match, and only the
                // first match is used.
                if (mylatlon[0].equalsIgnoreCase(name)) {
                    if (mode == 1) {
                        mydb.deleteRecord(i);
                        mydb.closeRecordStore();
                        return null;
                    }

                    if (mode == 2) {
                        // Record 1 is skipped here and is changed only through saveFirstLocation.
                        // A name that matches only record 1 falls through and is appended as a new
                        // record.
                        if (newrec != null && i != 1) {
                            mydb.setRecord(i, newrec, 0, newrec.length);
                            mydb.closeRecordStore();
                            return null;
                        }
                    }

                }

            } catch (InvalidRecordIDException e) {

            } catch (RecordStoreException e) {

            }
        } // for i;
        // Reached in mode 2 when no updatable match was found, so the new record is appended.
        if (mode == 2) { //addrecord
            if (newrec != null) {

                try {
                    mydb.addRecord(newrec, 0, newrec.length);
                    mydb.closeRecordStore();

                } catch (RecordStoreException e) {
                }

            }
        }
        return null;
    }

    /**
     * With recreate, the store is deleted first, and a missing store only prints a trace. The five
     * samples are written only when the opened store is empty.
     */
    static void initLocationStore(boolean recreate) {
        byte rec1[] ;
        byte rec2[] ;
        byte rec3[] ;
        byte rec4[] ;
        byte rec5[] ;
        RecordStore mydb = null;
        if (recreate) {
            try {
                RecordStore.deleteRecordStore("LatLonRS");
            } catch (RecordStoreException ex) {
                ex.printStackTrace();
            }
        }
        try {
            mydb = RecordStore.openRecordStore("LatLonRS", true);
            if (mydb.getNumRecords() == 0) { //empty, enter samples
                // add Samples for prophet
                rec1 = "TRIVANDRUM?8.31N?77.0E?+5.30".getBytes();
                mydb.addRecord(rec1, 0, rec1.length);
                rec2 = "BOMBAY?18.58N?72.50E?+5.30".getBytes();
                mydb.addRecord(rec2, 0, rec2.length);
                rec3 = "Abu Dhabi?24.28N?54.22E?+4.0".getBytes();
                mydb.addRecord(rec3, 0, rec3.length);
                rec4 = "Dubai?25.18N?55.18E?+4.0".getBytes();
                mydb.addRecord(rec4, 0, rec4.length);
                rec5 = "CALIFORNIA?35.68N?117.58W?-8.00".getBytes();
                mydb.addRecord(rec5, 0, rec5.length);
            }
        } catch (RecordStoreException e) {

        } finally {
            try {
                mydb.closeRecordStore();

            } catch (RecordStoreException e) {

            }
        }
    }
    ///////////////////////////////////////////////////


    //////////////////////////////
    // obtains the 8 digit verification number based on the hardware id
    static String readDeviceId() {

        String id = null;

        try {
            // Any failure to reach the local Bluetooth device returns null.
            id = LocalDevice.getLocalDevice().getBluetoothAddress();
        } catch (Exception e) {
            return null;
        }

           char[] l=id.toCharArray();
           for(int i=0;i<l.length;i++){
            // Digits stay as they are. Hex letters A-F and a-f become '0'-'5' ('A'-17 = '0',
            // 'a'-49 = '0'). Every other character becomes '0'.
            if(l[i]>47 &&l[i]<58 ){
            //continue as is
            }else if(l[i]>64 &&l[i]<71){
               l[i]=(char)(l[i]-17);
            }else if(l[i]>96 &&l[i]<103){
              l[i]=(char)(l[i]-49);
              }else{
            l[i]='0';
            }
           }
           String id1=String.valueOf(l);
          // Results shorter than 10 characters give null. Otherwise the last 8 characters are
          // returned.
          if(id1.length()<10) return null;
           id=id1.substring(id1.length()-8);
        return id;
    }

    //////////////



    static void saveMyPlace(boolean mydefault) {
        // mydefault chooses between two fixed records. Only the first, which ends in "?.", is
        // recognised by isMyPlaceDefault.
        byte rec[] = "MyPlace1?8.31N?77.00E?+5.30?.".getBytes();
        if (!mydefault) {
            rec = "MyPlace?8.31N?77.10E?+5.30?".getBytes();
        }
        RecordStore mydb = null;
        try {
            mydb = RecordStore.openRecordStore("MyPhoneData1", true);
            // The place always lives in record 1. It is added when the store is empty and
            // overwritten otherwise.
            if (mydb.getNumRecords() == 0) {
                mydb.addRecord(rec, 0, rec.length);
            } else {
                mydb.setRecord(1, rec, 0, rec.length);
            }

        } catch (RecordStoreException e) {

        } finally {
            try {
                mydb.closeRecordStore();
            } catch (RecordStoreException e) {

            }
        }
    }

    /**
     * True only when record 1 equals the default string written by saveMyPlace(true). Any read
     * failure gives false.
     */
    static boolean isMyPlaceDefault() {
        RecordStore mydb = null;
        String myPlace = "?";
        try {
            mydb = RecordStore.openRecordStore("MyPhoneData1", false);

            myPlace = (new String(mydb.getRecord(1)));
            mydb.closeRecordStore();
            if (myPlace.compareTo("MyPlace1?8.31N?77.00E?+5.30?.") == 0) {
                return true;
            } else {
                return false;
            }
        } catch (RecordStoreException e) {
            return false;
        }
    }


    ///////////////////////////
    // check verification key , and register
    static boolean verifyRegistration() {
        // return true if verified
        RecordStore mydb = null;
        try {
            mydb = RecordStore.openRecordStore("ProphetReg", false);

            String myregNo = (new String(mydb.getRecord(1)));

            mydb.closeRecordStore();

            // The expected key uses the last six characters of readDeviceId, reversed and read as
            // a number n. The key is 6 × (n + 3) + 987, so "123456" reverses to 654321 and gives
            // 3926931.
            String hwid = readDeviceId();
            if (hwid == null) return false;
            String hwid6 = hwid.substring(hwid.length() - 6);
            char[] hwid7 = hwid6.toCharArray();
            char[] hwid8 = new char[6];

            for (int i = 0; i < 6; i++) {
                hwid8[i] = hwid7[5 - i];

            }
            // Long.parseLong works here because readDeviceId turns every character into a digit.
            long logic_key = Long.parseLong(new String(hwid8));
            long mykey = (6) *
                         (logic_key + 3)+ 987;
            if(myregNo.compareTo(Long.toString(mykey))==0) {
              return true;
            }else{
              return false;
            }
        } catch (RecordStoreException e) {
            return false;
        }
    }

    //////////////
    static boolean registerKey(String registryNo) {
        RecordStore mydb = null;
        // compute key and compare
        String hwid = readDeviceId();
       if (hwid == null) return false;
        String hwid6 = hwid.substring(hwid.length() - 6);
        char[] hwid7 = hwid6.toCharArray();
        char[] hwid8 = new char[6];
        for (int i = 0; i < 6; i++) {
            hwid8[i] = hwid7[5 - i];
        }
        long logic_key = Long.parseLong(new String(hwid8));
        long mykey = (6) *
                     (logic_key + 3)+ 987;
        if(registryNo.compareTo(Long.toString(mykey))!=0) return false;

        // Exceptions from the store write are caught, so the return value reflects only the key
        // comparison.
        byte rec[] = registryNo.getBytes();

        try {
            mydb = RecordStore.openRecordStore("ProphetReg", true);
            if (mydb.getNumRecords() == 0) {
                mydb.addRecord(rec, 0, rec.length);
            } else {
                mydb.setRecord(1, rec, 0, rec.length);
            }

        } catch (RecordStoreException e) {

        } finally {
            try {
                mydb.closeRecordStore();
            } catch (RecordStoreException e) {

            }
        }
        return true;
    }

    //////////////////////////////////////////////////////////
    public static int getThithiIndex(Calendar c, double orgLong) { //zero based
        // Applies the thithi rule of computePanchangElements to sunPosition and element 0 of
        // planetPositions for the same calendar.
        double osp = PlanetPositions.sunPosition(c, orgLong);
        double p[] = PlanetPositions.planetPositions(c, orgLong);
        double diff = p[0] - osp;
        if(diff<0) diff+=360;
        return (int) (diff / 12);
    }

    public static int getKaranaHalf(Calendar c, double orgLong) { // 1-first half, 2-second half
        double osp = PlanetPositions.sunPosition(c, orgLong);
        double p[] = PlanetPositions.planetPositions(c, orgLong);
        double diff = p[0] - osp;
        if(diff<0) diff+=360;
        // Less than half of the current 12° step elapsed gives 1; otherwise 2.
        double d = (diff / 12.0);
        if (d - (long) d < 0.5) {
            return 1;
        } else {
            return 2;
        }
    }

    public static int getYogaIndex(Calendar c, double orgLong) { // zero based
        double osp = PlanetPositions.sunPosition(c, orgLong);
        double p[] = PlanetPositions.planetPositions(c, orgLong);
        // Applies the same yoga rule as computePanchangElements, removing one 27-step cycle.
        double r = (p[0] + osp) * 3.0 / 40.0;
        if (r > 27.0) {
            r = r - 27;
        }
        return (int) r;
    }

    /**
     * Produces "name:pada", so 100° gives "Pushya:3".
     */
    public static String formatNakshatra(double r, boolean padaFlag)
    {
        String res = getNakshatraNameByIndex((int) (r * 3.0 / 40.0));

        StringBuffer sb = new StringBuffer();
        sb.append(res);
        sb.append(":");
        sb.append(Integer.toString(
                (int) ( (r * 3 / 40.0 - (long) (r * 3 / 40.0)) * 4) + 1));
       return sb.toString(); // name:pada

    }

    /**
     * r must be 0..26, or the array access throws.
     */
    public static String getNakshatraNameByIndex(int r) {
        String[] nakname = {
            "Asvini", "Bharani", "Krittika", "Rohini", "Mrigasiras", "Ardra", "Punarvasu", "Pushya", "Aslesha",
            "Magha", "Purvaphal", "Uttarphal", "Hastha", "Chithra", "Svati", "Visakha", "Anuradha", "Jyestha", "Mula", "Purvasada", "Uttarsada", "Sravan",
            "Dhanistha", "Satabhisaj", "Purvabadra", "Uttarbadra", "Revati"
        };

        return nakname[r];
    }

    // members
    private String placeName;
    private String latitude;
    private String longitude;
    private String timezone;

    public PanchangUtil(AppContext parent,
                        String pName,
                        String lat,
                        String lon,
                        String tz) {
        // The parent argument is not stored. Only the four place strings are kept for the getters.
        placeName = pName;
        latitude = lat;
        longitude = lon;
        timezone = tz;
    }

}
