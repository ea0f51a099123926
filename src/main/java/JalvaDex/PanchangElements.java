package JalvaDex;

// star, thithi, karana and yoga of a moment, from PanchangUtil.computePanchangElements
public class PanchangElements {
    public int nakshatraIndex;
    public int pada;
    public int nakshatraProgress;
    public int thithiIndex;
    public int thithiProgress;
    public int karanaHalf;
    public int yogaIndex;
    public int yogaProgress;
}
