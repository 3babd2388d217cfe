/*
 * Holds one post and its replies. Each reply has its author, an image and, when it answers an
 * earlier reply, a ToComment with that reply's storey, text and author. PostMoreCommentBean reuses
 * the reply type, and ActionDetailBean reuses the image type.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class PostCommentBean {

	public int code;
	public String message;
	public Data data;

	public class Data {
		public Post post;
		public List<PostReply> weibaReplies;
	}

	/**
	 * Same shape as PostBeans.Post, but its weiba carries an owner, and it has no toString.
	 */
	public class Post {
		public String id;
		public String title;
		public String lastReplyDate;
		public int replyCount;
		public int readCount;
		public boolean isFavorite;
		public UserDatas user;
		public boolean isAnonymous;
		public String content;
		public List<ImagePath> images;
		public String createDate;
		public WeiBa weiba;
		public int imgCount;
		public int retweetCount;
	}

	public class PostReply {
		public String id;
		public String content;
		public ImagePath image;
		/**
		 * storey is an int here and in ToComment, whereas ActionDetailBean keeps its ToComment
		 * storey as a String.
		 */
		public int storey;
		public UserDatas user;
		public String create_date;
		public ToComment toComment;
	}

	public class ToComment {
		public String id;
		public int storey;
		public String create_date;
		public String content;
		public UserDatas user;
	}

	public class UserDatas {
		public String uname;
		public String avatar_middle;
		public String avatar_big;
		public String avatar_small;
		public String signature;
		public String uid;
		public String createDate;
	}

	public class WeiBa {
		public String id;
		public String logo;
		public String name;
		public Owner owner;
		public int postCount;
		public int followerCount;
		public boolean isSubscribe;
	}

	public class ImagePath {
		public String original;
		public String big;
		public String small;
		public String middle;
	}

	/**
	 * Unlike PostBean's Owner, this one has signature and no sex field.
	 */
	public class Owner {
		public String uid;
		public String uname;
		public String createDate;
		public String avatar_middle;
		public String avatar_big;
		public String avatar_small;
		public String signature;
	}
}
