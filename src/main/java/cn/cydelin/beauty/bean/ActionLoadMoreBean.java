/*
 * Holds a further page of activities as a bare list of ActionBean's activity item type.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class ActionLoadMoreBean {

	public int code;
	
	public String message;
	
	public List<ActionBean.CurrentActivity> data;	
}
