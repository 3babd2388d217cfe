/*
 * Holds the token, refresh token, openid, scope and unionid; expires_in is a String, so arithmetic
 * on it needs parsing.
 */
package cn.cydelin.beauty.bean;

/**
 * 微信access _token 模型类
 */
public class WXBean {
	public String access_token;
	public String expires_in;
	public String refresh_token;
	public String openid;
	public String scope;
	public String unionid;
}
