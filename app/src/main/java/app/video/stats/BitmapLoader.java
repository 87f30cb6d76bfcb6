/*
 * Runnable that downloads the overlay's image off the UI thread. It then hands the result to the
 * activity's UI thread, either to show the bitmap at the given size or to report a failure.
 */
package app.video.stats;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

public class BitmapLoader implements Runnable {

    public final AnimatedOverlayView overlay;
    public final String url;
    public final Activity activity;
    public final int width;
    public final int height;

    public BitmapLoader(AnimatedOverlayView overlay, String url, Activity activity, int width, int height) {
        this.overlay = overlay;
        this.url = url;
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        final Bitmap bitmap = AnimatedOverlayView.loadBitmap(overlay, url);
        // When the activity is null or finishing, nothing runs on the UI thread. Neither the image
        // nor the failure listener is touched.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null bitmap means the download or decode failed in downloadBitmap.
                    if (bitmap != null) {
                        overlay.getImageView().setImageBitmap(bitmap);
                        // Setting params again with setLayoutParams makes the view re-measure at
                        // the new width and height.
                        ViewGroup.LayoutParams params = overlay.getImageView().getLayoutParams();
                        params.width = width;
                        params.height = height;
                        overlay.getImageView().setLayoutParams(params);
                    } else {
                        if (overlay.getListener() != null) {
                            overlay.getListener().onLoadFailed();
                        }
                    }
                }
            });
        }
    }
}
