/*
 * Holds a status, a test flag and a list of daily records, each record with its own per-day flags.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class UsedMaskMsgBean {

	public String code;
	public String message;
	public Data data;
	
	public class Data{
		public String status;
		public boolean isTest;
		public List<UserRecord> userRecords;
	}
	
	
	public class UserRecord{
		public int facemaskType;
		
		public String id;
		public boolean isFacemask;
		
		public boolean isDairy;
		public boolean isYima;
		public String recordDate;
		
		/**
		 * Splits recordDate on "-" and parses the last part, so a value ending in "-07" gives 7. A
		 * null recordDate or a non-numeric last part throws.
		 */
		public int getDay(){
			String[] ss = recordDate.split("-");
			return Integer.valueOf(ss[ss.length-1]);
		}
		@Override
		public String toString() {
			return "UserRecord [facemaskType=" + facemaskType + ", id=" + id
					+ ", isFacemask=" + isFacemask + ", isYima=" + isYima
					+ ", recordDate=" + recordDate + "]";
		}
	}
	
}
