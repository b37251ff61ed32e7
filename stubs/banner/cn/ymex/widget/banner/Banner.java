// Stand-in for cn.ymex.widget.banner.Banner (banner library, not served): a FrameLayout holding a
// ViewPager with one page per item of execute(list). Pages are made by the CreateViewCallBack,
// filled by the BindViewCallBack and report taps to the OnClickBannerListener; the page listener
// and the Indicatorable follow the selected page.
package cn.ymex.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final List<Object> data = new ArrayList<>();
    private CreateViewCallBack createViewCallBack;
    private BindViewCallBack bindViewCallBack;
    private OnClickBannerListener onClickBannerListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private Indicatorable indicatorable;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorable != null) {
                    indicatorable.onBannerSelected(position);
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner createView(CreateViewCallBack callBack) {
        this.createViewCallBack = callBack;
        return this;
    }

    public Banner bindView(BindViewCallBack callBack) {
        this.bindViewCallBack = callBack;
        return this;
    }

    public Banner setOnClickBannerListener(OnClickBannerListener listener) {
        this.onClickBannerListener = listener;
        return this;
    }

    /** Shows one page per item, starting at the first. */
    public void execute(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        viewPager.setAdapter(new BannerAdapter());
        if (indicatorable != null) {
            indicatorable.onBannerPageCount(data.size());
            indicatorable.onBannerSelected(0);
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setIndicatorable(Indicatorable indicator) {
        this.indicatorable = indicator;
        if (indicator != null) {
            indicator.onBannerPageCount(data.size());
            indicator.onBannerSelected(getCurrentItem());
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final View page = createViewCallBack != null
                    ? createViewCallBack.createView(container.getContext(), container, position)
                    : new View(container.getContext());
            final Object item = data.get(position);
            if (bindViewCallBack != null) {
                bindViewCallBack.bindView(page, item, position);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickBannerListener != null) {
                        onClickBannerListener.onClickBanner(page, item, position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
