/*
 * Holds one user's profile, with sex as a String and the privilege entries as a list of strings.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

/**
 * 微信用户信息模型类
 */
public class WXSNSInfo {
	public String openid;
	public String nickname;
	public String sex;
	public String province;
	public String city;
	public String country;
	public String headimgurl;
	public List<String> privilege; // 特权信息
	public String unionid;
}
