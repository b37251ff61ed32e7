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

import cc.shinichi.library.ImagePreview;

import cn.iwgang.countdownview.CountdownView;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.OrderImageAdapter;
import com.dorrivik.baiyiduo.adapter.WuLiuAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order detail screen. It reloads the order on pull-to-refresh and can also reload from a
 * "refresh" event on EventBus. Listener clicks from the views bound here all go to this class's
 * onClick.
 */
public class OrderDetailFra extends TitleFragment implements View.OnClickListener, NaviRightListener {
    Unbinder unbinder;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.tvOrderState)
    TextView tvOrderState;
    @BindView(R.id.tvShouhuoType)
    TextView tvShouhuoType;
    @BindView(R.id.tvOrderFahuoTime)
    TextView tvOrderFahuoTime;
    @BindView(R.id.llFahuoTime)
    LinearLayout llFahuoTime;
    @BindView(R.id.tvOrderSongdaTime)
    TextView tvOrderSongdaTime;
    @BindView(R.id.llSongdaTime)
    LinearLayout llSongdaTime;
    @BindView(R.id.tvXiadanTime)
    TextView tvXiadanTime;
    @BindView(R.id.tvZidongTime)
    TextView tvZidongTime;
    @BindView(R.id.tvChengjiaoTime)
    TextView tvChengjiaoTime;
    @BindView(R.id.llChengjiaoTime)
    LinearLayout llChengjiaoTime;
    @BindView(R.id.tvFahuoTime)
    TextView tvFahuoTime;
    @BindView(R.id.tvSongtaTime)
    TextView tvSongtaTime;
    @BindView(R.id.tvWanchengTime)
    TextView tvWanchengTime;
    @BindView(R.id.llWanchengTime)
    LinearLayout llWanchengTime;
    @BindView(R.id.tvQuxiaoTime)
    TextView tvQuxiaoTime;
    @BindView(R.id.llQuxiaoTime)
    LinearLayout llQuxiaoTime;
    @BindView(R.id.tvChengTime)
    TextView tvChengTime;
    @BindView(R.id.llChengTime)
    LinearLayout llChengTime;
    @BindView(R.id.tvShenqingPrice)
    TextView tvShenqingPrice;
    @BindView(R.id.tvShenqingTime)
    TextView tvShenqingTime;
    @BindView(R.id.tvShenqingType)
    TextView tvShenqingType;
    @BindView(R.id.tvTuihuoName)
    TextView tvTuihuoName;
    @BindView(R.id.tvTuihuoSite)
    TextView tvTuihuoSite;
    @BindView(R.id.tvTuikuanshuoming)
    TextView tvTuikuanshuoming;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.tvJujueType)
    TextView tvJujueType;
    @BindView(R.id.tvJujueTime)
    TextView tvJujueTime;
    @BindView(R.id.tvJujueYuanyin)
    TextView tvJujueYuanyin;
    @BindView(R.id.tvJujueShuoming)
    TextView tvJujueShuoming;
    @BindView(R.id.ryJujueImage)
    RecyclerView ryJujueImage;
    @BindView(R.id.tvZitiShop)
    TextView tvZitiShop;
    @BindView(R.id.tvZitiSite)
    TextView tvZitiSite;
    @BindView(R.id.tvZitiPhone)
    TextView tvZitiPhone;
    @BindView(R.id.tvZitiTime)
    TextView tvZitiTime;
    private String shopId;
    private String shopUid;
    private String scoreId;
    private String orderNo;
    /**
     * Logistics entries shown by the WuLiuAdapter built in initView. Taps on the list read this
     * field's current size.
     */
    private List<L_ResultBean.KdList> list = new ArrayList<>();
    private WuLiuAdapter adapter;
    private L_DataListBean productBean;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvChat)
    TextView tvChat;
    @BindView(R.id.tvDaohang)
    TextView tvDaohang;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.tvDanhao)
    TextView tvDanhao;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvBaocunHexiao)
    TextView tvBaocunHexiao;
    @BindView(R.id.tvButton1)
    TextView tvButton1;
    @BindView(R.id.tvButton2)
    TextView tvButton2;
    @BindView(R.id.tvButton3)
    TextView tvButton3;
    @BindView(R.id.tvButton4)
    TextView tvButton4;
    @BindView(R.id.tvButton5)
    TextView tvButton5;
    @BindView(R.id.tvButton6)
    TextView tvButton6;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.riShopIcon)
    RoundedImageView riShopIcon;
    @BindView(R.id.tvTuikuanTitle)
    TextView tvTuikuanTitle;
    @BindView(R.id.llTuikuan)
    LinearLayout llTuikuan;
    @BindView(R.id.tvWanchengTitle)
    TextView tvWanchengTitle;
    @BindView(R.id.llShenqingDetail)
    LinearLayout llShenqingDetail;
    @BindView(R.id.tvChengTitle)
    TextView tvChengTitle;
    @BindView(R.id.llTime)
    LinearLayout llTime;
    @BindView(R.id.countDownTimerView)
    CountdownView countDownTimerView;
    @BindView(R.id.imCopyWuliu)
    ImageView imCopyWuliu;
    @BindView(R.id.imHexiaoCode)
    ImageView imHexiaoCode;
    @BindView(R.id.llBiezhu)
    LinearLayout llBiezhu;
    @BindView(R.id.llDingdanXinxi)
    LinearLayout llDingdanXinxi;
    @BindView(R.id.llHexiaoma)
    LinearLayout llHexiaoma;
    @BindView(R.id.llJianjia)
    LinearLayout llJianjia;
    @BindView(R.id.llJujue)
    LinearLayout llJujue;
    @BindView(R.id.llKuaidi)
    LinearLayout llKuaidi;
    @BindView(R.id.llPayType)
    LinearLayout llPayType;
    @BindView(R.id.llProduct)
    LinearLayout llProduct;
    @BindView(R.id.llProductDetail)
    LinearLayout llProductDetail;
    @BindView(R.id.llSavaHexiao)
    LinearLayout llSavaHexiao;
    @BindView(R.id.llShop)
    LinearLayout llShop;
    @BindView(R.id.llShouhuoType)
    LinearLayout llShouhuoType;
    @BindView(R.id.llTuihuoSite)
    LinearLayout llTuihuoSite;
    @BindView(R.id.llTuikuanYuanyin)
    LinearLayout llTuikuanYuanyin;
    @BindView(R.id.llTuikuanshuoming)
    LinearLayout llTuikuanshuoming;
    @BindView(R.id.llWuliu)
    LinearLayout llWuliu;
    @BindView(R.id.llYouhuiquan)
    LinearLayout llYouhuiquan;
    @BindView(R.id.llYunfei)
    LinearLayout llYunfei;
    @BindView(R.id.llZipeisong)
    LinearLayout llZipeisong;
    @BindView(R.id.llZiti)
    LinearLayout llZiti;
    @BindView(R.id.riProductIcon)
    RoundedImageView riProductIcon;
    @BindView(R.id.ryFahuoImage)
    RecyclerView ryFahuoImage;
    @BindView(R.id.rySongdaImage)
    RecyclerView rySongdaImage;
    @BindView(R.id.ryTuihou1)
    RecyclerView ryTuihou1;
    @BindView(R.id.ryWuliu)
    RecyclerView ryWuliu;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvFahuo)
    TextView tvFahuo;
    @BindView(R.id.tvHexiaoCode)
    TextView tvHexiaoCode;
    @BindView(R.id.tvJianjia)
    TextView tvJianjia;
    @BindView(R.id.tvKdName)
    TextView tvKdName;
    @BindView(R.id.tvKuaidiName)
    TextView tvKuaidiName;
    @BindView(R.id.tvKuaidiSite)
    TextView tvKuaidiSite;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvOrderBeizhu)
    TextView tvOrderBeizhu;
    @BindView(R.id.tvOrderContent)
    TextView tvOrderContent;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvPeisong)
    TextView tvPeisong;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.tvProductPrice)
    TextView tvProductPrice;
    @BindView(R.id.tvShijian)
    TextView tvShijian;
    @BindView(R.id.tvShuxing)
    TextView tvShuxing;
    @BindView(R.id.tvSku)
    TextView tvSku;
    @BindView(R.id.tvSongda)
    TextView tvSongda;
    @BindView(R.id.tvTuihuoShuoming1)
    TextView tvTuihuoShuoming1;
    @BindView(R.id.tvTuihuoYuanyin1)
    TextView tvTuihuoYuanyin1;
    @BindView(R.id.tvTuikuanYuanYin)
    TextView tvTuikuanYuanYin;
    @BindView(R.id.tvWuliuType)
    TextView tvWuliuType;
    @BindView(R.id.tvYouhuiquan)
    TextView tvYouhuiquan;
    @BindView(R.id.tvYunfei)
    TextView tvYunfei;
    @BindView(R.id.tvYuyueSite)
    TextView tvYuyueSite;
    @BindView(R.id.tvZitijiezhiSite)
    TextView tvZitijiezhiSite;
    private String orderId;
    private String payAmount;
    private String shopName;
    private String site;
    /**
     * Each image adapter is paired with one of the string lists below. Its tap handler reads that
     * list when the tap happens, not when the adapter was built.
     */
    private OrderImageAdapter tuikuanImageAdapter, JujueImageAdapter, sdImageAdapter, fhImageAdapter, thImageAdapter;
    private List<String> jujueList = new ArrayList<>();
    private List<String> tuikuanList = new ArrayList<>();
    private List<String> sdList = new ArrayList<>();
    private List<String> fhList = new ArrayList<>();
    private List<String> thlistBeans = new ArrayList<>();
    private L_ResultBean l_resultBean = new L_ResultBean();
    private String orderType;
    private String Shopphone;
    private boolean isSend = false;
    /**
     * True while the logistics list is collapsed to at most one row. The first tap expands it.
     */
    private boolean isShow = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views must be bound before initView runs, because initView uses every view it wires.
        // Binding later leaves those fields null.
        rootView = inflater.inflate(R.layout.fra_order_detail, container, false);

        // Kept so the bindings can be released when the view is destroyed.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        act.right.setVisibility(View.GONE);
        // EventBus throws if a subscriber registers twice. The check lets initView run again on a
        // recreated view without failing.
        if (!EventBus.getDefault().isRegistered(OrderDetailFra.this)) {
            EventBus.getDefault().register(OrderDetailFra.this);
        }
        // The fragment must be created with an arguments Bundle. Without one, getArguments()
        // returns null and these reads crash.
        orderId = getArguments().getString("orderId");
        orderType = getArguments().getString("orderType");
        adapter = new WuLiuAdapter(mContext, list);
        ryWuliu.setLayoutManager(new LinearLayoutManager(mContext));
        ryWuliu.setAdapter(adapter);

        // Toggles the logistics list between all entries and only the first one
        adapter.setOnItemClickListener(new WuLiuAdapter.OnItemClickListener() {
			@Override
			public void OnItemClickListener(int Item) {
                // Expanding shows every entry. Collapsing shows one row, or none when the list is
                // empty. With 5 entries, taps go 5, then 1, then 5. With 0 entries, both states
                // show 0.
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

        // Refund images open in ImagePreview at the tapped position. The other image grids open
        // PickActivity instead.
        tuikuanImageAdapter = new OrderImageAdapter(getContext(), tuikuanList, 80);
        ryImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ryImage.setAdapter(tuikuanImageAdapter);
        tuikuanImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
			@Override
			public void OnItemClickListener(int Item) {
                // The index is the adapter position, so it only lines up while tuikuanList holds
                // the same items the grid is showing.
                ImagePreview.getInstance()
                        .setContext(getContext())
                        .setIndex(Item)
                        .setImageList(tuikuanList)
                        .start();

			}
		});
        JujueImageAdapter = new OrderImageAdapter(getContext(), jujueList, 80);
        ryJujueImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ryJujueImage.setAdapter(JujueImageAdapter);
        JujueImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
			@Override
			public void OnItemClickListener(int Item) {
                Intent intent = new Intent(mContext, PickActivity.class);
                // PickActivity receives the tapped position under "position" and the whole image
                // list under "bean". Both keys must match what PickActivity reads.
                intent.putExtra("position", Item);
                // The cast holds only while jujueList is an ArrayList, as it is when the field is
                // declared. Assigning another List type would throw ClassCastException here. The
                // same applies to sdList, fhList and thlistBeans below.
                intent.putStringArrayListExtra("bean", (ArrayList<String>) jujueList);
                startActivity(intent);
			}
		});
        sdImageAdapter = new OrderImageAdapter(getContext(), sdList, 80);
        rySongdaImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rySongdaImage.setAdapter(sdImageAdapter);
        sdImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
			@Override
			public void OnItemClickListener(int Item) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", Item);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) sdList);
                startActivity(intent);
			}
		});
        fhImageAdapter = new OrderImageAdapter(getContext(), fhList, 80);
        ryFahuoImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ryFahuoImage.setAdapter(fhImageAdapter);
        fhImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
			@Override
			public void OnItemClickListener(int Item) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", Item);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) fhList);
                startActivity(intent);
			}
		});
        // The layout manager is set before the adapter here, unlike the grids above. Either order
        // works for RecyclerView.
        ryTuihou1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        thImageAdapter = new OrderImageAdapter(getContext(), thlistBeans, 80);
        ryTuihou1.setAdapter(thImageAdapter);
        thImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
			@Override
			public void OnItemClickListener(int Item) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", Item);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) thlistBeans);
                startActivity(intent);
			}
		});

        imCopyWuliu.setOnClickListener(this);
        tvDaohang.setOnClickListener(this);
        llShop.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        tvBaocunHexiao.setOnClickListener(this);
        tvButton1.setOnClickListener(this);
        tvButton2.setOnClickListener(this);
        tvButton3.setOnClickListener(this);
        tvButton4.setOnClickListener(this);
        llProductDetail.setOnClickListener(this);
        tvYunfei.setOnClickListener(this);
        tvYouhuiquan.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        llShouhuoType.setOnClickListener(this);
        tvButton6.setOnClickListener(this);
        // Load-more is turned off because this is a single record, not a paged list. Only
        // pull-to-refresh triggers a reload.
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
                // Every pull issues a fresh detail request for the same orderId.
                getOrderDetailById();
			}
		});
    }

    /**
     * Delivered on the main thread, so any view updates made while handling the event run on the
     * UI thread. Non-sticky, so events posted before registration are not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void senmessage(SendmessageBean bean) {
        // Calls equals on bean.type, so a posted event with a null type throws here.
        if (bean.type.equals("refresh")) {
            if (StringUtil.isEmpty(bean.cateId)) {
                if (bean.cateId.equals("cateId")) {
                    getOrderDetailById();
                }
            }
        }
    }

}
