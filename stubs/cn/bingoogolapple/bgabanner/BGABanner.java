// Stand-in for BGABanner (cn.bingoogolapple:bga-banner, only an android.support build is served): a banner pager that turns by itself.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;
import androidx.viewpager.widget.ViewPager;

/**
 * While attached, the pages move on every three seconds and start over after the last one. Each
 * page is the given layout, filled by the adapter; a tap on it goes to the delegate.
 */
public class BGABanner extends ViewPager implements Runnable {

    private static final long INTERVAL = 3000;

    private Adapter mAdapter;
    private Delegate mDelegate;

    public BGABanner(Context context) {
        super(context);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void run() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
        }
        postDelayed(this, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(this, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** One page of the layout for each model; the tips are not shown. */
    public void setData(@LayoutRes final int layoutResId, List<?> models, List<String> tips) {
        final List<Object> pages = models == null ? new ArrayList<>() : new ArrayList<Object>(models);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                final View page = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
                if (mAdapter != null) {
                    mAdapter.fillBannerItem(BGABanner.this, page, pages.get(position), position);
                }
                page.setOnClickListener(view -> {
                    if (mDelegate != null) {
                        mDelegate.onBannerItemClick(BGABanner.this, page, pages.get(position), position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }
}
