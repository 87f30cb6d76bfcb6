/*
 * Keeps a main button enabled only while every registered text view holds text. The builder
 * collects the views and the button. build attaches one shared watcher to all the views and sets
 * the button's state at once, and every later edit rechecks all the views.
 */
package me.garnovan.eduandroid.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 输入框联动: 所有输入框都有内容时主按钮才可用
 */
public final class InputTextHelper implements TextWatcher {

    private final List<TextView> mViews;
    private final View mMainView;

    private InputTextHelper(List<TextView> views, View mainView) {
        mViews = views;
        mMainView = mainView;
    }

    /** 输入框和主按钮都属于这个 Activity 的界面, 随它一起释放 */
    public static Builder with(Activity activity) {
        return new Builder();
    }

    /** 所有输入框都有内容时启用主按钮, 否则禁用 */
    private void notifyChanged() {
        for (TextView view : mViews) {
            // The first empty view disables the button and ends the scan; with no views at all,
            // the loop never runs and the button is enabled.
            if (view.getText().toString().isEmpty()) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Rechecks every view, not only the edited one, because one change cannot tell whether the
        // others are filled.
        notifyChanged();
    }

    public static final class Builder {

        private final List<TextView> mViews = new ArrayList<>();
        private View mMainView;

        private Builder() {}

        public Builder addView(TextView view) {
            mViews.add(view);
            return this;
        }

        public Builder setMain(View view) {
            // Must be called before build, because notifyChanged uses the button and throws a
            // NullPointerException on null.
            mMainView = view;
            return this;
        }

        /** 开始监听输入框, 并按当前内容设置主按钮 */
        public InputTextHelper build() {
            // The builder's list is passed on, not copied, so an addView after build also changes
            // what is checked, although the new view gets no watcher.
            InputTextHelper helper = new InputTextHelper(mViews, mMainView);
            for (TextView view : mViews) {
                view.addTextChangedListener(helper);
            }
            // Sets the initial state, so prefilled fields count before any edit.
            helper.notifyChanged();
            return helper;
        }
    }
}
