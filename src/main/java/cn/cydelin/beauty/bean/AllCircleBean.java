/*
 * Holds recommended circles and the category list; each recommended circle embeds its owner's
 * profile.
 */
package cn.cydelin.beauty.bean;

import java.util.ArrayList;

public class AllCircleBean {

	public int code;
	public String message;
	public Data data;
	
	public class Data{
		public ArrayList<RecommendWeibas> recommendWeibas;
		public ArrayList<Category> categorys;
	}
	
	/**
	 * Also used as the circle item by CategoryCircleList, MyCircleBean, PostBean and
	 * PostCommentBean-free lists, so field changes affect all of them. Being non-static, an
	 * instance built in code needs an AllCircleBean.
	 */
	public class RecommendWeibas{
		public String id;
		public String logo;
		public String intro;
		public String name;
		public Owner owner;
		public int postCount;
		public int followerCount;
		public boolean isSubscribe;
	}
	
	public class Owner{
		public String uid;
		public String uname;
		public String avatar_big;
		public String avatar_middle;
		public String avatar_small;
		public String sex;
		public String createDate;
	}
	
	public class Category{
		public String id;
		public String name;
		public String orders;
	}
}
