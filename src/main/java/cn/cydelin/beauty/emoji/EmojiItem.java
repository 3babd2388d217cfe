/*
 * Wraps one emoji as a String built by one of three factories, since the constructor is private.
 * fromCodePoint uses Character.toChars, so a code point above U+FFFF becomes a surrogate pair of
 * two chars.
 */
package cn.cydelin.beauty.emoji;

/**
 * 表情键盘上的一个表情：表情的字符串
 */
public class EmojiItem {

	private String emoji;

	private EmojiItem(String emoji) {
		this.emoji = emoji;
	}

	/** 单个BMP字符的表情 */
	public static EmojiItem fromChar(char ch) {
		return new EmojiItem(Character.toString(ch));
	}

	/** 补充平面码点（大于U+FFFF）的表情 */
	public static EmojiItem fromCodePoint(int codePoint) {
		return new EmojiItem(new String(Character.toChars(codePoint)));
	}

	/** 由多个字符组成的表情，如数字加U+20E3 */
	public static EmojiItem fromChars(String chars) {
		return new EmojiItem(chars);
	}

	public String getEmoji() {
		return emoji;
	}
}
