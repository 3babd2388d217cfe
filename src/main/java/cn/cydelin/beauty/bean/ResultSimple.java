package cn.cydelin.beauty.bean;

/**
 * Reply that carries only a status, with no data.
 */
public class ResultSimple {
	public int code;
	public String message;
}
