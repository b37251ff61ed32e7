/*
 * Shows one order in detail, with the merchant-side prompts and actions its texts describe, and
 * carries out those actions. initView wires the recycler views, the keyboard spacer, the click
 * targets and pull-to-refresh once. onResume then calls getOrderDetailById. Its success callback
 * stores the response in l_resultBean and rewrites every section, ending in a switch on the order
 * status that decides which sections show and what text each of the four bottom buttons carries.
 * Button clicks are routed by that text through onClick(String), so the status switch and that
 * method must use identical labels. Action requests post a refresh event and then either reload
 * the detail or close the screen.
 */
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
import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsYfDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.utils.LngLonUtil;
import com.dorrivik.baiyiduo.utils.NavigationUtil;
import com.dorrivik.baiyiduo.zxing.ScanFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.event.SendOrderListMesageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;
import java.util.HashMap;
import java.util.Map;
import kr.co.namee.permissiongen.PermissionGen;
import okhttp3.Response;
import android.text.Html;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.DateUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import okhttp3.Request;
import android.net.Uri;
import android.os.Build;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Serves as the click listener for every fixed view registered in initView and as the listener for
 * the title bar's right button. getTitleName and rightText supply the title and the right-button
 * text. onRightClicked opens XieshangjiluFra for the same orderId. Whether that right button is
 * visible is decided by each detail load from isshouInfo.
 */
public class OrderDetailMcFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    /**
     * Read from the "orderId" argument in initView. Every request and every screen opened from
     * here sends this id, so the argument must be present before the view is created. If it is
     * absent, every call carries a null id.
     */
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
    /**
     * Filled from knName on each load. The refund statuses that use return logistics fill it from
     * refundKnName instead.
     */
    @BindView(R.id.tvKdName)
    TextView tvKdName; //快递名称
    /**
     * Shows the purchased quantity, not a tracking number. The load writes "x" followed by buyNum,
     * for example "x3".
     */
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
    /**
     * Started with the milliseconds between now and refundEndDate whenever that field is present.
     * No code here stops it, so each later load simply starts it again with the new difference.
     */
    @BindView(R.id.countDownTimerView)
    CountdownView countDownTimerView;
    /**
     * Row that holds the four bottom buttons. Each status case sets its visibility, and the
     * AppConsts.isKe check at the end of the detail load can hide it again, whatever that case
     * chose.
     */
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
    /**
     * Holds the tracking number: knNo, or refundKnNo for return shipments. Both copy targets copy
     * this view's text, not tvKdName.
     */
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
    /**
     * Input for the write-off code. It is filled by hand or from the scan result in
     * onActivityResult, and shopWriteoffOrderById sends its text as offCode.
     */
    @BindView(R.id.etHexiao)
    EditText etHexiao;
    @BindView(R.id.ns)
    NestedScrollView ns;
    /**
     * Spacer that is shown while the soft keyboard is up and hidden when it closes. It gives the
     * NestedScrollView extra height to scroll into.
     */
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

    /**
     * Tracking entries shown by the WuLiuAdapter built in initView. Loads clear and refill this
     * list in place and then notify that adapter, instead of assigning a new list. The same list
     * is refilled from kdList or refundkdList, depending on the status branch.
     */
    private List<L_ResultBean.KdList> list = new ArrayList<>();
    /**
     * Refund proof images, refilled from refundImg on each load. Both refund grids and their
     * PickActivity intents use this one list.
     */
    private List<String> thlistBeans = new ArrayList<>();
    /**
     * Delivery images: songImg on each load, replaced by the pieces of refSoImg in the refund
     * branches where the buyer returned the goods in person.
     */
    private List<String> sdlistBeans = new ArrayList<>();
    /**
     * Shipping images: faImg on each load, replaced by the pieces of refFaImg in those same refund
     * branches.
     */
    private List<String> fhlistBeans = new ArrayList<>();
    private List<String> listBeans = new ArrayList<>();
    private WuLiuAdapter adapter;
    /**
     * Assigned twice in initView. Afterwards it refers to the adapter of ryTuihou1, while ryTuihou
     * keeps the first one. That is why the detail load also notifies ryTuihou.getAdapter() on its
     * own.
     */
    private OrderImageAdapter thImageAdapter;
    private OrderImageAdapter orderImageAdapter;
    private OrderImageAdapter JujueImageAdapter;

    /**
     * Rebuilt from every detail response with the product name, image, spec, price, quantity,
     * coupon, freight and paid amount. The price-editing case passes it to EditPriceFra as a
     * Serializable extra.
     */
    private L_DataListBean productBean;
    /**
     * Starts as an empty bean, whose result field the load has not yet filled. Each successful
     * detail response replaces it. Click handlers and button actions read l_resultBean.result, so
     * they rely on one completed load.
     */
    private L_ResultBean l_resultBean = new L_ResultBean();
    /**
     * Set from result.cust.phone on each load. pmsSuccess dials this number once the CALL_PHONE
     * permission is granted.
     */
    private String Shopphone;
    /**
     * Set the first time tvChat opens a chat, so that path posts the order card at most once per
     * fragment instance.
     */
    private boolean isSend = false;
    private String shopUid;
    /**
     * Shop address from shopAdd. It is passed to every navigation helper together with lat and
     * lng, which the same load sets from shopLat and shopLng.
     */
    private String site;
    /**
     * Set from result.uid on each load and sent as "uid" when llShop is tapped.
     */
    private String shopId;
    private String shopName;
    private OrderImageAdapter sdImageAdapter;
    private OrderImageAdapter fhImageAdapter;
    /**
     * Rejection images from refuseImgs. Several platform outcomes in statuses 17, 18 and 22 clear
     * it, so their text shows without images.
     */
    private List<String> jujueList = new ArrayList<>();

    /**
     * Inflates the layout and binds the annotated views with ButterKnife before initView touches
     * any of them, keeping the Unbinder. No data is requested here; the first load comes from
     * onResume, which runs after this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_order_detailmc, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Tracks the tracking-list toggle. It is true after 1 was last passed to setSize and false
     * after a click passed the full list size. Loads that show a non-empty list set it back to
     * true, so the next click expands again.
     */
    private boolean isShow = true;

    /**
     * Runs once for each created view. It reads orderId, hides the title's right button until a
     * load decides otherwise, registers for EventBus, builds every recycler with its adapter, and
     * attaches the listeners. The adapters must exist before onResume triggers the first load,
     * because the load notifies them.
     */
    private void initView() {
        act.right.setVisibility(View.GONE);
        orderId = getArguments().getString("orderId");
        // The check prevents a second registration when the view is recreated while the instance
        // is still registered. onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adapter = new WuLiuAdapter(mContext, list);
        ryWuliu.setLayoutManager(new LinearLayoutManager(mContext));
        ryWuliu.setAdapter(adapter);
        // A click on any tracking row toggles between every entry and the collapsed count. With 4
        // entries, the first click passes 4 to setSize and clears isShow, and the next click
        // passes 1 and sets isShow again. With an empty list the collapse passes 0.
        adapter.setOnItemClickListener(new WuLiuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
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
        // Three-column grid of refund images. Tapping one opens PickActivity with the tapped index
        // as "position" and the whole list as "bean". The cast to ArrayList holds because the
        // field is created as an ArrayList.
        ryTuihou.setLayoutManager(new GridLayoutManager(getContext(), 3));
        thImageAdapter = new OrderImageAdapter(getContext(), thlistBeans, 100);
        ryTuihou.setAdapter(thImageAdapter);
        thImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) thlistBeans);
                startActivity(intent);
            }
        });

        // The second refund grid gets a new adapter over the same thlistBeans, so both grids show
        // the same images. The field now refers to this adapter only.
        ryTuihou1.setLayoutManager(new GridLayoutManager(getContext(), 3));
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
        // The delivery, shipping and rejection grids follow the same pattern. Each adapter is
        // built over its own list field, and later code clears and refills that list in place
        // before notifying the adapter.
        rySongdaImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        sdImageAdapter = new OrderImageAdapter(getContext(), sdlistBeans, 100);
        rySongdaImage.setAdapter(sdImageAdapter);
        sdImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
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
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) fhlistBeans);
                startActivity(intent);
            }
        });

        JujueImageAdapter = new OrderImageAdapter(getContext(), jujueList, 100);
        ryJujueImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ryJujueImage.setAdapter(JujueImageAdapter);
        JujueImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) jujueList);
                startActivity(intent);
            }
        });
        // The keyboard callbacks only toggle the spacer. Showing it and then scrolling to the
        // bottom moves the lower part of the page, the write-off input among it, up with the
        // keyboard.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                viJianpan.setVisibility(View.VISIBLE);
                // The 200 ms delay lets the spacer's visibility change reach layout before
                // fullScroll measures the content, so the scroll reaches the new bottom instead of
                // the old one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ns.fullScroll(View.FOCUS_DOWN);
                    }
                }, 200);//表示延时的时间

            }

            @Override
            public void keyBoardHide(int height) {
                viJianpan.setVisibility(View.GONE);
            }
        });
        // All these views go to onClick(View). tvCopy and imCopyWuliu share one case, and the four
        // bottom buttons forward their current text to onClick(String).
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
        // Load-more is disabled, so only pull-to-refresh fires here. It reloads the same order,
        // and the detail callbacks finish the refresh on success, error or failure.
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOrderDetailById();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void senmessage(SendmessageBean blistBean) {
        if (blistBean.type.equals("txlseach")) {
        }

    }


    /**
     * Builds one Bundle per click for whichever screen the case opens. Every case that reads
     * l_resultBean.result needs a finished detail load. An id with no case does nothing.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llShouhuoType:
                bundle.putString("orderId", orderId);
                ActivitySwitcher.startFragment(getActivity(), ShouHuoDetailFra.class, bundle);
                break;
            case R.id.tvCopy:
            case R.id.imCopyWuliu:
                // Copies the text of tvKuaidiName, which holds the tracking number, as a
                // plain-text clip and then shows a confirmation toast. An empty number is copied
                // as an empty clip.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("simple text", tvKuaidiName.getText().toString());
                clipboard.setPrimaryClip(clip);
                ToastUtil.show("\u590d\u5236\u6210\u529f");
                break;
            // The four bottom buttons have no fixed action. Their current text, written by the
            // status switch, selects the action in onClick(String), so a button keeps working only
            // while its label matches a case there.
            case R.id.tvButton1:
                onClick(tvButton1.getText().toString());
                break;
            case R.id.tvButton2:
                onClick(tvButton2.getText().toString());
                break;
            case R.id.tvButton3:
                onClick(tvButton3.getText().toString());
                break;
            case R.id.tvButton4:
                onClick(tvButton4.getText().toString());
                break;
            // Opens ScanFra with type 3 and request code 111. onActivityResult accepts that code
            // together with result code 222 and copies "hexiaoCode" into etHexiao.
            case R.id.imSaomiao:
                bundle.putInt("type", 3);
                ActivitySwitcher.startFrgForResult(getActivity(), ScanFra.class, bundle, 111);
                break;
            case R.id.llProductDetail:
                // orderType "1" opens GoodsDetailFra, and any other type opens YygGoodsDetailFra.
                // Both receive prodId under "id", and orderType must not be null because equals is
                // called on it.
                if (l_resultBean.result.orderType.equals("1")) {
                    bundle.putString("id", l_resultBean.result.prodId);
                    ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                } else {
                    bundle.putString("id", l_resultBean.result.prodId);
                    ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                }
                break;
            case R.id.llShop:
                // When isZhuXiao is "1", a toast is shown and nothing opens. The chat entries
                // below make the same check before opening anything.
                if (l_resultBean.result.isZhuXiao.equals("1")) {
                    ToastUtil.show("\u7528\u6237\u5df2\u6ce8\u9500");
                    return;
                }
                bundle.putString("uid", shopId);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
                break;
            case R.id.tvDaohang:
                String[] item;
                // The middle navigation option is offered only when lat and lng are both
                // non-empty, because its handler parses them as doubles.
                if (!StringUtil.isEmpty(lat) && !StringUtil.isEmpty(lng)) {
                    item = new String[]{"\u9ad8\u5fb7\u5730\u56fe", "\u767e\u5ea6\u5730\u56fe", "\u817e\u8baf\u5730\u56fe"};
                } else {
                    item = new String[]{"\u9ad8\u5fb7\u5730\u56fe", "\u817e\u8baf\u5730\u56fe"};
                }

                new XPopup.Builder(getContext())
                        .asBottomList("\u8bf7\u9009\u62e9", item,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The choice is matched by its text, not by its index,
                                        // because the index shifts when the middle option is left
                                        // out: in the two-item list the last option sits at index
                                        // 1.
                                        switch (text) {
                                            case "\u9ad8\u5fb7\u5730\u56fe":
                                                NavigationUtil.gaoDe(getActivity(), lng, lat, site);
                                                break;
                                            case "\u767e\u5ea6\u5730\u56fe":
                                                // Converts lat and lng with
                                                // LngLonUtil.gcj02_To_Bd09. Element 0 and then
                                                // element 1 of the result are passed as the helper's
                                                // two coordinate arguments, in that order, after the
                                                // address.
                                                double[] bdLonLat = LngLonUtil.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                                                NavigationUtil.goToBaiduActivity(getActivity(), site, String.valueOf(bdLonLat[0]), String.valueOf(bdLonLat[1]));
                                                break;
                                            case "\u817e\u8baf\u5730\u56fe":
                                                NavigationUtil.gotoTengxun(getActivity(), site, lat, lng);
                                                break;
                                        }
                                    }
                                })
                        .show();
                break;
            case R.id.tvChat:
                if (l_resultBean.result.isZhuXiao.equals("1")) {
                    ToastUtil.show("\u7528\u6237\u5df2\u6ce8\u9500");
                    return;
                }
                final List<String> list = new ArrayList<>();
                list.add(l_resultBean.result.uid);
                // First removes the order's uid from the IM SDK blacklist. On success, the same
                // uid is sent to the server as "huid", and chat opens only after that request
                // succeeds. On an IM error, the server call is skipped and chat opens at once. A
                // failing server request opens nothing.
                V2TIMManager.getFriendshipManager().deleteFromBlackList(list, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> resultList) {
                        Map<String, Object> p = new HashMap<>();
                        p.put("huid", l_resultBean.result.uid);
                        mOkHttpHelper.post_json(getContext(), Url.saveJieUserBlack, p, new SpotsCallBack<L_ResultBean>(getContext()) {
                            @Override
                            public void onSuccess(Response response, L_ResultBean bean) {
                                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                                bundle.putString("chatId", l_resultBean.result.uid);
                                bundle.putString("chatName", l_resultBean.result.cust.nick);
                                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                                // Limits the order card to the first chat opened from tvChat in
                                // this fragment. Later taps still open chat but post no card.
                                if (!isSend) {
                                    isSend = true;
                                    // The card is posted sticky after 500 ms, so the chat screen
                                    // receives it even when it registers later than that.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            EventBus.getDefault().postSticky(new SendOrderListMesageBean(l_resultBean.result.id, "1",
                                                    l_resultBean.result.orderNo, l_resultBean.result.specImg,
                                                    l_resultBean.result.status, l_resultBean.result.orderType, "2", l_resultBean.result.prodName,
                                                    l_resultBean.result.specName, tvOrderState.getText().toString(), l_resultBean.result.paramsList));
                                        }
                                    }, 500);
                                }
                            }

                            @Override
                            public void onError(Response response, int code, Exception e) {

                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // The IM error path repeats the success path without the server call. It
                        // opens the C2C chat for result.uid titled with cust.nick and posts the
                        // same card under the same isSend rule.
                        bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                        bundle.putString("chatId", l_resultBean.result.uid);
                        bundle.putString("chatName", l_resultBean.result.cust.nick);
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                        if (!isSend) {
                            isSend = true;
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    EventBus.getDefault().postSticky(new SendOrderListMesageBean(l_resultBean.result.id, "1",
                                            l_resultBean.result.orderNo, l_resultBean.result.specImg,
                                            l_resultBean.result.status, l_resultBean.result.orderType, "2", l_resultBean.result.prodName,
                                            l_resultBean.result.specName, tvOrderState.getText().toString(), l_resultBean.result.paramsList));
                                }
                            }, 500);
                        }
                    }
                });
                break;
            case R.id.tvCall:
                // Asks for CALL_PHONE with request code 1004. onRequestPermissionsResult passes
                // the result to PermissionGen, which calls pmsSuccess or pmsFail by that code.
                PermissionGen.with(OrderDetailMcFra.this).addRequestCode(1004).permissions(Manifest.permission.CALL_PHONE).request();
                break;
            case R.id.tvYunfei:
                // yunType "2" opens GoodsYfDetailFra with the freight template id. "3" and "1"
                // open the same screen with fixed explanatory text under "content" instead of an
                // id. Any other value opens nothing.
                switch (l_resultBean.result.yunType) {
                    case "2":
                        bundle.putString("id", l_resultBean.result.yunId);
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class, bundle);
                        break;
                    case "3":
                        bundle.putString("content", "\u5305\u8fd0\u8d39(\u4e0d\u542b\u56fd\u5916\uff0c\u4ee5\u53ca\u56fd\u5185\u6e2f\u6fb3\u53f0\u3001\u5185\u8499\u53e4\u3001\u897f\u85cf\u3001\u65b0\u7586\u3001\u9752\u6d77\u3001\u5b81\u590f\u3001\u7518\u8083)");
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class, bundle);
                        break;
                    case "1":
                        bundle.putString("content", "\u5177\u4f53\u8fd0\u8d39\u8bf7\u4e0e\u5546\u5bb6\u8fdb\u884c\u534f\u5546\u3002");
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class, bundle);
                        break;
                }
                break;
        }
    }

    /**
     * Only the scan request 111 returning result code 222 is handled. That result must carry an
     * Intent with "hexiaoCode", because data is read directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == 222) {
            etHexiao.setText(data.getStringExtra("hexiaoCode"));
        }
    }

    // The action is chosen by the label shown on the clicked button
    private void onClick(String label) {
        // A label that matches no case does nothing, so every text the status switch writes on a
        // button must equal one of these cases exactly. The Bundle is filled only by cases that
        // open another screen.
        Bundle bundle = new Bundle();
        switch (label) {
            case "\u53d6\u6d88\u8ba2\u5355":
                // Asks for confirmation first. Only OnRightClick sends cancelUserOrderById;
                // OnLeftClick has no action.
                new NormalDialog(mContext, "\u6e29\u99a8\u63d0\u793a", "\u8bf7\u614e\u91cd\u53d6\u6d88\u8ba2\u5355\uff0c\u5982\u53d6\u6d88\u5c06\u4f1a\u6263\u9664\u4fe1\u7528\u79ef\u52065\u5206\u3002",
                        "\u786e\u5b9a", "\u53d6\u6d88", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                    @Override
                    public void OnRightClick() {
                        cancelUserOrderById();
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
                break;
            // These two labels share one path. It stops on isZhuXiao "1", otherwise opens the C2C
            // chat with result.uid and cust.nick, and posts the order card sticky after 500 ms.
            // Unlike tvChat, it has no blacklist step and no isSend check, so each tap posts
            // another card.
            case "\u8054\u7cfb\u4e70\u5bb6":
            case "\u8054\u7cfb\u4ed8\u6b3e":
                if (l_resultBean.result.isZhuXiao.equals("1")) {
                    ToastUtil.show("\u7528\u6237\u5df2\u6ce8\u9500");
                    return;
                }
                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                bundle.putString("chatId", l_resultBean.result.uid);
                bundle.putString("chatName", l_resultBean.result.cust.nick);
                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        EventBus.getDefault().postSticky(new SendOrderListMesageBean(l_resultBean.result.id, "1",
                                l_resultBean.result.orderNo, l_resultBean.result.specImg,
                                l_resultBean.result.status, l_resultBean.result.orderType, "2", l_resultBean.result.prodName,
                                l_resultBean.result.specName, tvOrderState.getText().toString(), l_resultBean.result.paramsList));
                    }
                }, 500);
                break;
            case "\u9a73\u56de":
                bundle.putString("orderId", orderId);
                ActivitySwitcher.startFragment(getActivity(), BohuiFra.class, bundle);
                break;
            // Same chat flow as the previous case. The posted card differs only in its seventh
            // constructor argument: "1" here, "2" there.
            case "\u50ac\u6536\u8d27":
                if (l_resultBean.result.isZhuXiao.equals("1")) {
                    ToastUtil.show("\u7528\u6237\u5df2\u6ce8\u9500");
                    return;
                }
                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                bundle.putString("chatId", l_resultBean.result.uid);
                bundle.putString("chatName", l_resultBean.result.cust.nick);
                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        EventBus.getDefault().postSticky(new SendOrderListMesageBean(l_resultBean.result.id, "1",
                                l_resultBean.result.orderNo, l_resultBean.result.specImg,
                                l_resultBean.result.status, l_resultBean.result.orderType, "1", l_resultBean.result.prodName,
                                l_resultBean.result.specName, tvOrderState.getText().toString(), l_resultBean.result.paramsList));
                    }
                }, 500);
                break;
            // An empty etHexiao is refused with a toast and no request is sent.
            // shopWriteoffOrderById reads the field again when it builds the request.
            case "\u786e\u8ba4":
                if (StringUtil.isEmpty(etHexiao.getText().toString())) {
                    ToastUtil.show("\u8bf7\u8f93\u5165\u6838\u9500\u7801");
                    return;
                }
                shopWriteoffOrderById();
                break;
            // Both labels open FahuoFra with orderId, faType, faTime and intentType "1". faImg is
            // joined with "|": ["a","b"] becomes "a|b|", and the trailing bar is cut off to give
            // "a|b". A null or empty list sends "".
            case "\u53d1\u8d27":
            case "\u9001\u8fbe":
                bundle.putString("orderId", orderId);
                bundle.putString("faType", l_resultBean.result.faType);
                String fileurl = "";
                for (int i = 0; l_resultBean.result.faImg != null && i < l_resultBean.result.faImg.size(); i++) {
                    fileurl = fileurl + l_resultBean.result.faImg.get(i) + "|";
                }
                if (!StringUtil.isEmpty(fileurl)) {
                    fileurl = fileurl.substring(0, fileurl.length() - 1);
                    bundle.putString("faImg", fileurl);
                } else {
                    bundle.putString("faImg", "");
                }
                bundle.putString("faTime", l_resultBean.result.faDate);
                bundle.putString("intentType", "1");
                ActivitySwitcher.startFragment(getActivity(), FahuoFra.class, bundle);
                break;
            // Hands EditPriceFra the order's identifying fields, the buyer uid and uname, the
            // freight type, the coupon name, the spec parameters and productBean. The cast of
            // paramsList to ArrayList holds only if the parsed response list is one.
            case "\u4fee\u6539\u4ef7\u683c":
                bundle.putString("orderId", orderId);
                bundle.putString("orderNo", l_resultBean.result.orderNo);
                bundle.putString("specImg", l_resultBean.result.specImg);
                bundle.putString("status", l_resultBean.result.status);
                bundle.putString("orderType", l_resultBean.result.orderType);
                bundle.putString("prodName", l_resultBean.result.prodName);
                bundle.putString("specName", l_resultBean.result.specName);
                bundle.putString("uid", l_resultBean.result.uid);
                bundle.putString("nick", l_resultBean.result.uname);
                bundle.putString("yunType", l_resultBean.result.yunType);
                bundle.putString("couponName", l_resultBean.result.couponName);
                bundle.putStringArrayList("paramsList", (ArrayList<String>) l_resultBean.result.paramsList);
                bundle.putSerializable("productBean", productBean);
                ActivitySwitcher.startFragment(getActivity(), EditPriceFra.class, bundle);
                break;
            // This case and the next two follow the first case's pattern: a NormalDialog whose
            // OnRightClick sends shopAgreeRefund, delUserOrderById or orderRefundQian, in that
            // order, and whose OnLeftClick does nothing.
            case "\u540c\u610f":
                new NormalDialog(mContext, "\u6e29\u99a8\u63d0\u793a", "\u662f\u5426\u540c\u610f\u552e\u540e\u7533\u8bf7\uff1f",
                        "\u540c\u610f\u552e\u540e", "\u53d6\u6d88", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                    @Override
                    public void OnRightClick() {
                        shopAgreeRefund();
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
                break;
            case "\u5220\u9664":
                new NormalDialog(mContext, "\u6e29\u99a8\u63d0\u793a", "\u786e\u5b9a\u5220\u9664\u8be5\u8ba2\u5355\uff1f",
                        "\u786e\u5b9a", "\u53d6\u6d88", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                    @Override
                    public void OnRightClick() {
                        delUserOrderById();
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
                break;
            case "\u7b7e\u6536":
                new NormalDialog(mContext, "\u6e29\u99a8\u63d0\u793a", "\u786e\u8ba4\u7b7e\u6536\uff1f", "\u786e\u5b9a",
                        "\u53d6\u6d88", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                    @Override
                    public void OnRightClick() {
                        orderRefundQian();
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
                break;
        }
    }

    /**
     * Posts uid and orderId as JSON to the order-detail URL and lays out the page from the result.
     * orderId must be set before calling. On error or failure only the refresh is ended, so the
     * page keeps its previous content.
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
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                smart.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean userAllInfoResult) {
                // The response can arrive after the fragment has left its activity. Returning here
                // keeps the Glide calls below, which need getActivity(), from running without one.
                if (getActivity() == null) return;
                // Both loading states are ended, so the layout stops whichever spinner started
                // this request. The error and failure callbacks end the refresh too.
                smart.finishLoadMore();
                smart.finishRefresh();

                // Stored before any view is touched, so click handlers already see this response
                // even if a later step throws.
                l_resultBean = userAllInfoResult;
                // Copies the fields EditPriceFra needs into a fresh bean, so the price editor gets
                // this response's values rather than those of an earlier load.
                productBean = new L_DataListBean();
                productBean.prodImg = userAllInfoResult.result.prodImg;
                productBean.prodName = userAllInfoResult.result.prodName;
                productBean.specName = userAllInfoResult.result.specName;
                productBean.price = userAllInfoResult.result.price;
                productBean.buyNum = userAllInfoResult.result.buyNum;
                productBean.couponMoney = userAllInfoResult.result.couponMoney;
                productBean.itype = userAllInfoResult.result.itype;
                productBean.yunId = userAllInfoResult.result.yunId;
                productBean.yunMoney = userAllInfoResult.result.yunMoney;
                productBean.dactMoney = userAllInfoResult.result.dactMoney;


                // Shop coordinates and address for the navigation chooser. Empty coordinates
                // reduce that chooser to two options.
                lng = userAllInfoResult.result.shopLng;
                lat = userAllInfoResult.result.shopLat;
                site = userAllInfoResult.result.shopAdd;


                shopUid = userAllInfoResult.result.shopUid;

                // The difference is target minus now in milliseconds, for example 93,780,000 for a
                // deadline 26 h 3 min ahead. Both strings must match yyyy-MM-dd HH:mm:ss, or
                // ParseException skips the countdown with only a stack trace.
                if (!StringUtil.isEmpty(userAllInfoResult.result.refundEndDate)) {
                    String dateString1 = userAllInfoResult.result.refundEndDate;
                    String dateString2 = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date1 = format.parse(dateString1);
                        Date date2 = format.parse(dateString2);

                        //计算两个参数的时间差。
                        Long timeDifference = date1.getTime() - date2.getTime();

                        countDownTimerView.start(timeDifference);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // refundType "1" labels the request as refund only, and any other non-empty value
                // as return and refund. An empty value leaves the three labels as the last load
                // set them.
                if (!StringUtil.isEmpty(userAllInfoResult.result.refundType)) {
                        if(userAllInfoResult.result.refundType.equals("1")){
                            tvTuihuoState.setText("买家申请退款");
                            tvShenqingType.setText("退款（无需退货）");
                            tvTuihuoleixing.setText("退款（无需退货）");
                        }else {
                            tvTuihuoState.setText("买家申请退货退款");
                            tvShenqingType.setText("退货退款");
                            tvTuihuoleixing.setText("退货退款");
                        }
                }
                tvTuihuoTime.setText("后商家未确认，将自动同意售后");
                tvTuihuoYuanyin.setText(userAllInfoResult.result.refundInfo);//退款原因
                tvTuihuoYuanyin1.setText(userAllInfoResult.result.refundInfo);//退款原因

                tvTuihuoShuoming.setText(userAllInfoResult.result.refundDetail);//退货说明
                tvTuihuoShuoming1.setText(userAllInfoResult.result.refundDetail);//退货说明

                tvTuIhuiShenqingTime.setText(userAllInfoResult.result.refundDate);//申请时间
                tvShenqingTime.setText(userAllInfoResult.result.refundDate);//申请时间

                tvtTuihuoprice.setText("¥" + userAllInfoResult.result.refundMoney);//退款金额
                tvShenqingPrice.setText("¥" + userAllInfoResult.result.refundMoney);//退款金额

                // Each image list is cleared and refilled in place before its adapter is notified.
                // A null field leaves the list empty instead of keeping old images.
                thlistBeans.clear();
                if (userAllInfoResult.result.refundImg != null)
                    thlistBeans.addAll(userAllInfoResult.result.refundImg);
                thImageAdapter.notifyDataSetChanged();
                // thImageAdapter refers to the second refund grid's adapter, so ryTuihou's own
                // adapter is notified here to redraw the first grid.
                ryTuihou.getAdapter().notifyDataSetChanged();

                sdlistBeans.clear();
                if (userAllInfoResult.result.songImg != null)
                    sdlistBeans.addAll(userAllInfoResult.result.songImg);
                sdImageAdapter.notifyDataSetChanged();
                // Both delivery labels hide when qdata is empty. The buyer-returned branches of
                // statuses 20 to 23 later override the visibility and text of tvSongda and
                // tvSongdaTime.
                tvSongdaTime.setText("送达时间：" + userAllInfoResult.result.qdata);

                if (StringUtil.isEmpty(userAllInfoResult.result.qdata)) {
                    tvSongda.setVisibility(View.GONE);
                    tvSongdaTime.setVisibility(View.GONE);

                } else {
                    tvSongda.setVisibility(View.VISIBLE);
                    tvSongdaTime.setVisibility(View.VISIBLE);

                }

                fhlistBeans.clear();
                if (userAllInfoResult.result.faImg != null)
                    fhlistBeans.addAll(userAllInfoResult.result.faImg);
                fhImageAdapter.notifyDataSetChanged();
                tvFahuoTime.setText("发货时间：" + userAllInfoResult.result.faDate);

                jujueList.clear();
                if (userAllInfoResult.result.refuseImgs != null)
                    jujueList.addAll(userAllInfoResult.result.refuseImgs);
                JujueImageAdapter.notifyDataSetChanged();
                tvJujueYuanyin.setText(userAllInfoResult.result.refuseDetail);
                tvJujueShuoming.setVisibility(View.GONE);
                tvJujueTime.setText(userAllInfoResult.result.refuseDate);

                // An empty knNo writes "" so that a null value does not reach the view. Refund
                // branches may later overwrite this with refundKnNo.
                if (StringUtil.isEmpty(userAllInfoResult.result.knNo)) {
                    tvKuaidiName.setText("");
                } else {
                    tvKuaidiName.setText(userAllInfoResult.result.knNo);
                }

                if (StringUtil.isEmpty(userAllInfoResult.result.knName)) {
                    tvKdName.setText(userAllInfoResult.result.knName);
                } else {
                    tvKdName.setText(userAllInfoResult.result.knName);
                }

                // Receiver line is name, two spaces, phone. The address is provinces followed
                // directly by the detail address, with no separator.
                tvUserName.setText(userAllInfoResult.result.uname + "  " + userAllInfoResult.result.uphone);
                tvUserSite.setText(userAllInfoResult.result.uprovinces + userAllInfoResult.result.uaddress);

                tvZitiShop.setText("自提店铺 ：" + userAllInfoResult.result.shopName);
                tvZitiPhone.setText("联系方式 ：" + userAllInfoResult.result.shopPhone);
                tvZitiSite.setText(userAllInfoResult.result.shopAdd);

                tvTuihuoName.setText(userAllInfoResult.result.refuname + "  " + userAllInfoResult.result.refuphone);
                tvTuihuoSite.setText(userAllInfoResult.result.refuprovinces + userAllInfoResult.result.refuaddress);

                // Each optional date row hides when its field is empty and otherwise shows with
                // its prefixed label. These three rows belong to the pickup block.
                if (StringUtil.isEmpty(userAllInfoResult.result.ztendDate)) {
                    tvZitijiezhiSite.setVisibility(View.GONE);
                } else {
                    tvZitijiezhiSite.setVisibility(View.VISIBLE);
                    tvZitijiezhiSite.setText("提货截止时间：" + userAllInfoResult.result.ztendDate);
                }

                if (StringUtil.isEmpty(userAllInfoResult.result.wanDate)) {
                    tvZitiTime.setVisibility(View.GONE);
                } else {
                    tvZitiTime.setVisibility(View.VISIBLE);
                    tvZitiTime.setText("自提时间：" + userAllInfoResult.result.wanDate);
                }

                if (StringUtil.isEmpty(userAllInfoResult.result.yueTime)) {
                    tvYuyueTime.setVisibility(View.GONE);
                } else {
                    tvYuyueTime.setVisibility(View.VISIBLE);
                    tvYuyueTime.setText("预约时间：" + userAllInfoResult.result.yueTime);
                }

                // Both images use ic_default as placeholder and as error image. uimg goes into
                // riShopIcon and specImg into riProductIcon.
                Glide.with(OrderDetailMcFra.this.getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(userAllInfoResult.result.uimg).into(riShopIcon);
                tvShopName.setText(userAllInfoResult.result.cust.nick);
                // Refreshed on every load for the call, shop and chat handlers, so those handlers
                // always use the latest response.
                Shopphone = userAllInfoResult.result.cust.phone;
                shopId = userAllInfoResult.result.uid;
                shopName = userAllInfoResult.result.uname;
                Glide.with(OrderDetailMcFra.this.getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(userAllInfoResult.result.specImg).into(riProductIcon);
                tvProductName.setText(userAllInfoResult.result.prodName);
                tvProductPrice.setText(userAllInfoResult.result.price);

                // With no specName, the spec line lists paramsList joined by commas: ["red","L"]
                // gives "red,L," and then "red,L". In that branch paramsList must not be null,
                // because size() is called on it.
                if (StringUtil.isEmpty(userAllInfoResult.result.specName)) {
                    tvSku.setText("");
                    if (userAllInfoResult.result.paramsList.size() != 0) {
                        String tagString = "";
                        for (int i = 0; i < userAllInfoResult.result.paramsList.size(); i++) {
                            tagString = tagString + userAllInfoResult.result.paramsList.get(i) + ",";
                        }
                        if (!StringUtil.isEmpty(tagString)) {
                            tvSku.setText("" + tagString.substring(0, tagString.length() - 1));
                        }
                    } else {
                        tvSku.setText("");
                    }
                } else {
                    tvSku.setText("规格：" + userAllInfoResult.result.specName);
                }

                // The quantity in tvNumber and the unit price in tvPrice are set here.
                // tvProductPrice is replaced just below by the line total.
                tvNumber.setText("x" + userAllInfoResult.result.buyNum);
                tvPrice.setText(userAllInfoResult.result.price);

                //商品合计价格=单价*数量
                BigDecimal b1 = new BigDecimal(userAllInfoResult.result.price);
                BigDecimal b2 = new BigDecimal(userAllInfoResult.result.buyNum);
                tvProductPrice.setText(b1.multiply(b2).setScale(2, RoundingMode.HALF_UP).toString());

                // A non-empty couponMoney sets the text, but the row shows only when the amount
                // parses above 0, so "0.00" keeps it hidden. The value must parse as a double.
                if (!StringUtil.isEmpty(userAllInfoResult.result.couponMoney)) {
                    tvYouhuiquan.setText("-¥" + userAllInfoResult.result.couponMoney + "（" + l_resultBean.result.couponName + "）");
                    if (Double.parseDouble(userAllInfoResult.result.couponMoney) > 0) {
                        llYouhuiquan.setVisibility(View.VISIBLE);
                    } else {
                        llYouhuiquan.setVisibility(View.GONE);
                    }
                } else {
                    tvYouhuiquan.setText("-¥ 0");
                    llYouhuiquan.setVisibility(View.GONE);
                }


                // The shop discount row follows the coupon rule: text whenever the field is
                // non-empty, visible only for an amount above 0, and "-¥ 0" with the row hidden
                // when empty.
                if (!StringUtil.isEmpty(userAllInfoResult.result.shopDiscount)) {
                    tvJianjia.setText("-¥" + userAllInfoResult.result.shopDiscount);
                    if (Double.parseDouble(userAllInfoResult.result.shopDiscount) > 0) {
                        llJianjia.setVisibility(View.VISIBLE);
                    } else {
                        llJianjia.setVisibility(View.GONE);
                    }
                } else {
                    tvJianjia.setText("-¥ 0");
                    llJianjia.setVisibility(View.GONE);
                }

                // Freight is shown only for itype "1". yunType "1" shows the negotiation text,
                // with the amount when yunMoney parses above 0, for example "¥8（运费协商）>". "2" fills
                // the text later from the template request. "3" shows the free-shipping text.
                if (userAllInfoResult.result.itype.equals("1")) {
                    switch (userAllInfoResult.result.yunType) {
                        case "1":
                            if (StringUtil.isEmpty(userAllInfoResult.result.yunMoney) || Double.parseDouble(userAllInfoResult.result.yunMoney) <= 0) {
                                tvYunfei.setText("运费协商 >");
                            } else {
                                tvYunfei.setText("¥" + userAllInfoResult.result.yunMoney + "（运费协商）>");
                            }
                            break;
                        case "2":
                            // Asynchronous: tvYunfei keeps its previous text until the template
                            // response arrives, and keeps it for good if that request fails.
                            getYunTemplateInfo(userAllInfoResult.result.yunId, userAllInfoResult.result.yunMoney);
                            break;
                        case "3":
                            tvYunfei.setText("包运费（不含偏远地区）>");
                            break;
                    }
                    llYunfei.setVisibility(View.VISIBLE);
                } else {
                    llYunfei.setVisibility(View.GONE);
                }
                // Paid total; an empty dactMoney shows "0" rather than a blank.
                if (StringUtil.isEmpty(userAllInfoResult.result.dactMoney)) {
                    tvAllMoney.setText("0");
                } else {
                    tvAllMoney.setText("" + userAllInfoResult.result.dactMoney);
                }
                tvOrderNum.setText(userAllInfoResult.result.orderNo);
                tvXiadanTime.setText(userAllInfoResult.result.createDate);

                // An empty payType hides the row. "1" and "2" select two named payment channels,
                // and any other value shows the account-payment label.
                if (StringUtil.isEmpty(userAllInfoResult.result.payType)) {
                    llPayType.setVisibility(View.GONE);
                } else {
                    llPayType.setVisibility(View.VISIBLE);
                    if (userAllInfoResult.result.payType.equals("1")) {
                        tvPayType.setText("微信支付");
                    } else if (userAllInfoResult.result.payType.equals("2")) {
                        tvPayType.setText("支付宝支付");
                    } else {
                        tvPayType.setText("账户支付");
                    }
                }

                // orderType "3" never shows the deal-time row. Other types show it only when
                // payDate is present.
                if (userAllInfoResult.result.orderType.equals("3")) {
                    llChengjiaoTime.setVisibility(View.GONE);
                } else {
                    if (StringUtil.isEmpty(userAllInfoResult.result.payDate)) {
                        llChengjiaoTime.setVisibility(View.GONE);
                    } else {
                        llChengjiaoTime.setVisibility(View.VISIBLE);
                        tvChengjiaoTime.setText(userAllInfoResult.result.payDate);

                    }
                }

                if (StringUtil.isEmpty(userAllInfoResult.result.faDate)) {
                    llFahuoTime.setVisibility(View.GONE);
                } else {
                    llFahuoTime.setVisibility(View.VISIBLE);
                    tvOrderFahuoTime.setText(userAllInfoResult.result.faDate);
                }

                // Shows cjDate under the deal-time title. The wanDate block below can reuse this
                // same row for pickup completion.
                if (StringUtil.isEmpty(userAllInfoResult.result.cjDate)) {
                    llChengTime.setVisibility(View.GONE);
                } else {
                    llChengTime.setVisibility(View.VISIBLE);
                    tvChengTitle.setText("成交时间");

                    tvChengTime.setText(userAllInfoResult.result.cjDate);
                }

                // For itype "1" the completion row is titled as completion time. For other types
                // it is titled as pickup time, and llChengTime is reused to show ztwandate under
                // the completion title, overriding the cjDate visibility set just above.
                if (StringUtil.isEmpty(userAllInfoResult.result.wanDate)) {
                    llWanchengTime.setVisibility(View.GONE);
                } else {
                    llWanchengTime.setVisibility(View.VISIBLE);
                    tvWanchengTime.setText(userAllInfoResult.result.wanDate);
                    if (userAllInfoResult.result.itype.equals("1")) {

                        tvWanchengTitle.setText("完成时间");

                    } else {
                        tvWanchengTitle.setText("自提时间");

                        if (StringUtil.isEmpty(userAllInfoResult.result.ztwandate)) {
                            llChengTime.setVisibility(View.GONE);
                        } else {
                            llChengTime.setVisibility(View.VISIBLE);
                            tvChengTitle.setText("完成时间");

                            tvChengTime.setText(userAllInfoResult.result.ztwandate);
                        }
                    }
                }

                if (StringUtil.isEmpty(userAllInfoResult.result.qdata)) {
                    llSongdaTime.setVisibility(View.GONE);
                } else {
                    llSongdaTime.setVisibility(View.VISIBLE);
                    tvOrderSongdaTime.setText(userAllInfoResult.result.qdata);
                }

                if (StringUtil.isEmpty(userAllInfoResult.result.remarks)) {
                    llRemark.setVisibility(View.GONE);
                } else {
                    llRemark.setVisibility(View.VISIBLE);
                    tvRemarks.setText(userAllInfoResult.result.remarks);

                }

                if (StringUtil.isEmpty(userAllInfoResult.result.cancelDate)) {
                    llQuxiaoTime.setVisibility(View.GONE);
                } else {
                    llQuxiaoTime.setVisibility(View.VISIBLE);
                    tvQuxiaoTime.setText(userAllInfoResult.result.cancelDate);
                }

                // Reset on every load. Only the self-delivery, not-yet-delivered branch of status
                // 13 shows tvSongdaHint again, and only some refund branches relabel tvWuliuType.
                tvSongdaHint.setVisibility(View.GONE);
                tvWuliuType.setText("物流");

                // The title's right button, which opens XieshangjiluFra, shows only when
                // isshouInfo is non-empty and not "0".
                if (StringUtil.isEmpty(userAllInfoResult.result.isshouInfo)) {
                    act.right.setVisibility(View.GONE);
                } else if (userAllInfoResult.result.isshouInfo.equals("0")) {
                    act.right.setVisibility(View.GONE);
                } else {
                    act.right.setVisibility(View.VISIBLE);
                }



                // Suffix naming where a refund went, by payType "1", "2" or "3". Any other value
                // leaves it empty. It is appended only in the status 20 amount texts.
                String TuiType = "";
                if (StringUtils.isNotEmpty(userAllInfoResult.result.payType)) {
                    switch (userAllInfoResult.result.payType) {
                        case "1":
                            TuiType = "（已退回到微信）";
                            break;
                        case "2":
                            TuiType = "（已退回到支付宝）";
                            break;
                        case "3":
                            TuiType = "（已退回到百易多账户）";
                            break;
                    }
                }

                if (!StringUtil.isEmpty(userAllInfoResult.result.refundStatus)) {
                    Integer.parseInt(userAllInfoResult.result.status);
                }

                //判断收货方式
                if(StringUtil.isEmpty(userAllInfoResult.result.itype)){
                    llShouhuoType.setVisibility(View.GONE);
                }else{

                    if(userAllInfoResult.result.itype.equals("1")){

                        if (userAllInfoResult.result.status.equals("10")||userAllInfoResult.result.status.equals("11")||userAllInfoResult.result.status.equals("15")){
                            llShouhuoType.setVisibility(View.GONE);

                        }else{
                            llShouhuoType.setVisibility(View.VISIBLE);

                            if(StringUtil.isEmpty(userAllInfoResult.result.faType)){
                                tvShouhuoType.setText("商家待发货");
                            }else{
                                if(userAllInfoResult.result.faType.equals("1")){
                                    tvShouhuoType.setText("商家自配送");
                                }else{
                                    tvShouhuoType.setText("物流");
                                }
                            }
                        }


                    }else{

                        if (userAllInfoResult.result.status.equals("10")||userAllInfoResult.result.status.equals("15")){
                            llShouhuoType.setVisibility(View.GONE);

                        }else{
                            llShouhuoType.setVisibility(View.VISIBLE);
                        }

                        tvShouhuoType.setText("买家自提");
                    }

                }

                // Each case below sets the visibility of every section and button it relies on,
                // because the same views are filled again on each response. Any view a case leaves
                // alone keeps whatever an earlier fill gave it. A status with no case changes
                // nothing here, and a null status throws from the String switch.
                switch (userAllInfoResult.result.status) {

                    // Pending payment. orderType "1" offers cancel, price change and contact for
                    // payment; other types offer only cancel and contact. tvButton2 is made
                    // INVISIBLE there, so its slot keeps its space in the layout.
                    case "10"://待付款

                        tvOrderState.setText("买家待付款");
                        tvOrderContent.setText("买家未付款，订单将于30分钟后取消");

                        llTuihuo.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        llPeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);

                        // itype "1" shows the buyer's delivery block and hides the pickup block,
                        // and "2" does the reverse. Any other value leaves both as the last load
                        // set them. The later itype switches behave the same way.
                        switch (userAllInfoResult.result.itype) {
                            case "1":
                                llWuliuUser.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llWuliuUser.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);

                                break;
                        }


                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);


                        if (userAllInfoResult.result.orderType.equals("1")) {

                            llButton.setVisibility(View.VISIBLE);
                            tvButton1.setVisibility(View.INVISIBLE);
                            tvButton2.setVisibility(View.VISIBLE);
                            tvButton2.setText("取消订单");

                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("修改价格");

                            tvButton4.setVisibility(View.VISIBLE);
                            tvButton4.setText("联系付款");
                        } else {

                            llButton.setVisibility(View.VISIBLE);
                            tvButton1.setVisibility(View.INVISIBLE);
                            tvButton2.setVisibility(View.INVISIBLE);

                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("取消订单");

                            tvButton4.setVisibility(View.VISIBLE);
                            tvButton4.setText("联系付款");
                        }

                        break;
                    // Awaiting shipment. The content line counts down to faednDate, and the only
                    // button carries the shipping label, whose case opens FahuoFra.
                    case "11"://待发货

                        tvOrderState.setText("待发货");

                        if(!StringUtil.isEmpty(userAllInfoResult.result.faednDate)){
                            String dateString1 = userAllInfoResult.result.faednDate;
                            String dateString2 = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            try {
                                Date date1 = format.parse(dateString1);
                                Date date2 = format.parse(dateString2);

                                //计算两个参数的时间差。
                                Long timeDifference = date1.getTime() - date2.getTime();
                                // Worked example: 93,780,000 ms gives totalSeconds 93,780, days 1,
                                // hours (93,780 % 86,400 = 7,380) / 3,600 = 2, and minutes (93,780
                                // % 3,600 = 180) / 60 = 3, so the text is "1天2小时3分钟". Under one
                                // day the day part is dropped: 7,380 s gives "2小时3分钟".
                                Long totalSeconds = timeDifference / 1000;
                                long days = totalSeconds / (24 * 3600);
                                long hours = (totalSeconds % (24 * 3600)) / 3600;
                                long minutes = (totalSeconds % 3600) / 60;

                                String timeLeft;
                                if (days > 0) {
                                    timeLeft = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                } else {
                                    timeLeft = String.format("%d小时%d分钟", hours, minutes);
                                }
                                // isTc "0" selects the ordinary-goods wording; any other value
                                // selects the same-city wording. isTc must not be null here.
                                if(userAllInfoResult.result.isTc.equals("0")){
                                    tvOrderContent.setText(Html.fromHtml("（普通商品）请于<font color=#FF0000>"+timeLeft+"</font>内发货，超期发货将扣除信用分2分，并可能导致交易失败。"));
                                }else{
                                    tvOrderContent.setText(Html.fromHtml("同城1日达商品请于<font color=#FF0000>"+timeLeft+"</font>内发货，超期发货将扣除信用分2分，并可能导致交易失败。"));

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }


                        llTuihuo.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        llPeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);


                        switch (userAllInfoResult.result.itype) {
                            case "1":
                                llWuliuUser.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llWuliuUser.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);

                                break;
                        }


                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);

                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);

                        tvButton3.setVisibility(View.INVISIBLE);

                        tvButton4.setVisibility(View.VISIBLE);
                        tvButton4.setText("发货");

                        break;

                    // Awaiting pickup. The write-off block llHexiao is shown only in this status,
                    // and the only button carries the label whose case validates etHexiao and
                    // sends the write-off.
                    case "12"://待自提

                        tvOrderState.setText("待自提");
                        tvOrderContent.setText("买家待自提");


                        llTuihuo.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        llPeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);


                        switch (userAllInfoResult.result.itype) {
                            case "1":
                                llWuliuUser.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llWuliuUser.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);

                                break;
                        }

                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.VISIBLE);
                        llTuihuoSite.setVisibility(View.GONE);

                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);

                        tvButton3.setVisibility(View.INVISIBLE);

                        tvButton4.setVisibility(View.VISIBLE);
                        tvButton4.setText("确认");

                        break;

                    // Awaiting receipt. This case sets no state text before branching; each branch
                    // below sets it. faType must not be null, since equals is called on it.
                    case "13": //待收货

                        llTuihuo.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);


                        switch (userAllInfoResult.result.itype) {
                            case "1":
                                llWuliuUser.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llWuliuUser.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);

                                break;
                        }

                        // faType "1" means the merchant delivers. Without qdata the order is still
                        // on its way: the button carries the delivery label, whose case opens
                        // FahuoFra, and tvSongdaHint appears. With qdata the goods have arrived
                        // and the button can urge the buyer.
                        if (userAllInfoResult.result.faType.equals("1")) {
                            llPeisong.setVisibility(View.VISIBLE);
                            llWuliu.setVisibility(View.GONE);

                            if (StringUtil.isEmpty(userAllInfoResult.result.qdata)) {
                                tvOrderState.setText("商家已发货");
                                tvOrderContent.setText("商家已发货，待送达");

                                llButton.setVisibility(View.VISIBLE);
                                tvButton1.setVisibility(View.INVISIBLE);
                                tvButton2.setVisibility(View.INVISIBLE);

                                tvButton3.setVisibility(View.INVISIBLE);


                                tvButton4.setVisibility(View.VISIBLE);
                                tvSongdaHint.setVisibility(View.VISIBLE);
                                tvButton4.setText("送达");


                            } else {
                                tvOrderState.setText("买家待收货");


                                // Counts down to zdsendDate, using the same day, hour and minute
                                // split as the shipment countdown.
                                if(!StringUtil.isEmpty(userAllInfoResult.result.zdsendDate)){
                                    String dateString1 = userAllInfoResult.result.zdsendDate;
                                    String dateString2 = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                    try {
                                        Date date1 = format.parse(dateString1);
                                        Date date2 = format.parse(dateString2);

                                        //计算两个参数的时间差。
                                        Long timeDifference = date1.getTime() - date2.getTime();
                                        Long totalSeconds = timeDifference / 1000;
                                        long days = totalSeconds / (24 * 3600);
                                        long hours = (totalSeconds % (24 * 3600)) / 3600;
                                        long minutes = (totalSeconds % 3600) / 60;

                                        String timeLeft;
                                        if (days > 0) {
                                            timeLeft = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                        } else {
                                            timeLeft = String.format("%d小时%d分钟", hours, minutes);
                                        }
                                        tvOrderContent.setText(Html.fromHtml("已送达，买家待收货，或<font color=#FF0000>"+timeLeft+"</font>后自动确认收货。"));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                llButton.setVisibility(View.VISIBLE);
                                tvButton1.setVisibility(View.INVISIBLE);
                                tvButton2.setVisibility(View.INVISIBLE);

                                tvButton3.setVisibility(View.INVISIBLE);


                                tvButton4.setVisibility(View.VISIBLE);
                                tvButton4.setText("催收货");
                            }
                        } else {

                            // Courier branch: the state and content follow qdata the same way, but
                            // the tracking list is shown instead of the delivery block.
                            if (StringUtil.isEmpty(userAllInfoResult.result.qdata)) {
                                tvOrderState.setText("商家已发货");
                                tvOrderContent.setText("商家已发货,待送达");
                            } else {
                                tvOrderState.setText("买家待收货");


                                if(!StringUtil.isEmpty(userAllInfoResult.result.zdsendDate)){
                                    String dateString1 = userAllInfoResult.result.zdsendDate;
                                    String dateString2 = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                    try {
                                        Date date1 = format.parse(dateString1);
                                        Date date2 = format.parse(dateString2);

                                        //计算两个参数的时间差。
                                        Long timeDifference = date1.getTime() - date2.getTime();
                                        Long totalSeconds = timeDifference / 1000;
                                        long days = totalSeconds / (24 * 3600);
                                        long hours = (totalSeconds % (24 * 3600)) / 3600;
                                        long minutes = (totalSeconds % 3600) / 60;

                                        String timeLeft;
                                        if (days > 0) {
                                            timeLeft = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                        } else {
                                            timeLeft = String.format("%d小时%d分钟", hours, minutes);
                                        }
                                        tvOrderContent.setText(Html.fromHtml("已送达，买家待收货，或<font color=#FF0000>"+timeLeft+"</font>后自动确认收货。"));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            llPeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.VISIBLE);

                            // Refilled from kdList. When entries exist, 1 is passed to setSize and
                            // isShow is reset, so the toggle starts collapsed. With no entries
                            // setSize is not called and the earlier count stays.
                            list.clear();
                            if (userAllInfoResult.result.kdList != null) {
                                list.addAll(userAllInfoResult.result.kdList);
                            }

                            if(list.size()!=0){
                                adapter.setSize(1);
                                isShow = true;
                            }
                            adapter.notifyDataSetChanged();

                            // Without qdata the whole button row is hidden. After delivery only
                            // the urge-receipt button shows.
                            if (StringUtil.isEmpty(userAllInfoResult.result.qdata)) {
                                llButton.setVisibility(View.GONE);
                            } else {
                                llButton.setVisibility(View.VISIBLE);
                                tvButton1.setVisibility(View.INVISIBLE);
                                tvButton2.setVisibility(View.INVISIBLE);

                                tvButton3.setVisibility(View.INVISIBLE);


                                tvButton4.setVisibility(View.VISIBLE);
                                tvButton4.setText("催收货");
                            }
                        }


                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);

                        break;
                    // Completed. The texts are chosen in priority order: isChao "1" first, then a
                    // non-empty refundc, then iscore. A later rule applies only when the earlier
                    // ones do not.
                    case "14"://待评价

                        if(StringUtil.isNoEmpty(userAllInfoResult.result.isChao)&&userAllInfoResult.result.isChao.equals("1")){
                            //买家再次申请超时 交易完成
                            tvOrderState.setText("买家再次申请售后超时，交易已完成");
                            tvOrderContent.setText("交易完成");
                        }else if(StringUtil.isNoEmpty(userAllInfoResult.result.refundc)){
                            tvOrderState.setText("买家售后超时，交易完成");
                            tvOrderContent.setText("买家超时未发起再次售后，售后自动取消，交易完成！");
                        }else{
                            if (StringUtil.isEmpty(userAllInfoResult.result.iscore)) {

                                tvOrderState.setText("交易完成，买家待评价");

                                if (userAllInfoResult.result.itype.equals("2")) {
                                    tvOrderContent.setText("买家已自提，交易完成，买家待评价。");
                                } else {
                                    tvOrderContent.setText("交易完成，买家待评价。");
                                }
                            } else {

                                // iscore "0" means still awaiting review; "1" and "2" read as
                                // completed. Another non-empty value leaves both texts as the last
                                // load set them.
                                switch (userAllInfoResult.result.iscore) {
                                    case "0":
                                        tvOrderState.setText("交易完成，买家待评价");

                                        if (userAllInfoResult.result.itype.equals("2")) {
                                            tvOrderContent.setText("买家已自提，交易完成，买家待评价。");
                                        } else {
                                            tvOrderContent.setText("交易完成，买家待评价。");
                                        }
                                        break;

                                    case "1":
                                    case "2":
                                        tvOrderState.setText("交易完成");

                                        if (userAllInfoResult.result.itype.equals("2")) {
                                            tvOrderContent.setText("买家已自提，交易完成");
                                        } else {
                                            tvOrderContent.setText("交易完成");
                                        }
                                        break;
                                }
                            }
                        }

                        llTuihuo.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);


                        switch (userAllInfoResult.result.itype) {
                            case "1":
                                llWuliuUser.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llWuliuUser.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);

                                break;
                        }

                        // An empty faType hides both shipping blocks. "1" shows the self-delivery
                        // block, and any other value shows the tracking list, refilled from
                        // kdList.
                        if (StringUtil.isEmpty(userAllInfoResult.result.faType)) {
                            llPeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else {
                            if (userAllInfoResult.result.faType.equals("1")) {
                                llPeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);
                            } else {
                                llPeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);


                                list.clear();
                                if (userAllInfoResult.result.kdList != null) {
                                    list.addAll(userAllInfoResult.result.kdList);
                                }
                                if(list.size()!=0){
                                    adapter.setSize(1);
                                    isShow = true;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);

                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);

                        tvButton3.setVisibility(View.INVISIBLE);


                        tvButton4.setVisibility(View.VISIBLE);
                        // The only action left is contacting the buyer, through the chat case of
                        // onClick(String).
                        tvButton4.setText("联系买家");


                        break;
                    // Cancelled. cancelType picks the content text. A value with no case here, or
                    // none at all if it is null, leaves or breaks the content: null throws from
                    // this String switch, and unlisted values keep the previous text.
                    case "15"://取消
                        tvOrderState.setText("订单已取消");

                        switch (userAllInfoResult.result.cancelType) {
                            case "1":
                                tvOrderContent.setText("1元购超过24小时未自提，订单自动取消，货款原路返回");
                                break;
                            case "2":
                                tvOrderContent.setText("0元送超过24小时未自提，订单自动取消");
                                break;
                            case "3":
                                tvOrderContent.setText("买家已取消");
                                break;
                            case "4":
                                tvOrderContent.setText("商家已取消");
                                break;
                            case "5":
                                tvOrderContent.setText("订单超过30分钟未支付，系统自动取消");
                                break;
                            case "6":
                                tvOrderContent.setText("买家自提已超期，订单自动取消，货款已原路退回");
                                break;
                            case "8":
                                tvOrderContent.setText("普通商品超过3天未发货，订单自动取消，货款已原路退回");
                                break;
                            case "9":
                                tvOrderContent.setText("同城1日达商品超过12小时未发货，订单自动取消，货款已原路退回");
                                break;

                        }

                        llTuihuo.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);

                        // Both address blocks are hidden first. The itype switch below then shows
                        // one of them, so for itype 1 or 2 the later switch decides the result.
                        llWuliuUser.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        llPeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);

                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);

                        switch (userAllInfoResult.result.itype) {
                            case "1":
                                llWuliuUser.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llWuliuUser.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);

                                break;
                        }

                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);
                        tvButton3.setVisibility(View.INVISIBLE);
                        tvButton4.setVisibility(View.VISIBLE);
                        // The delete label leads to a confirmation dialog and then
                        // delUserOrderById, which closes the screen.
                        tvButton4.setText("删除");
                        break;
                    // After-sales requested. The content counts down to refundEndDate, the request
                    // block llTuihuo shows, and the buttons offer contact, reject and agree.
                    case "16": //申请售后
                        tvOrderState.setText("已申请售后");

                        if(!StringUtil.isEmpty(userAllInfoResult.result.refundEndDate)){
                            String dateString1 = userAllInfoResult.result.refundEndDate;
                            String dateString2 = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            try {
                                Date date1 = format.parse(dateString1);
                                Date date2 = format.parse(dateString2);

                                //计算两个参数的时间差。
                                Long timeDifference = date1.getTime() - date2.getTime();
                                Long totalSeconds = timeDifference / 1000;
                                long days = totalSeconds / (24 * 3600);
                                long hours = (totalSeconds % (24 * 3600)) / 3600;
                                long minutes = (totalSeconds % 3600) / 60;

                                String timeLeft;
                                if (days > 0) {
                                    timeLeft = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                } else {
                                    timeLeft = String.format("%d小时%d分钟", hours, minutes);
                                }
                                    tvOrderContent.setText(Html.fromHtml("买家已发起售后，请商家于<font color=#FF0000>"+timeLeft+"</font>内进行确认，超期系统将自动同意售后。"));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }


                        llTuihuo.setVisibility(View.VISIBLE);
                        llJujue.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);

                        // A null faImg counts as no shipping images.
                        // Shipping images mean the merchant delivered in person. Without them the
                        // tracking section appears only when kdList has entries.
                        if (userAllInfoResult.result.faImg == null || userAllInfoResult.result.faImg.size() == 0) {

                            llPeisong.setVisibility(View.GONE);

                            if (ListUtil.isEmpty(userAllInfoResult.result.kdList)) {
                                llWuliu.setVisibility(View.GONE);
                            } else {
                                llWuliu.setVisibility(View.VISIBLE);

                            }

                            list.clear();
                            if (userAllInfoResult.result.kdList != null) {
                                list.addAll(userAllInfoResult.result.kdList);
                            }
                            if(list.size()!=0){
                                adapter.setSize(1);
                                isShow = true;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            llPeisong.setVisibility(View.VISIBLE);
                            llWuliu.setVisibility(View.GONE);
                        }

                        // Neither address block is shown while the after-sales request is open,
                        // whatever itype is.
                        llWuliuUser.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);


                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);

                        // Reject opens BohuiFra for this order. Agree confirms and then calls
                        // shopAgreeRefund, which reloads this page.
                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.VISIBLE);
                        tvButton2.setText("联系买家");

                        tvButton3.setVisibility(View.VISIBLE);
                        tvButton3.setText("驳回");

                        tvButton4.setVisibility(View.VISIBLE);
                        tvButton4.setText("同意");

                        break;
                    // After-sales refused. ptok "3" means the platform refused: it shows pttjInfo
                    // and clears the rejection images. Otherwise the merchant refused, and the
                    // text comes from refundType, with the refusal reason and note. ptok must not
                    // be null here.
                    case "17"://售后被拒绝
                        if(userAllInfoResult.result.ptok.equals("3")){
                            //平台拒绝
                            tvOrderState.setText("平台拒绝售后");
                            tvOrderContent.setText("平台拒绝售后，交易已完成");
                            tvJujueType.setText("平台处理");
                            tvJujueYuanyin.setText("拒绝售后："+userAllInfoResult.result.pttjInfo);
                            jujueList.clear();
                            JujueImageAdapter.notifyDataSetChanged();

                        }else {
                            // refundType "2" reads as return-and-refund rejected. "1" and any
                            // other value read as refund rejected.
                            switch (userAllInfoResult.result.refundType) {
                                case "1":
                                    tvOrderState.setText("退款被驳回");
                                    break;
                                case "2":
                                    tvOrderState.setText("退货退款被驳回");
                                    break;
                                default:
                                    tvOrderState.setText("退款被驳回");
                                    break;
                            }

                            tvJujueType.setText("商家拒绝");
                            tvJujueYuanyin.setText("拒绝原因：" + userAllInfoResult.result.refuseInfo);

                            tvJujueShuoming.setText("备注：" + userAllInfoResult.result.refuseDetail);
                            tvJujueShuoming.setVisibility(View.VISIBLE);
                            tvOrderContent.setText("商家驳回售后，请积极与买家协商售后事宜。");
                        }

                        llTuihuo.setVisibility(View.GONE);
                        llJujue.setVisibility(View.VISIBLE);
                        llTuikuan.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.VISIBLE);

                        // refundType must not be null here; equals is called on it directly.
                        if (userAllInfoResult.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                            tvTuihuoleixing.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                            tvTuihuoleixing.setText("退货退款");
                        }

                        // For itype "1" the logistics label is relabelled as a logistics return
                        // before the delivery block is shown.
                        switch (userAllInfoResult.result.itype) {
                            case "1":
                                tvWuliuType.setText("物流退回");
                                llWuliuUser.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llWuliuUser.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);

                                break;
                        }

                        llWuliu.setVisibility(View.GONE);
                        llPeisong.setVisibility(View.GONE);

                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);

                        // The button row is GONE, so no action is offered in this status.
                        llButton.setVisibility(View.GONE);

                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);

                        tvButton3.setVisibility(View.INVISIBLE);

                        tvButton4.setVisibility(View.INVISIBLE);

                        break;
                    // After-sales agreed, waiting for the buyer's return. ptok "1" shows the
                    // platform's mediation text. "2" and any other value count down to
                    // refundAddKdDate, with platform or merchant wording.
                    case "18"://同意售后，待买家退货

                        if(userAllInfoResult.result.ptok.equals("1")){
                            //平台调解
                            tvOrderState.setText("平台已调解");
                            tvOrderContent.setText("等待买家重新售后");

                            tvJujueType.setText("平台调解");
                            tvJujueYuanyin.setText("调解内容："+userAllInfoResult.result.pttjInfo);
                            jujueList.clear();
                            JujueImageAdapter.notifyDataSetChanged();

                        }else if(userAllInfoResult.result.ptok.equals("2")){
                            //平台同意售后
                            tvOrderState.setText("平台同意售后，待买家退货");

                            if(!StringUtil.isEmpty(userAllInfoResult.result.refundAddKdDate)){
                                String dateString1 = userAllInfoResult.result.refundAddKdDate;
                                String dateString2 = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    Date date1 = format.parse(dateString1);
                                    Date date2 = format.parse(dateString2);

                                    //计算两个参数的时间差。
                                    Long timeDifference = date1.getTime() - date2.getTime();
                                    Long totalSeconds = timeDifference / 1000;
                                    long days = totalSeconds / (24 * 3600);
                                    long hours = (totalSeconds % (24 * 3600)) / 3600;
                                    long minutes = (totalSeconds % 3600) / 60;

                                    String timeLeft;
                                    if (days > 0) {
                                        timeLeft = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeLeft = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("平台已同意售后，等待买家退货。如买家<font color=#FF0000>"+timeLeft+"</font>内未发货，售后将自动取消。"));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        }else{
                            //商家（或系统自动）同意售后

                            tvOrderState.setText("同意售后，待买家退货");

                            if(!StringUtil.isEmpty(userAllInfoResult.result.refundAddKdDate)){
                                String dateString1 = userAllInfoResult.result.refundAddKdDate;
                                String dateString2 = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    Date date1 = format.parse(dateString1);
                                    Date date2 = format.parse(dateString2);

                                    //计算两个参数的时间差。
                                    Long timeDifference = date1.getTime() - date2.getTime();
                                    Long totalSeconds = timeDifference / 1000;
                                    long days = totalSeconds / (24 * 3600);
                                    long hours = (totalSeconds % (24 * 3600)) / 3600;
                                    long minutes = (totalSeconds % 3600) / 60;

                                    String timeLeft;
                                    if (days > 0) {
                                        timeLeft = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeLeft = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("商家（或系统自动）同意售后，等待买家退货。如买家<font color=#FF0000>"+timeLeft+"</font>内未发货，售后将自动取消。"));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        llTuihuo.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);

                        llTuikuan.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.VISIBLE);

                            // refundType must not be null; "1" gives the refund-only labels and
                            // anything else the return-and-refund labels.
                            if (userAllInfoResult.result.refundType.equals("1")) {
                                tvShenqingType.setText("退款（无需退货）");
                                tvTuihuoleixing.setText("退款（无需退货）");
                            } else {
                                tvShenqingType.setText("退货退款");
                                tvTuihuoleixing.setText("退货退款");
                            }

                        switch (userAllInfoResult.result.itype) {
                            case "1":
                                llWuliuUser.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llWuliuUser.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);

                                break;
                        }

                        llWuliu.setVisibility(View.GONE);
                        llPeisong.setVisibility(View.GONE);

                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);

                        llButton.setVisibility(View.GONE);

                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);

                        tvButton3.setVisibility(View.INVISIBLE);

                        tvButton4.setVisibility(View.INVISIBLE);
                        break;
                    // Buyer's return timed out and the order completed. The request block stays
                    // visible, the return address shows only when refuname is set, and no buttons
                    // are offered.
                    case "19"://买家退货超时

                        tvOrderState.setText("买家退货超时，交易完成");
                        tvOrderContent.setText("买家退货超时，售后已自动撤销，交易完成。");

                        llTuihuo.setVisibility(View.VISIBLE);
                        llJujue.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);

                        switch (userAllInfoResult.result.itype) {
                            case "1":
                                llWuliuUser.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llWuliuUser.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);

                                break;
                        }

                        // The shipping blocks follow faType the same way as in status 14: empty
                        // hides both, "1" shows self-delivery, and any other value shows the
                        // refilled tracking list.
                        if (StringUtil.isEmpty(userAllInfoResult.result.faType)) {
                            llPeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else {
                            if (userAllInfoResult.result.faType.equals("1")) {
                                llPeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);
                            } else {
                                llPeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);

                                list.clear();
                                if (userAllInfoResult.result.kdList != null) {
                                    list.addAll(userAllInfoResult.result.kdList);
                                }
                                if(list.size()!=0){
                                    adapter.setSize(1);
                                    isShow = true;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);

                        if (StringUtil.isEmpty(userAllInfoResult.result.refuname)) {
                            llTuihuoSite.setVisibility(View.GONE);
                        } else {
                            llTuihuoSite.setVisibility(View.VISIBLE);

                        }

                        llButton.setVisibility(View.GONE);

                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);

                        tvButton3.setVisibility(View.INVISIBLE);

                        tvButton4.setVisibility(View.INVISIBLE);

                        break;
                    // Refund completed. An empty or "0" ptok is the non-arbitration path, split on
                    // refundwantype. Any other ptok is the arbitration path, which always shows
                    // llTuikuan and words the state by refundType.
                    case "20": //退款完成

                        if(StringUtil.isEmpty(userAllInfoResult.result.ptok)||userAllInfoResult.result.ptok.equals("0")){
                            //非仲裁订单
                            if(StringUtil.isEmpty(userAllInfoResult.result.refundwantype)){
                                tvOrderState.setText("退款金额：¥"+userAllInfoResult.result.refundMoney+TuiType);
                                tvOrderContent.setText("商家退款时间："+userAllInfoResult.result.refundShDate);
                                llTuikuan.setVisibility(View.GONE);
                            }else {
                                llTuikuan.setVisibility(View.VISIBLE);
                                tvTuikuanTitle.setText("退款金额：¥"+userAllInfoResult.result.refundMoney+TuiType);
                                tvShijian.setText("商家退款时间："+userAllInfoResult.result.refundShDate);

                                //需要判断退款成功还是退货退款
                                switch (userAllInfoResult.result.refundwantype) {
                                    case "1":
                                        tvOrderState.setText("退款成功");

                                        if(StringUtil.isEmpty(userAllInfoResult.result.refundc)){
                                            tvOrderContent.setText("商家（或系统自动）同意售后，售后完成，货款已原路退回");
                                        }else if(userAllInfoResult.result.refundc.equals("1")){
                                            tvOrderContent.setText("商家处理售后超时，系统自动同意售后，货款已原路退回");
                                        }else {
                                            tvOrderContent.setText("商家（或系统自动）同意售后，售后完成，货款已原路退回");
                                        }

                                        break;
                                    case "2":
                                    case "3":
                                        tvOrderState.setText("退货退款已完成");
                                        if(StringUtil.isEmpty(userAllInfoResult.result.refundc)){
                                            tvOrderContent.setText("商家（或系统自动）确认退货，退货退款已完成，货款已原路退回");
                                        }else if(userAllInfoResult.result.refundc.equals("1")){
                                            tvOrderContent.setText("商家处理售后超时，系统自动同意售后，货款已原路退回");
                                        }else {
                                            tvOrderContent.setText("商家（或系统自动）确认退货，退货退款已完成，货款已原路退回");

                                        }

                                        break;
                                }


                            }

                        }else{
                            //仲裁订单
                            //判断是退款还是退货退款

                            llTuikuan.setVisibility(View.VISIBLE);
                            if (userAllInfoResult.result.refundType.equals("1")) {
                                tvShenqingType.setText("退款（无需退货）");

                                tvOrderState.setText("平台同意售后");
                                tvOrderContent.setText("平台同意售后，退款已完成");
                            } else {
                                tvShenqingType.setText("退货退款");

                                tvOrderState.setText("平台同意退货退款");
                                tvOrderContent.setText("平台同意退货退款，退款已完成");
                            }
                            tvTuikuanTitle.setText("退款金额：¥"+userAllInfoResult.result.refundMoney+TuiType);
                            tvShijian.setText("商家退款时间："+userAllInfoResult.result.refundShDate);
                        }



                        llTuihuo.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.VISIBLE);

                        llWuliuUser.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);

                        // refundStatus decides how the return travelled. Empty hides both blocks.
                        // "1" shows the buyer's own delivery with its images and times, and any
                        // other value shows return logistics.
                        if (StringUtil.isEmpty(userAllInfoResult.result.refundStatus)) {
                            llPeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else {

                            if (userAllInfoResult.result.refundStatus.equals("1")) {
                                tvPeisong.setText("买家自配送");
                                llPeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);

                                if (StringUtil.isEmpty(userAllInfoResult.result.refSoImg)) {
                                    tvSongda.setVisibility(View.GONE);
                                } else {
                                    tvSongda.setVisibility(View.VISIBLE);
                                    tvSongda.setText("买家送回");
                                }
                                sdlistBeans.clear();
                                if (!StringUtil.isEmpty(userAllInfoResult.result.refSoImg)) {
                                    // refSoImg is a "|"-separated string, for example
                                    // "a.jpg|b.jpg" gives two entries. split takes a regex, so the
                                    // bar is escaped. The list replaces the songImg entries loaded
                                    // earlier.
                                    String imagsUrls[] = userAllInfoResult.result.refSoImg.split("\\|");
                                    for (int i = 0; i < imagsUrls.length; i++) {
                                        sdlistBeans.add(imagsUrls[i]);
                                    }
                                }
                                sdImageAdapter.notifyDataSetChanged();

                                if (StringUtil.isEmpty(userAllInfoResult.result.refSoDate)) {
                                    tvSongdaTime.setVisibility(View.GONE);
                                } else {
                                    tvSongdaTime.setVisibility(View.VISIBLE);
                                    tvSongdaTime.setText("送达时间：" + userAllInfoResult.result.refSoDate);
                                }

                                if (StringUtil.isEmpty(userAllInfoResult.result.refFaImg)) {
                                    tvFahuoTitle.setVisibility(View.GONE);
                                } else {
                                    tvFahuoTitle.setVisibility(View.VISIBLE);
                                    tvFahuoTitle.setText("买家发货");
                                }
                                fhlistBeans.clear();
                                if(!StringUtil.isEmpty(userAllInfoResult.result.refFaImg)){
                                    String imagsUrls[] = userAllInfoResult.result.refFaImg.split("\\|");
                                    for (int i = 0; i < imagsUrls.length; i++) {
                                        fhlistBeans.add(imagsUrls[i]);
                                    }
                                }
                                fhImageAdapter.notifyDataSetChanged();
                                if (StringUtil.isEmpty(userAllInfoResult.result.refFaDate)) {
                                    tvFahuoTime.setVisibility(View.GONE);
                                } else {
                                    tvFahuoTime.setVisibility(View.VISIBLE);
                                    tvFahuoTime.setText("发货时间"+userAllInfoResult.result.refFaDate);
                                }
                            } else {

                                tvWuliuType.setText("物流退回");
                                llPeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);

                                // The return shipment's number and courier overwrite the outbound
                                // ones written earlier in this load, so the copy buttons copy the
                                // return number here.
                                if (StringUtil.isEmpty(userAllInfoResult.result.refundKnNo)) {
                                    tvKuaidiName.setText("");
                                } else {
                                    tvKuaidiName.setText(userAllInfoResult.result.refundKnNo);
                                }

                                if (StringUtil.isEmpty(userAllInfoResult.result.refundKnName)) {
                                    tvKdName.setText("");
                                } else {
                                    tvKdName.setText(userAllInfoResult.result.refundKnName);
                                }
                                // The tracking list is refilled from refundkdList, not kdList, so
                                // the toggle expands the return shipment's entries.
                                list.clear();
                                if (userAllInfoResult.result.refundkdList != null) {
                                    list.addAll(userAllInfoResult.result.refundkdList);
                                }
                                if(list.size()!=0){
                                    adapter.setSize(1);
                                    isShow = true;
                                }
                                adapter.notifyDataSetChanged();

                            }
                        }

                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);

                        if (StringUtil.isEmpty(userAllInfoResult.result.refuname)) {
                            llTuihuoSite.setVisibility(View.GONE);
                        } else {
                            llTuihuoSite.setVisibility(View.VISIBLE);

                        }

                        llButton.setVisibility(View.GONE);

                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);

                        tvButton3.setVisibility(View.INVISIBLE);

                        tvButton4.setVisibility(View.INVISIBLE);

                        // Set again after both branches, so these texts are what the refund block
                        // finally shows in every status 20 path.
                        tvTuikuanTitle.setText("退款金额：¥" + userAllInfoResult.result.refundMoney + TuiType);
                        tvShijian.setText("商家退款时间" + userAllInfoResult.result.refundShDate);

                        break;
                    // Refund rejected by the merchant. It shows the refusal reason and note, and
                    // lays out the return blocks the same way as status 20.
                    case "21": //驳回退款

                        tvOrderState.setText("退货退款被驳回");

                        tvOrderContent.setText("商家驳回售后，请积极与买家协商售后事宜。");

                        tvJujueType.setText("商家拒绝");
                        tvJujueYuanyin.setText("拒绝原因：" + userAllInfoResult.result.refuseInfo);

                        tvJujueShuoming.setText("备注：" + userAllInfoResult.result.refuseDetail);
                        tvJujueShuoming.setVisibility(View.VISIBLE);

                        llTuihuo.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        llJujue.setVisibility(View.VISIBLE);
                        llShenqingDetail.setVisibility(View.VISIBLE);

                        if (userAllInfoResult.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                            tvTuihuoleixing.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                            tvTuihuoleixing.setText("退货退款");
                        }

                        llWuliuUser.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);

                        if (StringUtil.isEmpty(userAllInfoResult.result.refundStatus)) {
                            llPeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else {

                            if (userAllInfoResult.result.refundStatus.equals("1")) {
                                tvPeisong.setText("买家自配送");
                                llPeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);

                                if (StringUtil.isEmpty(userAllInfoResult.result.refSoImg)) {
                                    tvSongda.setVisibility(View.GONE);
                                } else {
                                    tvSongda.setVisibility(View.VISIBLE);
                                    tvSongda.setText("买家送回");
                                }
                                sdlistBeans.clear();
                                if (!StringUtil.isEmpty(userAllInfoResult.result.refSoImg)) {
                                    String imagsUrls[] = userAllInfoResult.result.refSoImg.split("\\|");
                                    for (int i = 0; i < imagsUrls.length; i++) {
                                        sdlistBeans.add(imagsUrls[i]);
                                    }
                                }
                                sdImageAdapter.notifyDataSetChanged();

                                if (StringUtil.isEmpty(userAllInfoResult.result.refSoDate)) {
                                    tvSongdaTime.setVisibility(View.GONE);
                                } else {
                                    tvSongdaTime.setVisibility(View.VISIBLE);
                                    tvSongdaTime.setText("送达时间：" + userAllInfoResult.result.refSoDate);
                                }

                                if (StringUtil.isEmpty(userAllInfoResult.result.refFaImg)) {
                                    tvFahuoTitle.setVisibility(View.GONE);
                                } else {
                                    tvFahuoTitle.setVisibility(View.VISIBLE);
                                    tvFahuoTitle.setText("买家发货");
                                }
                                fhlistBeans.clear();
                                if(!StringUtil.isEmpty(userAllInfoResult.result.refFaImg)){
                                    String imagsUrls[] = userAllInfoResult.result.refFaImg.split("\\|");
                                    for (int i = 0; i < imagsUrls.length; i++) {
                                        fhlistBeans.add(imagsUrls[i]);
                                    }
                                }
                                fhImageAdapter.notifyDataSetChanged();
                                if (StringUtil.isEmpty(userAllInfoResult.result.refFaDate)) {
                                    tvFahuoTime.setVisibility(View.GONE);
                                } else {
                                    tvFahuoTime.setVisibility(View.VISIBLE);
                                    tvFahuoTime.setText("发货时间"+userAllInfoResult.result.refFaDate);
                                }
                            } else {

                                llPeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);

                                if (StringUtil.isEmpty(userAllInfoResult.result.refundKnNo)) {
                                    tvKuaidiName.setText("");
                                } else {
                                    tvKuaidiName.setText(userAllInfoResult.result.refundKnNo);
                                }

                                if (StringUtil.isEmpty(userAllInfoResult.result.refundKnName)) {
                                    tvKdName.setText("");
                                } else {
                                    tvKdName.setText(userAllInfoResult.result.refundKnName);
                                }
                                list.clear();
                                if (userAllInfoResult.result.refundkdList != null) {
                                    list.addAll(userAllInfoResult.result.refundkdList);
                                }
                                if(list.size()!=0){
                                    adapter.setSize(1);
                                    isShow = true;
                                }
                                adapter.notifyDataSetChanged();

                            }
                        }

                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);

                        if (StringUtil.isEmpty(userAllInfoResult.result.refuname)) {
                            llTuihuoSite.setVisibility(View.GONE);
                        } else {
                            llTuihuoSite.setVisibility(View.VISIBLE);

                        }

                        llButton.setVisibility(View.GONE);

                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);

                        tvButton3.setVisibility(View.INVISIBLE);

                        tvButton4.setVisibility(View.INVISIBLE);

                        break;
                    // Platform intervention. ptok "0" shows the merchant's refusal. "1" shows
                    // mediation. "2" and "3" show the platform's agreement or refusal, with
                    // pttjInfo appended when present. The last three clear the rejection images.
                    // Another value leaves those texts unchanged.
                    case "22"://平台介入
                        switch (userAllInfoResult.result.ptok) {
                            case "0":
                                tvOrderState.setText("平台已介入");
                                tvOrderContent.setText("平台已介入");

                                tvJujueType.setText("商家拒绝");
                                tvJujueYuanyin.setText("拒绝原因：" + userAllInfoResult.result.refuseInfo);

                                tvJujueShuoming.setText("备注：" + userAllInfoResult.result.refuseDetail);
                                tvJujueShuoming.setVisibility(View.VISIBLE);
                                break;
                            case "1":
                                //平台调解
                                tvOrderState.setText("平台已调解");
                                tvOrderContent.setText("等待买家重新售后");

                                tvJujueType.setText("平台调解");
                                tvJujueYuanyin.setText("调解内容："+userAllInfoResult.result.pttjInfo);
                                jujueList.clear();
                                JujueImageAdapter.notifyDataSetChanged();
                                break;
                            case "2":
                                //平台同意售后
                                tvOrderState.setText("平台同意售后");
                                tvOrderContent.setText("平台同意售后，退货退款已完成");
                                tvJujueType.setText("平台处理");
                                if(StringUtil.isNoEmpty(userAllInfoResult.result.pttjInfo)){
                                    tvJujueYuanyin.setText("同意售后："+userAllInfoResult.result.pttjInfo);
                                }else{
                                    tvJujueYuanyin.setText("同意售后");
                                }
                                jujueList.clear();
                                JujueImageAdapter.notifyDataSetChanged();
                                break;
                            case "3":
                                //平台拒绝
                                tvOrderState.setText("平台拒绝售后");
                                tvOrderContent.setText("平台拒绝售后，交易已完成");
                                tvJujueType.setText("平台处理");
                                if(StringUtil.isEmpty(userAllInfoResult.result.pttjInfo)){
                                    tvJujueYuanyin.setText("拒绝售后");
                                }else{
                                    tvJujueYuanyin.setText("拒绝售后："+userAllInfoResult.result.pttjInfo);
                                }
                                jujueList.clear();
                                JujueImageAdapter.notifyDataSetChanged();
                                break;
                        }

                        llTuihuo.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.VISIBLE);

                        if (userAllInfoResult.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                            tvTuihuoleixing.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                            tvTuihuoleixing.setText("退货退款");
                        }

                        // The rejection block shows only when refuseDate is set, that is, only
                        // after an earlier refusal.
                        if(!StringUtil.isEmpty(userAllInfoResult.result.refuseDate)){
                            llJujue.setVisibility(View.VISIBLE);
                        }else{
                            llJujue.setVisibility(View.GONE);
                        }

                        llWuliuUser.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);

                        if (StringUtil.isEmpty(userAllInfoResult.result.refundStatus)) {
                            llWuliu.setVisibility(View.GONE);
                            llPeisong.setVisibility(View.GONE);
                        } else {

                            if (userAllInfoResult.result.refundStatus.equals("1")) {
                                tvPeisong.setText("买家自配送");
                                llPeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);

                                if (StringUtil.isEmpty(userAllInfoResult.result.refSoImg)) {
                                    tvSongda.setVisibility(View.GONE);
                                } else {
                                    tvSongda.setVisibility(View.VISIBLE);
                                    tvSongda.setText("买家送回");
                                }
                                sdlistBeans.clear();
                                if (!StringUtil.isEmpty(userAllInfoResult.result.refSoImg)) {
                                    String imagsUrls[] = userAllInfoResult.result.refSoImg.split("\\|");
                                    for (int i = 0; i < imagsUrls.length; i++) {
                                        sdlistBeans.add(imagsUrls[i]);
                                    }
                                }
                                sdImageAdapter.notifyDataSetChanged();

                                if (StringUtil.isEmpty(userAllInfoResult.result.refSoDate)) {
                                    tvSongdaTime.setVisibility(View.GONE);
                                } else {
                                    tvSongdaTime.setVisibility(View.VISIBLE);
                                    tvSongdaTime.setText("送达时间：" + userAllInfoResult.result.refSoDate);
                                }

                                if (StringUtil.isEmpty(userAllInfoResult.result.refFaImg)) {
                                    tvFahuoTitle.setVisibility(View.GONE);
                                } else {
                                    tvFahuoTitle.setVisibility(View.VISIBLE);
                                    tvFahuoTitle.setText("买家发货");
                                }
                                fhlistBeans.clear();
                                if(!StringUtil.isEmpty(userAllInfoResult.result.refFaImg)){
                                    String imagsUrls[] = userAllInfoResult.result.refFaImg.split("\\|");
                                    for (int i = 0; i < imagsUrls.length; i++) {
                                        fhlistBeans.add(imagsUrls[i]);
                                    }
                                }
                                fhImageAdapter.notifyDataSetChanged();
                                if (StringUtil.isEmpty(userAllInfoResult.result.refFaDate)) {
                                    tvFahuoTime.setVisibility(View.GONE);
                                } else {
                                    tvFahuoTime.setVisibility(View.VISIBLE);
                                    tvFahuoTime.setText("发货时间"+userAllInfoResult.result.refFaDate);
                                }

                            } else {

                                llPeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);


                                if (StringUtil.isEmpty(userAllInfoResult.result.refundKnNo)) {
                                    tvKuaidiName.setText("");
                                } else {
                                    tvKuaidiName.setText(userAllInfoResult.result.refundKnNo);
                                }

                                if (StringUtil.isEmpty(userAllInfoResult.result.refundKnName)) {
                                    tvKdName.setText("");
                                } else {
                                    tvKdName.setText(userAllInfoResult.result.refundKnName);
                                }
                                list.clear();
                                if (userAllInfoResult.result.refundkdList != null) {
                                    list.addAll(userAllInfoResult.result.refundkdList);
                                }
                                if(list.size()!=0){
                                    adapter.setSize(1);
                                    isShow = true;
                                }
                                adapter.notifyDataSetChanged();

                            }
                        }

                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);

                        llButton.setVisibility(View.GONE);

                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);

                        tvButton3.setVisibility(View.INVISIBLE);

                        tvButton4.setVisibility(View.INVISIBLE);

                        break;
                    // Return sent back. refundStatus "1" means the buyer delivered the goods in
                    // person, with a countdown to autoRefundDate. Otherwise isq "0" means the
                    // courier return is on its way, and any other isq means the merchant has
                    // signed for it, again with a countdown. refundStatus and isq must not be
                    // null.
                    case "23"://退货已送回

                        if (userAllInfoResult.result.refundStatus.equals("1")) {
                            tvOrderState.setText("退货已送回");

                            if(!StringUtil.isEmpty(userAllInfoResult.result.autoRefundDate)){
                                String dateString1 = userAllInfoResult.result.autoRefundDate;
                                String dateString2 = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    Date date1 = format.parse(dateString1);
                                    Date date2 = format.parse(dateString2);

                                    //计算两个参数的时间差。
                                    Long timeDifference = date1.getTime() - date2.getTime();
                                    Long totalSeconds = timeDifference / 1000;
                                    long days = totalSeconds / (24 * 3600);
                                    long hours = (totalSeconds % (24 * 3600)) / 3600;
                                    long minutes = (totalSeconds % 3600) / 60;

                                    String timeLeft;
                                    if (days > 0) {
                                        timeLeft = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeLeft = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("商品已送回，商家将在<font color=#FF0000>"+timeLeft+"</font>内进行确认，超期系统将自动同意售后。"));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            if (userAllInfoResult.result.isq.equals("0")) {
                                //买家已发货
                                tvOrderState.setText("退货——买家已发货");
                                tvOrderContent.setText("买家发货，请及时签收");
                            } else {
                                //商家已签收

                                tvOrderState.setText("退货——商家已签收");

                                if(!StringUtil.isEmpty(userAllInfoResult.result.autoRefundDate)){
                                    String dateString1 = userAllInfoResult.result.autoRefundDate;
                                    String dateString2 = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                    try {
                                        Date date1 = format.parse(dateString1);
                                        Date date2 = format.parse(dateString2);

                                        //计算两个参数的时间差。
                                        Long timeDifference = date1.getTime() - date2.getTime();
                                        Long totalSeconds = timeDifference / 1000;
                                        long days = totalSeconds / (24 * 3600);
                                        long hours = (totalSeconds % (24 * 3600)) / 3600;
                                        long minutes = (totalSeconds % 3600) / 60;

                                        String timeLeft;
                                        if (days > 0) {
                                            timeLeft = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                        } else {
                                            timeLeft = String.format("%d小时%d分钟", hours, minutes);
                                        }
                                        tvOrderContent.setText(Html.fromHtml("商家已签收，请商家于<font color=#FF0000>"+timeLeft+"</font>内进行确认，否则超期系统将自动同意售后。"));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }


                        }

                        llTuihuo.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        llWuliuUser.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);

                        if (StringUtil.isEmpty(userAllInfoResult.result.refundStatus)) {
                            llPeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else {
                            if (userAllInfoResult.result.refundStatus.equals("1")) {
                                tvPeisong.setText("买家自配送");
                                llPeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);

                                if (StringUtil.isEmpty(userAllInfoResult.result.refSoImg)) {
                                    tvSongda.setVisibility(View.GONE);
                                } else {
                                    tvSongda.setVisibility(View.VISIBLE);
                                    tvSongda.setText("买家送回");
                                }
                                sdlistBeans.clear();
                                if (!StringUtil.isEmpty(userAllInfoResult.result.refSoImg)) {
                                    String imagsUrls[] = userAllInfoResult.result.refSoImg.split("\\|");
                                    for (int i = 0; i < imagsUrls.length; i++) {
                                        sdlistBeans.add(imagsUrls[i]);
                                    }
                                }
                                sdImageAdapter.notifyDataSetChanged();

                                if (StringUtil.isEmpty(userAllInfoResult.result.refSoDate)) {
                                    tvSongdaTime.setVisibility(View.GONE);
                                } else {
                                    tvSongdaTime.setVisibility(View.VISIBLE);
                                    tvSongdaTime.setText("送达时间：" + userAllInfoResult.result.refSoDate);
                                }

                                if (StringUtil.isEmpty(userAllInfoResult.result.refFaImg)) {
                                    tvFahuoTitle.setVisibility(View.GONE);
                                } else {
                                    tvFahuoTitle.setVisibility(View.VISIBLE);
                                    tvFahuoTitle.setText("买家发货");
                                }
                                fhlistBeans.clear();
                                if(!StringUtil.isEmpty(userAllInfoResult.result.refFaImg)){
                                    String imagsUrls[] = userAllInfoResult.result.refFaImg.split("\\|");
                                    for (int i = 0; i < imagsUrls.length; i++) {
                                        fhlistBeans.add(imagsUrls[i]);
                                    }
                                }
                                fhImageAdapter.notifyDataSetChanged();
                                if (StringUtil.isEmpty(userAllInfoResult.result.refFaDate)) {
                                    tvFahuoTime.setVisibility(View.GONE);
                                } else {
                                    tvFahuoTime.setVisibility(View.VISIBLE);
                                    tvFahuoTime.setText("发货时间"+userAllInfoResult.result.refFaDate);
                                }
                            } else {

                                tvWuliuType.setText("物流退回");
                                llPeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);

                                if (StringUtil.isEmpty(userAllInfoResult.result.refundKnNo)) {
                                    tvKuaidiName.setText("");
                                } else {
                                    tvKuaidiName.setText(userAllInfoResult.result.refundKnNo);
                                }

                                if (StringUtil.isEmpty(userAllInfoResult.result.refundKnName)) {
                                    tvKdName.setText("");
                                } else {
                                    tvKdName.setText(userAllInfoResult.result.refundKnName);
                                }
                                list.clear();
                                if (userAllInfoResult.result.refundkdList != null) {
                                    list.addAll(userAllInfoResult.result.refundkdList);
                                }
                                if(list.size()!=0){
                                    adapter.setSize(1);
                                    isShow = true;
                                }
                                adapter.notifyDataSetChanged();

                            }
                        }


                        llProduct.setVisibility(View.VISIBLE);
                        llOrderMesaage.setVisibility(View.VISIBLE);
                        llHexiao.setVisibility(View.GONE);

                        if (StringUtil.isEmpty(userAllInfoResult.result.refuname)) {
                            llTuihuoSite.setVisibility(View.GONE);
                        } else {
                            llTuihuoSite.setVisibility(View.VISIBLE);

                        }

                        llButton.setVisibility(View.VISIBLE);

                        tvButton1.setVisibility(View.INVISIBLE);

                        tvButton3.setVisibility(View.VISIBLE);

                        // Once signed for (isq "1"), the merchant can agree or reject. Before
                        // that, only the sign-for button is offered, and tvButton2 is INVISIBLE
                        // although its text is still set.
                        if (userAllInfoResult.result.isq.equals("1")) {
                            tvButton3.setText("同意");

                            tvButton2.setVisibility(View.VISIBLE);
                            tvButton2.setText("驳回");
                        } else {
                            tvButton3.setText("签收");

                            tvButton2.setVisibility(View.INVISIBLE);
                            tvButton2.setText("驳回");
                        }

                        tvButton4.setVisibility(View.VISIBLE);
                        tvButton4.setText("联系买家");

                        break;
                }

                // Applied after the status switch, so when AppConsts.isKe is "1" the button row is
                // hidden whatever the case chose.
                if(AppConsts.isKe.equals("1")){
                    llButton.setVisibility(View.GONE);

                }

            }

        });
    }

    /**
     * Fetches the freight template for id and writes the freight line from its result. Template
     * itype "1" reads as per-piece pricing. Other types read as free above manMoney, for example
     * "¥8（满99元免运费）>". yun is the amount already paid and is shown unchanged. Errors and failures
     * leave tvYunfei as it was.
     */
    private void getYunTemplateInfo(String id, String yun) {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(), L_Url.getYunTemplateInfo, map, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean resultBean) {
                if (resultBean.result.itype.equals("1")) {
                    tvYunfei.setText("¥" + yun + "（按件计费）" + ">");

                } else {
                    tvYunfei.setText("¥" + yun + "（满" + resultBean.result.manMoney + "元免运费）" + ">");

                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * Cancels the order with the fixed type "2". On success it broadcasts a SendmessageBean with
     * type "refresh" and content "999" for other subscribers, then reloads this page to show the
     * cancelled state. onError does nothing here.
     */
    private void cancelUserOrderById() {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("type", "2");
        mOkHttpHelper.post_json(getContext(), L_Url.cancelUserOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                SendmessageBean bean = new SendmessageBean();
                bean.type = "refresh";
                bean.content = "999";
                EventBus.getDefault().post(bean);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Deletes the order. On success it shows the server's message, broadcasts the same refresh
     * event, and closes the screen with act.finishSelf instead of reloading, since the order it
     * shows is gone.
     */
    private void delUserOrderById() {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("type", "2");
        mOkHttpHelper.post_json(getContext(), L_Url.delUserOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                SendmessageBean bean = new SendmessageBean();
                bean.type = "refresh";
                bean.content = "999";
                EventBus.getDefault().post(bean);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * Signs for the returned goods. On success it broadcasts the refresh event and reloads, so
     * status 23 shows the signed-for state with its agree and reject buttons.
     */
    private void orderRefundQian() {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.orderRefundQian, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                SendmessageBean bean = new SendmessageBean();
                bean.type = "refresh";
                bean.content = "999";
                EventBus.getDefault().post(bean);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * Sends orderId and the code typed or scanned into etHexiao as offCode. On success it shows
     * the server's message, broadcasts the refresh event, and closes the screen. The caller has
     * already refused an empty code.
     */
    private void shopWriteoffOrderById() {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("offCode", etHexiao.getText().toString());

        mOkHttpHelper.post_json(getContext(), L_Url.shopWriteoffOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                SendmessageBean bean = new SendmessageBean();
                bean.type = "refresh";
                bean.content = "999";
                EventBus.getDefault().post(bean);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Agrees to the after-sales request. On success it broadcasts the refresh event and reloads,
     * so the page switches to whatever status the server now reports.
     */
    private void shopAgreeRefund() {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.shopAgreeRefund, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                SendmessageBean bean = new SendmessageBean();
                bean.type = "refresh";
                bean.content = "999";
                EventBus.getDefault().post(bean);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

    }

    /**
     * Called by PermissionGen for request code 1004 when CALL_PHONE is granted. It dials
     * Shopphone, which is set by the last detail load from cust.phone.
     */
    @PermissionSuccess(requestCode = 1004)
    public void pmsSuccess() {
        TellUtil.tell(mContext, Shopphone);
    }

    /**
     * Called for request code 1004 when the permission is refused. The right button opens the
     * system settings page for this app so the permission can be turned on there.
     */
    @PermissionFail(requestCode = 1004)
    public void pmsFail() {
        NormalDialog dialog = new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true);
        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and above open the app's details screen in system settings for this
                // package. The other branch builds an explicit settings component intent for older
                // releases.
                if (android.os.Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                } else if (android.os.Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                }
                mContext.startActivity(intent);
            }
        }).show();
    }

    /**
     * Forwards every permission result to PermissionGen, which calls the method annotated with the
     * matching request code. Without this call neither pmsSuccess nor pmsFail would run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Reloads the order each time the fragment resumes. This is the first load after creation, and
     * it also brings the page up to date after returning from FahuoFra, EditPriceFra, BohuiFra or
     * the chat screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        getOrderDetailById();
    }

    /**
     * Unregisters from EventBus together with the view, matching the registration in initView, so
     * a recreated view can register again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        return "订单信息";
    }


    /**
     * Text resource for the title's right button. Its visibility is set per load from isshouInfo,
     * and a tap is handled by onRightClicked.
     */
    @Override
    public int rightText() {
        return R.string.shjl;
    }

    /**
     * Opens XieshangjiluFra for the current orderId.
     */
    @Override
    public void onRightClicked(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        ActivitySwitcher.startFragment(getActivity(), XieshangjiluFra.class, bundle);
    }
}
