package JalvaDex;

// the Hindu calendar line as text, from PanchangUtil.buildDisplayInfo
class DisplayInfo {
    public String ayana;
    public String dayNumber;
    public String hinduDate;
    public String ritu;
    public String timeInfo;
    public String weekday;
}
