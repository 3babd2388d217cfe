/*
 * Holds a list of messages. Each message has a read flag, a title, a jump type with a target url
 * and the sending user's profile.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class MsgDetailBean {

	public int code;
	public String message;
	public List<Data> data;
	
	public class Data{
		public String id;
		public String createDate;
		public boolean isRead;
		public String title;
		public String jumpType;
		public String url;
		public SenderUser senderUser;
	}
	
	public class SenderUser{
		public String uid;
		public String uname;
		public String avatar_middle;
		public String avatar_big;
		public String avatar_small;
	}
}
