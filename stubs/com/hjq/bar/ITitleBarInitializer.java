// Stand-in for TitleBar's default-style initializer (com.hjq:titlebar, not served here): what every new TitleBar starts with.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Set once with {@link TitleBar#setDefaultInitializer}; each TitleBar asks it for its background, its text
 * views and its back icon.
 */
public interface ITitleBarInitializer {

    Drawable getBackgroundDrawable(Context context);

    TextView createTextView(Context context);

    Drawable getBackIcon(Context context);
}
