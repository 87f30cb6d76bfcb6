/*
 * Gives every screen one setup order: onCreate sets the layout, hooks up the first title bar found
 * in it, then runs initView, initListeners and initData. Requests that use the screen as listener
 * drive one lazily built wait dialog through onStart and onEnd, and a failure becomes a short
 * toast. Delayed work goes through one main-thread handler that all screens share. Each post is
 * tagged with the screen that made it, so onDestroy drops only that screen's pending runnables.
 * Extras are read straight from the launch intent.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;

import app.ui.dialog.WaitDialog;
import okhttp3.Call;

/**
 * The app's screens: layout and init hooks, click wiring, toasts, the wait dialog around requests,
 * intent extras and navigation. It is the listener of the requests it starts: the wait dialog shows
 * while one runs and a failure is toasted; and of its title bar, whose back icon goes back.
 */
public abstract class BaseActivity extends com.hjq.base.BaseActivity
        implements View.OnClickListener, OnHttpListener<Object>, OnTitleBarListener {

    /**
     * One handler shared by every screen. Because each runnable is posted with its screen as the
     * token, removeCallbacksAndMessages(this) in onDestroy removes only that screen's entries.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Built on the first showDialog call and then reused for every later request. It is set back
     * to null in onDestroy.
     */
    private BaseDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title bar search, because getTitleBar walks the
        // content view, which is empty until now.
        setContentView(getLayoutId());
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            // the bar goes back and shows the screen's name (its label) until the screen sets another
            titleBar.setOnTitleBarListener(this);
            titleBar.setTitle(getTitle());
        }
        // Views come first, then listeners, then data, so initData can rely on both being ready.
        initView();
        initListeners();
        initData();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initView() {}

    protected void initListeners() {}

    protected void initData() {}

    @Override
    public void onClick(View view) {}

    /** Makes this screen the click listener of the given views. */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /** Makes this screen the click listener of the views with these ids. */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            // Every id must be present in the layout; otherwise findViewById returns null and this
            // call throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the wait dialog (not cancelable) until hideDialog. */
    public void showDialog() {
        // A screen that is finishing or already destroyed gets no dialog, since its window is
        // going away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog.Builder(this).create();
        }
        // When two requests start together, the second onStart finds the dialog already showing
        // and leaves it as it is.
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    public void hideDialog() {
        // This does nothing when the dialog was never built or is already hidden, so onEnd and
        // onDestroy can both call it.
        if (mWaitDialog != null && mWaitDialog.isShowing() && !isDestroyed()) {
            mWaitDialog.dismiss();
        }
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public String getString(String key) {
        // Returns null when the launch intent has no such string extra.
        return getIntent().getStringExtra(key);
    }

    public int getInt(String key) {
        // A missing extra gives 0.
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return getIntent().getIntExtra(key, defaultValue);
    }

    public <P extends Parcelable> P getParcelable(String key) {
        return getIntent().getParcelableExtra(key);
    }

    /** The title goes to the screen's title bar too. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View view) {}

    /** The first title bar in this screen's layout, or null when it has none. */
    public TitleBar getTitleBar() {
        // The search starts at the content frame, so only views from the layout set in onCreate
        // are searched. It walks the tree again on every call, including each setTitle.
        return findTitleBar(findViewById(android.R.id.content));
    }

    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            // The search goes depth first, so a bar nested inside the first child wins over a bar
            // that is a later sibling.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TitleBar bar = findTitleBar(((ViewGroup) view).getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    public void navigateTo(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void post(Runnable runnable) {
        // Even with a zero delay, the runnable is queued and runs after the main thread's current
        // work.
        postDelayed(runnable, 0);
    }

    /** Runs on the main thread after the delay, unless this screen is destroyed first. */
    public void postDelayed(Runnable runnable, long delayMillis) {
        // The time is based on uptime, so changes to the wall clock do not move it. For example,
        // at uptime 10000 with a delay of 500, the runnable runs at 10500.
        HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
    }

    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onStart(Call call) {
        // The start of a request shows the wait dialog.
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        // The exception's message is toasted as it is.
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        // Pending posts from this screen are removed before teardown, so none of them runs against
        // a destroyed screen.
        HANDLER.removeCallbacksAndMessages(this);
        hideDialog();
        mWaitDialog = null;
        super.onDestroy();
    }
}
