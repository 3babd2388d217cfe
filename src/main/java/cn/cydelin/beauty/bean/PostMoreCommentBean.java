/*
 * Holds a further page of post replies as a bare list of PostCommentBean reply items.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class PostMoreCommentBean {
	public int code;
	public String message;
	public List<PostCommentBean.PostReply> data;
}
