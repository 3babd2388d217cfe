package cn.cydelin.beauty_face;

/**
 * DEBUG is a constant, so changing it takes a rebuild.
 */
public final class DebugFlags {
	/**
	 * 调试开关 false为关 true为开
	 */
	public final static boolean DEBUG = true;
}
