/*
 * Draws a horizontal seek bar on the canvas: a grey track, a buffered segment, a played segment
 * ending at thumbX, optional red hotspot marks and a round thumb. A fraction maps to x as
 * halfHeight + (width - height) * fraction, so the thumb's centre stays half the height away from
 * either end. On ACTION_DOWN a touch either hits a hotspot, which shows a popup with its time and
 * text, or starts a drag that reports start and end to an OnSeekListener as a fraction.
 * setProgress moves the thumb from player progress but is ignored while dragging, so playback
 * updates do not fight the finger.
 */
package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.common.ui.style.ThemeColors;

import com.allusiontech.ydt.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 热点进度条：可在进度条上显示热点标记的自定义View。
 */
public class HotspotSeekBar extends View {
    private Paint trackPaint;
    private Paint playedPaint;
    private Paint bufferPaint;
    private Paint thumbPaint;
    private Paint markPaint;

    public Context context;

    private OnSeekListener seekListener;
    public OnHotspotClickListener hotspotListener;

    /**
     * Gates both the drawing of marks and the hit test on ACTION_DOWN; while false, a touch on a
     * mark starts a normal drag.
     */
    public boolean hotspotShown = false;

    /**
     * True from a non-hotspot ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while true setProgress
     * is ignored and the thumb is drawn larger.
     */
    private boolean dragging = false;

    /**
     * Thumb centre in view pixels, not a fraction; a value of 0 or less means not positioned yet
     * (see drawThumb).
     */
    public float thumbX = 0;

    private float lastProgress;
    /**
     * Last touch x; when a hotspot is hit it is snapped to the mark's centre, and showPopup uses
     * it to centre the popup.
     */
    private float touchX;
    /**
     * Half the drawn width of a mark in pixels; the touch hit zone is three times this on each
     * side.
     */
    public float markHalfWidth = 8;

    public WindowManager windowManager;
    private PopupWindow popupWindow;

    private TextView descText;
    private ImageView arrowView;

    /**
     * Set only by findHotspotAtTouch; the popup text and the click callback read it, so the popup
     * must not be built before a hotspot hit.
     */
    private HotspotMark selectedHotspot;

    public List<HotspotMark> hotspots = new ArrayList<>();

    public int progress = 0;
    /**
     * Buffering as a whole percentage (0 to 100), divided by 100 in drawProgress.
     */
    public int secondaryProgress = 0;

    public int max = 100;

    public HotspotSeekBar(Context context) {
        this(context, null);
    }

    public HotspotSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotspotSeekBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initPaints();
    }

    /**
     * Top and bottom inset of the track, each 2/5 of the height, leaving a bar 1/5 of the height
     * tall; for height 30 the track spans y 12 to 18.
     */
    private float marginPx(int height) {
        return height * 2.0F / 5.0F;
    }

    /**
     * Position of one hotspot: its seconds and text for the popup, and its fraction of the
     * duration for placing it on the bar.
     */
    public class HotspotMark {
        private Integer hotspotPosition;//热点的秒数
        private String markText;//热点的文本
        private float timePercent;// 热点出现的时间占视频总时长的百分比，注意，不是视频的绝对时长

        public HotspotMark(Integer hotspotPosition, String markText, float timePercent) {
            this.hotspotPosition = hotspotPosition;
            this.markText = markText;
            this.timePercent = timePercent;
        }

        public String getMarkText() {
            return markText;
        }

        public float getTimePercent() {
            return timePercent;
        }

        public Integer getHotspotPosition() {
            return hotspotPosition;
        }
    }

    /**
     * The first call builds the popup, and createPopup shows it; later calls only refresh the text
     * and show it again at the current touchX.
     */
    private void refreshPopup() {
        if (popupWindow == null) {
            createPopup();
        } else {
            descText.setText(getPopupText());
            showPopup();
        }
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07", 12 gives "12".
     */
    private String formatTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }

        return value + "";
    }

    private void drawHotspots(Canvas canvas) {
        if (!hotspotShown) {return;}

        int height = canvas.getHeight();
        int width = canvas.getWidth();

        float halfHeight = height / 2;
        float leftMargin = 0;
        float topMargin = leftMargin + marginPx(height);
        float bottomMargin = height - marginPx(height);

        // Span that fractions 0 to 1 cover, starting at halfHeight; with width 500, height 30 and
        // timePercent 0.5 the mark's centre is 15 + 235 = 250, drawn from 242 to 258.
        float usedWidth = width - height;
        float left;
        float right;

        if (hotspots.size() > 0) {
            for (HotspotMark chapter : hotspots) {
                left = halfHeight + usedWidth * (chapter.getTimePercent()) - markHalfWidth;
                right = halfHeight + usedWidth * (chapter.getTimePercent()) + markHalfWidth;

                canvas.drawRoundRect(new RectF(left, topMargin, right, bottomMargin), height * 3 / 2, height * 3 / 2, markPaint);
            }
        }
    }

    private void drawProgress(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        float halfHeight = height / 2;
        float leftMargin = 0;
        float topMargin = leftMargin + marginPx(height);

        float bottomMargin = height - marginPx(height);

        float usedWidth = width - height;

        // With secondaryProgress 40 and usedWidth 470, the buffer ends at 15 + 188 = 203.
        float bufferX = halfHeight + secondaryProgress * usedWidth / 100F;
        // Track, buffer and played parts share the same vertical band and are painted in this
        // order, so each later layer covers the earlier one.
        canvas.drawRect(leftMargin + halfHeight, topMargin, halfHeight + usedWidth, bottomMargin, trackPaint);
        canvas.drawRect(leftMargin + halfHeight, topMargin, bufferX, bottomMargin, bufferPaint);

        // The played part ends at thumbX rather than at progress, so it follows the finger during
        // a drag.
        canvas.drawRect(leftMargin + halfHeight, topMargin, thumbX, bottomMargin, playedPaint);
    }

    private void drawThumb(Canvas canvas) {
        // Until setProgress or a touch places the thumb, it sits at the start, using the layout
        // params height rather than the canvas height.
        if (thumbX <= 0) {
            thumbX = getLayoutParams().height / 2;
        }

        int height = canvas.getHeight();
        // Thumb radius grows while dragging: with height 30 it is 15 - 3 = 12, otherwise 12 - 3 =
        // 9.
        if (dragging) {
            canvas.drawCircle(thumbX, height / 2, height / 2 - 3, thumbPaint);
        } else {
            canvas.drawCircle(thumbX, height / 2, (height * 2 / 5) - 3, thumbPaint);
        }

    }

    private String getPopupText() {
        // A mark at 75 seconds with text "Intro" gives "01:15   Intro".
        String text = formatTime(selectedHotspot.getHotspotPosition()) + "   " + selectedHotspot.getMarkText();

        return text;
    }

    /**
     * Splits seconds into minutes and seconds with no hour part: 75 gives "01:15", 3700 gives
     * "61:40".
     */
    private String formatTime(int positionInSeconds) {
        String time = "";
        int min;
        int sec;
        min = positionInSeconds / 60;
        sec = positionInSeconds % 60;

        time += formatTwoDigits(min) + ":" + formatTwoDigits(sec);

        return time;
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        return paint;
    }

    /**
     * Width of the default display, used by showPopup to detect the right screen edge.
     */
    private int getScreenWidth() {
        return windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * Colours are ARGB: opaque grey track, white buffer at 0xCC alpha, opaque white thumb and red
     * marks.
     */
    private void initPaints() {
        trackPaint = createPaint(0xFF999999);
        bufferPaint = createPaint(0xCCFFFFFF);
        playedPaint = createPaint(ThemeColors.PROGRESS_COLOR);
        thumbPaint = createPaint(0xFFFFFFFF);
        markPaint = createPaint(0xFFFF3030);
    }

    private void createPopup() {
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.indicator_popupwindow, null);

        descText = root.findViewById(R.id.hotspot_desc);
        descText.setText(getPopupText());

        arrowView = root.findViewById(R.id.arrow_indicator);

        popupWindow.setContentView(root);
        // Transparent background, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popupWindow.setOutsideTouchable(true);

        // Any touch routed through the popup dismisses it; a touch that is not ACTION_OUTSIDE also
        // reports the selected hotspot's seconds. Returning false lets the popup handle the event
        // as usual.
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();

                if (event.getAction() != MotionEvent.ACTION_OUTSIDE) {
                    if (hotspotListener != null) {
                        hotspotListener.onHotspotClick(selectedHotspot.getHotspotPosition());
                    }
                }

                return false;
            }
        });

        showPopup();
    }

    /**
     * 找到用户当前点击到的热点对象，通过该值查找热点的打点时间
     *
     * @return true 当前点击到热点；false 未点击到热点
     */
    private boolean findHotspotAtTouch() {
        boolean contained = false;
        for (HotspotMark chapter : hotspots) {
            // Same centre formula as drawHotspots; with the default markHalfWidth the hit zone is
            // centre ± 24 px, three times wider than the drawn mark.
            float center = (getWidth() - getHeight()) * chapter.getTimePercent() + getHeight() / 2;

            float left = center - markHalfWidth * 3;
            float right = center + markHalfWidth * 3;

            // The first mark in list order whose zone contains the touch wins; setHotspots fills
            // the list from a TreeMap, so earlier times win where zones overlap.
            contained = touchX > left && touchX < right;
            if (contained) {
                selectedHotspot = chapter;
                touchX = center;//触摸到热点时，将触摸位置对齐到热点中心
                return true;
            }
        }

        return false;
    }

    private void showPopup() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        // Screen x of the touch, needed to test the popup against the screen edges.
        int absTouchX = location[0] + (int) touchX;
        popupWindow.getContentView().measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        int popupWidth = popupWindow.getContentView().getMeasuredWidth();
        int popupHeight = popupWindow.getContentView().getMeasuredHeight();

        // The offsets are from the view's bottom-left: x centres the popup on touchX, and y lifts
        // it by its own height, the bar's height and 25 px so it sits above the bar.
        popupWindow.showAsDropDown(this, (int) touchX - popupWidth / 2, -1 * (popupHeight + getHeight() + 15 + 10));

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();

        // When the centred popup would cross a screen edge, the arrow is offset by the overflow:
        // absTouchX 40 with popupWidth 200 gives a margin of -60, and on a 1080 px screen
        // absTouchX 1000 gives 1000 - 980 = 20.
        if (absTouchX - popupWidth / 2 < 0) {
            params.setMargins(-1 * (popupWidth / 2 - absTouchX), 0, 0, 0);
        } else if (absTouchX + popupWidth / 2 > getScreenWidth()) {
            params.setMargins(absTouchX - (getScreenWidth() - popupWidth / 2), 0, 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }

        // Applies the new arrow margins.
        arrowView.requestLayout();
    }

    /**
     * 将滑块限定在[height / 2, width - height / 2]之间
     */
    private void clampThumb() {
        int maxWidth = getWidth() - getHeight() / 2;
        int minWidth = getHeight() / 2;
        if (thumbX > maxWidth) {
            thumbX = maxWidth;
        } else if (thumbX < minWidth) {
            thumbX = minWidth;
        }
    }

    public void setProgress(int progress, int max) {
        if (dragging) {return;}
        this.progress = progress;
        this.max = max;

        // Maps progress to pixels: width 500, height 30, progress 30 of 120 gives 470 * 0.25 + 15
        // = 132.5. postInvalidate allows calls from outside the UI thread.
        this.thumbX = (float) (getWidth() - getHeight()) * progress / max + getHeight() / 2;
        postInvalidate();
    }

    public void setSecondaryProgress(int bufferingPercentage) {
        this.secondaryProgress = bufferingPercentage;
    }

    public void clearHotspots() {
        // Does not redraw; the old marks stay on screen until the next invalidate.
        hotspots.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawProgress(canvas);
        drawHotspots(canvas);
        drawThumb(canvas);

        canvas.save();
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastProgress = thumbX;

        // Read before the switch so the hotspot hit test uses this event's x.
        touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //如果热点显示，触摸位置又恰好在热点上，则显示热点标签提示，不拖动滚动条
                boolean atHotspot = false;
                if (hotspotShown)
                    atHotspot = findHotspotAtTouch();

                if (atHotspot) {
                    refreshPopup();

                    // Not consuming ACTION_DOWN means this gesture's later events are not
                    // delivered here, so no drag starts from a hotspot tap.
                    return false;
                }

                dragging = true;
                if (seekListener != null) {
                    seekListener.onSeekStart(HotspotSeekBar.this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {return false;}
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!dragging) {return false;}
                dragging = false;
                if (seekListener != null) {
                    // Uses thumbX from the previous event, already clamped, before this event's x
                    // is applied below; thumbX 132.5 with width 500 and height 30 gives 117.5 /
                    // 470 = 0.25.
                    float per = (thumbX - (getHeight() / 2)) / (getWidth() - getHeight());
                    if (per > 1) {
                        per = 1.0f;
                    }
                    seekListener.onSeekEnd(HotspotSeekBar.this, per);
                }
                break;
            default:
                return false;
        }

        // During a drag the thumb jumps to the touch x, including on ACTION_DOWN and ACTION_UP,
        // and is then clamped to the track.
        thumbX = touchX;

        clampThumb();
        invalidate();

        return true;
    }

    public boolean isPopupShowing() {
        // No popup has been built until the first hotspot hit.
        if (popupWindow == null) {return false;}
        return popupWindow.isShowing();
    }

    /**
     * 设置热点，TreeMap Integer 热点的时间 String 热点的描述文本
     */
    public void setHotspots(TreeMap<Integer, String> hotspots, float duration) {
        // Replaces all marks. With keys and duration both in seconds, key 90 and duration 600 give
        // timePercent 0.15; the float duration makes this a float division.
        this.hotspots.clear();

        Iterator<Map.Entry<Integer, String>> iter = hotspots.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, String> entry = iter.next();
            float timePercent = entry.getKey() / duration;
            this.hotspots.add(new HotspotMark(entry.getKey(), entry.getValue(), timePercent));
        }

        postInvalidate();
    }

    public void dismissPopup() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public void setHotspotShown(boolean hotspotShown) {
        this.hotspotShown = hotspotShown;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Only setProgress recomputes thumbX, so changing max alone does not move the thumb.
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setOnHotspotClickListener(OnHotspotClickListener listener) {
        hotspotListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        seekListener = listener;
    }

    public interface OnHotspotClickListener {
        void onHotspotClick(int hotspotPosition);
    }

    public interface OnSeekListener {
        void onSeekStart(HotspotSeekBar seekBar);

        void onSeekEnd(HotspotSeekBar seekBar, float percent);
    }
}
