// Stand-in for XPopup's PartShadowPopupView (com.lxj:xpopup, JitPack only): a popup over the screen with a shadow behind its content.
package com.lxj.xpopup.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A subclass names its content layout ({@link #getImplLayoutId()}) and sets it up in {@link #onCreate()}, which
 * runs once, the first time the popup is shown. The popup covers the activity's content with a shadow;
 * tapping the shadow or {@link #dismiss()} takes it away.
 */
public class PartShadowPopupView extends FrameLayout {

    private boolean mCreated;

    public PartShadowPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        setOnClickListener(v -> dismiss());
    }

    /** The content layout; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {}

    /** Adds the popup over the activity's content (creating its content the first time). */
    public void show() {
        if (getParent() != null) {
            return;
        }
        if (!mCreated) {
            mCreated = true;
            if (getImplLayoutId() != 0) {
                View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                // taps on the content stay there and do not reach the shadow
                content.setClickable(true);
                addView(content);
            }
            onCreate();
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            ViewGroup root = activity.findViewById(android.R.id.content);
            // Covers the whole content area here, whereas XPopup's PartShadowPopupView places
            // itself against an anchor view and shades only the part of the screen beside it.
            root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
