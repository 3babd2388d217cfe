/*
 * Holds a status code, a message and a payload carrying only an id.
 */
package cn.cydelin.beauty.bean;

public class GetDefaultRingBean {

	public int code;
	public String message;
	public Data data;
	public class Data{
		public String id;
	}
}
