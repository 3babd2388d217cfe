/*
 * Holds one circle together with a page of its posts. The circle uses WeiBa, which embeds an
 * Owner, while each post refers to its circle through PostWeiBa, which has no owner. Printing
 * chains through toString: a Post prints its images, its user and its PostWeiBa.
 */
package cn.cydelin.beauty.bean;

import java.util.ArrayList;
import java.util.List;

public class PostBeans {
	public int code;

	public String message;

	public PostDatas data;

	public class PostDatas {
		/**
		 * Full circle with an owner; each post points to the lighter PostWeiBa type instead.
		 */
		public WeiBa weiba;

		public ArrayList<Post> posts;
	}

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
		public PostWeiBa weiba;
		public int imgCount;

		/**
		 * Unlike PostBean's Post, this one has retweetCount and lacks recommendWeibas.
		 */
		public int retweetCount;

		/**
		 * Requires images, user and weiba to be non-null, since each one is dereferenced.
		 * lastReplyDate, isFavorite and content are not printed.
		 */
		@Override
		public String toString() {
			return "Post [id=" + id + ", title=" + title + ", replyCount="
					+ replyCount + ", readCount=" + readCount
					+ ", retweetCount=" + retweetCount + ", images=" + images.toString()
					+ ", imgCount=" + imgCount + ", isAnonymous="
					+ isAnonymous + ", createDate=" + createDate + ", user="
					+ user.toString() + ", weiba=" + weiba.toString() + "]";
		}

	}

	public class UserDatas {
		public String uname;
		public String avatar_middle;
		public String avatar_big;
		public String avatar_small;
		/**
		 * signature, uid and createDate are not in PostBean's UserDatas, and toString leaves them
		 * out.
		 */
		public String signature;
		public String uid;
		public String createDate;

		@Override
		public String toString() {
			return "UserDatas [uname=" + uname + ", avatar_middle="
					+ avatar_middle + ", avatar_big=" + avatar_big
					+ ", avatar_small=" + avatar_small + "]";
		}
	}

	public class WeiBa {
		public String id;
		public String logo;
		public String name;
		public Owner owner;
		public int postCount;
		public int followerCount;
		public boolean isSubscribe;

		/**
		 * Requires owner to be non-null; isSubscribe is not printed.
		 */
		@Override
		public String toString() {
			return "WeiBa [id=" + id + ", logo=" + logo + ", name=" + name
					+ ", owner=" + owner.toString() + ", postCount="
					+ postCount + ", followerCount=" + followerCount + "]";
		}
	}

	public class ImagePath {
		public String original;
		public String big;
		public String small;
		public String middle;

		@Override
		public String toString() {
			return "ImagePath [original=" + original + ", big=" + big
					+ ", small=" + small + ", middle=" + middle + "]";
		}

	}

	/**
	 * Owner's toString prints every field and dereferences nothing, so null fields show as "null".
	 */
	public class Owner {
		public String uid;
		public String sex;
		public String uname;
		public String createDate;
		public String avatar_middle;
		public String avatar_big;
		public String avatar_small;

		@Override
		public String toString() {
			return "Owner [uid=" + uid + ", sex=" + sex + ", uname=" + uname
					+ ", createDate=" + createDate + ", avatar_middle="
					+ avatar_middle + ", avatar_big=" + avatar_big
					+ ", avatar_small=" + avatar_small + "]";
		}
	}

	/**
	 * Has the same fields as WeiBa without owner. Its toString dereferences nothing, so it prints
	 * even when its fields are null.
	 */
	public class PostWeiBa {
		public String id;
		public String logo;
		public String name;
		public int postCount;
		public int followerCount;
		public boolean isSubscribe;

		/**
		 * Prints under the label WeiBa, so the output does not tell the two circle types apart.
		 */
		@Override
		public String toString() {
			return "WeiBa [id=" + id + ", logo=" + logo + ", name=" + name
					+ ", owner=" + ", postCount=" + postCount
					+ ", followerCount=" + followerCount + "]";
		}
	}
}
