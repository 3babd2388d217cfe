/*
 * Holds a list of posts, each with its author, its images, its circle with the circle's owner, and
 * a list of recommended circles. The toString methods chain: PostBean prints each Post through the
 * list, each Post prints its images, user and circle, and the circle prints its owner.
 */
package cn.cydelin.beauty.bean;

import java.util.ArrayList;
import java.util.List;

public class PostBean {
	
	public int code;
	public String message;
	public List<Post> data; 
	
	
	
	/**
	 * Calls data.toString() directly, so data must be non-null. Each listed Post is then printed
	 * by its own toString.
	 */
	@Override
	public String toString() {
		return "PostBean [code=" + code + ", data=" + data.toString() + ", message="
				+ message + "]";
	}


	public class Post{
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
		/**
		 * Uses AllCircleBean's circle type, unlike the weiba field, which uses the local WeiBa.
		 */
		public ArrayList<AllCircleBean.RecommendWeibas> recommendWeibas;
		/**
		 * Requires images, user and weiba to be non-null, since each one is dereferenced.
		 * recommendWeibas, content, lastReplyDate and isFavorite are left out of the text.
		 */
		@Override
		public String toString() {
			return "Post [id=" + id + ", title=" + title + ", replyCount=" + replyCount
					+ ", readCount=" + readCount + ", retweetCount="
					+ ", images=" + images.toString() + ", imgCount="+imgCount
					+", isAnonymous="+ isAnonymous+", createDate=" + createDate
					+", user=" + user.toString() +", weiba=" + weiba.toString()+"]";
		}
		
	}
	
	
	public class UserDatas{
		public String uname;
		public String avatar_middle;
		public String avatar_big;
		public String avatar_small;
		
		/**
		 * Needs no null check, since string concatenation renders a null field as "null".
		 */
		@Override
		public String toString() {
			return "UserDatas [uname=" + uname + ", avatar_middle="
					+ avatar_middle + ", avatar_big=" + avatar_big
					+ ", avatar_small=" + avatar_small + "]";
		}	
	}
	
	public class WeiBa{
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
					+ ", owner=" + owner.toString() + ", postCount=" + postCount
					+ ", followerCount=" + followerCount + "]";
		}
	}
	
	public class ImagePath{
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
	
	public class Owner{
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
}
