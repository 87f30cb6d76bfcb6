/*
 * Fragments inflate their layout in onCreateView, then run initView and initListeners once the
 * view exists. initData runs on the first resume after each new view. The host is kept as the
 * generic type A from onAttach onward, and request callbacks are passed on to it, so the host's
 * wait dialog and failure toast serve the fragment as well. Arguments are read through a bundle
 * that is never null.
 */
package app.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

/**
 * The app's fragments, hosted by an activity of type A: layout and init hooks, view lookup and
 * arguments. Its requests use the host's wait dialog and toast.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements OnHttpListener<Object> {

    /**
     * Set in onAttach. The cast is unchecked, so a host of the wrong type only fails where a
     * subclass uses it as A.
     */
    private A mActivity;
    private View mRootView;
    /**
     * Cleared in onDestroyView, so a recreated view loads its data again on its next resume.
     */
    private boolean mLoaded;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListeners();
    }

    /** The data is loaded once, the first time the fragment is shown. */
    @Override
    public void onResume() {
        super.onResume();
        // For example, the first resume loads the data; coming back from another screen resumes
        // again, but mLoaded is already true, so nothing reloads.
        if (!mLoaded) {
            mLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
        mLoaded = false;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initView() {}

    protected void initListeners() {}

    protected void initData() {}

    public A getAttachActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    public String getString(String key) {
        return getArgs().getString(key);
    }

    public int getInt(String key, int defaultValue) {
        return getArgs().getInt(key, defaultValue);
    }

    public <P extends Parcelable> P getParcelable(String key) {
        return getArgs().getParcelable(key);
    }

    private Bundle getArgs() {
        Bundle arguments = getArguments();
        // With Bundle.EMPTY, the getters return null or the default when no arguments were set.
        return arguments != null ? arguments : Bundle.EMPTY;
    }

    @Override
    public void onStart(Call call) {
        // Passing the call to the host means the host's wait dialog covers requests made by the
        // fragment.
        mActivity.onStart(call);
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        mActivity.onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        mActivity.onEnd(call);
    }
}
