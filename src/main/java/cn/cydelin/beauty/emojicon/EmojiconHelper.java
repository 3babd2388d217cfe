/*
 * Scans a Spannable one code point at a time and covers each emoji that has a matching drawable
 * with an EmojiconSpan. Resource ids are looked up by name through a static cache. Each call first
 * removes earlier EmojiconSpans, so it can be rerun after every edit. A keycap is tried first,
 * then a two-code-point pair, then a single code point.
 */
package cn.cydelin.beauty.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

import java.util.HashMap;
import java.util.Map;

/**
 * 把文字里的表情字符换成表情图片（EmojiconSpan）。图片是名为emoji_码点的drawable，
 * 如emoji_1f604；国旗由两个码点组成，如emoji_1f1e8_1f1f3；数字、#后跟U+20E3的键帽表情用数字的码点，如emoji_0031。
 */
public final class EmojiconHelper {

	/** 图片名到资源id的缓存，没有该图片时为0 */
	private static final Map<String, Integer> RESOURCE_IDS = new HashMap<String, Integer>();

	private EmojiconHelper() {
	}

	/**
	 * @param useSystemDefault 为true时不换成图片，由系统字体画表情
	 */
	public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize, boolean useSystemDefault) {
		// Uses alignment 0 and maxEmojicons -1, so every emoji with a drawable is replaced.
		addEmojis(context, text, emojiSize, textSize, 0, -1, useSystemDefault);
	}

	/**
	 * @param alignment 对齐方式；EmojiconSpan总是在行内竖直居中，此值不影响绘制
	 * @param maxEmojicons 最多换成图片的表情数，-1为不限
	 * @param useSystemDefault 为true时不换成图片，由系统字体画表情
	 */
	public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize, int alignment, int maxEmojicons,
			boolean useSystemDefault) {
		// 先去掉上次加的图片，文字改动后重新计算
		for (EmojiconSpan span : text.getSpans(0, text.length(), EmojiconSpan.class)) {
			text.removeSpan(span);
		}
		if (useSystemDefault) {
			return;
		}
		int count = 0;
		int i = 0;
		// With a limit of 0 no spans are added, but the old spans have already been removed.
		while (i < text.length() && (maxEmojicons < 0 || count < maxEmojicons)) {
			int codePoint = Character.codePointAt(text, i);
			int length = Character.charCount(codePoint);
			int resId = 0;
			// The keycap check runs for any code point, ASCII included. For example, "1" followed
			// by U+20E3 looks up emoji_0031. Both chars are consumed even when no drawable exists.
			if (i + length < text.length() && text.charAt(i + length) == '\u20e3') {
				resId = getResourceId(context, "emoji_" + hex(codePoint));
				length++;
			} else if (codePoint > 0x7f) {
				if (i + length < text.length()) {
					int next = Character.codePointAt(text, i + length);
					// The pair name is tried first, as with flags. The second code point is
					// consumed only when that lookup succeeds; otherwise the single code point is
					// tried.
					resId = getResourceId(context, "emoji_" + hex(codePoint) + "_" + hex(next));
					if (resId != 0) {
						length += Character.charCount(next);
					}
				}
				if (resId == 0) {
					resId = getResourceId(context, "emoji_" + hex(codePoint));
				}
			}
			if (resId != 0) {
				// With EXCLUSIVE_EXCLUSIVE, text typed at either edge of an emoji does not become
				// part of its span.
				text.setSpan(new EmojiconSpan(context, resId, emojiSize, textSize), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				count++;
			}
			i += length;
		}
	}

	private static String hex(int codePoint) {
		// Lowercase hex of at least four digits: 0x31 gives "0031", and 0x1f604 gives "1f604".
		return String.format("%04x", codePoint);
	}

	private static int getResourceId(Context context, String name) {
		// getIdentifier returns 0 when no drawable has that name. Misses are cached too, so each
		// name is looked up from resources at most once per process.
		Integer id = RESOURCE_IDS.get(name);
		if (id == null) {
			id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			RESOURCE_IDS.put(name, id);
		}
		return id;
	}
}
