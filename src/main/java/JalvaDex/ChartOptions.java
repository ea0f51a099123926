package JalvaDex;

// the Hindu calendar of a moment at a place, read by PanchangUtil.buildDisplayInfo
class ChartOptions {
    public boolean uttarayana;
    public boolean fromSunset;
    public int dayNumber;
    public int day;
    public int month; // 1 = Simha ... 12 = Karkitaka
    public int year;
    public int ritu;
    public int nazhika;
    public int vinazhika;
    public int weekday; // 1 = Sunday
}
