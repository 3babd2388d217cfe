/*
 * Thread that repeatedly locks the MovementView's surface, calls its onDraw and posts the canvas
 * until setRunning(false) is called. The loop never sleeps, so passes follow each other as fast as
 * lockCanvas returns. refreshPosition simply delegates to the view's initPosition.
 */
package cn.cydelin.beauty.moveball;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class DrawThread extends Thread {
    private SurfaceHolder holder; // 绘图用的SurfaceHolder
    private MovementView view;
    private volatile boolean running = false;
    private long lastDrawTime;
    private final int frameInterval = 20;

    public DrawThread(MovementView view) {
        this.view = view;
        this.holder = this.view.getHolder();
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @SuppressLint("WrongCall")
    public void refreshPosition() {
        this.view.initPosition();
    }

    /**
     * 实际上是无限循环调用onDraw
     */
    @SuppressLint("WrongCall")
    @Override
    public void run() {

        Canvas canvas;
        // running is volatile, so a stop from another thread is seen on the next pass.
        while (running) {
            long curTime = System.currentTimeMillis();
            long deltaTime = curTime - lastDrawTime;
            canvas = null;
            // Draws only when the previous pass was at most 50 ms ago. On the first pass
            // lastDrawTime is 0, so the gap is huge and nothing is drawn; later back-to-back
            // passes usually draw.
            if (deltaTime <= 50) {
                // 锁定整个 Surface 在Surface 编辑完成之前不会被其他线程访问,否则会引发异常
                try {
                    canvas = this.holder.lockCanvas(null);
                    this.view.onDraw(canvas);
                } finally {
                    // The finally block posts the canvas even if onDraw throws. lockCanvas returns
                    // null when the surface is unavailable, and then posting is skipped.
                    if (canvas != null) {
                        this.holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
            // Updated on every pass, drawn or not, so a skipped pass enables the next one.
            lastDrawTime = curTime;
        }
    }
}
