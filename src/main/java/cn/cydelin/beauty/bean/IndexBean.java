/*
 * Holds a list of index items, each carrying position, path, title, url, type and orders as
 * strings; code is a String here, not an int.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class IndexBean {

	public String code;
	 public String message;
	 public List<IndexBeanItem> data;
	 
	 public class IndexBeanItem{
		 public String position;
		 public String path;
		 public String id;
		 public String title;
		 public String url;
		 public String type;
		 public String orders;
	 }
}
