/*
 * Holds questions, each with a status, a type and answer items that carry selected and unselected
 * icons. The item's questionId is an int, while the question's is a String.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class QuestionTestBean {

	public int code;
	public String message;
	public List<Data> data;
	
	public class Data{
		public String questionId;
		public int questionStatus;
		public String questionTitle;
		public int type;
		public List<ItemList> itemList;
	}

	public class ItemList {
		public String itemId;
		public String itemTitle;
		public String selectedIcon;
		public String unselectedIcon;
		public int questionId;
	}
}
