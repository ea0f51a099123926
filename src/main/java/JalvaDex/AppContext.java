/*
 * Runs a MIDP panchang app: on start it opens the place store, loads a first place and shows
 * either the Places list, while the saved place is still the default, or Today's screen. Each
 * screen shown through show reports its commands to commandAction, which tells the sender apart by
 * comparing the Displayable with the stored list and forms, then moves between screens. Today's
 * screen and the Birth and Match results compute on the current place's clock, turning its zone
 * into degrees with zoneLongitude. place and placeId hold the current place and are replaced
 * together through loadPlace.
 */
package JalvaDex;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.MatchTable;

// the MIDlet: Today's panchang at the current place, Places, Birth, Match and Register
public class AppContext extends javax.microedition.midlet.MIDlet implements CommandListener {

    private Command nextCmd = new Command("Next place", Command.SCREEN, 1);
    private Command previousCmd = new Command("Previous place", Command.SCREEN, 2);
    private Command placesCmd = new Command("Places", Command.SCREEN, 3);
    private Command birthCmd = new Command("Birth", Command.SCREEN, 4);
    private Command matchCmd = new Command("Match", Command.SCREEN, 5);
    private Command registerCmd = new Command("Register", Command.SCREEN, 6);
    private Command exitCmd = new Command("Exit", Command.EXIT, 7);
    /**
     * Fired by the implicit Places list when an entry is chosen, since showPlaces makes it the
     * list's select command.
     */
    private Command selectCmd = new Command("Select", Command.ITEM, 1);
    private Command searchCmd = new Command("Search", Command.SCREEN, 2);
    private Command addCmd = new Command("Add", Command.SCREEN, 3);
    private Command deleteCmd = new Command("Delete", Command.SCREEN, 4);
    private Command resetCmd = new Command("Reset", Command.SCREEN, 5);
    private Command clearCmd = new Command("Clear all", Command.SCREEN, 6);
    private Command okCmd = new Command("OK", Command.OK, 1);
    private Command backCmd = new Command("Back", Command.BACK, 2);

    private Display display;
    private PanchangUtil place; // the current place, null when there is none
    private int placeId; // its record id
    private List places;
    /**
     * Kept so commandAction can tell by identity which form an OK or Back came from; each is
     * replaced by a new form whenever its command opens it again.
     */
    private Form search, add, birth, match, register;

    protected void startApp() {
        // startApp runs again on resume after a pause; this guard keeps the setup and the first
        // screen from repeating.
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        PanchangUtil.initLocationStore(false);
        // A null record from findLocationByOffset leaves place null, and Today's screen then only
        // points to Places.
        loadPlace(PanchangUtil.findLocationByOffset(0, true));
        try {
            // Opening with createIfNecessary false throws when the store is absent, and only then
            // is saveMyPlace(true) called; an existing store is just closed again.
            RecordStore.openRecordStore("MyPhoneData1", false).closeRecordStore();
        } catch (RecordStoreException e) {
            PanchangUtil.saveMyPlace(true);
        }
        // While the saved place is still the default, the user starts in the Places list to pick
        // one.
        if (PanchangUtil.isMyPlaceDefault()) {
            showPlaces("");
        } else {
            showToday();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    // rec: name, latitude, longitude, zone, record id, count, as findLocationByOffset and manageLocation give it
    private void loadPlace(String[] rec) {
        // place and placeId change together, so Next and Previous step from the record on screen;
        // a null record resets placeId to 0.
        place = (rec == null) ? null : new PanchangUtil(this, rec[0], rec[1], rec[2], rec[3]);
        placeId = (rec == null) ? 0 : Integer.parseInt(rec[4]);
    }

    // the degrees east of the meridian of a zone such as +5.30 (5 h 30 min)
    static double zoneLongitude(String zone) {
        // The part after the point is minutes, not a decimal: "+5.30" gives z 5.3, hours 5, 0.3 /
        // 0.6 = 0.5, so 5.5 h × 15 = 82.5°. The int cast truncates toward zero, so "-3.30" gives
        // -3 - 0.5, i.e. -52.5°.
        double z = Double.parseDouble(zone);
        int hours = (int) z;
        return (hours + (z - hours) / 0.6) * 15;
    }

    // the Sun's sidereal sign, 0 = Mesha, at three fifths of the daytime of c's date
    static int daySign(Calendar c, double lat, double lon, double orgLong) {
        Calendar[] riseSet = PlanetPositions.sunriseSunset(c, lat, lon, orgLong);
        // Dividing the longitude by 30 gives the sign index 0 to 11.
        return (int) (PlanetPositions.sunPosition(PanchangUtil.timeAtFraction(riseSet[0], riseSet[1]), orgLong) / 30);
    }

    // the Hindu calendar of the moment c, read on the place's clock
    static ChartOptions chartOptions(Calendar c, PanchangUtil at) {
        double lat = PanchangUtil.parseCoordinate(at.getLatitude());
        double lon = PanchangUtil.parseCoordinate(at.getLongitude());
        double orgLong = zoneLongitude(at.getTimezone());
        ChartOptions st = new ChartOptions();
        int sign = daySign(c, lat, lon, orgLong);
        // The month follows the Sun's sign at the day's chosen instant: sign 4 (Simha) gives (4 +
        // 8) % 12 + 1 = 1, sign 3 gives 12.
        st.month = (sign + 8) % 12 + 1;
        Calendar day = c;
        // Counts days back to the sign change: the loop runs at least once, so day is 1 when the
        // previous day's sign already differs, and each earlier day still in the same sign adds
        // one.
        do {
            st.day++;
            day = PanchangUtil.addSeconds(day, -86400);
        } while (daySign(day, lat, lon, orgLong) == sign);
        // The year turns at Simha: from July on, months 1 to 5 take off 824, anything else 825.
        // August 2024 in Simha gives 1200; March 2024 gives 1199.
        st.year = c.get(Calendar.YEAR) - ((c.get(Calendar.MONTH) >= Calendar.JULY && st.month <= 5) ? 824 : 825);
        double sun = PlanetPositions.sunPosition(c, orgLong);
        // Each ritu spans two signs starting at Meena: sign 11 gives 12 % 12 / 2 + 1 = 1, sign 0
        // gives 1, signs 1 and 2 give 2. This uses the Sun at c itself, not at the day's chosen
        // instant.
        st.ritu = ((int) (sun / 30) + 1) % 12 / 2 + 1;
        st.uttarayana = PanchangUtil.isAngleBetween(sun, 270, 90);
        st.dayNumber = PanchangUtil.dayNumber(c);
        st.weekday = c.get(Calendar.DAY_OF_WEEK);
        Calendar[] riseSet = PlanetPositions.sunriseSunset(c, lat, lon, orgLong);
        // Before today's sunrise the moment belongs to the previous day, so that day's sunrise and
        // sunset are used and the time counts from its sunset.
        if (c.before(riseSet[0])) {
            riseSet = PlanetPositions.sunriseSunset(PanchangUtil.addSeconds(c, -86400), lat, lon, orgLong);
        }
        st.fromSunset = !c.before(riseSet[1]);
        Calendar since = riseSet[st.fromSunset ? 1 : 0];
        int seconds = (int) ((c.getTime().getTime() - since.getTime().getTime()) / 1000);
        // One nazhika is 1440 s (24 min) and one vinazhika 24 s: 3 h 10 min after sunrise is 11400
        // s, giving nazhika 7 and 1320 / 24 = 55 vinazhika.
        st.nazhika = seconds / 1440;
        st.vinazhika = seconds % 1440 / 24;
        return st;
    }

    /**
     * Attaches the commands and this listener, then makes d current; every screen other than an
     * alert is shown this way, so commandAction sees its commands.
     */
    private void show(Displayable d, Command[] commands) {
        for (int i = 0; i < commands.length; i++) {
            d.addCommand(commands[i]);
        }
        d.setCommandListener(this);
        display.setCurrent(d);
    }

    /**
     * Builds a form of empty text fields of up to 20 characters each, with OK and Back, and shows
     * it at once; the caller keeps the returned form so commandAction can match the later OK to
     * it.
     */
    private Form inputForm(String title, String[] labels) {
        Form f = new Form(title);
        for (int i = 0; i < labels.length; i++) {
            f.append(new TextField(labels[i], "", 20, TextField.ANY));
        }
        show(f, new Command[] {okCmd, backCmd});
        return f;
    }

    private static String field(Form f, int i) {
        // Item i must be a TextField; forms from inputForm have their text fields first, before
        // any appended StringItems.
        return ((TextField) f.get(i)).getString().trim();
    }

    private void alert(String text, Displayable back) {
        // Once the alert is dismissed the display returns to back, so the user can correct the
        // same form.
        display.setCurrent(new Alert("Prophet", text, null, AlertType.INFO), back);
    }

    private void showToday() {
        // With no stored place nothing can be computed, so only Places and Exit are offered.
        if (place == null) {
            Form f = new Form("Prophet");
            f.append("No place is stored: add one under Places.");
            show(f, new Command[] {placesCmd, exitCmd});
            return;
        }
        double orgLong = zoneLongitude(place.getTimezone());
        // now, on the place's clock
        Calendar now = Calendar.getInstance();
        // One degree of zone longitude is 240000 ms (4 min), so 82.5° adds 5.5 h to UTC; taking
        // off the device's raw offset makes the Calendar, read in the default zone, show the
        // place's wall-clock fields.
        now.setTime(new Date(System.currentTimeMillis() + (long) (orgLong * 240000) - TimeZone.getDefault().getRawOffset()));
        Calendar[] riseSet = PlanetPositions.sunriseSunset(now, PanchangUtil.parseCoordinate(place.getLatitude()),
                PanchangUtil.parseCoordinate(place.getLongitude()), orgLong);
        // The panchang comes from the Sun's longitude and the first value of planetPositions, the
        // same value moon() reads, both at now.
        PanchangDetails pd = PanchangUtil.buildPanchangRecord(PanchangUtil.computePanchangElements(
                PlanetPositions.sunPosition(now, orgLong), PlanetPositions.planetPositions(now, orgLong)[0]), now.getTime());
        DisplayInfo di = PanchangUtil.buildDisplayInfo(chartOptions(now, place));
        Form f = new Form(place.getPlaceName());
        f.append(PanchangUtil.formatDateTime(now.getTime()) + " " + pd.weekday + "\n");
        f.append("Sunrise " + PanchangUtil.formatTime(riseSet[0], true) + ", sunset " + PanchangUtil.formatTime(riseSet[1], true) + "\n");
        f.append(pd.starLabel + ": " + pd.starName + " pada " + pd.starPada + " (" + pd.starProgress + "/60)\n");
        f.append(pd.thithiLabel + ": " + pd.thithiName.trim() + " (" + pd.thithiProgress + "/60)\n");
        f.append(pd.karanaLabel + ": " + pd.karanaName + " (" + pd.karanaProgress + "/60)\n");
        f.append(pd.yogaLabel + ": " + pd.yogaName + " (" + pd.yogaProgress + "/60)\n");
        f.append(di.hinduDate + " " + di.ayana + " " + di.ritu + " " + di.weekday + " " + di.dayNumber + " " + di.timeInfo + "\n");
        f.append(PanchangUtil.verifyRegistration() ? "Registered" : "Not registered");
        show(f, new Command[] {nextCmd, previousCmd, placesCmd, birthCmd, matchCmd, registerCmd, exitCmd});
    }

    private void showPlaces(String prefix) {
        // Rebuilt from searchLocations on each call, so adds, deletes and resets show up;
        // commandAction takes the text before the first "?" of an entry as the place name.
        places = new List("Places", List.IMPLICIT, PanchangUtil.searchLocations(prefix), null);
        places.setSelectCommand(selectCmd);
        show(places, new Command[] {searchCmd, addCmd, deleteCmd, resetCmd, clearCmd, backCmd});
    }

    // the moment in fields i (d/m/yyyy) and i + 1 (hh:mm) of f, on the current place's clock
    private static Calendar moment(Form f, int i) {
        String[] d = PanchangUtil.splitString(field(f, i), "/");
        String[] t = PanchangUtil.splitString(field(f, i + 1), ":");
        // Missing parts throw ArrayIndexOutOfBoundsException and non-numbers
        // NumberFormatException, both RuntimeExceptions that commandAction turns into the format
        // alert. Calendar months start at 0, hence the minus one.
        int[] v = {Integer.parseInt(d[2]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[0]),
            Integer.parseInt(t[0]), Integer.parseInt(t[1])};
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        Calendar c = Calendar.getInstance();
        // Fields not set below keep the epoch's values, so seconds and milliseconds do not come
        // from the current time.
        c.setTime(new Date(0));
        for (int k = 0; k < fields.length; k++) {
            c.set(fields[k], v[k]);
        }
        for (int k = 0; k < fields.length; k++) {
            // The read-back rejects values the calendar adjusted: if 31/2/2023 rolls over to 3
            // March, DATE reads 3, not 31, and the input is refused.
            if (c.get(fields[k]) != v[k]) {
                throw new IllegalArgumentException();
            }
        }
        return c;
    }

    private double moon(Calendar c) {
        // Needs a current place, whose zone fixes the clock; Birth and Match are offered only on
        // Today's full screen, which is built only when place is set.
        return PlanetPositions.planetPositions(c, zoneLongitude(place.getTimezone()))[0];
    }

    private void showBirth() {
        Calendar c = moment(birth, 0);
        double moon = moon(c);
        ChartData cd = PanchangUtil.getNakshatraLordInfo(moon);
        int[] signs = PanchangUtil.computeVargaSigns(moon);
        String[] vargas = {"Rasi", "Hora", "Drekkana", "Saptamsa", "Navamsa", "Dasamsa", "Dwadasamsa", "Shodasamsa", "Trimsamsa"};
        Form f = new Form("Birth");
        f.append("Moon " + PanchangUtil.formatDegrees(moon) + "\n");
        f.append("Star " + PanchangUtil.getNakshatraName(moon) + "\n");
        // The dasa ends balanceTotalDays after the birth's day number, formatted back as a date.
        f.append("Dasa " + cd.lordName + ", balance " + cd.balanceYears + "y " + cd.balanceMonths + "m " + cd.balanceDays
                + "d, to " + PanchangUtil.formatDaysAsDate(PanchangUtil.dayNumber(c) + cd.balanceTotalDays) + "\n");
        // Signs and labels match by position, so computeVargaSigns must give no more than the nine
        // labelled vargas.
        for (int i = 0; i < signs.length; i++) {
            f.append(vargas[i] + " " + signs[i] + " " + PanchangUtil.getPlanetAbbrev(signs[i]) + "\n");
        }
        show(f, new Command[] {backCmd});
    }

    private void showMatch() {
        // Fields 0 and 1 are the bride's date and time, 2 and 3 the groom's; each pair becomes a
        // moon() value on the current place's clock.
        MatchTable table = MatchTable.computeMatch(false, moon(moment(match, 0)), moon(moment(match, 2)));
        Form f = new Form("Match");
        f.append(table.getColumnName(0) + "\n");
        for (int r = 0; r < table.getRowCount(); r++) {
            f.append(table.getValueAt(r, 0) + " " + table.getValueAt(r, 1) + " " + table.getValueAt(r, 2) + "\n");
        }
        show(f, new Command[] {backCmd});
    }

    private void showRegister() {
        String id = PanchangUtil.readDeviceId();
        register = inputForm("Register", new String[] {"Key"});
        // readDeviceId may return null, shown as a note instead; the key field stays first so
        // field(register, 0) reads it.
        register.append(new StringItem("Phone id: ", id == null ? "this phone gives no Bluetooth id" : id));
        register.append(new StringItem("\nSaved number: ", PanchangUtil.loadRegistration()));
    }

    private void addPlace() {
        String name = field(add, 0);
        try {
            // Parsing is the only check: any RuntimeException from a coordinate or the zone blanks
            // the name, so one alert covers both a bad value and an empty name.
            PanchangUtil.parseCoordinate(field(add, 1));
            PanchangUtil.parseCoordinate(field(add, 2));
            zoneLongitude(field(add, 3));
        } catch (RuntimeException e) {
            name = "";
        }
        if (name.length() == 0) {
            alert("Enter a name, a latitude such as 8.31N, a longitude such as 77.0E and a zone such as +5.30.", add);
            return;
        }
        // Stored as name, latitude, longitude and zone joined by "?", the layout that selecting a
        // place also writes with saveFirstLocation; getBytes uses the platform's default encoding.
        PanchangUtil.manageLocation(name, 2, (name + "?" + field(add, 1) + "?" + field(add, 2) + "?" + field(add, 3)).getBytes());
        showPlaces("");
    }

    public void commandAction(Command c, Displayable d) {
        // selected is set only for commands from the Places list with an entry highlighted;
        // otherwise it is null, so Select and Delete on an empty list match no branch and do
        // nothing.
        String selected = (d == places && places.getSelectedIndex() >= 0)
                ? PanchangUtil.splitString(places.getString(places.getSelectedIndex()), "?")[0] : null;
        if (c == exitCmd) {
            notifyDestroyed();
        } else if (c == nextCmd || c == previousCmd) {
            // Steps from placeId forward for Next and backward for Previous; a null result keeps
            // the current place, and Today's screen is redrawn either way.
            String[] rec = PanchangUtil.findLocationByOffset(placeId, c == nextCmd);
            if (rec != null) {
                loadPlace(rec);
            }
            showToday();
        } else if (c == placesCmd) {
            showPlaces("");
        } else if (c == birthCmd) {
            birth = inputForm("Birth", new String[] {"Date (d/m/yyyy)", "Time (hh:mm)"});
        } else if (c == matchCmd) {
            match = inputForm("Match", new String[] {"Bride's date (d/m/yyyy)", "Bride's time (hh:mm)",
                "Groom's date (d/m/yyyy)", "Groom's time (hh:mm)"});
        } else if (c == registerCmd) {
            showRegister();
        } else if (c == selectCmd && selected != null) {
            // Mode 0 returns the named record, which is saved with saveFirstLocation in the "?"
            // layout and becomes the current place.
            String[] rec = PanchangUtil.manageLocation(selected, 0, null);
            PanchangUtil.saveFirstLocation((rec[0] + "?" + rec[1] + "?" + rec[2] + "?" + rec[3]).getBytes());
            PanchangUtil.saveMyPlace(false);
            loadPlace(rec);
            showToday();
        } else if (c == searchCmd) {
            search = inputForm("Search", new String[] {"Name starts with"});
        } else if (c == addCmd) {
            add = inputForm("Add place", new String[] {"Name", "Latitude (8.31N)", "Longitude (77.0E)", "Zone (+5.30)"});
        } else if (c == deleteCmd && selected != null) {
            PanchangUtil.manageLocation(selected, 1, null);
            showPlaces("");
        } else if (c == resetCmd || c == clearCmd) {
            if (c == resetCmd) {
                PanchangUtil.initLocationStore(true);
            } else {
                PanchangUtil.manageLocation("", 3, null);
            }
            // Reset or Clear may remove the current place, so it is reloaded from offset 0 and may
            // become null.
            loadPlace(PanchangUtil.findLocationByOffset(0, true));
            showPlaces("");
        } else if (c == okCmd && d == search) {
            showPlaces(field(search, 0));
        } else if (c == okCmd && d == add) {
            addPlace();
        } else if (c == okCmd && (d == birth || d == match)) {
            // Any RuntimeException from parsing or computing leaves the user on the same form
            // behind the format alert.
            try {
                if (d == birth) {
                    showBirth();
                } else {
                    showMatch();
                }
            } catch (RuntimeException e) {
                alert("Enter dates as d/m/yyyy and times as hh:mm (24 h).", d);
            }
        } else if (c == okCmd && d == register) {
            alert(PanchangUtil.registerKey(field(register, 0)) ? "Key accepted" : "Key refused", register);
        } else if (c == backCmd && (d == search || d == add)) {
            showPlaces("");
        } else if (c == backCmd) {
            showToday();
        }
    }
}
