/*
 * Holds a list of circle posts, each with its author and the circle it belongs to. The counts, the
 * anonymity flag and code are all strings.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class IndexReportBean {

	public String code;
	public String message;
	public List<CircleItem> data;
	
	public class CircleItem{
		public String id;
		public String title;
		public String isAnonymous;
		public String replyCount;
		public String readCount;
		public String retweetCount;
		public String createDate;
		public User user;
		public Weiba weiba;
		
		/**
		 * Nested two levels deep, so constructing a User in code needs a CircleItem instance,
		 * which in turn needs an IndexReportBean.
		 */
		public class User{
			public String uname;
			public String avatar_middle;
			public String avatar_big;
			public String avatar_small;
		}
		
		public class Weiba{
			public String id;
			public String logo;
			public String name;
		}
	}
}
