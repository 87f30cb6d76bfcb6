// Stand-in for TitleBar's click listener (com.hjq:titlebar, not served here).
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onRightClick(View view);
}
