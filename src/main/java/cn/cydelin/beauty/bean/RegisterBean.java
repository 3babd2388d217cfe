/*
 * Holds the registered user and its oauth credentials; code is a String here. Each toString
 * delegates to the nested ones, and concatenation prints "null" for a missing part instead of
 * throwing.
 */
package cn.cydelin.beauty.bean;

public class RegisterBean {
	public String code;
	public String message;
	public DataR data;
	
	@Override
	public String toString() {
		return "RegisterBean [code=" + code + ", data=" + data + ", message="
				+ message + "]";
	}

	public class DataR{
		public User user;
		public Oauth oauth;
		@Override
		public String toString() {
			return "DataR [oauth=" + oauth + ", user=" + user + "]";
		}
		
	}
	
	public class Oauth{
		public String uid;
		public String oauthToken;
		public String oauthTokenSecret;
		
		/**
		 * The text includes the uid, token and secret values exactly as held.
		 */
		@Override
		public String toString() {
			return "Oauth [uid=" + uid + ", oathToken=" + oauthToken
					+ ", oauthTokenSecret=" + oauthTokenSecret + "]";
		}
		
	}
	
	/**
	 * createDate is kept as text, so date handling needs parsing.
	 */
	public class User{
		public String uid;
		public String sex;
		public String uname;
		public String createDate;
		
		@Override
		public String toString() {
			return "User [uid=" + uid + ", sex=" + sex + ", uname=" + uname
					+ ", createDate=" + createDate + "]";
		}
	}
}
