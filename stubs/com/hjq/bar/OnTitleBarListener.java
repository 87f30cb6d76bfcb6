// Stand-in for TitleBar's click listener (com.hjq:titlebar, not served here).
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    /** The back icon on the left was tapped. */
    void onLeftClick(View view);

    void onRightClick(View view);
}
