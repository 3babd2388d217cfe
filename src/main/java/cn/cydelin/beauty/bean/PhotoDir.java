/*
 * Serializable holder for one photo album. The photo list starts empty and getPhotos returns that
 * same list, so callers fill it directly. The count is stored as a string exactly as given and is
 * kept separate from photos.size().
 */
package cn.cydelin.beauty.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：名称、封面图片的媒体库id、图片数和图片列表
 */
public class PhotoDir implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private int coverId;
	private String count;
	private List<PhotoItem> photos = new ArrayList<PhotoItem>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCoverId(int coverId) {
		this.coverId = coverId;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<PhotoItem> getPhotos() {
		return photos;
	}
}
