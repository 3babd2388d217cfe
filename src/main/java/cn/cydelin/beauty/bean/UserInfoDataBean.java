/*
 * Holds one user's profile. The counts, birthday, rank, experience, checkin date and credit are
 * all kept as strings.
 */
package cn.cydelin.beauty.bean;

import java.io.Serializable;

public class UserInfoDataBean {

	public int code;

	public String message;

	public Data data;

	/**
	 * Data and Rank implement Serializable with fixed serialVersionUIDs. As non-static inner
	 * classes, they also hold a reference to their enclosing UserInfoDataBean.
	 */
	public class Data implements Serializable {

		private static final long serialVersionUID = 6409681662335714583L;

		public String uid;

		public String createDate;

		public String uname;

		public String avatar_middle;

		public String avatar_big;

		public String avatar_small;

		public String signature;

		public String location;

		public String followedNum;

		public String followerNum;

		public String birthday;

		public Rank rank;
		public String experience;
		public String checkinDate;
		public String credit;
	}

	public class Rank implements Serializable {

		private static final long serialVersionUID = -1733173215565102556L;

		public String icon;

		public String name;
	}
}
