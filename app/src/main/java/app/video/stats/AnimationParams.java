/*
 * Mutable settings for one animation step: a duration, start and end positions as fractions of the
 * parent's size, and start and end opacity from 0 to 1. AnimatedOverlayView reads each getter
 * while building a step.
 */
package app.video.stats;

public class AnimationParams {

    private int index;
    /**
     * One duration in milliseconds, shared by the step's translation and fade.
     */
    private int durationMillis;
    /**
     * Positions are fractions of the parent's size, so 0.5 means half its width or height from the
     * left or top.
     */
    private float fromX;
    private float fromY;
    /**
     * Opacity from 0 (transparent) to 1 (opaque), eased linearly toward toAlpha.
     */
    private float fromAlpha;
    private float toX;
    private float toY;
    private float toAlpha;

    public int getDurationMillis() {
        return durationMillis;
    }

    public float getToAlpha() {
        return toAlpha;
    }

    public float getToX() {
        return toX;
    }

    public float getToY() {
        return toY;
    }

    public int getIndex() {
        return index;
    }

    public float getFromAlpha() {
        return fromAlpha;
    }

    public float getFromX() {
        return fromX;
    }

    public float getFromY() {
        return fromY;
    }

    public void setDurationMillis(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void setToAlpha(float toAlpha) {
        this.toAlpha = toAlpha;
    }

    public void setToX(float toX) {
        this.toX = toX;
    }

    public void setToY(float toY) {
        this.toY = toY;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFromAlpha(float fromAlpha) {
        this.fromAlpha = fromAlpha;
    }

    public void setFromX(float fromX) {
        this.fromX = fromX;
    }

    public void setFromY(float fromY) {
        this.fromY = fromY;
    }
}
