/*
 * Has the same fields as WXBean except unionid; expires_in is again a String.
 */
package cn.cydelin.beauty.bean;

/**
 * 微信scope模型类
 */
public class WXScope {
	public String access_token;
	public String expires_in;
	public String refresh_token;
	public String openid;
	public String scope;
}
