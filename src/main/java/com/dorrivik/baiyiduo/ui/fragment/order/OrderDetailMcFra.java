package com.dorrivik.baiyiduo.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.dorrivik.baselibrary.utils.SoftKeyBoardListener;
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
 * Order detail screen. Clicks on its views are handled by this fragment's onClick, and it also
 * serves as the title bar's NaviRightListener.
 */
public class OrderDetailMcFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    private String orderId;

    Unbinder unbinder;

    @BindView(R.id.tvOrderState)
    TextView tvOrderState;//订单状态
    @BindView(R.id.tvTuihuoName)
    TextView tvTuihuoName;
    @BindView(R.id.tvTuihuoState)
    TextView tvTuihuoState;
    @BindView(R.id.tvTuihuoSite)
    TextView tvTuihuoSite;// 退货地址
    @BindView(R.id.ryTuihou)
    RecyclerView ryTuihou;
    @BindView(R.id.imCopyWuliu)
    ImageView imCopyWuliu;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney; //所有价格
    @BindView(R.id.tvCopy)
    TextView tvCopy;// 复制按钮
    @BindView(R.id.tvKdName)
    TextView tvKdName; //快递名称
    @BindView(R.id.tvNumber)
    TextView tvNumber; //快递单号
    @BindView(R.id.tvDaohang)
    TextView tvDaohang;//导航按钮
    @BindView(R.id.llShop)
    LinearLayout llShop;
    @BindView(R.id.riShopIcon)
    RoundedImageView riShopIcon;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvProductName)
    TextView tvProductName; // 商品title

    @BindView(R.id.tvProductPrice)
    TextView tvProductPrice; //商品价格价格
    @BindView(R.id.tvShuxing)
    TextView tvShuxing; //商品属性
    @BindView(R.id.tvZitiShop)
    TextView tvZitiShop; //自提店铺
    @BindView(R.id.tvZitiPhone)
    TextView tvZitiPhone; //自提电话
    @BindView(R.id.tvZitiSite)
    TextView tvZitiSite; //自提地址
    @BindView(R.id.tvZitijiezhiSite)
    TextView tvZitijiezhiSite; //自提截止日期
    @BindView(R.id.tvZitiTime)
    TextView tvZitiTime; //自提提货时间
    @BindView(R.id.tvChat)
    TextView tvChat;//联系商家
    @BindView(R.id.tvCall)
    TextView tvCall;//联系商家
    @BindView(R.id.tvShijian)
    TextView tvShijian;//实付款时间
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;//订单编号
    @BindView(R.id.tvPayType)
    TextView tvPayType;//支付类型
    @BindView(R.id.tvXiadanTime)
    TextView tvXiadanTime;//下单时间
    @BindView(R.id.tvYuyueTime)
    TextView tvYuyueTime;//预约调货时间
    @BindView(R.id.imSaomiao)
    ImageView imSaomiao;
    @BindView(R.id.tvButton1)
    TextView tvButton1; //底部按钮1
    @BindView(R.id.tvButton2)
    TextView tvButton2; //底部按钮2
    @BindView(R.id.tvButton3)
    TextView tvButton3; //底部按钮3
    @BindView(R.id.tvButton4)
    TextView tvButton4; //底部按钮4
    @BindView(R.id.countDownTimerView)
    CountdownView countDownTimerView;
    @BindView(R.id.llButton)
    LinearLayout llButton;

    //支持退款
    @BindView(R.id.tvTuihuoTime)
    TextView tvTuihuoTime; //退货退款时间
    @BindView(R.id.tvTuikuanTitle)
    TextView tvTuikuanTitle; // 退款退货文字
    @BindView(R.id.tvYouhuiquan)
    TextView tvYouhuiquan;//平台优惠
    @BindView(R.id.tvTuihuoShuoming1)
    TextView tvTuihuoShuoming1;//退款说明
    @BindView(R.id.tvTuihuoYuanyin1)
    TextView tvTuihuoYuanyin1; // 退款原因
    @BindView(R.id.tvtTuihuoprice)
    TextView tvtTuihuoprice; // 退款金额
    @BindView(R.id.ryTuihou1)
    RecyclerView ryTuihou1;
    @BindView(R.id.tvTuihuoleixing)
    TextView tvTuihuoleixing;//退款退货文字（退货退款类型 / 退款类型）
    @BindView(R.id.llShenqingDetail)
    LinearLayout llShenqingDetail;
    @BindView(R.id.tvShenqingType)
    TextView tvShenqingType;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.tvShenqingPrice)
    TextView tvShenqingPrice;
    @BindView(R.id.tvShenqingTime)
    TextView tvShenqingTime;
    @BindView(R.id.ryWuliu)
    RecyclerView ryWuliu;
    @BindView(R.id.rySongdaImage)
    RecyclerView rySongdaImage;
    @BindView(R.id.tvWanchengTitle)
    TextView tvWanchengTitle;
    @BindView(R.id.tvChengTitle)
    TextView tvChengTitle;
    @BindView(R.id.tvFahuoTitle)
    TextView tvFahuoTitle;
    @BindView(R.id.tvWanchengTime)
    TextView tvWanchengTime;
    @BindView(R.id.tvChengTime)
    TextView tvChengTime;
    @BindView(R.id.tvFahuoTime)
    TextView tvFahuoTime;
    @BindView(R.id.tvJujueTime)
    TextView tvJujueTime;
    @BindView(R.id.ryFahuoImage)
    RecyclerView ryFahuoImage;
    @BindView(R.id.tvJianjia)
    TextView tvJianjia;
    @BindView(R.id.tvSongda)
    TextView tvSongda;
    @BindView(R.id.tvKuaidiName)
    TextView tvKuaidiName;
    @BindView(R.id.tvSongdaTime)
    TextView tvSongdaTime;
    @BindView(R.id.llSongdaTime)
    LinearLayout llSongdaTime;
    @BindView(R.id.ryJujueImage)
    RecyclerView ryJujueImage;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.etHexiao)
    EditText etHexiao;
    @BindView(R.id.ns)
    NestedScrollView ns;
    @BindView(R.id.viJianpan)
    View viJianpan;
    @BindView(R.id.llRemark)
    LinearLayout llRemark;
    @BindView(R.id.tvSku)
    TextView tvSku;
    @BindView(R.id.llChengTime)
    LinearLayout llChengTime;
    @BindView(R.id.llChengjiaoTime)
    LinearLayout llChengjiaoTime;
    @BindView(R.id.llFahuoTime)
    LinearLayout llFahuoTime;
    @BindView(R.id.llHexiao)
    LinearLayout llHexiao;
    @BindView(R.id.llJianjia)
    LinearLayout llJianjia;
    @BindView(R.id.llJujue)
    LinearLayout llJujue;
    @BindView(R.id.llOrderMesaage)
    LinearLayout llOrderMesaage;
    @BindView(R.id.llPayType)
    LinearLayout llPayType;
    @BindView(R.id.llPeisong)
    LinearLayout llPeisong;
    @BindView(R.id.llProduct)
    LinearLayout llProduct;
    @BindView(R.id.llProductDetail)
    LinearLayout llProductDetail;
    @BindView(R.id.llQuxiaoTime)
    LinearLayout llQuxiaoTime;
    @BindView(R.id.llShouhuoType)
    LinearLayout llShouhuoType;
    @BindView(R.id.llTuihuo)
    LinearLayout llTuihuo;
    @BindView(R.id.llTuihuoSite)
    LinearLayout llTuihuoSite;
    @BindView(R.id.llTuikuan)
    LinearLayout llTuikuan;
    @BindView(R.id.llWanchengTime)
    LinearLayout llWanchengTime;
    @BindView(R.id.llWuliu)
    LinearLayout llWuliu;
    @BindView(R.id.llWuliuUser)
    LinearLayout llWuliuUser;
    @BindView(R.id.llYouhuiquan)
    LinearLayout llYouhuiquan;
    @BindView(R.id.llYunfei)
    LinearLayout llYunfei;
    @BindView(R.id.llZiti)
    LinearLayout llZiti;
    @BindView(R.id.riProductIcon)
    RoundedImageView riProductIcon;
    @BindView(R.id.tvChengjiaoTime)
    TextView tvChengjiaoTime;
    @BindView(R.id.tvJujueShuoming)
    TextView tvJujueShuoming;
    @BindView(R.id.tvJujueType)
    TextView tvJujueType;
    @BindView(R.id.tvJujueYuanyin)
    TextView tvJujueYuanyin;
    @BindView(R.id.tvOrderContent)
    TextView tvOrderContent;
    @BindView(R.id.tvOrderFahuoTime)
    TextView tvOrderFahuoTime;
    @BindView(R.id.tvOrderSongdaTime)
    TextView tvOrderSongdaTime;
    @BindView(R.id.tvPeisong)
    TextView tvPeisong;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvQuxiaoTime)
    TextView tvQuxiaoTime;
    @BindView(R.id.tvShouhuoType)
    TextView tvShouhuoType;
    @BindView(R.id.tvSongdaHint)
    TextView tvSongdaHint;
    @BindView(R.id.tvTuIhuiShenqingTime)
    TextView tvTuIhuiShenqingTime;
    @BindView(R.id.tvTuihuoShuoming)
    TextView tvTuihuoShuoming;
    @BindView(R.id.tvTuihuoYuanyin)
    TextView tvTuihuoYuanyin;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserSite)
    TextView tvUserSite;
    @BindView(R.id.tvWuliuType)
    TextView tvWuliuType;
    @BindView(R.id.tvYunfei)
    TextView tvYunfei;

    private List<L_ResultBean.KdList> list = new ArrayList<>();
    private List<String> thlistBeans = new ArrayList<>();
    private List<String> sdlistBeans = new ArrayList<>();
    private List<String> fhlistBeans = new ArrayList<>();
    private List<String> listBeans = new ArrayList<>();
    private WuLiuAdapter adapter;
    private OrderImageAdapter thImageAdapter;
    private OrderImageAdapter orderImageAdapter;
    private OrderImageAdapter JujueImageAdapter;

    private L_DataListBean productBean;
    private L_ResultBean l_resultBean = new L_ResultBean();
    private String Shopphone;
    private boolean isSend = false;
    private String shopUid;
    private String site;
    private String shopId;
    private String shopName;
    private OrderImageAdapter sdImageAdapter;
    private OrderImageAdapter fhImageAdapter;
    private List<String> jujueList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fra_order_detailmc, container, false);

        // Binding must come before initView, because every view touched there is a ButterKnife
        // field.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Expand state for the logistics list; see the item click handler below.
     */
    private boolean isShow = true;

    private void initView() {
        // The title bar's right button is hidden on this screen.
        act.right.setVisibility(View.GONE);
        // Requires arguments holding "orderId". Without a Bundle, getArguments() returns null and
        // this line throws.
        orderId = getArguments().getString("orderId");
        // EventBus throws if the same subscriber registers twice. The guard keeps a repeated
        // initView on this instance from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The adapter is built on the list field itself, so the click handler below reads
        // list.size() at tap time.
        adapter = new WuLiuAdapter(mContext, list);
        ryWuliu.setLayoutManager(new LinearLayoutManager(mContext));
        ryWuliu.setAdapter(adapter);
        adapter.setOnItemClickListener(new WuLiuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // isShow true means the logistics list is collapsed, which is its state on first
                // display. A tap expands it to every entry, and the next tap collapses it again.
                // For example, with 5 entries the size goes 5, then 1, then 5.
                if (isShow) {
                    isShow = false;
                    adapter.setSize(list.size());
                    adapter.notifyDataSetChanged();
                } else {
                    isShow = true;
                    // When collapsing, show only the first entry. An empty list keeps size 0 so
                    // the adapter is never told to show a row that does not exist.
                    if (list.size() != 0) {
                        adapter.setSize(1);
                    } else {
                        adapter.setSize(list.size());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Refund images use a three column grid.
        ryTuihou.setLayoutManager(new GridLayoutManager(getContext(), 3));
        thImageAdapter = new OrderImageAdapter(getContext(), thlistBeans, 100);
        ryTuihou.setAdapter(thImageAdapter);
        thImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                // The cast only holds because thlistBeans is created as an ArrayList. Assigning
                // any other List type to it would make this tap throw ClassCastException.
                intent.putStringArrayListExtra("bean", (ArrayList<String>) thlistBeans);
                startActivity(intent);
            }
        });

        ryTuihou1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // This second adapter also reads thlistBeans, so both refund grids show the same images.
        // After initView the field thImageAdapter refers to this ryTuihou1 adapter, not the
        // ryTuihou one.
        thImageAdapter = new OrderImageAdapter(getContext(), thlistBeans, 100);
        ryTuihou1.setAdapter(thImageAdapter);
        thImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) thlistBeans);
                startActivity(intent);
            }
        });
        rySongdaImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        sdImageAdapter = new OrderImageAdapter(getContext(), sdlistBeans, 100);
        rySongdaImage.setAdapter(sdImageAdapter);
        sdImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Same pattern for the delivery images: PickActivity opens at the tapped index
                // with the whole sdlistBeans list. That list must stay an ArrayList for the cast.
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) sdlistBeans);
                startActivity(intent);
            }
        });
        ryFahuoImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        fhImageAdapter = new OrderImageAdapter(getContext(), fhlistBeans, 100);
        ryFahuoImage.setAdapter(fhImageAdapter);
        fhImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Opens the shipping images in PickActivity at the tapped position. fhlistBeans
                // must stay an ArrayList for the cast.
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) fhlistBeans);
                startActivity(intent);
            }
        });

        // Unlike the other grids, the adapter is created before the layout manager is set. Both
        // are in place before setAdapter.
        JujueImageAdapter = new OrderImageAdapter(getContext(), jujueList, 100);
        ryJujueImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ryJujueImage.setAdapter(JujueImageAdapter);
        JujueImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Opens the rejection images in PickActivity at the tapped position. jujueList
                // must stay an ArrayList for the cast.
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) jujueList);
                startActivity(intent);
            }
        });
        // The spacer viJianpan appears only while the soft keyboard is up. It gives the scroll
        // view room to bring the bottom input above the keyboard.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                viJianpan.setVisibility(View.VISIBLE);
                // The scroll is delayed 200 ms so it runs after the layout has grown by the now
                // visible viJianpan spacer. Scrolling at once would use the old content height and
                // stop short of the bottom.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ns.fullScroll(View.FOCUS_DOWN);
                    }
                }, 200);//表示延时的时间

            }

            @Override
            public void keyBoardHide(int height) {
                // Removing the spacer when the keyboard closes returns the page to its normal
                // height.
                viJianpan.setVisibility(View.GONE);
            }
        });
        // All of these views share one listener, this fragment, which tells them apart by view.
        imCopyWuliu.setOnClickListener(this);
        tvDaohang.setOnClickListener(this);
        llShop.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        imSaomiao.setOnClickListener(this);
        tvButton1.setOnClickListener(this);
        tvButton2.setOnClickListener(this);
        tvButton3.setOnClickListener(this);
        tvButton4.setOnClickListener(this);
        llProductDetail.setOnClickListener(this);
        tvYunfei.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        llShouhuoType.setOnClickListener(this);
        // This page has no paging, so only pull-to-refresh is enabled. Each pull calls
        // getOrderDetailById again.
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOrderDetailById();
            }
        });
    }

    /**
     * Runs on the main thread. Because it is not sticky, events posted before register are not
     * delivered. A null type field throws here, since equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void senmessage(SendmessageBean blistBean) {
        if (blistBean.type.equals("txlseach")) {
        }

    }

}
