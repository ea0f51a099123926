/*
 * Holds a grid of values with column names and listeners that are notified on each edit, and
 * builds such a grid from two numeric inputs through computeMatch. computeMatch derives an index 0
 * to 26 and a number 1 to 12 from each input and scores ten named checks at 0, 0.5 or 1 each. It
 * returns eleven rows of name, score and label, the last row giving the total out of 10. The table
 * lookups need both inputs in [0, 360).
 */
package unnamed;

public class MatchTable {

    /**
     * Indexed as data[row][column].
     */
    Object [][]data;
    String []columnNames;
    
   	/**
   	 * Notified through fire(column, row) after every setValueAt.
   	 */
   	private ListenerList listeners;

    public int getRowCount() {
        return data.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }
    
    private boolean editable = false;
    public boolean isEditable() {
		return editable ;
	}
        
	/**
	 * Out-of-range indices give an empty string instead of throwing; a null data array is not
	 * caught.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		try{
			return data[rowIndex][columnIndex];
		}catch(ArrayIndexOutOfBoundsException e){
			return "";
		}
	}
	
	/**
	 * Unlike getValueAt, there is no bounds handling here; an out-of-range index throws before any
	 * listener fires.
	 */
	public void setValueAt(int rowIndex, int columnIndex, Object aValue) {
		data[rowIndex][columnIndex] = aValue;
		listeners.fire(columnIndex, rowIndex);
	}
	public void addListener(Listener listener) {
		listeners.add(listener);
	}
	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}
  
    
    public MatchTable(String[] colNames, Object[][] data) {
        this(colNames, data, false);
    }
    public MatchTable(String[] colNames, Object[][] data, boolean editable) {
        this.listeners = new ListenerList();
        this.data = data;
        this.columnNames = colNames;
        this.editable = false;
    }
    
	public MatchTable() {
		this(null, null);
	}
	/********************Creates an array for name,rating and score*************/
	public static MatchTable computeMatch(boolean swapped, double moon1, double moon2) {
		// Each check scores 0, 1 or 2; that score indexes types and is halved into the row's
		// score, so the ten checks give a total from 0 to 10.
		int ganam = 3, rajju = 0, vedhe = 0, sthrideergham = 0;
		int rasiMatch = 0, rasyadhipan = 0, vasyam = 0;
		float totalScore = 0.0f;
		double kp1 = 0.0, kp2 = 0.0;
		int nk1 = 0, nk2 = 0, rs1 = 0, rs2 = 0;
		int padi1 = 0, padi2 = 0;
		String types[] = {"Bad", "Average", "Good"};
		// swapped exchanges the two inputs; every check below measures from kp1 to kp2, and
		// several checks are not symmetric.
		if (swapped) {
			kp1 = moon2;
			kp2 = moon1;
		} else {
			kp1 = moon1;
			kp2 = moon2;
		}

		// nk is 0-based in 0..26 and rs is 1-based in 1..12; for an input of 100, 100·3/40 = 7.5
		// truncates to 7, and 100/30 = 3.33 gives rs = 4.
		nk1 = (int) ((kp1 * 3.0) / 40.0);
		nk2 = (int) ((kp2 * 3.0) / 40.0);

		rs1 = (int) (kp1 / 30) + 1;
		rs2 = (int) (kp2 / 30) + 1;
		Object tbl[][] = new Object[11][3];
		/********************* Rasi Matching ***************************/
		int dist = (rs2 - rs1) + 1;
		// dist counts inclusively from rs1 to rs2, wrapping at 12: rs1 = 10 and rs2 = 3 give −6,
		// then 6. Distances 2, 3, 5 and 6 match no case and score 0.
		if (dist <= 0)
			dist += 12;

		switch (dist) {		
		case 7:
		case 1:
			rasiMatch = 2;
			break;
		case 9:
		case 10:
		case 11:
		case 12:
			rasiMatch = 2;
			break;
			
		case 8:
		case 4:
			rasiMatch = 1;
			break;
		
		}
		double frac = (rasiMatch / 2.0f);
		totalScore += frac;
		tbl[0] = new String[]{"1.Rasi Match",Float.toString((float)frac),types[rasiMatch]};
		
		/************************ Rasyadhipan Matching **********************/
		/* Start of Rasyadhipan Matching */
		rasyadhipan = 0;
		// getRasiLord maps both numbers to codes 1 to 7; equal codes score 2, otherwise the nested
		// switch scores the ordered pair, and pairs it does not list stay at 0.
		int gid_rs1 = getRasiLord(rs1);
		int gid = getRasiLord(rs2);
		if (gid_rs1 == gid) {
			rasyadhipan = 2;
		} else {
			switch (gid_rs1) {
			case 1:
				if (gid == 2 || gid == 3 || gid == 5) {
					rasyadhipan = 2;
				} else if (gid == 6 || gid == 7) {
					rasyadhipan = 0;
				} else if (gid == 4)
					rasyadhipan = 1;
				break;

			case 2:
				if (gid == 1 || gid == 4) {
					rasyadhipan = 2;
				} else if (gid == 3 || gid == 5 || gid == 6 || gid == 7) {
					rasyadhipan = 1;
				}
				break;

			case 3:
				if (gid == 1 || gid == 2 || gid == 5) {
					rasyadhipan = 2;
				} else if (gid == 4) {
					rasyadhipan = 0;
				} else if (gid == 6 || gid == 7) {
					rasyadhipan = 1;
				}
				break;

			case 4:
				if (gid == 1 || gid == 6) {
					rasyadhipan = 2;
				} else if (gid == 2) {
					rasyadhipan = 0;
				} else if (gid == 3 || gid == 5 || gid == 7) {
					rasyadhipan = 1;
				}
				break;
			case 5:
				if (gid == 1 || gid == 2 || gid == 3) {
					rasyadhipan = 2;
				} else if (gid == 4 || gid == 6) {
					rasyadhipan = 0;
				} else if (gid == 7) {
					rasyadhipan = 1;
				}
				break;

			case 6:
				if (gid == 1 || gid == 2) {
					rasyadhipan = 0;
				} else if (gid == 3 || gid == 5) {
					rasyadhipan = 1;
				} else if (gid == 4 || gid == 7) {
					rasyadhipan = 2;
				}
				break;

			case 7:
				if (gid == 1 || gid == 2 || gid == 3) {
					rasyadhipan = 0;
				} else if (gid == 4 || gid == 6) {
					rasyadhipan = 2;
				} else if (gid == 5) {
					rasyadhipan = 1;
				}
				break;
			}
		}
		/* End of Rasyadhipan Matching */
		frac = (rasyadhipan / 2.0f);
		totalScore += frac;
		tbl[1] = new String[]{"2.Rasyadhipan Match",Float.toString((float)frac),types[rasyadhipan]};
		
		
		/************************ Vasya Matching **********************/
		/* Start of Vasya Poruthu checking */
		int vsi = rs2;
		// Scores 2 only when rs2 is one of the targets listed for rs1, else 0; the pairs are not
		// symmetric, so 1→5 scores but 5→1 does not.
		int rs1_start = rs1;
		vasyam = 0;
		switch (rs1_start) {
		case 1:
			if (vsi == 5 || vsi == 8) {
				vasyam = 2;
			}
			break;
		case 2:
			if (vsi == 4 || vsi == 7) {
				vasyam = 2;
			}
			break;
		case 3:
			if (vsi == 6) {
				vasyam = 2;
			}
			break;
		case 4:
			if (vsi == 9 || vsi == 8) {
				vasyam = 2;
			}
			break;
		case 5:
			if (vsi == 7) {
				vasyam = 2;
			}
			break;
		case 6:
			if (vsi == 12 || vsi == 3) {
				vasyam = 2;
			}
			break;
		case 7:
			if (vsi == 6 || vsi == 10) {
				vasyam = 2;
			}
			break;
		case 8:
			if (vsi == 4) {
				vasyam = 2;
			}
			break;
		case 9:
			if (vsi == 12) {
				vasyam = 2;
			}
			break;
		case 10:
			if (vsi == 1 || vsi == 11) {
				vasyam = 2;
			}
			break;
		case 11:
			if (vsi == 1) {
				vasyam = 2;
			}
			break;
		case 12:
			if (vsi == 10) {
				vasyam = 2;
			}
			break;
		}
		/* End of Vasya Poruthu checking */
		frac = (vasyam / 2.0f);
		totalScore += frac;
		tbl[2] = new String[]{"3.Vasyam Match",Float.toString((float)frac),types[vasyam]};
		
		
		/************************ Ganam Matching **********************/
		gid = getGroupIndex(nk1);
		// Both indices are mapped to groups 0 to 2. Equal groups score 2; a first group of 1
		// scores 2 against group 2 and 1 against group 0; any other pair scores 0.
		int nstars_gid = getGroupIndex(nk2);
		if (gid == nstars_gid) {
			ganam = 2;
		} else {
			if (nstars_gid == 2 && gid == 1) {
				ganam = 2;
			} else if (nstars_gid == 0 && gid == 1) {
				ganam = 1;
			} else {
				ganam = 0;
			}
		}
		frac = (ganam / 2.0f);
		totalScore += frac;
		tbl[3] = new String[]{"4.Ganam Match",Float.toString((float)frac),types[ganam]};
		
		
		/************************ Yoni Matching **********************/
		/* Yoni Matching */
		int mithoonam1 = getYoniFlag(nk1);
		int mithoonam2 = getYoniFlag(nk2);
		int yoni = 0;
		// Scores 2 when the first flag is 0 and the second is 1, 1 when both are 0, and 0
		// otherwise.
		if (mithoonam1 == 0 && mithoonam2 == 1) {
			yoni = 2;
		} else if (mithoonam1 == 0 && mithoonam2 == 0) {
			yoni = 1;
		} else{
			yoni = 0;
		}
		
		frac = (yoni / 2.0f);
		totalScore += frac;
		tbl[4] = new String[]{"5.Yoni Match",Float.toString((float)frac),types[yoni]};
		
		
		
		/************************ Dinam Matching **********************/
		/* Dinam Matching */
		double dparts1 = (kp2 * 3.0f) / 40.0;
		double dparts2 = (kp1 * 3.0f) / 40.0;
		padi1 = (((int)((dparts1 - (long)dparts1)*4))) + 1;
		padi2 = (((int)((dparts2 - (long)dparts2)*4))) + 1;
		int dinam = 0;
		// nak is the inclusive distance from nk1 to nk2, wrapping at 27: nk1 = 20 and nk2 = 5 give
		// −14, then 13.
		int nak = ((nk2 - nk1) + 1);
		if(nak <=0)nak+=27;
		
		// Distances 3, 5 and 7 always score 0. Distances 12/21, 14/23 and 16/25 score 0 only when
		// the second input's quarter is 1, 4 or 3 respectively. Every other distance scores 2.
		switch(nak){
			case 3:
			case 5:
			case 7:
				dinam = 0;
			break;
			
			case 12:
			case 21:
			if(padi1==1){
				dinam = 0;
			}
			else{
				dinam = 2;
			}
			break;
			
			case 14:
			case 23:
			if(padi1==4){
				dinam = 0;
			}
			else{
				dinam = 2;
			}
			break;
			
			case 16:
			case 25:
			if(padi1==3){
				dinam = 0;
			}
			else{
				dinam = 2;
			}
			break;
			
			default:
			dinam = 2;
		}
		
		// Each position is 4·(index+1)+quarter, with padi1 paired with nk2 and padi2 with nk1. The
		// difference wraps into 1 to 108, so equal positions give 0, then 108. A result of 88 or
		// 108 forces the score to 0.
		int pdist = (((nk2+1)<<2)+padi1)-(((nk1+1)<<2)+padi2);
		if(pdist<=0)
			pdist += 108;
		if (pdist == 88 || pdist == 108) {
			dinam = 0;
		}
		
		
		frac = (dinam / 2.0f);
		totalScore += frac;
		tbl[5] = new String[]{"6.Dinam Match",Float.toString((float)frac),types[dinam]};
		
		
		/*************************Mahendram Matching**********************************/
		int mahendhram = 0;
		// Same wrapped distance as above; distances 4, 7, 10, 13, 16, 19 and 25 score 2, and all
		// others 0.
		nak = nk2 - nk1+1;
		if(nak<=0){
			nak += 27;
		}
	   
		
		switch(nak){
			case 4:
			case 7:
			case 10:
			case 13:
			case 16:
			case 19:
			case 25:
				mahendhram = 2;
			break;
		
			default:
				mahendhram=0;
		}
		/* Mahendhram Matching */
		
		frac = (mahendhram / 2.0f);
		totalScore += frac;
		tbl[6] = new String[]{"7.Mahendhram Match",Float.toString((float)frac),types[mahendhram]};
		
		
		/************************sthree Deergham Matching**********************************/
		/* Sthree Deergham Matching */
		int sdistance = (nk2 - nk1);
		sdistance = sdistance + 1;
		if (sdistance <= 0)
			sdistance += 27;
		// A distance above 13 scores 2, below 8 scores 0, and 8 to 13 scores 1.
		if (sdistance > 13)
			sthrideergham = 2;
		else if (sdistance < 8)
			sthrideergham = 0;
		else
			sthrideergham = 1;
		
		frac = (sthrideergham / 2.0f);
		totalScore += frac;
		tbl[7] = new String[]{"8.Sthree Deergham",Float.toString((float)frac),types[sthrideergham]};

		
		
		/************** Rajju Matching ***********************/
		int rajjuNo[] = { 10, 20, 30, 31, 21, 11, 10, 20, 30, 31, 21, 11, 10, 20,
					30, 31, 21, 11, 10, 20, 30, 31, 21, 11, 10, 20, 30 };
		// Codes that differ by more than 1 score 2 and equal codes score 0. Codes one apart score
		// 1, unless the second input's code is 20 or 21, which scores 0; e.g. nk1 = 0 (10) and nk2
		// = 5 (11) score 1.
		int rajjudiff = rajjuNo[nk2] - rajjuNo[nk1];
		if (rajjudiff < 0) {
			rajjudiff = -rajjudiff;
		}
		if (rajjudiff > 1) {
			rajju = 2;
		} else if (rajjudiff == 1) {
			if (rajjuNo[nk2] == 20 ||rajjuNo[nk2] == 21) {
				rajju = 0;
			} else {
				rajju = 1;
			}
		} else {
			// (rajjudiff==0)
			rajju = 0;
		}
		
		frac = (rajju / 2.0f);
		totalScore += frac;
		tbl[8] = new String[]{"9.Reju Match",Float.toString((float)frac),types[rajju]};

		
		/******************* Vedhe Matching ****************/
		/* Start of VEDHE */
		int vedhe_arr[] = { 17, 16, 15, 14, 13, 21, 20, 19, 18, 26, 25, 24, 23,
				22, 3, 2, 1, 0, 8, 7, 6, 5, 4, 12, 11, 10, 9 };

		// Scores 0 when nk2 is the partner vedhe_arr lists for nk1 (nk1 = 0 pairs with 17), or
		// when the two indices are distinct members of {4, 13, 22}; otherwise 2.
		if (vedhe_arr[nk1] == nk2) {
			vedhe = 0;
		} else if (nk1 == 4 && (nk2 == 13 || nk2 == 22)) {
			vedhe = 0;
		} else if (nk1 == 13 && (nk2 == 4 || nk2 == 22)) {
			vedhe = 0;
		} else if (nk1 == 22 && (nk2 == 4 || nk2 == 13)) {
			vedhe = 0;
		} else
			vedhe = 2;
		/* End of VEDHE */
		frac = (vedhe / 2.0f);
		totalScore += frac;
		tbl[9] = new String[]{"10.Vedhe Match",Float.toString((float)frac),types[vedhe]};
		// Summary row; its score is the plain sum of the ten halved scores.
		tbl[10]= new String[]{"Total out of 10 : =",Float.toString(totalScore),"-"};
		
		
		// The three column names carry the two formatted inputs joined by a comma, the total and a
		// dash, so the header itself summarises the result.
		return new MatchTable(new String[] {JalvaDex.PanchangUtil.formatNakshatra(kp1, true)+","+JalvaDex.PanchangUtil.formatNakshatra(kp2, true),Float.toString(totalScore), "-"},tbl);
	}
	/**
	 * Maps an index 0 to 26 to a group 0 to 2; an index outside that range throws.
	 */
	private static int getGroupIndex(int in) {
		int ganas[] = { 2, 1, 0, 1, 2, 1, 2, 2, 0, 0, 1, 1, 2, 0, 2, 0, 2,
				0, 0, 1, 1, 2, 0, 0, 1, 1, 2 };

		return ganas[in];
	}

	/**
	 * Maps an index 0 to 26 to the flag 0 or 1 that the Yoni check compares.
	 */
	private static int getYoniFlag(int i) {
		int mithoonam[] = { 1, 1, 0, 0, 0, 0, 0, 1, 1, 1, 0, 1, 0,
				0, 1, 1, 0, 1, 1, 1, 1, 1, 0, 0, 1, 0, 0 };
		return mithoonam[i];

	}
	/**
	 * Maps 1 to 12 onto codes 1 to 7, with several numbers sharing a code; any other input gives
	 * 0.
	 */
	private static int getRasiLord(int rasino) {
		int lord = 0;
		switch (rasino) {
		case 1:
		case 8:
			lord = 3;
			break;
		case 2:
		case 7:
			lord = 6;
			break;
		case 3:
		case 6:
			lord = 4;
			break;
		case 4:
			lord = 2;
			break;
		case 5:
			lord = 1;
			break;
		case 9:
		case 12:
			lord = 5;
			break;
		case 10:
		case 11:
			lord = 7;
			break;
		}
		return lord;
	}
	
}
