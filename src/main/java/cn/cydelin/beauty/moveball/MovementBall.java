/*
 * Plain mutable holder for one ball. It stores a centre position and radius in pixels, a per-step
 * velocity, a label with its text size, and fill and text colours as strings for Color.parseColor.
 * MovementView reads and rewrites these values when it places, moves and draws each ball.
 */
package cn.cydelin.beauty.moveball;

import android.content.Context;

public class MovementBall {
    private int x;
    private int y;
    private int radius;
    /**
     * dx and dy are added to x and y on each updateBall step, and their sign flips when the ball
     * bounces off an edge.
     */
    private int dx;
    private int dy;
    private String text;
    private float textSize;
    /**
     * Colours use #AARRGGBB form, so a leading 88 gives roughly 53% opacity and FF is fully
     * opaque.
     */
    private String fillColor;
    private String textColor;

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public MovementBall() {

    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextFromResource(Context context, int resourceId) {
        text = (String) context.getText(resourceId);
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getDx() {
        return dx;
    }

    public void setDx(int dx) {
        this.dx = dx;
    }

    public int getDy() {
        return dy;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

}
