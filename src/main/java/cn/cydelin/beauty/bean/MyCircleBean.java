/*
 * Holds the user's circles, ad entries and recommended circles. Both circle lists reuse
 * AllCircleBean's circle type, while the ads use the local MyWeibaAds type.
 */
package cn.cydelin.beauty.bean;

import java.util.ArrayList;

public class MyCircleBean {

	public int code;
	public String message;
	public Data data;
	
	public class Data{
		public ArrayList<AllCircleBean.RecommendWeibas> myWeibas;
		public ArrayList<MyWeibaAds> myWeibaAds;
		public ArrayList<AllCircleBean.RecommendWeibas> recommendWeibas;
	}
	
	public class MyWeibaAds{
		public String id;
		public String path;
		public String title;
		public String type;
		public String url;
		public String orders;
	}
}
