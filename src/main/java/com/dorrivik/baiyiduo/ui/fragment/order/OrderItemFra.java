/*
 * Shows one side of the orders as a six-tab status strip (a RecyclerView grid six columns wide)
 * over a ViewPager of six list pages. The tabs and pages stay in step through the check flag on
 * each listBeans entry. Tapping a tab moves the pager, and selecting a page re-marks the tab and
 * posts a "refresh" SendmessageBean over EventBus carrying that page's type code. The "state"
 * argument chooses the page classes, the start page and the count type. The fragment also reacts
 * to an "订单查看全部" event by jumping to the first page, and it copies an after-sales count onto every
 * tab.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MyPagerAdapter;
import com.dorrivik.baiyiduo.adapter.OrderTabAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按订单状态分页的订单列表
 */

public class OrderItemFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.ryTab)
    RecyclerView ryTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Arrives as "0" or "1" from OrderFra; "0" selects OrderListFra pages and the "1" count type,
     * while any other value selects the merchant-side page classes and type "2".
     */
    private String state;
    /**
     * A string page position; it is used only when state is "0", where it is parsed to choose the
     * starting tab.
     */
    private String index;

    private OrderTabAdapter orderTabAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The six tab names in page order; setData rebuilds this list each time it runs.
     */
    private List<DataListBean> classifys = new ArrayList<>();
    /**
     * Backing list shared with orderTabAdapter; its check flags mark the selected tab and its
     * saleNum carries the after-sales count.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_orderitem, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initView, so events stop reaching this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initView() {
        // The isRegistered guard keeps a repeated initView from registering this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        state = getArguments().getString("state");
        index = getArguments().getString("index");

        ryTab.setLayoutManager(new GridLayoutManager(getContext(), 6));
        // The adapter must exist before setData runs, because setData and initMagicIndicator call
        // notifyDataSetChanged on it.
        orderTabAdapter = new OrderTabAdapter(getContext(), listBeans);
        ryTab.setAdapter(orderTabAdapter);
        orderTabAdapter.setOnItemClickListener(new OrderTabAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(final int pos) {
                // Clearing every flag before setting one keeps exactly one tab checked; moving to
                // a different page then also fires onPageSelected, which repeats this sync and
                // posts the refresh event.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                listBeans.get(pos).check = true;
                viewPager.setCurrentItem(pos);
                orderTabAdapter.notifyDataSetChanged();
            }
        });

        setData();
        getRefundNum();

    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void senmessage(SendmessageBean sendmessageBean) {
        // Events of any other type, including the "refresh" events this class posts, are ignored
        // here.
        if (sendmessageBean.type.equals("订单查看全部")) {
            viewPager.setCurrentItem(0);
        }
    }

    //获取售后订单数量
    private void getRefundNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        // The state argument picks the count type: "0" sends "1", and anything else sends "2".
        if (state.equals("0")) {
            map.put("type", "1");
        } else {
            map.put("type", "2");
        }
        mOkHttpHelper.post_json(getContext(), L_Url.getRefundNum, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {

                // A non-empty, non-"0" count is written into every tab's saleNum; otherwise the
                // tabs keep their previous values.
                if (!StringUtil.isEmpty(resultBean.num) && !resultBean.num.equals("0")) {
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).saleNum = resultBean.num;
                    }
                    orderTabAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

        });
    }


    public void setData() {
        // The order of these six names must match the page order built in initMagicIndicator and
        // the positions in onPageSelected.
        classifys.clear();
        DataListBean dataListBean = new DataListBean();
        dataListBean.name = "全部";
        classifys.add(dataListBean);

        DataListBean dataListBean1 = new DataListBean();
        dataListBean1.name = "待发货";
        classifys.add(dataListBean1);

        DataListBean dataListBean2 = new DataListBean();
        dataListBean2.name = "待自提";
        classifys.add(dataListBean2);

        DataListBean dataListBean3 = new DataListBean();
        dataListBean3.name = "待收货";
        classifys.add(dataListBean3);

        DataListBean dataListBean4 = new DataListBean();
        dataListBean4.name = "已完成";
        classifys.add(dataListBean4);

        DataListBean dataListBean5 = new DataListBean();
        dataListBean5.name = "售后";
        classifys.add(dataListBean5);


        // Tab beans are rebuilt from the names with every check flag false; initMagicIndicator
        // then marks the starting tab.
        listBeans.clear();
        for (int i = 0; i < classifys.size(); i++) {
            L_DataListBean l_dataListBean = new L_DataListBean();
            l_dataListBean.name = classifys.get(i).name;
            l_dataListBean.check = false;
            listBeans.add(l_dataListBean);
        }

        orderTabAdapter.notifyDataSetChanged();

        initMagicIndicator(classifys);
    }

    private void initMagicIndicator(List<DataListBean> classifys) {
        // Each page receives a "type" code through its arguments; position 0 gets "" and positions
        // 1 to 5 get "11", "12", "13", "14" and "16".
        fragments.clear();

        if (state.equals("0")) {
            OrderListFra orderListFra = new OrderListFra();
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", "");
            orderListFra.setArguments(bundle1);
            fragments.add(orderListFra);

            OrderListFra orderListFra2 = new OrderListFra();
            Bundle bundle2 = new Bundle();
            bundle2.putString("type", "11");
            orderListFra2.setArguments(bundle2);
            fragments.add(orderListFra2);

            OrderListFra orderListFra3 = new OrderListFra();
            Bundle bundle3 = new Bundle();
            bundle3.putString("type", "12");
            orderListFra3.setArguments(bundle3);
            fragments.add(orderListFra3);

            OrderListFra orderListFra4 = new OrderListFra();
            Bundle bundle4 = new Bundle();
            bundle4.putString("type", "13");
            orderListFra4.setArguments(bundle4);
            fragments.add(orderListFra4);

            OrderListFra orderListFra5 = new OrderListFra();
            Bundle bundle5 = new Bundle();
            bundle5.putString("type", "14");
            orderListFra5.setArguments(bundle5);
            fragments.add(orderListFra5);

            OrderListFra orderListFra6 = new OrderListFra();
            Bundle bundle6 = new Bundle();
            bundle6.putString("type", "16");
            orderListFra6.setArguments(bundle6);
            fragments.add(orderListFra6);
        } else {

            OrderListMcFra orderListMcFra = new OrderListMcFra();
            Bundle bundle = new Bundle();
            bundle.putString("type", "");
            orderListMcFra.setArguments(bundle);
            fragments.add(orderListMcFra);

            OrderListMcFra orderListMcFra2 = new OrderListMcFra();
            Bundle bundle3 = new Bundle();
            bundle3.putString("type", "11");
            orderListMcFra2.setArguments(bundle3);
            fragments.add(orderListMcFra2);

            OrderListMcFra orderListMcFra3 = new OrderListMcFra();
            Bundle bundle4 = new Bundle();
            bundle4.putString("type", "12");
            orderListMcFra3.setArguments(bundle4);
            fragments.add(orderListMcFra3);

            OrderListMcFra orderListMcFra4 = new OrderListMcFra();
            Bundle bundle5 = new Bundle();
            bundle5.putString("type", "13");
            orderListMcFra4.setArguments(bundle5);
            fragments.add(orderListMcFra4);

            OrderListMcFra orderListMcFra5 = new OrderListMcFra();
            Bundle bundle6 = new Bundle();
            bundle6.putString("type", "14");
            orderListMcFra5.setArguments(bundle6);
            fragments.add(orderListMcFra5);

            // The last position uses OrderListShFra instead of OrderListMcFra but keeps the same
            // "16" code.
            OrderListShFra orderListShFra6 = new OrderListShFra();
            Bundle bundle7 = new Bundle();
            bundle7.putString("type", "16");
            orderListShFra6.setArguments(bundle7);
            fragments.add(orderListShFra6);
        }


        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mAdapter.setFragments(fragments);

        viewPager.setAdapter(mAdapter);

        if (state.equals("0")) {
            // For state "0", the index string picks both the start page and the checked tab; for
            // example, "3" opens page 3 and checks 待收货. Other states always start on page 0.
            viewPager.setCurrentItem(Integer.parseInt(index));
            listBeans.get(Integer.parseInt(index)).check = true;
            orderTabAdapter.notifyDataSetChanged();
        } else {
            listBeans.get(0).check = true;
            orderTabAdapter.notifyDataSetChanged();
        }


        // The page-change listener is attached only after the initial setCurrentItem, so that
        // first jump fires no onPageSelected; this post sends a refresh with the position-0 code
        // "" in its place.
        SendmessageBean sendmessageBean = new SendmessageBean();
        sendmessageBean.type = "refresh";
        sendmessageBean.content = "";
        EventBus.getDefault().post(sendmessageBean);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "refresh";
                // Each content value mirrors the "type" argument of the page at that position; for
                // example, position 2 posts "12".
                switch (position) {
                    case 0:
                        sendmessageBean.content = "";
                        break;
                    case 1:
                        sendmessageBean.content = "11";
                        break;
                    case 2:
                        sendmessageBean.content = "12";
                        break;
                    case 3:
                        sendmessageBean.content = "13";
                        break;
                    case 4:
                        sendmessageBean.content = "14";
                        break;
                    case 5:
                        sendmessageBean.content = "16";
                        break;
                }
                EventBus.getDefault().post(sendmessageBean);

                // This re-syncs the tab strip when the page changes by swiping or
                // programmatically, not only by tapping a tab.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                listBeans.get(position).check = true;
                orderTabAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
