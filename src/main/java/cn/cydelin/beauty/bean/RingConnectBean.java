/*
 * Holds one record linking a user, a bell with an id and a path, and the followed circles with
 * their owners. Every class here implements Serializable with a fixed serialVersionUID, so a whole
 * instance can go through Java serialization.
 */
package cn.cydelin.beauty.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RingConnectBean implements Serializable{

	/**
	 * Changing any serialVersionUID here makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 5045183778951124748L;
	public int code;
	public String message;
	public FaceMaskCycleData data;
	
	/**
	 * Non-static inner classes keep a hidden reference to their RingConnectBean, so serializing
	 * one of them also writes that enclosing bean.
	 */
	public class FaceMaskCycleData implements Serializable{
		private static final long serialVersionUID = 8331816015821283310L;
		public String id;
		public BelongUser belongUser;
		public Bell bell;
		public ArrayList<FollowWeibas> followWeibas;
	}
	
	public class FollowWeibas implements Serializable{
		private static final long serialVersionUID = -7265757847350061390L;
		public String id;
		public String logo;
		public String name;
		public Owner owner;
		public int postCount;
		public int followerCount;
		public boolean isSubscribe;
	}
	
	public class Owner implements Serializable{
		private static final long serialVersionUID = -7274923992316087991L;
		public String uid;
		public String uname;
		public String avatar_big;
		public String avatar_middle;
		public String avatar_small;
		public String createDate;
	}
	
	
	public class Bell implements Serializable{
		private static final long serialVersionUID = 4825749100425490391L;
		public String id;
		public String path;
	}
	
	public class BelongUser implements Serializable{
		private static final long serialVersionUID = 4762403398193565457L;
		public String uid;
		public String uname;
		public String avatar_middle;
		public String avatar_big;
		public String avatar_small;
		public String createDate;
	}
}
