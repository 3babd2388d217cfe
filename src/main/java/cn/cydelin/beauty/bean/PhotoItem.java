/*
 * Serializable record of one picture. The id and path are fixed by the constructor, the bucket id
 * is set afterwards, and the select flag starts false until callers toggle it with setSelect.
 */
package cn.cydelin.beauty.bean;

import java.io.Serializable;

/**
 * 相册里的一张图片：媒体库id、文件路径、所在相册id、是否被选中
 */
public class PhotoItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private int photoID;
	private String path;
	private String bucketID;
	private boolean select;

	public PhotoItem(int photoID, String path) {
		this.photoID = photoID;
		this.path = path;
	}

	public int getPhotoID() {
		return photoID;
	}

	public String getPath() {
		return path;
	}

	public void setBucketID(String bucketID) {
		this.bucketID = bucketID;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
