/*
 * Holds a status code, a message and a payload of two activity lists, current and history, which
 * share the CurrentActivity item type.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class ActionBean {

	public int code;
	public String message;
	public Data data;
	public class Data{
		public List<CurrentActivity> currentActivity;
		public List<CurrentActivity> historyActivity;
	}
	public class CurrentActivity{
		public String beginDate;
		public String content;
		public String cover;
		public String createDate;
		public String endDate;
		public String id;
		/**
		 * The count fields are strings, so any arithmetic on them needs parsing first.
		 */
		public String joinCount;
		public String readCount;
		public String replyCount;
		public String shareCount;
		public String title;
	}
}
