/*
 * Holds a further page of home-page feed entries, reusing UserInfoHomePageBean's feed item type.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class MoreUserInfoHomePageBean {

	public int code;
	public String message;
	public List<UserInfoHomePageBean.FeedInfo> data;
}
