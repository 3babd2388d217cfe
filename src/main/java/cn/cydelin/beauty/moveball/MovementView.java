/*
 * SurfaceView that draws eight labelled, translucent circles and highlights the one picked by
 * selectedIndex. The surface callbacks drive it. surfaceCreated records the surface frame. If
 * start() was called no more than 4 seconds earlier, it draws once and starts a DrawThread that
 * keeps calling onDraw. Otherwise it places the balls at fixed fractions of the frame and draws
 * once. surfaceDestroyed stops and joins the thread. moveAll and updateBall advance each ball and
 * bounce it off the frame edges.
 */
package cn.cydelin.beauty.moveball;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.cydelin.util.Utils;

public class MovementView extends SurfaceView implements SurfaceHolder.Callback {

    // 选中的球的序号
    private int selectedIndex = 1;

    /**
     * Created lazily in surfaceCreated and set back to null after the join in surfaceDestroyed. A
     * finished Thread cannot be started again, so the next warm start needs a fresh one.
     */
    private DrawThread drawThread;
    /**
     * 判断是冷启动还是热启动<br>
     * running为false:冷启动<br>
     * running值为true时需要同时判断running时间是否超过4秒，两者同时成立是热启动
     **/
    private boolean running = false;
    // 开始运行的时间
    private long startTime;
    // 画笔
    private Paint fillPaint;
    private Paint textPaint;
    /**
     * Copied from surfaceFrame only in initPosition. updateBall uses them as the bounce limits, so
     * they stay 0 until initPosition has run.
     */
    private int width;
    private int height;
    /**
     * Set in surfaceCreated and not refreshed by surfaceChanged. initPosition dereferences it, so
     * it must not run before the first surfaceCreated.
     */
    private Rect surfaceFrame;
    // 保存需要绘制的MovementBall
    private MovementBall maleGodBall;
    private MovementBall femaleGodBall;
    private MovementBall animeBall;
    private MovementBall mysteryBall;
    private MovementBall childVoiceBall;
    private MovementBall funnyBall;
    private MovementBall movieQuoteBall;
    private MovementBall pureMusicBall;

    private String TAG = this.getClass().getSimpleName();

    /**
     * Order matters: entry i labels the ball that onDraw highlights when selectedIndex equals i.
     */
    private String names[] = new String[]{"男神", "女神", "动漫", "神曲", "童音",
            "搞笑", "电影对白", "纯音乐"};


    public MovementView(Context context) {
        this(context, null);
    }

    public MovementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 注册Surface创建、改变和销毁时的回调
        this.getHolder().addCallback(this);
        // Both paints are shared across balls. drawBall resets their colours and text size for
        // each ball, so their initial colours only matter before the first draw.
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);

        maleGodBall = new MovementBall();
        maleGodBall.setText(names[0]);
        maleGodBall.setRadius(Utils.dpToPx(25));
        maleGodBall.setTextSize(Utils.dpToPx(13));
        // The fill uses alpha 88 for unselected balls. The text colour is the same RGB at full
        // opacity and becomes the fill when the ball is selected.
        maleGodBall.setFillColor("#88FA3B3B");
        maleGodBall.setTextColor("#FFFA3B3B");
        maleGodBall.setDx(Utils.dpToPx(5));
        maleGodBall.setDy(Utils.dpToPx(5));

        femaleGodBall = new MovementBall();
        femaleGodBall.setText(names[1]);
        femaleGodBall.setRadius(Utils.dpToPx(40));
        femaleGodBall.setTextSize(Utils.dpToPx(20));
        femaleGodBall.setFillColor("#88BF78DB");
        femaleGodBall.setTextColor("#FFBF78DB");
        femaleGodBall.setDx(Utils.dpToPx(5));
        femaleGodBall.setDy(Utils.dpToPx(5));

        animeBall = new MovementBall();
        animeBall.setText(names[2]);
        animeBall.setRadius(Utils.dpToPx(35));
        animeBall.setTextSize(Utils.dpToPx(18));
        animeBall.setFillColor("#889EF1CB");
        animeBall.setTextColor("#FF9EF1CB");
        animeBall.setDx(Utils.dpToPx(5));
        animeBall.setDy(Utils.dpToPx(5));

        mysteryBall = new MovementBall();
        mysteryBall.setText(names[3]);
        mysteryBall.setRadius(Utils.dpToPx(30));
        mysteryBall.setTextSize(Utils.dpToPx(15));
        mysteryBall.setFillColor("#88C7ED8B");
        mysteryBall.setTextColor("#FFC7ED8B");
        mysteryBall.setDx(Utils.dpToPx(5));
        mysteryBall.setDy(Utils.dpToPx(5));

        childVoiceBall = new MovementBall();
        childVoiceBall.setText(names[4]);
        childVoiceBall.setRadius(Utils.dpToPx(35));
        childVoiceBall.setTextSize(Utils.dpToPx(18));
        childVoiceBall.setFillColor("#886AD0F1");
        childVoiceBall.setTextColor("#FF6AD0F1");
        childVoiceBall.setDx(Utils.dpToPx(5));
        childVoiceBall.setDy(Utils.dpToPx(5));

        funnyBall = new MovementBall();
        funnyBall.setText(names[5]);
        funnyBall.setRadius(Utils.dpToPx(25));
        funnyBall.setTextSize(Utils.dpToPx(13));
        funnyBall.setFillColor("#88F16A93");
        funnyBall.setTextColor("#FFF16A93");
        funnyBall.setDx(Utils.dpToPx(5));
        funnyBall.setDy(Utils.dpToPx(5));

        movieQuoteBall = new MovementBall();
        movieQuoteBall.setText(names[6]);
        movieQuoteBall.setRadius(Utils.dpToPx(30));
        movieQuoteBall.setTextSize(Utils.dpToPx(11));
        movieQuoteBall.setFillColor("#88F4A063");
        movieQuoteBall.setTextColor("#FFF4A063");
        movieQuoteBall.setDx(Utils.dpToPx(5));
        movieQuoteBall.setDy(Utils.dpToPx(5));

        pureMusicBall = new MovementBall();
        pureMusicBall.setText(names[7]);
        pureMusicBall.setRadius(Utils.dpToPx(30));
        pureMusicBall.setTextSize(Utils.dpToPx(13));
        pureMusicBall.setFillColor("#88F1DB9E");
        pureMusicBall.setTextColor("#FFF1DB9E");
        pureMusicBall.setDx(Utils.dpToPx(5));
        pureMusicBall.setDy(Utils.dpToPx(5));

    }

    public void start(){
        // Opens the warm-start window: a surfaceCreated within 4000 ms of this call animates
        // instead of re-placing the balls.
        this.running = true;
        this.startTime = System.currentTimeMillis();

    }

    public void stop(){
        // Clearing both fields makes the next surfaceCreated take the cold path and re-place the
        // balls.
        this.running = false;
        this.startTime = 0L;

    }

    // 设置开始时间
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Written from the UI thread while the draw thread reads it. onDraw copies it once per
        // frame, so a single frame never mixes two selections.
        this.selectedIndex = selectedIndex;
    }

    public DrawThread getDrawThread() {
        return drawThread;
    }

    public void setDrawThread(DrawThread drawThread) {
        this.drawThread = drawThread;
    }

    // SurfaceView创建
    @SuppressLint("WrongCall")
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "执行surfaceCreated()方法");
        // 获取新的Surface高宽
        this.surfaceFrame = holder.getSurfaceFrame();
        if (this.drawThread == null) {
            drawThread = new DrawThread(this);
        }
        // Warm start draws the balls at their existing positions before starting the thread. Cold
        // start computes fresh positions from the new frame size.
        if (running && (System.currentTimeMillis() - startTime) <= 4000) {// 热启动
            Canvas c = holder.lockCanvas(null);
            this.onDraw(c);
            holder.unlockCanvasAndPost(c);
            this.drawThread.setRunning(true);
            this.drawThread.start();
        } else {// 冷启动
            this.initPosition();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Size changes are only logged; positions and bounds keep the frame recorded in
        // surfaceCreated.
        Log.d(TAG, "执行surfaceChanged()方法");
    }

    // surfaceView被摧毁时执行
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "执行surfaceDestroyed()方法");
        // surface 被摧毁时需要结束该线程
        if (this.drawThread != null) {
            Log.d(TAG, "执行停止线程方法");
            this.drawThread.setRunning(false);
            // 循环测试线程是否结束 这样才算真正退出
            boolean flag = true;
            // join is retried until it returns without interruption, so the thread is known to
            // have stopped before the surface goes away.
            while (flag) {
                try {
                    this.drawThread.join();
                    flag = false;
                    // 结束后把线程存的引用置空
                    this.drawThread = null;
                } catch (InterruptedException e) {
                }
            }
        }
    }

    // 实际的绘图调用由这个方法完成
    @Override
    protected void onDraw(Canvas canvas) {
        // lockCanvas yields null when the surface is unavailable, and then nothing is drawn.
        if (canvas != null) {
            int index = this.selectedIndex;
            // 清屏操作
            canvas.drawColor(Color.WHITE);

            // Balls are drawn in a fixed order, so a later ball, ending with pureMusicBall, paints
            // over earlier ones where they overlap. An index outside 0..7 highlights none.
            if (index == 0) {
                this.drawBall(canvas, maleGodBall, true);
            } else {
                this.drawBall(canvas, maleGodBall, false);
            }
            if (index == 1) {
                this.drawBall(canvas, femaleGodBall, true);
            } else {
                this.drawBall(canvas, femaleGodBall, false);
            }
            if (index == 2) {
                this.drawBall(canvas, animeBall, true);
            } else {
                this.drawBall(canvas, animeBall, false);
            }
            if (index == 3) {
                this.drawBall(canvas, mysteryBall, true);
            } else {
                this.drawBall(canvas, mysteryBall, false);
            }
            if (index == 4) {
                this.drawBall(canvas, childVoiceBall, true);
            } else {
                this.drawBall(canvas, childVoiceBall, false);
            }
            if (index == 5) {
                this.drawBall(canvas, funnyBall, true);
            } else {
                this.drawBall(canvas, funnyBall, false);
            }
            if (index == 6) {
                this.drawBall(canvas, movieQuoteBall, true);
            } else {
                this.drawBall(canvas, movieQuoteBall, false);
            }
            if (index == 7) {
                this.drawBall(canvas, pureMusicBall, true);
            } else {
                this.drawBall(canvas, pureMusicBall, false);
            }
        }
    }

    // 初始化各球的位置并绘制
    @SuppressLint("WrongCall")
    public void initPosition() {
        Log.d(TAG, "执行initPosition()方法");
        // Positions are fractions of the frame, multiplied before dividing. With width 1000 and
        // height 2000, maleGodBall lands at (700, 730), since 2000*73/200 = 730.
        this.width = this.surfaceFrame.width();
        this.height = this.surfaceFrame.height();

        this.maleGodBall.setX(this.width * 7 / 10);
        this.maleGodBall.setY(this.height * 73 / 200);
        this.femaleGodBall.setX(this.width / 2);
        this.femaleGodBall.setY(this.height / 2);
        this.animeBall.setX(this.width * 4 / 5);
        this.animeBall.setY(this.height * 11 / 20);
        this.mysteryBall.setX(this.width * 11 / 100);
        this.mysteryBall.setY(this.height * 3 / 5);
        this.childVoiceBall.setX(this.width * 1 / 5);
        this.childVoiceBall.setY(this.height * 7 / 10);
        this.funnyBall.setX(this.width * 7 / 25);
        this.funnyBall.setY(this.height * 7 / 20);
        this.movieQuoteBall.setX(this.width * 2 / 3);
        this.movieQuoteBall.setY(this.height * 4 / 5);
        this.pureMusicBall.setX(this.width / 2);
        this.pureMusicBall.setY(this.height * 5 / 28);
        // onDraw skips a null canvas, and any exception from posting it is swallowed, so a
        // placement without a surface only updates coordinates.
        Canvas canvas = this.getHolder().lockCanvas(null);

        this.onDraw(canvas);
        try {
            this.getHolder().unlockCanvasAndPost(canvas);
        } catch (Exception e) {

        }
    }

    // 移动所有球的位置
    public void moveAll() {
        // Advances every ball by one step. Drawing is separate, and onDraw only reads the
        // resulting positions.
        this.updateBall(this.maleGodBall);
        this.updateBall(this.femaleGodBall);
        this.updateBall(this.animeBall);
        this.updateBall(this.mysteryBall);
        this.updateBall(this.childVoiceBall);
        this.updateBall(this.funnyBall);
        this.updateBall(this.movieQuoteBall);
        this.updateBall(this.pureMusicBall);

    }

    public void drawBall(Canvas canvas, MovementBall ball, boolean selected) {
        // A selected ball gets its opaque text colour as fill and a white label. Otherwise it gets
        // the translucent fill colour and a grey label.
        if (selected) {// 选中时
            this.fillPaint.setColor(Color.parseColor(ball.getTextColor()));
            this.textPaint.setColor(Color.WHITE);
        } else {// 没选中时
            this.fillPaint.setColor(Color.parseColor(ball.getFillColor()));
            this.textPaint.setColor(Color.parseColor("#606060"));
        }
        // Must be set before getTextX and getTextY, because both measure with this paint.
        this.textPaint.setTextSize(ball.getTextSize());
        canvas.drawCircle(ball.getX(), ball.getY(), ball.getRadius(),
                fillPaint);
        canvas.drawText(ball.getText(), this.getTextX(ball),
                this.getTextY(ball), textPaint);
    }

    // 移动
    public void updateBall(MovementBall ball) {
        final int x = ball.getX(), dx = ball.getDx();
        final int y = ball.getY(), dy = ball.getDy();
        final int radius = ball.getRadius();

        final int nextX = x + dx;
        final int nextY = y + dy;

        // 超过边界

        final int newX;
        final int newY;
        final int newDx;
        final int newDy;

        // Bounce on y. With height 800, radius 50, y 740 and dy 20, nextY is 760 and 760+50
        // exceeds 800. So dy becomes -20 and y clamps to 750, keeping the circle inside.
        if ((nextY - radius < 0) || (nextY + radius > this.height)) {
            newDy = dy * (-1);// 相反方向

            if (nextY - radius < 0) {// 越界了,矫正位图位置
                newY = radius;
            } else {
                newY = this.height - radius;
            }
        } else {
            newDy = dy;
            newY = nextY;
        }

        // 超过边界
        if ((nextX - radius < 0) || (nextX + radius > this.width)) {
            // Same rule on x: the direction flips, and the centre clamps to radius or to width
            // minus radius.
            newDx = dx * (-1);
            // 越界了,矫正位图位置
            if (nextX - radius < 0) {
                newX = radius;
            } else {
                newX = this.width - radius;
            }
        } else {
            newDx = dx;
            newX = nextX;
        }

        ball.setX(newX);
        ball.setY(newY);
        ball.setDx(newDx);
        ball.setDy(newDy);
    }

    // 获取文字的X坐标
    public int getTextX(MovementBall ball) {
        // Centres the label horizontally by subtracting half its measured width plus 2.5 px,
        // truncated. A 40 px label at x 100 gives 100 - 22 = 78.
        return ball.getX()
                - (int) (this.textPaint.measureText(ball.getText()) / 2 + 2.5f);
    }

    // 获取文字的Y坐标
    public int getTextY(MovementBall ball) {
        // drawText places the baseline at this y. Going half the text size minus 2.5 px below the
        // centre roughly centres the glyphs: size 36 gives y + 15.
        return ball.getY()
                + (int) (this.textPaint.getTextSize() / 2 - 2.5f);
    }

}
