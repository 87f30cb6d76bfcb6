// Stand-in for the template's base module (com.hjq.base, not published): dialog animation styles.
package com.hjq.base.action;

import com.allusiontech.ydt.R;

public interface AnimAction {

    /** Scale in and out from the centre. */
    int ANIM_IOS = R.style.IOSAnimStyle;

    /** Slide in from and out to the right edge. */
    int ANIM_RIGHT = R.style.RightAnimStyle;
}
