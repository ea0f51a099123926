package JalvaDex;

// the dasa lord at birth and the balance of its period, from PanchangUtil.getNakshatraLordInfo
public class ChartData {
    public int lordIndex;
    public String lordName;
    public int balanceTotalDays;
    public int balanceYears;
    public int balanceMonths;
    public int balanceDays;
}
