/*
 * Holds one skin care record with its product, skin status and effect, plus its text content and
 * its images in four sizes, each image with an id.
 */
package cn.cydelin.beauty.bean;

import java.util.List;

public class SkinCareRecordBean {

	public int code;
	public String message;
	public Data data;
	public class Data{
		public Record record;
		public List<Image> images;
		public String content;
	}
	
	public class Image{
		public String id;
		public String original;
		public String big;
		public String middle;
		public String small;
	}
	
	public class Record{
		public String product;
		public String skinStatus;
		public String effect;
	}
}
