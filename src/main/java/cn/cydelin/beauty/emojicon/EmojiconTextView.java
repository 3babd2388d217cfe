/*
 * TextView that copies each non-empty text into a SpannableStringBuilder before passing it to
 * TextView. EmojiconHelper.addEmojis first adds emoji spans to that copy. Emoji size, alignment, a
 * maximum emoji count and the system-emoji flag come from emojiconAttributes. The defaults are the
 * text size, 0, -1 and false. initAttrs ends by re-setting the current text, so it is processed
 * with those values.
 */
package cn.cydelin.beauty.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.cydelin.beauty_face.R;

/**
 * Widget that automatically replaces text with the Emojicons
 * for any text set.
 *
 */
public class EmojiconTextView extends TextView {

    private int emojiconSize;
    private int textSize;
    private int alignment = 0;
    private int maxEmojicons = -1;
    private boolean useSystemDefault = false;

    public EmojiconTextView(Context context) {
        super(context);
        initAttrs(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        textSize = (int) getTextSize();
        if (attrs == null) {
            emojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.emojiconAttributes);
            emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            // Alignment and maximum count are read by raw indices 1 and 2 of the styleable array,
            // not through named R.styleable constants.
            alignment = a.getInteger(1, 0);
            maxEmojicons = a.getInteger(2, -1);
            useSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
            a.recycle();
        }
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        // Null or empty text is passed through unchanged, without a builder.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiconHelper.addEmojis(getContext(), builder, emojiconSize, textSize, alignment, maxEmojicons, useSystemDefault);
            text = builder;
        }

        super.setText(text, type);
    }

    public void setEmojiconSize(int emojiconSize) {
        this.emojiconSize = emojiconSize;
        // super.setText(CharSequence) routes back into the overridden setText(text, type), so the
        // current text is reprocessed with the new size.
        super.setText(getText());
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Only stores the flag. It applies from the next setText call.
        this.useSystemDefault = useSystemDefault;
    }

}
