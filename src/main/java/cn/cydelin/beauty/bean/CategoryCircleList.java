/*
 * Holds one category's circles as a bare list of AllCircleBean circle items.
 */
package cn.cydelin.beauty.bean;

import java.util.ArrayList;

public class CategoryCircleList {

	public int code;
	public String message;
	public ArrayList<AllCircleBean.RecommendWeibas> data;
}
