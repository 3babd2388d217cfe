/*
 * Holds version details for one app: its int id, name, version string, download location and an
 * updateInstall number.
 */
package cn.cydelin.beauty.bean;

public class CheckNewVersionBean {
	public int code;
	public String message;
	public Data data;
	
	public class Data{
		public int appId;
		public String appName;
		public String clientVersion;
		public String downloadUrl;
		public int updateInstall;
	}
}
