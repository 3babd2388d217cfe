/*
 * Waits for the image view's next global layout pass, then gives that view the adapter's
 * ZoomTouchListener.
 */
package cn.cydelin.beauty.adapter;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

class TouchListenerInstaller implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShowLargePicViewPagerAdapter adapter;

    private final ImageView imageView;

    TouchListenerInstaller(ShowLargePicViewPagerAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    public void onGlobalLayout() {
        // The listener is removed first, so later layout passes do not install another touch
        // listener.
        imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        imageView.setOnTouchListener(adapter.new ZoomTouchListener(imageView));
    }
}
