/*
 * A RelativeLayout overlay that moves and fades either a text label or an image through a list of
 * steps, with one AnimationSet built per step. setItems stores the steps and puts a 1 ms
 * transparent step in front. playAnimations builds the sets and starts the first one, and each
 * set's end listener starts the next, wrapping back to step 0 while loopLimit allows. mode is read
 * each time a step starts, so it picks which child is animated. The image is either set directly
 * or fetched on a background thread by BitmapLoader, which calls back through loadBitmap,
 * getImageView and getListener.
 */
package app.video.stats;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AnimatedOverlayView extends RelativeLayout {

    /**
     * Position of the running step in animationSets. playAnimations resets it and each end
     * listener advances it.
     */
    private int index = 0;
    /**
     * Number of completed passes over all steps, compared against loopLimit when a pass ends.
     */
    private int loopCount = 0;
    private Context context;
    private TextView textView;
    private ImageView imageView;
    /**
     * The caller's own list, not a copy, so the leading step added by setItems also appears in the
     * caller's list.
     */
    private List<AnimationParams> items;
    /**
     * Holds one set per item in the same order, so index addresses both lists.
     */
    private List<AnimationSet> animationSets;
    private Bitmap bitmap;
    private String url;
    /**
     * Size applied to the image view's layout params, used by setImage and passed on to
     * BitmapLoader.
     */
    private int width;
    private int height;

    public static final int MODE_TEXT = 1;
    public static final int MODE_IMAGE = 2;
    /**
     * Any value other than MODE_TEXT or MODE_IMAGE makes every start call in this class do
     * nothing.
     */
    private int mode = MODE_TEXT;
    private String text = "";
    /**
     * Pixels, because the size is applied with COMPLEX_UNIT_PX.
     */
    private int textSize = 20;
    private String textColor = "#ffffff";

    private ImageLoadListener listener;

    /**
     * -1 repeats without end and 0 plays nothing. A positive N plays N passes. Any other negative
     * value plays one pass, because neither restart condition holds after the first pass.
     */
    private int loopLimit = -1;

    public AnimatedOverlayView(Context context) {
        this(context, null);
    }

    /**
     * Both children start invisible. playAnimations makes both visible, whatever the mode.
     */
    public AnimatedOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        textView = new TextView(this.context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(Color.parseColor(textColor));
        textView.setVisibility(View.INVISIBLE);
        addView(textView);

        imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setVisibility(View.INVISIBLE);
        addView(imageView);

        animationSets = new ArrayList<AnimationSet>();
    }

    public void setLoopLimit(int loopLimit) {
        this.loopLimit = loopLimit;
    }

    /**
     * A null or empty list is stored without the extra step, and playAnimations then starts
     * nothing. Each call prepends another step, so passing the same list twice gives it two
     * leading steps.
     */
    public void setItems(List<AnimationParams> items) {
        this.items = items;
        if (items != null && items.size() > 0) {
            // prepend a 1 ms invisible, motionless step
            AnimationParams animationParams = new AnimationParams();
            // Index -1 marks the added step. The shown code never reads the index back.
            animationParams.setIndex(-1);
            animationParams.setDurationMillis(1);
            animationParams.setFromX(0);
            animationParams.setFromY(0);
            animationParams.setFromAlpha(0.0f);
            animationParams.setToX(0);
            animationParams.setToY(0);
            animationParams.setToAlpha(0.0f);
            items.add(0, animationParams);
        }
    }

    /**
     * The image view already has layout params because addView gave it defaults in the
     * constructor, so getLayoutParams is not null here.
     */
    public void setImage(Bitmap image, int w, int h) {
        bitmap = image;
        width = w;
        height = h;

        imageView.setImageBitmap(bitmap);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }

    /**
     * Each call starts a new thread. The bitmap and size are applied later on the activity's UI
     * thread, or the listener is told of a failure.
     */
    public void loadImage(Activity activity, String imageUrl, final int w, final int h) {
        url = imageUrl;
        width = w;
        height = h;

        new Thread(new BitmapLoader(this, imageUrl, activity, width, height)).start();
    }

    /**
     * Called only when a download yields no bitmap and the activity is still running.
     */
    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
     * colour name it does not know.
     */
    public void setTextColor(String textColorStr) {
        textColor = textColorStr;
        textView.setTextColor(Color.parseColor(textColor));
    }

    public void setText(String str) {
        text = str;
        textView.setText(text);
    }

    public void setTextSize(int size) {
        textSize = size;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void playAnimations() {
        // A new play starts from the first step of the first pass, with freshly built sets.
        index = 0;
        loopCount = 0;
        animationSets.clear();
        textView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        if (items != null && items.size() > 0) {
            for (int j = 0; j < items.size(); ++j) {
                final AnimationParams item = items.get(j);
                // All sets are built up front, so the end listeners can start any step by index
                // without rebuilding it.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setRepeatCount(-1);
                // RELATIVE_TO_PARENT treats values as fractions of this layout's size. For
                // example, fromX 0 and toX 1 slide the view's left edge across the full parent
                // width over durationMillis.
                TranslateAnimation translate = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_PARENT, item.getFromX(), TranslateAnimation.RELATIVE_TO_PARENT, item.getToX(),
                        TranslateAnimation.RELATIVE_TO_PARENT, item.getFromY(), TranslateAnimation.RELATIVE_TO_PARENT, item.getToY()
                );
                translate.setDuration(item.getDurationMillis());
                translate.setInterpolator(new LinearInterpolator());

                // Runs for the same duration as the translation, so movement and fade finish
                // together and the set ends once.
                AlphaAnimation alpha = new AlphaAnimation(item.getFromAlpha(), item.getToAlpha());
                alpha.setDuration(item.getDurationMillis());
                alpha.setInterpolator(new LinearInterpolator());

                animationSet.addAnimation(translate);
                animationSet.addAnimation(alpha);

                animationSets.add(animationSet);

                // chain to the next step; after the last one restart until loopLimit is reached (-1 = endless)
                animationSet.setAnimationListener(new AnimationSet.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The listener reads the shared fields, not j, so every set's listener
                        // behaves the same and simply advances whatever step is current.
                        ++index;
                        if (index < items.size()) {
                            if (mode == MODE_TEXT) {
                                textView.startAnimation(animationSets.get(index));
                            } else if (mode == MODE_IMAGE) {
                                imageView.startAnimation(animationSets.get(index));
                            }
                        } else {
                            ++loopCount;
                            index = 0;
                            // With loopLimit 2, the first pass ends with loopCount 1 and 2 > 1
                            // restarts at step 0. The second pass ends with loopCount 2, the test
                            // fails, and play stops.
                            if (loopLimit == -1 || loopLimit > loopCount) {
                                if (mode == MODE_TEXT) {
                                    textView.startAnimation(animationSets.get(index));
                                } else if (mode == MODE_IMAGE) {
                                    imageView.startAnimation(animationSets.get(index));
                                }
                            }
                        }
                    }
                });
                // Only the first set is started here. Later steps are started by the end
                // listeners. With loopLimit 0 nothing moves, though both views were made visible.
                if (j == 0 && loopLimit != 0) {
                    if (mode == MODE_TEXT) {
                        textView.startAnimation(animationSet);
                    } else if (mode == MODE_IMAGE) {
                        imageView.startAnimation(animationSet);
                    }
                }
            }
        }
    }

    /**
     * Static access to the private download, used by BitmapLoader. It blocks on the network, which
     * Android does not allow on the main thread.
     */
    public static Bitmap loadBitmap(AnimatedOverlayView view, String imageUrl) {
        return view.downloadBitmap(imageUrl);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageLoadListener getListener() {
        return listener;
    }

    /**
     * Returns null on any exception, such as a bad URL, an 8-second connect timeout or an I/O
     * failure. It also returns null when BitmapFactory cannot decode the data as an image.
     */
    private Bitmap downloadBitmap(String urlStr) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(8000);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
