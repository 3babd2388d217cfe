/*
 * Holds four int counters grouped in one payload, one for each message kind documented below.
 */
package cn.cydelin.beauty.bean;

public class MsgBean {

    public int code;
    public String message;
    public Data data;
    
    public class Data{
    	/**
    	 * 赞  
    	 */
		public int diggCount;
    	/**
    	 * 粉丝
    	 */
    	public int fansCount;
    	/**
    	 * 回复
    	 */
    	public int replyCount;
    	/**
    	 * 系统消息
    	 */
		public int systemCount;
    }
}
