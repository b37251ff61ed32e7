/*
 * Shows delivery details for the order given by the "orderId" argument: recipient and pickup-shop
 * info, booking and pickup times, delivery and dispatch photos, carrier and tracking number, and a
 * list of tracking entries. initView wires the three lists to their adapters and then sends one
 * request. The success callback copies the result into the views and into the lists that back the
 * adapters, then notifies those adapters. The tracking list starts collapsed to one row, and each
 * item tap switches between one row and all rows through the shared isShow flag. Tapping a photo
 * opens PickActivity at the tapped index.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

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

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.OrderImageAdapter;
import com.dorrivik.baiyiduo.adapter.WuLiuAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 物流信息
 */
public class ShohouXianshiFra extends TitleFragment implements View.OnClickListener {


    /**
     * Released in onDestroyView, which nulls the bound views; the request callback checks for that
     * before touching them.
     */
    Unbinder unbinder;
    @BindView(R.id.imCopyWuliu)
    ImageView imCopyWuliu;
    @BindView(R.id.tvKuaidiName)
    TextView tvKuaidiName;
    @BindView(R.id.tvKuaidiSite)
    TextView tvKuaidiSite;
    @BindView(R.id.tvZitiShop)
    TextView tvZitiShop;
    @BindView(R.id.tvZitiPhone)
    TextView tvZitiPhone;
    @BindView(R.id.tvZitiSite)
    TextView tvZitiSite;
    @BindView(R.id.tvPeisong)
    TextView tvPeisong;
    @BindView(R.id.tvSongda)
    TextView tvSongda;
    @BindView(R.id.tvSongtaTime)
    TextView tvSongtaTime;
    @BindView(R.id.rySongdaImage)
    RecyclerView rySongdaImage;
    @BindView(R.id.tvFahuo)
    TextView tvFahuo;
    @BindView(R.id.tvFahuoTime)
    TextView tvFahuoTime;
    @BindView(R.id.ryFahuoImage)
    RecyclerView ryFahuoImage;
    @BindView(R.id.tvDaohang)
    TextView tvDaohang;
    @BindView(R.id.tvKdName)
    TextView tvKdName;
    @BindView(R.id.tvDanhao)
    TextView tvDanhao;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.ryWuliu)
    RecyclerView ryWuliu;
    @BindView(R.id.tvWuliuType)
    TextView tvWuliuType;
    @BindView(R.id.llWuliu)
    LinearLayout llWuliu;
    @BindView(R.id.llZipeisong)
    LinearLayout llZipeisong;
    @BindView(R.id.llZiti)
    LinearLayout llZiti;
    @BindView(R.id.llKuaidi)
    LinearLayout llKuaidi;
    @BindView(R.id.tvYuyueSite)
    TextView tvYuyueSite;//预约时间
    @BindView(R.id.tvZitiTime)
    TextView tvZitiTime;//自提时间
    @BindView(R.id.tvZitijiezhiSite)
    TextView tvZitijiezhiSite;//提货截止时间

    /**
     * Read once from the arguments in initView and sent with the detail request.
     */
    private String orderId;
    private WuLiuAdapter adapter;
    /**
     * Backing list shared with adapter. It is cleared and refilled in place so the adapter keeps
     * seeing the same object.
     */
    private List<L_ResultBean.KdList> list = new ArrayList<>();

    /**
     * Photo URL lists for delivery (sd) and dispatch (fh). Each is shared with its adapter and
     * handed to PickActivity when a photo is tapped.
     */
    private List<String> sdList = new ArrayList<>();
    private List<String> fhList = new ArrayList<>();
    private OrderImageAdapter sdImageAdapter;
    private OrderImageAdapter fhImageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shouhou_xianshi, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never created, so unbind only runs for a binding
        // made in onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public String getTitleName() {
        return "";
    }

    private void initView() {
        orderId = getArguments().getString("orderId");
        // The adapter gets the list before any data arrives; setSize later decides how many of its
        // rows are shown.
        adapter = new WuLiuAdapter(mContext, list);
        ryWuliu.setLayoutManager(new LinearLayoutManager(mContext));
        ryWuliu.setAdapter(adapter);
        adapter.setOnItemClickListener(new WuLiuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int pos) {
                // Toggle trace with four entries: after loading, the size is 1 and isShow is true.
                // A tap sets isShow to false and shows all 4, and the next tap sets it back to
                // true and shows 1 again. With an empty list the collapse step uses 0 instead of
                // 1.
                if (isShow) {
                    isShow = false;
                    adapter.setSize(list.size());
                    adapter.notifyDataSetChanged();
                } else {
                    isShow = true;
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
        // Photos are laid out three per row.
        rySongdaImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rySongdaImage.setAdapter(sdImageAdapter);
        sdImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                // The cast holds because sdList is created as an ArrayList and is only cleared and
                // refilled, never reassigned.
                intent.putStringArrayListExtra("bean", (ArrayList<String>) sdList);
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
                intent.putStringArrayListExtra("bean", (ArrayList<String>) fhList);
                startActivity(intent);
            }
        });

        imCopyWuliu.setOnClickListener(this);
        tvDaohang.setOnClickListener(this);
        tvCopy.setOnClickListener(this);

        // Loaded once per view creation, after the adapters exist, because the callback notifies
        // them.
        getOrderDetailById();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imCopyWuliu:

                break;
            case R.id.tvDaohang:

                break;
            case R.id.tvCopy:
                break;
        }
    }

    /**
     * True means the tracking list is collapsed to one row; the flag is not reset when data
     * reloads.
     */
    private boolean isShow = true;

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

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                // The views are unbound once the fragment's view is destroyed.
                if (tvKuaidiName == null) {
                    return;
                }

                // Name and phone are joined with two spaces, while province and address are joined
                // with none.
                tvKuaidiName.setText(result.result.uname + "  " + result.result.uphone);
                tvKuaidiSite.setText(result.result.uprovinces + result.result.uaddress);
                tvZitiShop.setText("自提店铺 ：" + result.result.shopName);
                tvZitiPhone.setText("联系方式 ：" + result.result.shopPhone);
                tvZitiSite.setText(result.result.shopAdd);

                if (StringUtil.isEmpty(result.result.yueTime)) {
                    tvYuyueSite.setVisibility(View.GONE);
                } else {
                    tvYuyueSite.setVisibility(View.VISIBLE);
                    tvYuyueSite.setText("预约时间：" + result.result.yueTime);
                }

                // orderType "1" always hides the pickup-deadline line; any other type shows it
                // only when ztwandate is non-empty.
                if (result.result.orderType.equals("1")) {
                    tvZitijiezhiSite.setVisibility(View.GONE);
                } else {
                    if (StringUtil.isEmpty(result.result.ztwandate)) {
                        tvZitijiezhiSite.setVisibility(View.GONE);
                    } else {
                        tvZitijiezhiSite.setVisibility(View.VISIBLE);
                        tvZitijiezhiSite.setText("提货截止时间：" + result.result.ztwandate);
                    }
                }


                if (StringUtil.isEmpty(result.result.wanDate)) {
                    tvZitiTime.setVisibility(View.GONE);
                } else {
                    tvZitiTime.setVisibility(View.VISIBLE);
                    tvZitiTime.setText("自提时间：" + result.result.wanDate);
                }

//                配置送达信息
                sdList.clear();
                // The list was just cleared, so a null songImg leaves it empty rather than keeping
                // old photos.
                if (result.result.songImg != null)
                    sdList.addAll(result.result.songImg);
                sdImageAdapter.notifyDataSetChanged();

//                配置发货信息
                fhList.clear();
                // Same clear-then-refill as the delivery photos, so a null faImg leaves no stale
                // dispatch photos.
                if (result.result.faImg != null)
                    fhList.addAll(result.result.faImg);
                fhImageAdapter.notifyDataSetChanged();


                // The delivery heading and time need both at least one delivery photo and a
                // non-empty qdata; if either is missing, both views are hidden.
                if (sdList.size() != 0) {
                    if (StringUtil.isEmpty(result.result.qdata)) {
                        tvSongda.setVisibility(View.GONE);
                        tvSongtaTime.setVisibility(View.GONE);
                    } else {
                        tvSongda.setVisibility(View.VISIBLE);
                        tvSongtaTime.setVisibility(View.VISIBLE);
                        tvSongtaTime.setText("送达时间：" + result.result.qdata);
                    }
                } else {
                    tvSongda.setVisibility(View.GONE);
                    tvSongtaTime.setVisibility(View.GONE);
                }

                // The dispatch heading and time depend on faDate alone, unlike the delivery pair.
                if (StringUtil.isEmpty(result.result.faDate)) {
                    tvFahuo.setVisibility(View.GONE);
                    tvFahuoTime.setVisibility(View.GONE);
                } else {
                    tvFahuo.setVisibility(View.VISIBLE);
                    tvFahuoTime.setVisibility(View.VISIBLE);
                    tvFahuoTime.setText("发货时间：" + result.result.faDate);
                }

                // Empty or missing values are written as empty text rather than left unchanged
                // from the layout.
                if (StringUtil.isEmpty(result.result.knNo)) {
                    tvDanhao.setText("");
                } else {
                    tvDanhao.setText(result.result.knNo);
                }

                if (StringUtil.isEmpty(result.result.knName)) {
                    tvKdName.setText("");
                } else {
                    tvKdName.setText(result.result.knName);
                }


                // itype "1" shows the courier block and "2" the pickup block; any other value
                // leaves both as the layout set them.
                switch (result.result.itype) {
                    case "1":  // 配送方式 1 快递 2 自提
                        llKuaidi.setVisibility(View.VISIBLE);
                        llZiti.setVisibility(View.GONE);
                        break;
                    case "2":
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.VISIBLE);
                        break;
                }


                // faType chooses the shipping panel: empty hides both panels, "1" shows
                // self-delivery, and any other value shows the tracking list.
                if (StringUtil.isEmpty(result.result.faType)) {
                    llZipeisong.setVisibility(View.GONE);
                    llWuliu.setVisibility(View.GONE);
                } else {
                    if (result.result.faType.equals("1")) {//自配送
                        llZipeisong.setVisibility(View.VISIBLE);
                        llWuliu.setVisibility(View.GONE);
                    } else {
                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.VISIBLE);

                        // Refilled in place because adapter holds this same list.
                        list.clear();
                        if (result.result.kdList != null)
                            list.addAll(result.result.kdList);

                        // A non-empty list is shown collapsed to one row, matching isShow's
                        // starting value of true.
                        if (list.size() != 0) {
                            adapter.setSize(1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
