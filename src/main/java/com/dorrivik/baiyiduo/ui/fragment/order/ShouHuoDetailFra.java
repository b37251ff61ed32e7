/*
 * Shows the receipt and delivery details of one order, fetched from the server by order id. The
 * fetch runs on every onResume, on pull-to-refresh, and on a matching "refresh" event from
 * EventBus. On success it fills the text views and shows or hides sections by delivery and pickup
 * type. Three lists are shared in place with their adapters: tracking entries, delivery images and
 * shipping images. The shop coordinates and address saved from the response feed the
 * map-navigation popup. onCreateView binds views before initView uses them, and onDestroyView
 * unregisters and unbinds. Because of that, network callbacks check smart for null before touching
 * the views.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.OrderImageAdapter;
import com.dorrivik.baiyiduo.adapter.WuLiuAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.utils.LngLonUtil;
import com.dorrivik.baiyiduo.utils.NavigationUtil;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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
 * Handles clicks from the copy icon, the copy text and the navigation text through one onClick.
 */
public class ShouHuoDetailFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.tvPeisong)
    TextView tvPeisong;
    @BindView(R.id.tvFahuo)
    TextView tvFahuo;
    @BindView(R.id.ryFahuoImage)
    RecyclerView ryFahuoImage;
    @BindView(R.id.tvFahuoTime)
    TextView tvFahuoTime;
    @BindView(R.id.tvSongda)
    TextView tvSongda;
    @BindView(R.id.rySongdaImage)
    RecyclerView rySongdaImage;
    @BindView(R.id.tvSongtaTime)
    TextView tvSongtaTime;
    @BindView(R.id.llZipeisong)
    LinearLayout llZipeisong;
    @BindView(R.id.tvKdName)
    TextView tvKdName;
    @BindView(R.id.tvDanhao)
    TextView tvDanhao;
    @BindView(R.id.imCopyWuliu)
    ImageView imCopyWuliu;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.ryWuliu)
    RecyclerView ryWuliu;
    @BindView(R.id.llWuliu)
    LinearLayout llWuliu;
    @BindView(R.id.tvKuaidiName)
    TextView tvKuaidiName;
    @BindView(R.id.tvKuaidiSite)
    TextView tvKuaidiSite;
    @BindView(R.id.llKuaidi)
    LinearLayout llKuaidi;
    @BindView(R.id.tvZitiShop)
    TextView tvZitiShop;
    @BindView(R.id.tvZitiPhone)
    TextView tvZitiPhone;
    @BindView(R.id.tvZitiSite)
    TextView tvZitiSite;
    @BindView(R.id.tvDaohang)
    TextView tvDaohang;
    @BindView(R.id.tvYuyueSite)
    TextView tvYuyueSite;
    @BindView(R.id.tvZitijiezhiSite)
    TextView tvZitijiezhiSite;
    @BindView(R.id.tvZitiTime)
    TextView tvZitiTime;
    @BindView(R.id.llZiti)
    LinearLayout llZiti;
    /**
     * Set in onCreateView and released in onDestroyView; after release, the view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.tvWuliuType)
    TextView tvWuliuType;

    /**
     * Renders the tracking entries in list; its size setting decides how many rows appear, one
     * when collapsed or all when expanded.
     */
    private WuLiuAdapter adapter;
    /**
     * The adapter holds this same list object, so it is always cleared and refilled in place and
     * never reassigned.
     */
    private List<L_ResultBean.KdList> list = new ArrayList<>();
    private OrderImageAdapter fhImageAdapter;
    private OrderImageAdapter sdImageAdapter;
    private String orderId;
    /**
     * Shop address from the last successful response, passed to the map apps as the destination
     * label.
     */
    private String site;
    /**
     * Delivery image entries; shared with sdImageAdapter and sent whole to PickActivity when an
     * image is tapped.
     */
    private List<String> sdList = new ArrayList<>();
    private List<String> fhList = new ArrayList<>();
    /**
     * True while the tracking list is collapsed. Example: with 4 entries and isShow true, a tap
     * sets size 4 and isShow false; the next tap sets size 1 and isShow true.
     */
    private boolean isShow = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment system adds the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.fra_shouhuo_detail, container, false);
        // Binding must happen before initView, which reads the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // EventBus throws if the same subscriber registers twice, so the fragment registers only
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires an arguments Bundle; without one, getArguments() returns null and this line
        // throws. A missing "orderId" key leaves orderId null, and null is then sent in each
        // request.
        orderId = getArguments().getString("orderId");

        adapter = new WuLiuAdapter(mContext, list);
        ryWuliu.setLayoutManager(new LinearLayoutManager(mContext));
        ryWuliu.setAdapter(adapter);
        adapter.setOnItemClickListener(new WuLiuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                if (isShow) {
                    isShow = false;
                    adapter.setSize(list.size());
                    adapter.notifyDataSetChanged();
                } else {
                    isShow = true;
                    // When the list is empty, collapsing sets size 0 rather than 1, so no empty
                    // row is requested.
                    if (list.size() != 0) {
                        adapter.setSize(1);
                    } else {
                        adapter.setSize(list.size());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });


        sdImageAdapter = new OrderImageAdapter(getContext(), sdList);
        // Delivery and shipping images both lay out in a three-column grid.
        rySongdaImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rySongdaImage.setAdapter(sdImageAdapter);
        sdImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                // The raw cast works because sdList is created as an ArrayList. The tapped index
                // travels with the whole list, so the viewer can open at that image.
                intent.putStringArrayListExtra("bean", (ArrayList) sdList);
                startActivity(intent);
            }
        });

        fhImageAdapter = new OrderImageAdapter(getContext(), fhList);
        ryFahuoImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ryFahuoImage.setAdapter(fhImageAdapter);
        fhImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList) fhList);
                startActivity(intent);
            }
        });

        imCopyWuliu.setOnClickListener(this);
        tvDaohang.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        // Load-more is turned off; only pull-to-refresh triggers a reload, and the request
        // callbacks end the spinner.
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderDetailById();
            }
        });
    }

    /**
     * Runs on the main thread and reloads only when type is "refresh" and cateId equals the
     * literal "cateId"; other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void senmessage(SendmessageBean bean) {
        if (bean.type.equals("refresh")) {
            if (!StringUtil.isEmpty(bean.cateId)) {
                if (bean.cateId.equals("cateId")) {
                    getOrderDetailById();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imCopyWuliu:
            case R.id.tvCopy:
                // Copies whatever tvDanhao currently shows, so an order with no tracking number
                // copies an empty string.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("simple text", tvDanhao.getText().toString());
                cm.setPrimaryClip(mClipData);
                ToastUtil.show("复制成功");
                break;
            case R.id.tvDaohang:
                // The chosen entry is matched by its text in the switch below, so these labels and
                // the case labels must stay identical.
                String[] strings = {"高德地图", "百度地图", "腾讯地图"};
                new XPopup.Builder(getContext())
                        .asBottomList("请选择", strings,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Both shop coordinates must be non-empty before any map
                                        // app opens; otherwise a toast reports that no location is
                                        // available.
                                        if (!StringUtil.isEmpty(lat) && !StringUtil.isEmpty(lng)) {
                                            switch (text) {
                                                case "高德地图":
                                                    // The argument order differs by helper: gaoDe takes
                                                    // longitude before latitude, while gotoTengxun takes
                                                    // latitude before longitude.
                                                    NavigationUtil.gaoDe(getActivity(), lng, lat, site);
                                                    break;
                                                case "百度地图":
                                                    // The stored lat and lng are converted before the
                                                    // Baidu call. Double.parseDouble throws
                                                    // NumberFormatException if either value is not
                                                    // numeric text.
                                                    double[] bd09 = LngLonUtil.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                                                    NavigationUtil.goToBaiduActivity(getActivity(), site, String.valueOf(bd09[0]), String.valueOf(bd09[1]));
                                                    break;
                                                case "腾讯地图":
                                                    NavigationUtil.gotoTengxun(getActivity(), site, lat, lng);
                                                    break;
                                            }
                                        } else {
                                            ToastUtil.show("暂无详细位置，无法发起导航");
                                        }
                                    }
                                }).show();
                break;
        }
    }

    /**
     * Posts uid and orderId as JSON. Failure and error only stop the refresh spinner and leave the
     * screen as it was, while success rewrites the displayed fields.
     */
    private void getOrderDetailById() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.getOrderDetailById, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // smart is null once the view has been unbound, so a late failure does nothing.
                if (smart != null) smart.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // A response that arrives after onDestroyView returns here before touching any
                // unbound view.
                if (smart == null) return;
                // These calls stop the refresh spinner on a successful response.
                smart.finishLoadMore();
                smart.finishRefresh();
                // Saved for the navigation popup, which reads these values later when the user
                // picks a map app.
                lng = bean.result.shopLng;
                lat = bean.result.shopLat;
                site = bean.result.shopAdd;

                tvKuaidiName.setText(bean.result.uname + "  " + bean.result.uphone);
                tvKuaidiSite.setText(bean.result.uprovinces + bean.result.uaddress);

                tvZitiShop.setText("自提店铺 ：" + bean.result.shopName);
                tvZitiPhone.setText("联系方式 ：" + bean.result.shopPhone);
                tvZitiSite.setText(bean.result.shopAdd);

                if (StringUtil.isEmpty(bean.result.yueTime)) {
                    tvYuyueSite.setVisibility(View.GONE);
                } else {
                    tvYuyueSite.setVisibility(View.VISIBLE);
                    tvYuyueSite.setText("预约时间：" + bean.result.yueTime);
                }

                // An orderType of "1" always hides the pickup deadline. Any other type shows it
                // only when ztwandate is non-empty.
                if (!bean.result.orderType.equals("1")) {
                    if (StringUtil.isEmpty(bean.result.ztwandate)) {
                        tvZitijiezhiSite.setVisibility(View.GONE);
                    } else {
                        tvZitijiezhiSite.setVisibility(View.VISIBLE);
                        tvZitijiezhiSite.setText("提货截止时间："+bean.result.ztwandate);
                    }
                }else {
                    tvZitijiezhiSite.setVisibility(View.GONE);
                }

                if (StringUtil.isEmpty(bean.result.wanDate)) {
                    tvZitiTime.setVisibility(View.GONE);
                } else {
                    tvZitiTime.setVisibility(View.VISIBLE);
                    tvZitiTime.setText("自提时间：" + bean.result.wanDate);
                }

                // Refilling in place keeps the adapter's list reference valid, so
                // notifyDataSetChanged is enough. A null songImg leaves the grid empty.
                sdList.clear();
                if (bean.result.songImg != null) {
                    sdList.addAll(bean.result.songImg);
                }
                sdImageAdapter.notifyDataSetChanged();

                fhList.clear();
                if (bean.result.faImg != null) {
                    fhList.addAll(bean.result.faImg);
                }
                fhImageAdapter.notifyDataSetChanged();

                // The delivered label and time appear only when there is at least one delivery
                // image and qdata is non-empty. Example: 2 images with an empty qdata hides both.
                if (sdList.size() != 0) {
                    if (StringUtil.isEmpty(bean.result.qdata)) {
                        tvSongda.setVisibility(View.GONE);
                        tvSongtaTime.setVisibility(View.GONE);
                    } else {
                        tvSongda.setVisibility(View.VISIBLE);
                        tvSongtaTime.setVisibility(View.VISIBLE);
                        tvSongtaTime.setText("送达时间：" + bean.result.qdata);
                    }
                } else {
                    tvSongda.setVisibility(View.GONE);
                    tvSongtaTime.setVisibility(View.GONE);
                }

                tvWuliuType.setText("物流");
                // The shipping label and time are hidden when there is no ship date. The time text
                // is set only when a date exists.
                if (StringUtil.isEmpty(bean.result.faDate)) {
                    tvFahuo.setVisibility(View.GONE);
                    tvFahuoTime.setVisibility(View.GONE);
                } else {
                    tvFahuo.setVisibility(View.VISIBLE);
                    tvFahuoTime.setVisibility(View.VISIBLE);
                    tvFahuoTime.setText("发货时间：" + bean.result.faDate);
                }

                // An empty number writes "" so a value from an earlier response does not remain on
                // screen.
                if (StringUtil.isEmpty(bean.result.knNo)) {
                    tvDanhao.setText("");
                } else {
                    tvDanhao.setText(bean.result.knNo);
                }

                if (StringUtil.isEmpty(bean.result.knName)) {
                    tvKdName.setText("");
                } else {
                    tvKdName.setText(bean.result.knName);
                }

                // An empty faType hides both sections. "1" shows llZipeisong, and any other value
                // shows llWuliu and reloads the tracking entries.
                if (StringUtil.isEmpty(bean.result.faType)) {
                    llZipeisong.setVisibility(View.GONE);
                    llWuliu.setVisibility(View.GONE);
                } else {
                    if (bean.result.faType.equals("1")) {
                        llZipeisong.setVisibility(View.VISIBLE);
                        llWuliu.setVisibility(View.GONE);
                    } else {
                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.VISIBLE);
                        list.clear();
                        if (bean.result.kdList != null) {
                            list.addAll(bean.result.kdList);
                        }
                        // A reload with entries collapses the list to its first row and resets
                        // isShow. With no entries, the size stays as it was.
                        if (list.size() != 0) {
                            adapter.setSize(1);
                            isShow = true;
                        }

                        adapter.notifyDataSetChanged();
                    }
                }



                // Only "1" and "2" change these sections; any other itype leaves their visibility
                // as the layout or the previous response set it.
                switch (bean.result.itype) {
                    case "1"://快递
                        llKuaidi.setVisibility(View.VISIBLE);
                        llZiti.setVisibility(View.GONE);
                        break;
                    case "2"://自提
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Ends the spinner on a server-side error, skipping it when the view is already
                // unbound.
                if (smart != null) smart.finishRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The only automatic load: onCreateView never fetches, so the first data arrives here.
        // Returning from PickActivity also reloads.
        getOrderDetailById();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView. unbind nulls the bound views, which is why the
        // network callbacks check smart for null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "收货详情";
    }

}
