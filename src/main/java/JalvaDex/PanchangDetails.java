/*
 * Each part has a label, a name and a progress string, the progress shown as a count out of 60 on
 * Today's screen; the star also carries its pada.
 */
package JalvaDex;

// the panchang as text, from PanchangUtil.buildPanchangRecord
public class PanchangDetails {
    public String weekday;
    public String starLabel;
    public String starName;
    public String starPada;
    public String starProgress;
    public String thithiLabel;
    public String thithiName;
    public String thithiProgress;
    public String karanaLabel;
    public String karanaName;
    public String karanaProgress;
    public String yogaLabel;
    public String yogaName;
    public String yogaProgress;
}
