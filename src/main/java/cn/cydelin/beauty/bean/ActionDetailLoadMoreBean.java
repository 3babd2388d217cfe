/*
 * Holds a further page of activity replies as a bare list of ActionDetailBean reply items.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class ActionDetailLoadMoreBean {

	public int code;
	
	public List<ActionDetailBean.ActivityReply> data;
	
	public String message;
}
