/*
 * Plain holder for a piece of text with a label and a time in milliseconds.
 */
package app.video.stats;

public class TimedText {
    private String text;
    private String label;
    /**
     * A long, so values past the int range of about 24.8 days in milliseconds still fit.
     */
    private long timeMillis;

    public String getText() {
        return text;
    }

    public String getLabel() {
        return label;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
