/*
 * Holds a String code, a message and a payload with a single int attachId.
 */
package cn.cydelin.beauty.bean;

public class UpLoadBean {
	
	 public String code;
	 public String message;
	 public Data data;
	 public class Data{
		 public int attachId; 
	 }

}
