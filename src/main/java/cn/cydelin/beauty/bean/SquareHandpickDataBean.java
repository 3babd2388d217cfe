/*
 * Holds a list of feed entries. Each entry has an int jump type and type, counts, a source, a
 * title, a url, the sender's profile, and images given only as paths.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class SquareHandpickDataBean {

	public int code;
	public String message;
	public List<Data> data;
	public class Data{
		public int jumpType;
		public String id;
		public int replyCount;
		public int readCount;
		public int type;
		public String source;
		public String title;
		public String url;
		public String createDate;
		public List<Image> images;
		public SenderUser senderUser;
	}
	
	public class SenderUser{
		public String uid;
		public String uname;
		public String avatar_big;
		public String avatar_middle;
		public String avatar_small;
	}
	
	public class Image{
		public String path;
	}
}
