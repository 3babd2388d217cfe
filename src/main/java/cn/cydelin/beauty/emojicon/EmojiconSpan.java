/*
 * Span that draws a drawable resource in place of text, scaled to a given height and centred
 * inside a bound height. The drawable is loaded on the first getDrawable call, and its width
 * follows its intrinsic aspect ratio. draw() fetches it through a weak reference and falls back to
 * getDrawable when the reference is empty.
 */
package cn.cydelin.beauty.emojicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

class EmojiconSpan extends DynamicDrawableSpan {
    private Context mContext;
    private Drawable mDrawable;
    private int mResourceId;
    private WeakReference<Drawable> mDrawableRef;

    private final int mSize;
    private final int mBoundHeight;
    private int verticalOffset;
    private int drawWidth;
    private int  drawSize;

    public EmojiconSpan(Context context, int resourceId, int size, int boundHeight) {
        super(DynamicDrawableSpan.ALIGN_BASELINE);
        mContext = context;
        mResourceId = resourceId;
        mSize = size;
        drawSize = size;
        drawWidth = size;
        mBoundHeight = boundHeight;
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable == null){
            try{
                mDrawable = mContext.getResources().getDrawable(mResourceId);

                drawSize = mSize;

                // Multiplies before dividing, so integer math keeps precision. For example, size
                // 48 with an intrinsic 72x96 image gives width 48*72/96 = 36.
                drawWidth = drawSize *mDrawable.getIntrinsicWidth()/ mDrawable.getIntrinsicHeight();

                // Centres the drawable within boundHeight. Bound 60 and size 48 give an offset of
                // 6, so the bounds span 6 to 54.
                verticalOffset = (mBoundHeight - drawSize)/2;
                mDrawable.setBounds(0, verticalOffset, drawWidth, drawSize + verticalOffset);
            }catch (Exception e){}
        }
        return mDrawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        // The default puts the bounds' bottom on the line bottom. The baseline mode, which the
        // constructor always selects, centres between top and bottom. It subtracts verticalOffset
        // because the bounds already start at that offset. With top 0, bottom 60 and bounds 6..54:
        // 30 - 24 - 6 = 0, so the image draws at 6..54.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY = ((bottom - top) / 2) + top
                    - (b.getBounds().bottom -b.getBounds().top) / 2 - verticalOffset;
        }

        // The translation happens between save and restore, so it does not shift whatever the
        // canvas draws after this span.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable(){
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null){
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
