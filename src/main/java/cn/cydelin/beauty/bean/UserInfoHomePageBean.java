/*
 * Holds one user's profile and their feed. Each feed entry repeats the author's name and avatars
 * and carries a Post with a single image string. MoreUserInfoHomePageBean reuses FeedInfo for
 * further pages.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class UserInfoHomePageBean {

	public int code;

	public String message;

	public Data data;

	public class Data {
		public UserInfo userInfo;

		public List<FeedInfo> feedInfo;
	}

	public class FeedInfo {
		public String createDate;

		public String type;
		public String uid;
		public String uname;
		public Post post;
		public String share;
		public String feed;
		public String avatar_middle;
		public String avatar_small;
		public String avatar_big;
	}

	public class Post {
		public String id;
		public String image;
		public String title;
		public String uname;
	}

	public class UserInfo {

		public String uid;

		public String createDate;

		public String uname;

		public String avatar_middle;

		public String avatar_big;

		public String avatar_small;

		public String location;

		public String signature;

		public String followedNum;

		public String followerNum;

		public String birthday;

		public Rank rank;

		/**
		 * Unlike UserInfoDataBean's profile, this one carries isSubscribe and has no experience,
		 * credit or checkin fields.
		 */
		public boolean isSubscribe;
	}

	public class Rank {
		public String icon;

		public String name;
	}
}
