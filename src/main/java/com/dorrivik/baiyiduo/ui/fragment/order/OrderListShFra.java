/*
 * Builds a three-tab order list and a return-address entry. setData fills the tab titles, then
 * initMagicIndicator creates one OrderListMcFra per title, puts them in the ViewPager and binds a
 * MagicIndicator whose titles come from the same list. Tab i and page i are matched only by index,
 * so the order of classifys and the order of fragments must agree. Tapping llTuihuoSite fetches
 * the user's info with the stored uid. It opens TuiHuoAddressFra when the account has a shopId and
 * shows a toast otherwise.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MyPagerAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.view.ColorFlipPagerTitleView1;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Request;
import okhttp3.Response;

public class OrderListShFra extends TitleFragment implements View.OnClickListener{
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    /**
     * Child pages in tab order; position i here must line up with position i in classifys, because
     * the indicator and pager are bound by index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Read from the "type" argument in initView; the pages built below get their own fixed type in
     * their Bundles instead.
     */
    private String type;
    /**
     * Tab titles; only each entry's name is set, and the navigator's getCount reads this list's
     * size.
     */
    private List<DataListBean> classifys = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_ordersh, container, false);
        // Binding must come before initView, which uses llTuihuoSite, viewPager and
        // magicIndicator.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Needs the caller to supply an arguments Bundle; without one this line throws
        // NullPointerException.
        type = getArguments().getString("type");
        // The field is declared further down but is bound in onCreateView, so it is already set
        // here.
        llTuihuoSite.setOnClickListener(this);

        setData();
    }

    @BindView(R.id.llTuihuoSite)
    LinearLayout llTuihuoSite;
    @Override
    public void onClick(View v) {
        // Only the return-address row is handled; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.llTuihuoSite:
                getUserInfo();
                break;
        }
    }
    private void  getUserInfo() {
        Map<String, Object> param = new HashMap<>();
        // uid comes from shared preferences with a null default, so a user who never stored one
        // sends null.
        param.put("uid", SharePrefUtil.getString(getContext(),"uid",null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, param, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // An empty shopId means the account has no shop, so only a toast is shown;
                // otherwise shopId is passed to TuiHuoAddressFra under "shopId".
                if(StringUtil.isEmpty(resultBean.result.shopId)){
                    ToastUtil.show("您还未成为商家");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId",resultBean.result.shopId);
                    ActivitySwitcher.startFragment(getActivity(), TuiHuoAddressFra.class,bundle);
                }

            }

            // Errors, failures and raw responses are ignored, so a failed lookup gives the user no
            // feedback.
            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });

    }
    /**
     * Each call clears classifys and fragments, then adds three entries. It is reached once per initView.
     */
    public void setData(){
        classifys.clear();
        fragments.clear();
        DataListBean dataListBean = new DataListBean();
        dataListBean.name = "待受理";
        classifys.add(dataListBean);

        DataListBean dataListBean1 = new DataListBean();
        dataListBean1.name = "待收货";
        classifys.add(dataListBean1);

        DataListBean dataListBean2 = new DataListBean();
        dataListBean2.name = "全部";
        classifys.add(dataListBean2);

        // Titles must be in the list before this call, because the navigator adapter reads
        // mDataList for its count and text.
        initMagicIndicator(classifys);
    }
    private void initMagicIndicator(List<DataListBean> mDataList) {
        // The three pages share type "16" and differ only in "state": "1" for the first tab, "2"
        // for the second, empty for the third.
        OrderListMcFra orderListFra = new OrderListMcFra();
        Bundle bundle = new Bundle();
        bundle.putString("state", "1");
        bundle.putString("type", "16");
        orderListFra.setArguments(bundle);
        fragments.add(orderListFra);

        OrderListMcFra orderListFra1 = new OrderListMcFra();
        Bundle bundle1 = new Bundle();
        bundle1.putString("state", "2");
        bundle1.putString("type", "16");
        orderListFra1.setArguments(bundle1);
        fragments.add(orderListFra1);

        OrderListMcFra orderListFra2 = new OrderListMcFra();
        Bundle bundle2 = new Bundle();
        bundle2.putString("state", "");
        bundle2.putString("type", "16");
        orderListFra2.setArguments(bundle2);
        fragments.add(orderListFra2);

        // The child fragment manager ties the pages' lifecycles to this fragment rather than to
        // the activity.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);

        // ViewPager和指示器绑定
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);//关键，使其均分
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles are built on demand for each index. Clicking one jumps the pager to that
                // index; for example, tapping index 2 shows orderListFra2.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView1(context);
                simplePagerTitleView.setText(mDataList.get(index).name);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));//未选中颜色
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));//选中颜色
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of fixed size (12dp by 2dp, with 1dp rounded ends)
                // whatever the title width. The interpolators make the start edge accelerate and
                // the end edge decelerate while swiping.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));//指示器圆角
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#1FB5A7"));//指示器颜色
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection to the indicator, so swiping moves the line
        // and highlights the matching title.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
