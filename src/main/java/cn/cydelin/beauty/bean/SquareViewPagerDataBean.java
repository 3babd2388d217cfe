/*
 * Holds a status string, the display days as a list of strings, and the home ads, each with an int
 * type, path, title, url and id.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class SquareViewPagerDataBean {

	public int code;
	public String message;
	public Data data;
	public class Data{
		public String status;
		public List<String> displayDays;
		public List<HomeAd> homeAds;
	}
	
	public class HomeAd{
		public int type;
		public String path;
		public String title;
		public String url;
		public String id;
	}
}
