// Stand-in for the hjq widget PasswordEditText (AndroidProject template module, not published): a password input with a show/hide toggle.
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Starts hidden (password dots); tapping the eye icon at the end shows or hides the text again.
 */
public class PasswordEditText extends AppCompatEditText {

    private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    private final Drawable mToggleDrawable;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(HIDDEN);
        mToggleDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view);
        if (mToggleDrawable != null) {
            mToggleDrawable.setBounds(0, 0, mToggleDrawable.getIntrinsicWidth(), mToggleDrawable.getIntrinsicHeight());
            mToggleDrawable.setAlpha(120);
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], mToggleDrawable, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mToggleDrawable != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - mToggleDrawable.getBounds().width()) {
            boolean hidden = getInputType() == HIDDEN;
            int selection = getSelectionEnd();
            setInputType(hidden ? SHOWN : HIDDEN);
            mToggleDrawable.setAlpha(hidden ? 255 : 120);
            if (selection >= 0 && getText() != null && selection <= getText().length()) {
                setSelection(selection);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
