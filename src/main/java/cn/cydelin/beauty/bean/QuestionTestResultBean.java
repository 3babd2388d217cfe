/*
 * Holds a skin type, tips and a list of linked entries, each with a type, a display string and a
 * url.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class QuestionTestResultBean {

	public int code;
	public String message;
	public Data data;
	
	public class Data{
		public String skinType;
		public String tips;
		public List<ShikQuestion> shikQuestion;
	}
	
	public class ShikQuestion{
		public String type;
		public String display;
		public String url;
	}
}
