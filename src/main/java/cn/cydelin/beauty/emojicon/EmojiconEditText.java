/*
 * EditText that re-runs EmojiconHelper.addEmojis over its own Editable on each text change. It
 * passes an emoji size, the text size and a flag for the system emoji set. With XML attributes,
 * the emoji size and flag come from the emojiconAttributes styleable. Without attributes, both
 * sizes equal the current text size.
 */
package cn.cydelin.beauty.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.cydelin.beauty_face.R;

/**
 * Widget that automatically replaces text with the Emojicons
 * for any text (i.e. any Editable content) added to the view.
 *
 */
public class EmojiconEditText extends EditText {

    private int emojiconSize;
    private int textSize;
    private boolean useSystemDefault = false;

    public EmojiconEditText(Context context) {
        super(context);
        // Without attributes, both sizes are the text size in pixels, truncated to int.
        emojiconSize = (int) getTextSize();
        textSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.emojiconAttributes);
        // The emoji size falls back to the text size.
        emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
        useSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
        a.recycle();
        // Text size is captured after the styled attributes are applied, so it reflects any size
        // set in XML.
        textSize = (int) getTextSize();
        // Re-setting the existing text triggers onTextChanged, so text inflated from XML is
        // processed with the sizes just loaded.
        setText(getText());
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Runs for every edit, including each typed character. The helper is handed the whole
        // Editable, not just the changed range.
        updateText();
    }

    public void setEmojiconSize(int emojiconSize) {
        this.emojiconSize = emojiconSize;
        updateText();
    }

    private void updateText() {
        EmojiconHelper.addEmojis(getContext(), getText(), emojiconSize, textSize, useSystemDefault);
    }

    /**
     * Only stores the flag. It takes effect at the next text change, unlike setEmojiconSize, which
     * reprocesses at once.
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
