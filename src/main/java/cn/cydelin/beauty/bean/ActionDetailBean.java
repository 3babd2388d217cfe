/*
 * Holds one activity and its reply list. Each reply carries its author and an image typed from
 * PostCommentBean. When a reply answers another reply, it also carries a ToComment with a lighter
 * author type.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class ActionDetailBean {

	public int code;

	public Data data;

	public String message;

	public class Data {
		public AActivity activity;

		public List<ActivityReply> activityReplies;
	}

	public class ActivityReply {
		public String create_date;

		public String id;

		public String content;

		/**
		 * Reuses PostCommentBean's image type, so changes to that class change the shape of this
		 * reply too.
		 */
		public PostCommentBean.ImagePath image;

		public String diggCount;

		public boolean isDigg;
		
		public ToComment toComment;
		
		/**
		 * storey is an int here but a String in ToComment, so comparing the two needs a
		 * conversion.
		 */
		public int storey;
		
		public User user;
	}

	public class User {
		public String uid;

		public String createDate;

		public String uname;

		public String avatar_middle;

		public String avatar_big;

		public String avatar_small;
	}

	public class AActivity {
		public String beginDate;

		public String cover;

		public String createDate;

		public String endDate;

		public String id;

		public String content;

		public String title;

		public String readCount;

		public String replyCount;

		public String shareCount;

		public String joinCount;
	}

	/**
	 * Non-static, so creating a ToComment in code needs an enclosing ActionDetailBean instance.
	 */
	public class ToComment {
		public String create_date;
		public String content;
		public String id;
		public TCUser user;
		public String storey;
	}
	
	public class TCUser{
		public String uname;

		public String avatar_middle;

		public String avatar_big;

		public String avatar_small;
	}
}
