/*
 * Shows one order's detail page and the actions allowed in its current status. initView reads
 * orderId from the arguments and wires the views. getOrderDetailById then loads the order on every
 * onResume, on each pull-to-refresh and on a matching EventBus refresh, keeps the reply in
 * l_resultBean and rebuilds each section from it. The status string decides which sections show
 * and which labels tvButton1 to tvButton4 carry; onClick then branches on a button's current
 * label, so a label written in the status switch must match a case string in onClick character for
 * character. Each action request posts uid and an order id, then on success broadcasts a refresh
 * SendmessageBean and reloads, except delete, which closes the screen. Dialling and saving the
 * pickup code go through PermissionGen with request codes 1004 and 1007.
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
import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsYfDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.user.PayFra;
import com.dorrivik.baiyiduo.ui.fragment.user.PushPJFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.ui.view.EditDialog;
import com.dorrivik.baiyiduo.utils.LngLonUtil;
import com.dorrivik.baiyiduo.utils.NavigationUtil;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.BitmapUtil;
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
import android.text.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.utils.DateUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import okhttp3.Request;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Implements View.OnClickListener so a single onClick serves every view registered in initView,
 * and NaviRightListener so the title bar's right button, shown or hidden per reply by isshouInfo,
 * opens XieshangjiluFra for this order.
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
    /**
     * Copied from result.shopId on each successful load. It is read by the llShop tap and the 去处理
     * action and stays null until the first reply arrives.
     */
    private String shopId;
    private String shopUid;
    /**
     * Review id from the last reply. When 追评 is confirmed, saveEvalZhuiInfo sends it as id
     * together with the typed text.
     */
    private String scoreId;
    /**
     * Order number from the last reply. 立即付款 passes it to PayFra along with orderId and payAmount.
     */
    private String orderNo;
    /**
     * Backing list of the tracking adapter. The status branches clear it and refill it from kdList
     * for shipped orders or refundkdList for returns, so it holds whichever list the last branch
     * chose. The item-click toggle reads its size.
     */
    private List<L_ResultBean.KdList> list = new ArrayList<>();
    private WuLiuAdapter adapter;
    /**
     * Rebuilt from the reply's product fields on every successful load and passed as a
     * Serializable to ShouhouFra and PushPJFra. It is null before the first reply.
     */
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
    /**
     * Taken once from the arguments in initView. The order requests send it as orderId, and
     * checkOrderisqian sends it as ordId.
     */
    private String orderId;
    /**
     * Holds result.dactMoney from the last reply, which is the same value shown as the order
     * total. 立即付款 hands it to PayFra as payAmount.
     */
    private String payAmount;
    /**
     * Chat title passed to the chat screen. It is filled asynchronously after each load: the shop
     * user's IM nickname when getUsersInfo succeeds, otherwise result.shopName. A chat opened
     * before that callback answers gets the previous value, or null on the first load.
     */
    private String shopName;
    /**
     * Shop address from shopAdd.
     */
    private String site;
    /**
     * Five three-column image grids, each built over one of the lists below. Refreshes clear and
     * refill those same list objects and then notify the adapter. The lists are never reassigned,
     * so the adapters and the PickActivity launches always use the current contents.
     */
    private OrderImageAdapter tuikuanImageAdapter, JujueImageAdapter, sdImageAdapter, fhImageAdapter, thImageAdapter;
    private List<String> jujueList = new ArrayList<>();
    private List<String> tuikuanList = new ArrayList<>();
    private List<String> sdList = new ArrayList<>();
    private List<String> fhList = new ArrayList<>();
    private List<String> thlistBeans = new ArrayList<>();
    /**
     * Latest successful reply. It starts as an empty L_ResultBean and is replaced in
     * getOrderDetailById. onClick, the dialog callbacks and checkOrderisqian read result fields
     * from it when they run, so they see the latest load rather than the state when a dialog
     * opened.
     */
    private L_ResultBean l_resultBean = new L_ResultBean();
    private String orderType;
    /**
     * shopPhone from the last reply. pmsSuccess dials it once CALL_PHONE is granted; it is null
     * before the first load.
     */
    private String Shopphone;
    /**
     * Becomes true on the first tvChat tap that reaches an IM callback. Later tvChat taps still
     * open the chat but no longer post the order card for the life of this fragment instance. 催发货
     * does not read this flag.
     */
    private boolean isSend = false;
    /**
     * True while the tracking list is collapsed to a single row. The item click flips it, and
     * every refill that finds entries sets it back to true with size 1.
     */
    private boolean isShow = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated into the inherited rootView field and bound before initView,
        // because initView uses bound views straight away.
        rootView = inflater.inflate(R.layout.fra_order_detail, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        // The right title button starts hidden. It only appears after a reply whose isshouInfo is
        // non-empty and not "0".
        act.right.setVisibility(View.GONE);
        // Registers only when not already registered, because EventBus rejects a second
        // registration of the same subscriber. onDestroyView unregisters, so a recreated view
        // registers again here.
        if (!EventBus.getDefault().isRegistered(OrderDetailFra.this)) {
            EventBus.getDefault().register(OrderDetailFra.this);
        }
        // Expects non-null arguments. orderId is the key for every later load and action, and
        // orderType is read here as well.
        orderId = getArguments().getString("orderId");
        orderType = getArguments().getString("orderType");
        // The adapter starts empty. The status branches in getOrderDetailById fill list and call
        // setSize and notifyDataSetChanged.
        adapter = new WuLiuAdapter(mContext, list);
        ryWuliu.setLayoutManager(new LinearLayoutManager(mContext));
        ryWuliu.setAdapter(adapter);

        // Toggles the logistics list between all entries and only the first one
        adapter.setOnItemClickListener(new WuLiuAdapter.OnItemClickListener() {
			@Override
			public void OnItemClickListener(int Item) {
                // Expanding shows every entry; collapsing shows one row, or zero when the list is
                // empty, so the size never exceeds the entries. Example: 4 entries, collapsed at
                // size 1; a tap gives size 4 and isShow false, and a second tap gives size 1
                // again.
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

        // The refund image grid is the only one that opens the preview library. The rejection,
        // delivery, shipping and return grids open PickActivity with the tapped position instead.
        tuikuanImageAdapter = new OrderImageAdapter(getContext(), tuikuanList, 80);
        ryImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ryImage.setAdapter(tuikuanImageAdapter);
        tuikuanImageAdapter.setOnItemClickListener(new OrderImageAdapter.OnItemClickListener() {
			@Override
			public void OnItemClickListener(int Item) {
                // The preview starts at the tapped index over tuikuanList, which is the same list
                // object the grid shows, so the index lines up with the thumbnails.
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
                // PickActivity gets the tapped position and the full list as a String ArrayList
                // extra. The cast holds because jujueList is created as an ArrayList and never
                // reassigned.
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", Item);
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
                // Same launch as the rejection grid, over the delivery-proof images in sdList.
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
                // Same launch, over the shipping images in fhList.
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", Item);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) fhList);
                startActivity(intent);
			}
		});
        // The return-image grid is built over thlistBeans, which the load fills from refundImg,
        // the same source as tuikuanList.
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

        // Every view registered here is handled by onClick. tvButton5 is not registered: the
        // status switch only sets its visibility and layout weight.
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
        // Load-more is switched off. A pull only re-runs getOrderDetailById, and that method's
        // callbacks end the refresh animation on success, error or failure.
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
                getOrderDetailById();
			}
		});
    }

    /**
     * Delivered on the main thread. It reloads only when type is "refresh" and cateId equals the
     * literal "cateId"; an empty or different cateId is ignored.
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
        // A single Bundle per click, filled by whichever case runs. The chat callbacks capture it
        // and fill it later, after onClick has returned.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvCopy://复制
            case R.id.imCopyWuliu:
                // Both copy views copy tvDanhao's current text. The load sets that text to knNo,
                // or to refundKnNo in the return branches, so the copied number is whatever
                // tracking number is on screen.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("simple text", tvDanhao.getText().toString());
                cmb.setPrimaryClip(mClipData);//复制数据
                ToastUtil.show("复制成功");
                break;
            case R.id.tvCall://联系客服
                // Only requests CALL_PHONE here. With request code 1004, PermissionGen then calls
                // pmsSuccess to dial Shopphone, or pmsFail to offer the settings screen.
                PermissionGen.with(this)
                        .addRequestCode(1004)
                        .permissions(Manifest.permission.CALL_PHONE)
                        .request();
                break;
            case R.id.tvChat://商家客服
                // A shopIsable of "1" blocks both the chat and the shop page with the same toast
                // and returns before anything else runs.
                if (l_resultBean.result.shopIsable.equals("1")){
                    ToastUtil.show("店铺不存在");
                    return;
                }

                List<String> list = new ArrayList<>();
                list.add(l_resultBean.result.shopUid);
                // First removes the shop user from the IM blacklist. On IM success it also posts
                // saveJieUserBlack with huid and opens the chat only when that request succeeds,
                // because its onError is empty. On IM error it opens the chat straight away.
                V2TIMManager.getFriendshipManager().deleteFromBlackList(list, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("huid",l_resultBean.result.shopUid);
                        mOkHttpHelper.post_json(getContext(),Url.saveJieUserBlack, map1, new SpotsCallBack<L_ResultBean>(getContext()) {
                            @Override
                            public void onSuccess(Response response, L_ResultBean bean) {
                                // Opens a one-to-one chat with the shop user. shopName may still
                                // be null if getUsersInfo has not answered yet.
                                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                                bundle.putString("chatId", l_resultBean.result.shopUid);
                                bundle.putString("chatName", shopName);
                                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);

                                if (!isSend){
                                    isSend=true;
                                    // The card is posted sticky 500 ms after the chat screen is
                                    // started, so the chat receives it even when it registers
                                    // later than that.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The card carries the order id, number, spec image,
                                            // status, type, product and spec names, the header
                                            // text currently on screen and paramsList. The second
                                            // and seventh arguments are "0" and "2" here, while
                                            // 催发货 sends "0" and "0".
                                            EventBus.getDefault().postSticky(new SendOrderListMesageBean(
                                                    l_resultBean.result.id,
                                                    "0",
                                                    l_resultBean.result.orderNo,
                                                    l_resultBean.result. specImg,
                                                    l_resultBean.result.status,
                                                    l_resultBean.result.orderType,
                                                    "2",
                                                    l_resultBean.result.prodName,
                                                    l_resultBean.result.specName,
                                                    tvOrderState.getText().toString(),
                                                    l_resultBean.result.paramsList
                                            ));
                                        }
                                    },500);
                                }
                            }
                            @Override
                            public void onError(Response response, int code, Exception e) {
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Same chat launch as the success path, without the saveJieUserBlack
                        // request.
                        bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                        bundle.putString("chatId", l_resultBean.result.shopUid);
                        bundle.putString("chatName", shopName);
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                        if (!isSend){
                            isSend=true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().postSticky(new SendOrderListMesageBean(
                                            l_resultBean.result.id,
                                            "0",
                                            l_resultBean.result.orderNo,
                                            l_resultBean.result. specImg,
                                            l_resultBean.result.status,
                                            l_resultBean.result.orderType,
                                            "2",
                                            l_resultBean.result.prodName,
                                            l_resultBean.result.specName,
                                            tvOrderState.getText().toString(),
                                            l_resultBean.result.paramsList
                                    ));
                                }
                            },500);
                        }
                    }
                });
                break;
            case R.id.llShop:
                if (l_resultBean.result.shopIsable.equals("1")){
                    ToastUtil.show("店铺不存在");
                    return;
                }
                // shopId comes from the last reply, so a tap before the first load passes null to
                // ShopFra.
                bundle.putString("shopId", shopId);
                ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                break;
            case R.id.tvDaohang://导航
                // The picker returns the tapped label, and the switch below matches on that text,
                // so these names and the case strings must stay identical.
                String[] mMapTypeNames = {"高德地图", "百度地图", "腾讯地图"};
                new XPopup.Builder(getContext()).asBottomList("请选择", mMapTypeNames, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // lat and lng are set from shopLat and shopLng on each load. Both must be
                        // non-empty, otherwise only a toast shows.
                        if (!StringUtil.isEmpty(lat)&&!StringUtil.isEmpty(lng)){
                            switch (text) {
                                case "高德地图":
                                    // 高德地图
                                    NavigationUtil.gaoDe(getActivity(),lng,lat,site);
                                    break;
                                case "百度地图":
                                    //百度地图需要进行坐标转换
                                    double[] bds = LngLonUtil.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                                    NavigationUtil.goToBaiduActivity(getActivity(), site, String.valueOf(bds[0]),
                                            String.valueOf(bds[1]));
                                    break;
                                case "腾讯地图":
                                    NavigationUtil.gotoTengxun(getActivity(), site, lat, lng);
                                    break;
                                default:
                                    break;
                            }
                        }else{
                            ToastUtil.show("暂无详细位置，无法发起导航");
                        }
                    }
                }).show();
                break;
            case R.id.llProductDetail://商品详情
                // orderType "1" opens GoodsDetailFra. Any other value, including "2" and "3",
                // opens YygGoodsDetailFra. Both receive prodId as id.
                if (l_resultBean.result.orderType.equals("1")){
                    bundle.putString("id", l_resultBean.result.prodId);
                    ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                }else{
                    bundle.putString("id", l_resultBean.result.prodId);
                    ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                }
                break;
            case R.id.llShouhuoType:
                //售后收货地址
                bundle.putString("orderId", orderId);
                ActivitySwitcher.startFragment(getActivity(), ShouHuoDetailFra.class, bundle);
                break;
            case R.id.tvYouhuiquan:
                if (StringUtil.isEmpty(l_resultBean.result.couponMoney)||Double.parseDouble(l_resultBean.result.couponMoney)<0){
                    return;
                }
                break;
            case R.id.tvYunfei://运费
                // yunType chooses what GoodsYfDetailFra receives: "1" and "3" pass fixed text as
                // content, and "2" passes yunId as id. Any other value opens nothing.
                switch (l_resultBean.result.yunType){
                    case "1":
                        bundle.putString("content","具体运费请与商家进行协商。");
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class,bundle);
                        break;
                    case "2":
                        bundle.putString("id", l_resultBean.result.yunId);
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class,bundle);
                        break;
                    case "3":
                        bundle.putString("content","包运费(不含国外，以及国内港澳台、内蒙古、西藏、新疆、青海、宁夏、甘肃)");
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class,bundle);
                        break;
                }
                break;
            case R.id.tvBaocunHexiao:
                //截取核销区域
                Bitmap bitmap = view2Bitmap(llSavaHexiao);
                // 没有权限，申请权限
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1007 links this request to saveHexiaoSuccess, the only handler
                    // shown for that code.
                    PermissionGen.with(this)
                            .addRequestCode(1007)
                            .permissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                            )
                            .request();
                } else {
                    BitmapUtil.SaveImage(getActivity(), bitmap);
                }
                break;
            case R.id.tvButton1:
                // The action is chosen by the label the status switch last wrote. A label with no
                // case here does nothing.
                String button1Text = tvButton1.getText().toString();
                switch (button1Text){
                    case "删除":
                        new NormalDialog(mContext,"温馨提示","确定删除该订单？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                delUserOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "撤销售后":
                        // The three confirmations differ only in text. An empty isj or any value
                        // other than "2" gets the plain prompt; "2" warns that after withdrawing,
                        // the after-sale period will be over and no new request can be made. Every
                        // confirm calls cancelRefundOrderById.
                        if (StringUtil.isEmpty(l_resultBean.result.isj)){
                            new NormalDialog(mContext,"温馨提示","确定撤销售后？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById();
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                            return;
                        }
                        if (l_resultBean.result.isj.equals("2")){
                            new NormalDialog(mContext,"温馨提示","撤销后将超出售后期无法再次售后，确定撤销售后吗？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById();
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                            return;
                        }
                        new NormalDialog(mContext,"温馨提示","确定撤销售后？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                cancelRefundOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "确认收货":
                        // Confirming calls confirmReceiptById, which refreshes other screens and
                        // then reloads this one.
                        new NormalDialog(mContext,"温馨提示","确认收货？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                confirmReceiptById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;

                }
                break;
            case R.id.tvButton2:
                // tvButton2 carries 催发货, 申请售后, 再次售后, 去处理 or 撤销售后, depending on the status branch
                // that ran last.
                String button2Text = tvButton2.getText().toString();
                switch (button2Text){
                    case "去处理":
                        // TuihuoFra gets orderId, shopId and refundAddKdDate from the last reply,
                        // the same date that drives the status 18 countdown.
                        bundle.putString("orderId", orderId);
                        bundle.putString("shopId", shopId);
                        bundle.putString("refundAddKdDate", l_resultBean.result.refundAddKdDate);
                        ActivitySwitcher.startFragment(getActivity(), TuihuoFra.class, bundle);
                        break;
                    case "删除订单":
                        new NormalDialog(mContext,"温馨提示","确定删除该订单？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                delUserOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "再次售后":
                    case "申请售后":
                        // With isRefund "1", routing depends on status: "13" first asks the server
                        // through checkOrderisqian; "11" or "12" opens ApplyTuikuanFra with
                        // dactMoney as price; any other status opens ShouhouFra with productBean.
                        // Any other isRefund shows a dialog whose confirm opens the shop chat
                        // without sending an order card.
                        if (l_resultBean.result.isRefund.equals("1")){
                            if (l_resultBean.result.status.equals("13")){
                                checkOrderisqian(orderId);
                            }else if (l_resultBean.result.status.equals("11")||l_resultBean.result.status.equals("12")){
                                bundle.putString("orderId", orderId);
                                bundle.putString("price", l_resultBean.result.dactMoney);
                                ActivitySwitcher.startFragment(getActivity(), ApplyTuikuanFra.class, bundle);
                            } else {
                                bundle.putString("orderId", orderId);
                                bundle.putSerializable("productBean", productBean);
                                ActivitySwitcher.startFragment(getActivity(), ShouhouFra.class, bundle);
                            }
                        }else{
                            new NormalDialog(mContext,"温馨提示","已超过售后期，有问题可联系商家解决","联系商家","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                                    bundle.putString("chatId", l_resultBean.result.shopUid);
                                    bundle.putString("chatName", shopName);
                                    ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class,bundle);
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                        }
                     break;
                    case "撤销售后":
                        // Same three-way prompt as tvButton1's 撤销售后. The isj "2" message here has
                        // no closing question mark, so the three copies differ in text.
                        if (StringUtil.isEmpty(l_resultBean.result.isj)){
                            new NormalDialog(mContext,"温馨提示","确定撤销售后？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById();
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                            return;
                        }
                        if (l_resultBean.result.isj.equals("2")){
                            new NormalDialog(mContext,"温馨提示","撤销后将超出售后期无法再次售后，确定撤销售后吗","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById();
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                            return;
                        }
                        new NormalDialog(mContext,"温馨提示","确定撤销售后？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                cancelRefundOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "催发货":
                        bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                        bundle.putString("chatId", l_resultBean.result.shopUid);
                        bundle.putString("chatName", shopName);
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class,bundle);

                        // 催发货 opens the chat and posts the sticky card after 500 ms on every tap.
                        // It skips the isSend check that tvChat uses and sends "0" as the seventh
                        // argument.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().postSticky(new SendOrderListMesageBean(
                                        l_resultBean.result.id,
                                        "0",
                                        l_resultBean.result.orderNo,
                                        l_resultBean.result. specImg,
                                        l_resultBean.result.status,
                                        l_resultBean.result.orderType,
                                        "0",
                                        l_resultBean.result.prodName,
                                        l_resultBean.result.specName,
                                        tvOrderState.getText().toString(),
                                        l_resultBean.result.paramsList
                                ));

                            }
                        },500);
                        break;
                }
                break;
            case R.id.tvButton3:
                String button3Text = tvButton3.getText().toString();
                switch (button3Text){
                    case "取消订单":
                        // Confirming calls cancelUserOrderById, which reloads the page so the
                        // cancelled status branch can redraw it.
                        new NormalDialog(mContext,"温馨提示","确定取消该订单？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                cancelUserOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "删除":
                        new NormalDialog(mContext,"温馨提示","确定删除该订单？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                delUserOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "延长收货":
                        // Calls the server directly, with no confirmation dialog.
                        saveOrderExtendById();
                        break;
                    case "申请售后":
                        // Same routing as tvButton2's 申请售后 case, repeated for the statuses that
                        // put this label on tvButton3 (11 and 12).
                        if (l_resultBean.result.isRefund.equals("1")){
                            if (l_resultBean.result.status.equals("13")){
                                checkOrderisqian(orderId);
                            }else if (l_resultBean.result.status.equals("11")||l_resultBean.result.status.equals("12")){
                                bundle.putString("orderId", orderId);
                                bundle.putString("price", l_resultBean.result.dactMoney);
                                ActivitySwitcher.startFragment(getActivity(), ApplyTuikuanFra.class, bundle);
                            } else {
                                bundle.putString("orderId", orderId);
                                bundle.putSerializable("productBean", productBean);
                                ActivitySwitcher.startFragment(getActivity(), ShouhouFra.class, bundle);
                            }
                        }else{
                            new NormalDialog(mContext,"温馨提示","已超过售后期，有问题可联系商家解决","联系商家","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                                    bundle.putString("chatId", l_resultBean.result.shopUid);
                                    bundle.putString("chatName", shopName);
                                    ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class,bundle);
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                        }
                        break;
                    case "立即评价":
                        // PushPJFra gets orderId and the productBean rebuilt on the last load.
                        bundle.putString("orderId", orderId);
                        bundle.putSerializable("productBean", productBean);
                        ActivitySwitcher.startFragment(getActivity(), PushPJFra.class, bundle);
                        break;
                    case "追评":
                        // The dialog hands back the entered text. It is sent with scoreId from the
                        // last reply; this code does not check for empty text.
                        new EditDialog(mContext,"评价内容","确定","取消",true,true).setOnButtonClickListener(new EditDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick(String content) {
                                saveEvalZhuiInfo(scoreId,content);
                            }
                            @Override
                            public void OnLeftClick() {
                            }
                        }).show();
                        break;
                    case "催发货":
                        bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                        bundle.putString("chatId", l_resultBean.result.shopUid);
                        bundle.putString("chatName", shopName);
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class,bundle);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().postSticky(new SendOrderListMesageBean(
                                        l_resultBean.result.id,
                                        "0",
                                        l_resultBean.result.orderNo,
                                        l_resultBean.result. specImg,
                                        l_resultBean.result.status,
                                        l_resultBean.result.orderType,
                                        "0",
                                        l_resultBean.result.prodName,
                                        l_resultBean.result.specName,
                                        tvOrderState.getText().toString(),
                                        l_resultBean.result.paramsList
                                ));

                            }
                        },500);
                        break;
                    case "平台介入":
                        // Confirming calls upOrderReportTos, which shows the server's message and
                        // reloads.
                        new NormalDialog(mContext,"温馨提示","您是否需要平台介入？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                upOrderReportTos();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                    case "撤销售后":
                        if (StringUtil.isEmpty(l_resultBean.result.isj)){
                            new NormalDialog(mContext,"温馨提示","确定撤销售后？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById();
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                            return;
                        }
                        if (l_resultBean.result.isj.equals("2")){
                            // The isj "2" warning here reads differently from the other two
                            // copies, but every path still confirms into cancelRefundOrderById.
                            new NormalDialog(mContext,"温馨提示","撤销售后将无法再次售后，确定撤销售后吗？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    cancelRefundOrderById();
                                }
                                @Override
                                public void OnLeftClick() {}
                            }).show();
                            return;
                        }
                        new NormalDialog(mContext,"温馨提示","确定撤销售后？","确定","取消",true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                cancelRefundOrderById();
                            }
                            @Override
                            public void OnLeftClick() {}
                        }).show();
                        break;
                }
                break;
            case R.id.tvButton4:
                String button4Text = tvButton4.getText().toString();
                switch (button4Text){
                    // payType copies orderType for "1" and "2", and any other orderType opens
                    // nothing. payAmount and orderNo come from the last reply, so a stale load
                    // sends stale values.
                    case"立即付款":
                        switch (l_resultBean.result.orderType){
                            case "1":
                                bundle.putString("payType", "1");
                                bundle.putString("orderId", orderId);
                                bundle.putString("orderNo", orderNo);
                                bundle.putString("payAmount", payAmount);
                                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
                                break;
                            case "2":
                                bundle.putString("payType", "2");
                                bundle.putString("orderId", orderId);
                                bundle.putString("orderNo", orderNo);
                                bundle.putString("payAmount", payAmount);
                                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
                                break;
                        }

                        break;
                }
                break;
            case R.id.tvButton6:
                // Only statuses 14 and 19 make tvButton6 visible. orderType "1" also passes
                // specId; other types pass only prodId.
                if (l_resultBean.result.orderType.equals("1")){
                    bundle.putString("id", l_resultBean.result.prodId);
                    bundle.putString("specId", l_resultBean.result.specId);
                    ActivitySwitcher.startFragment(getContext(), GoodsDetailFra.class, bundle);
                }else{
                    bundle.putString("id", l_resultBean.result.prodId);
                    ActivitySwitcher.startFragment(getContext(), YygGoodsDetailFra.class, bundle);
                }
                break;
        }
    }
    /**
     * @decription 平台介入
     */
    private void upOrderReportTos() {
        // Sends uid and orderId. On success it shows the server's msg, broadcasts a refresh with
        // content "999" and reloads this page. The onError override is empty, so a failed request
        // leaves the page unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.upOrderReportTos, map, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                ToastUtil.show(bean.msg);

                SendmessageBean messageBean=new SendmessageBean();
                messageBean.type="refresh";
                messageBean.content="999";
                EventBus.getDefault().post(messageBean);

                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Posts uid and orderId as JSON and rebuilds the screen from the reply. Only onSuccess changes
     * the page; an error or failure only ends the refresh. Views are updated in place, so any
     * section a status can change must be set on every call.
     */
    private void getOrderDetailById() {
        Map<String, Object> getOrderDetailById = new HashMap<>();
        getOrderDetailById.put("uid", userId);
        getOrderDetailById.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.getOrderDetailById, getOrderDetailById, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                smart.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                smart.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, final L_ResultBean resultBean) {
                smart.finishLoadMore();
                smart.finishRefresh();
                // Resets tvButton5 to weight 1 on each load. Branches that rearrange the button
                // row set 2, 3 or 4 afterwards, so an earlier status's weight does not carry over.
                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1f));
                // Stored first so the getUsersInfo callback below and later clicks read this
                // reply.
                l_resultBean = resultBean;
                // productBean is rebuilt from the reply so the after-sale and review screens get
                // the current product. Its price is dactMoney, the paid total, not the unit price.
                productBean = new L_DataListBean();
                productBean.prodImg = resultBean.result.prodImg;
                productBean.prodName = resultBean.result.prodName;
                productBean.specName = resultBean.result.specName;
                productBean.specImg = resultBean.result.specImg;
                productBean.price = resultBean.result.dactMoney;
                // These feed the navigation picker in onClick and are replaced on every load.
                lng = resultBean.result.shopLng;
                lat = resultBean.result.shopLat;
                site = resultBean.result.shopAdd;
                scoreId = resultBean.result.scoreId;
                shopUid = resultBean.result.shopUid;
                tvKuaidiName.setText(resultBean.result.uname + "  " + resultBean.result.uphone);
                tvKuaidiSite.setText(resultBean.result.uprovinces + resultBean.result.uaddress);
                tvZitiShop.setText("自提店铺 ：" + resultBean.result.shopName);
                tvZitiPhone.setText("联系方式 ：" + resultBean.result.shopPhone);
                tvZitiSite.setText(resultBean.result.shopAdd);
                tvTuihuoName.setText(resultBean.result.refuname + "  " + resultBean.result.refuphone);
                tvTuihuoSite.setText(resultBean.result.refuprovinces + resultBean.result.refuaddress);
                // Default visibility for the appointment line. Status 12 sets it again below and
                // hides it for orderType "2" and "3".
                if (StringUtil.isEmpty(resultBean.result.yueTime)) {
                    tvYuyueSite.setVisibility(View.GONE);
                } else {
                    tvYuyueSite.setVisibility(View.VISIBLE);
                    tvYuyueSite.setText("预约时间：" + resultBean.result.yueTime);
                }
                // The pickup-deadline line shows only when orderType is not "1" and ztwandate is
                // non-empty.
                if (resultBean.result.orderType.equals("1")) {
                    tvZitijiezhiSite.setVisibility(View.GONE);
                } else {
                    if (StringUtil.isEmpty(resultBean.result.ztwandate)) {
                        tvZitijiezhiSite.setVisibility(View.GONE);
                    } else {
                        tvZitijiezhiSite.setVisibility(View.VISIBLE);
                        tvZitijiezhiSite.setText("提货截止时间：" + resultBean.result.ztwandate);
                    }
                }
                if (StringUtil.isEmpty(resultBean.result.wanDate)) {
                    tvZitiTime.setVisibility(View.GONE);
                } else {
                    tvZitiTime.setVisibility(View.VISIBLE);
                    tvZitiTime.setText("自提时间：" + resultBean.result.wanDate);
                }
                // Both images fall back to the drawable set as placeholder and error image when
                // loading fails.
                Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).load(resultBean.result.shopImg).into(riShopIcon);
                tvShopName.setText(resultBean.result.shopName);//店铺名称
                Shopphone = resultBean.result.shopPhone;
                payAmount = resultBean.result.dactMoney;
                orderNo = resultBean.result.orderNo;
                shopId = resultBean.result.shopId;
                List<String> userIdList = new ArrayList<>();
                userIdList.add(l_resultBean.result.shopUid);
                // Looks up the shop user's IM profile for the chat title. The callback only sets
                // shopName and redraws nothing; on error it falls back to shopName from this
                // reply.
                V2TIMManager.getInstance().getUsersInfo(userIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                        shopName = v2TIMUserFullInfos.get(0).getNickName();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        shopName = resultBean.result.shopName;
                    }
                });
                Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(resultBean.result.specImg).into(riProductIcon);
                tvProductName.setText(resultBean.result.prodName);
                tvProductPrice.setText(resultBean.result.price);
                // The SKU line shows specName when present. Otherwise it joins paramsList with
                // spaces and cuts the trailing one: ["Red","L"] builds "Red L " and shows "Red L".
                // An empty paramsList leaves the line blank.
                if (!StringUtil.isEmpty(resultBean.result.specName)) {
                    tvSku.setText("规格：" + resultBean.result.specName);
                } else {
                    tvSku.setText("");
                    if (resultBean.result.paramsList.size() != 0) {
                        String paramsStr = "";
                        for (int i = 0; i < resultBean.result.paramsList.size(); i++) {
                            paramsStr += (resultBean.result.paramsList.get(i) + " ");
                        }
                        if (!StringUtil.isEmpty(paramsStr)) {
                            tvSku.setText(paramsStr.substring(0, paramsStr.length() - 1));
                        }
                    } else {
                        tvSku.setText("");
                    }
                }
                tvNumber.setText("x" + resultBean.result.buyNum);
                // Line total is price × buyNum rounded half-up to two places. For example price
                // "9.995" and buyNum "3" give 29.985, shown as "29.99". BigDecimal built from the
                // strings keeps the arithmetic exact; a non-numeric string throws
                // NumberFormatException.
                BigDecimal b1 = new BigDecimal(resultBean.result.price);//单价
                BigDecimal b2 = new BigDecimal(resultBean.result.buyNum);//数量
                tvMoney.setText(b1.multiply(b2).setScale(2, RoundingMode.HALF_UP).toString());
                // The coupon text is set whenever couponMoney is present, but the row shows only
                // when it parses to more than 0. couponMoney "0" keeps the row hidden with text
                // "-¥0（name）".
                if (!StringUtil.isEmpty(resultBean.result.couponMoney)) {
                    tvYouhuiquan.setText("-" + "¥" + resultBean.result.couponMoney + "（" + l_resultBean.result.couponName + "）");
                    if (Double.parseDouble(resultBean.result.couponMoney) > 0) {
                        llYouhuiquan.setVisibility(View.VISIBLE);
                    } else {
                        llYouhuiquan.setVisibility(View.GONE);
                    }
                } else {
                    tvYouhuiquan.setText("-¥ 0");
                    llYouhuiquan.setVisibility(View.GONE);
                }
                // Same rule for the shop discount: the row shows only when shopDiscount parses to
                // more than 0.
                if (!StringUtil.isEmpty(resultBean.result.shopDiscount)) {
                    tvJianjia.setText("-" + "¥" + resultBean.result.shopDiscount);
                    if (Double.parseDouble(resultBean.result.shopDiscount) > 0) {
                        llJianjia.setVisibility(View.VISIBLE);
                    } else {
                        llJianjia.setVisibility(View.GONE);
                    }
                } else {
                    tvJianjia.setText("-¥ 0");
                    llJianjia.setVisibility(View.GONE);
                }
                // The freight row shows only for itype "1". With yunType "2" the text arrives
                // later from getYunTemplateInfo, and until then the row keeps whatever text it had
                // before.
                if (resultBean.result.itype.equals("1")) {
                    switch (resultBean.result.yunType) {
                        case "1":
                            // yunType "1" with an empty or non-positive yunMoney shows only the
                            // negotiation label; yunMoney "5" shows "¥5（运费协商）>".
                            if (StringUtil.isEmpty(resultBean.result.yunMoney) || Double.parseDouble(resultBean.result.yunMoney) <= 0) {
                                tvYunfei.setText("运费协商 >");
                            } else {
                                tvYunfei.setText("¥" + resultBean.result.yunMoney + "（运费协商）>");
                            }
                            break;
                        case "2":
                            getYunTemplateInfo(resultBean.result.yunId, resultBean.result.yunMoney);
                            break;
                        case "3":
                            tvYunfei.setText("包运费（不含偏远地区）>");
                            break;
                    }
                    llYunfei.setVisibility(View.VISIBLE);
                } else {
                    llYunfei.setVisibility(View.GONE);
                }
                // An empty dactMoney shows the total as "0" instead of a blank.
                if (StringUtil.isEmpty(resultBean.result.dactMoney)) {
                    tvAllMoney.setText("0");
                } else {
                    tvAllMoney.setText(resultBean.result.dactMoney);
                }
                //订单信息
                tvOrderNum.setText(resultBean.result.orderNo);
                tvXiadanTime.setText(resultBean.result.createDate);
                if (StringUtil.isEmpty(resultBean.result.payType)) {
                    llPayType.setVisibility(View.GONE);
                } else {
                    llPayType.setVisibility(View.VISIBLE);
                    // payType "1" and "2" get their own names, and any other non-empty value shows
                    // the account label. An empty payType hides the row.
                    if (resultBean.result.payType.equals("1")) {//支付类型
                        tvPayType.setText("微信支付");
                    } else if (resultBean.result.payType.equals("2")) {
                        tvPayType.setText("支付宝支付");
                    } else {
                        tvPayType.setText("账户支付");
                    }
                }
                // orderType "3" always hides the payDate row, whatever payDate holds.
                if (resultBean.result.orderType.equals("3")) {
                    llChengjiaoTime.setVisibility(View.GONE);
                } else {
                    if (StringUtil.isEmpty(resultBean.result.payDate)) {
                        llChengjiaoTime.setVisibility(View.GONE);
                    } else {
                        llChengjiaoTime.setVisibility(View.VISIBLE);
                        tvChengjiaoTime.setText(resultBean.result.payDate);//成交时间
                    }
                }
                //订单信息
                if (StringUtil.isEmpty(resultBean.result.faDate)) {
                    llFahuoTime.setVisibility(View.GONE);
                } else {
                    llFahuoTime.setVisibility(View.VISIBLE);
                    tvOrderFahuoTime.setText(resultBean.result.faDate);
                }
                // The cjDate row is shared. Here it is titled 成交时间; a few lines below, pickup
                // orders with a wanDate retitle it 完成时间 with ztwandate, or hide it when ztwandate
                // is empty. The later write wins because it runs after this one.
                if (StringUtil.isEmpty(resultBean.result.cjDate)) {
                    llChengTime.setVisibility(View.GONE);
                } else {
                    llChengTime.setVisibility(View.VISIBLE);
                    tvChengTitle.setText("成交时间");
                    tvChengTime.setText(resultBean.result.cjDate);
                }
                if (StringUtil.isEmpty(resultBean.result.wanDate)) {
                    llWanchengTime.setVisibility(View.GONE);
                } else {
                    llWanchengTime.setVisibility(View.VISIBLE);
                    tvWanchengTime.setText(resultBean.result.wanDate);
                    // itype "1" keeps the completion title. Any other itype relabels it as the
                    // pickup time and takes over the cjDate row as described above.
                    if (resultBean.result.itype.equals("1")) {//配送
                        tvWanchengTitle.setText("完成时间");
                    } else {
                        tvWanchengTitle.setText("自提时间");
                        if (StringUtil.isEmpty(resultBean.result.ztwandate)) {
                            llChengTime.setVisibility(View.GONE);
                        } else {
                            llChengTime.setVisibility(View.VISIBLE);
                            tvChengTitle.setText("完成时间");
                            tvChengTime.setText(resultBean.result.ztwandate);
                        }

                    }
                }
                if (StringUtil.isEmpty(resultBean.result.cancelDate)) {
                    llQuxiaoTime.setVisibility(View.GONE);
                } else {
                    llQuxiaoTime.setVisibility(View.VISIBLE);
                    tvQuxiaoTime.setText(resultBean.result.cancelDate);
                }
                if (StringUtil.isEmpty(resultBean.result.refundInfo)) {
                    llTuikuanYuanyin.setVisibility(View.GONE);
                } else {
                    llTuikuanYuanyin.setVisibility(View.GONE);
                    tvTuikuanYuanYin.setText(resultBean.result.refundInfo);
                }
                if (StringUtil.isEmpty(resultBean.result.refundDetail)) {
                    llTuikuanshuoming.setVisibility(View.GONE);
                } else {
                    llTuikuanshuoming.setVisibility(View.GONE);
                    tvTuikuanshuoming.setText(resultBean.result.refundDetail);
                }
                // qdata is the delivery time. Status 13 also uses it to choose between awaiting
                // delivery and awaiting receipt.
                if (StringUtil.isEmpty(resultBean.result.qdata)) {
                    llSongdaTime.setVisibility(View.GONE);
                } else {
                    llSongdaTime.setVisibility(View.VISIBLE);
                    tvOrderSongdaTime.setText(resultBean.result.qdata);
                }
                // Each image list is cleared first, so a reply with a null list empties its grid
                // instead of keeping the previous order's images.
                tuikuanList.clear();
                if (resultBean.result.refundImg != null) {
                    tuikuanList.addAll(resultBean.result.refundImg);
                }
                tuikuanImageAdapter.notifyDataSetChanged();
                //订单码
                Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(resultBean.result.offErCode).into(imHexiaoCode);
                // The pickup code is shown as an image loaded from offErCode and as the text
                // offCode. llHexiaoma is visible only in status 12.
                tvHexiaoCode.setText("自提码：" + resultBean.result.offCode);

                if (StringUtil.isEmpty(resultBean.result.remarks)) {
                    llBiezhu.setVisibility(View.GONE);
                } else {
                    llBiezhu.setVisibility(View.VISIBLE);
                    tvOrderBeizhu.setText(resultBean.result.remarks);
                }
                //拒绝售后
                tvJujueYuanyin.setText(resultBean.result.refuseDetail);
                // Hidden on every load. Only the merchant-refusal paths of statuses 17, 21 and 22
                // (ptok "0") fill it and show it again.
                tvJujueShuoming.setVisibility(View.GONE);
                tvJujueTime.setText(resultBean.result.refuseDate);
                jujueList.clear();
                if (resultBean.result.refuseImgs != null) {
                    jujueList.addAll(resultBean.result.refuseImgs);
                }
                JujueImageAdapter.notifyDataSetChanged();

                sdList.clear();
                if (resultBean.result.songImg != null) {
                    sdList.addAll(resultBean.result.songImg);
                }
                sdImageAdapter.notifyDataSetChanged();

                fhList.clear();
                if (resultBean.result.faImg != null) {
                    fhList.addAll(resultBean.result.faImg);
                }
                fhImageAdapter.notifyDataSetChanged();

                // The delivery-proof labels show only when there are delivery images and qdata is
                // set. The return branches later reuse the same views for the buyer's images.
                if (sdList.size() != 0) {
                    if (StringUtil.isEmpty(resultBean.result.qdata)) {
                        tvSongda.setVisibility(View.GONE);
                        tvSongtaTime.setVisibility(View.GONE);
                    } else {
                        tvSongda.setVisibility(View.VISIBLE);
                        tvSongtaTime.setVisibility(View.VISIBLE);
                        tvSongtaTime.setText("送达时间：" + resultBean.result.qdata);
                    }
                } else {
                    tvSongda.setVisibility(View.GONE);
                    tvSongtaTime.setVisibility(View.GONE);
                }
                // Only tvFahuoTime's text is set here. Its visibility is set only in the return
                // branches below.
                if (StringUtil.isEmpty(resultBean.result.faDate)) {
                    tvFahuo.setVisibility(View.GONE);
                } else {
                    tvFahuo.setVisibility(View.VISIBLE);
                    tvFahuoTime.setText("发货时间：" + resultBean.result.faDate);
                }

                // Default tracking number and carrier for a forward shipment. The return branches
                // replace them with refundKnNo and refundKnName.
                if (StringUtil.isEmpty(resultBean.result.knNo)) {
                    tvDanhao.setText("");
                } else {
                    tvDanhao.setText(resultBean.result.knNo);
                }

                if (StringUtil.isEmpty(resultBean.result.knName)) {
                    tvKdName.setText("");
                } else {
                    tvKdName.setText(resultBean.result.knName);
                }
                // act.right, which opens XieshangjiluFra through onRightClicked, shows only for a
                // non-empty isshouInfo other than "0".
                if (StringUtil.isEmpty(resultBean.result.isshouInfo)) {
                    act.right.setVisibility(View.GONE);
                } else if (resultBean.result.isshouInfo.equals("0")) {
                    act.right.setVisibility(View.GONE);
                } else {
                    act.right.setVisibility(View.VISIBLE);
                }

                // Refund reason, detail, date and amount are always written. Whether they are seen
                // depends on llShenqingDetail, which the after-sale statuses show.
                tvTuihuoYuanyin1.setText(resultBean.result.refundInfo);
                tvTuihuoShuoming1.setText(resultBean.result.refundDetail);
                tvShenqingTime.setText(resultBean.result.refundDate);
                tvShenqingPrice.setText("¥" + resultBean.result.refundMoney);
                // thlistBeans is filled from refundImg, the same source as tuikuanList, for the
                // return-image grid.
                thlistBeans.clear();
                if (resultBean.result.refundImg != null) {
                    thlistBeans.addAll(resultBean.result.refundImg);
                }
                thImageAdapter.notifyDataSetChanged();
                // Defaults before the switch: status 18 shows llTime, and the return branches
                // relabel tvWuliuType as 物流退回.
                llTime.setVisibility(View.GONE);
                tvWuliuType.setText("物流");
                // The refund-channel suffix shown after refund amounts. An empty or unlisted payType
                // leaves it "", so refund amounts show with no suffix.
                String refundChannel = "";
                if (StringUtils.isNotEmpty(resultBean.result.payType)) {
                    switch (resultBean.result.payType) {//支付类型:1微信，2支付宝,3账户
                        case "1":
                            refundChannel = "（已退回到微信）";
                            break;
                        case "2":
                            refundChannel = "（已退回到支付宝）";
                            break;
                        case "3":
                            refundChannel = "（已退回到百易多账户）";
                            break;
                    }
                }
                int status = 0;
                if (!StringUtil.isEmpty(resultBean.result.refundStatus)) {
                    status = Integer.parseInt(resultBean.result.status);
                }
                // With itype "1" the row is hidden for statuses 10, 11 and 15, and otherwise
                // labelled by faType: empty gives 商家待发货, "1" gives 商家自配送, anything else gives 物流.
                // Any other itype hides it for 10 and 15 and labels it 买家自提.
                if (StringUtil.isEmpty(resultBean.result.itype)) {
                    llShouhuoType.setVisibility(View.GONE);
                } else {
                    if (resultBean.result.itype.equals("1")) {//1配送
                        if (resultBean.result.status.equals("10") || resultBean.result.status.equals("11") || resultBean.result.status.equals("15")) {
                            llShouhuoType.setVisibility(View.GONE);
                        } else {
                            llShouhuoType.setVisibility(View.VISIBLE);
                            if (StringUtil.isEmpty(resultBean.result.faType)) {
                                tvShouhuoType.setText("商家待发货");
                            } else {
                                if (resultBean.result.faType.equals("1")) {//物流类型:1-自配送，2-物流
                                    tvShouhuoType.setText("商家自配送");
                                } else {
                                    tvShouhuoType.setText("物流");
                                }
                            }
                        }
                    } else {
                        if (resultBean.result.status.equals("10") || resultBean.result.status.equals("15")) {
                            llShouhuoType.setVisibility(View.GONE);
                        } else {
                            llShouhuoType.setVisibility(View.VISIBLE);
                        }
                        tvShouhuoType.setText("买家自提");
                    }
                }
                // tvButton6 is hidden first; only the 14 and 19 branches show it again. The switch
                // below covers every status from "10" to "23", and each branch sets the header,
                // sections and button labels.
                tvButton6.setVisibility(View.GONE);
                switch (resultBean.result.status) {
                    case "10"://待付款
                        // Awaiting payment: tvButton3 offers 取消订单 and tvButton4 offers 立即付款.
                        // INVISIBLE keeps tvButton1 and tvButton2 taking up space in the row,
                        // while GONE would remove them from the layout.
                        tvOrderState.setText("待付款");
                        tvOrderContent.setText("请尽快付款，订单将于30分钟后取消");
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        // itype "1" shows the delivery-address block and "2" the pickup block. Any
                        // other itype leaves both as the previous load set them.
                        switch (resultBean.result.itype) {
                            case "1":
                                llKuaidi.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llKuaidi.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);
                                break;
                        }
                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);
                        tvButton3.setVisibility(View.VISIBLE);
                        tvButton3.setText("取消订单");
                        tvButton4.setVisibility(View.VISIBLE);
                        tvButton4.setText("立即付款");
                        tvButton5.setVisibility(View.GONE);
                        break;
                    case "11":
                        // Awaiting shipment. The refusal block shows only when refuseDetail is
                        // non-empty, which is the case for an earlier after-sale request that was
                        // rejected.
                        tvOrderState.setText("商家待发货");
                        tvOrderContent.setText("商家未发货，请等待或者进行催促提醒。");
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);

                        if (StringUtil.isEmpty(resultBean.result.refuseDetail)) {
                            llJujue.setVisibility(View.GONE);
                        } else {
                            llJujue.setVisibility(View.VISIBLE);
                        }

                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        switch (resultBean.result.itype) {
                            case "1":
                                llKuaidi.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llKuaidi.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);
                                break;
                        }

                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        // isRefund "0" offers only 催发货, in tvButton3. Otherwise 催发货 moves to
                        // tvButton2 and tvButton3 offers 申请售后.
                        if (resultBean.result.isRefund.equals("0")) {
                            tvButton2.setVisibility(View.INVISIBLE);
                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("催发货");
                        } else {
                            tvButton2.setVisibility(View.VISIBLE);
                            tvButton2.setText("催发货");
                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("申请售后");
                        }
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);
                        break;
                    case "12"://待自提
                        tvOrderState.setText("待自提");
                        // orderType "2" and "3" get a fixed 24-hour notice and hide the
                        // appointment line. Other types show ztendDate in red inside the notice,
                        // or 7天 when it is empty, and show the appointment when yueTime is set.
                        if (resultBean.result.orderType.equals("2")) {
                            tvOrderContent.setText("一元购商品请于24小时内完成自提，否则订单将取消");
                            tvYuyueSite.setVisibility(View.GONE);
                        } else if (resultBean.result.orderType.equals("3")) {
                            tvOrderContent.setText("0元送商品请于24小时内完成自提，否则订单将取消");
                            tvYuyueSite.setVisibility(View.GONE);
                        } else {
                            tvOrderContent.setText(Html.fromHtml("请于约定时间自提商品，以免超" + "<font color=#FF0000>" +
                                    (TextUtils.isEmpty(resultBean.result.ztendDate) ? "7天" : resultBean.result.ztendDate) + "</font>" + "后订单自动取消。"));
                            if (StringUtil.isEmpty(resultBean.result.yueTime)) {
                                tvYuyueSite.setVisibility(View.GONE);
                            } else {
                                tvYuyueSite.setVisibility(View.VISIBLE);
                                tvYuyueSite.setText("预约时间：" + resultBean.result.yueTime);
                            }
                        }
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        if (StringUtil.isEmpty(resultBean.result.refuseDetail)) {
                            llJujue.setVisibility(View.GONE);
                        } else {
                            llJujue.setVisibility(View.VISIBLE);
                        }
                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        // Status 12 is the only one that shows the pickup-code block, which
                        // tvBaocunHexiao can save as an image.
                        llHexiaoma.setVisibility(View.VISIBLE);
                        llShenqingDetail.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        switch (resultBean.result.itype) {
                            case "1":
                                llKuaidi.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llKuaidi.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);
                                break;
                        }
                        // isRefund "0" hides the whole button row. Otherwise only 申请售后 shows, in
                        // tvButton3.
                        if (resultBean.result.isRefund.equals("0")) {
                            llButton.setVisibility(View.GONE);
                        } else {
                            llButton.setVisibility(View.VISIBLE);
                            tvButton1.setVisibility(View.INVISIBLE);
                            tvButton2.setVisibility(View.INVISIBLE);
                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("申请售后");
                            tvButton4.setVisibility(View.GONE);
                            tvButton5.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "13"://待收货
                        // Without qdata the order is shown as shipped and awaiting delivery, with
                        // no confirm button. With qdata it is awaiting receipt, and the time left
                        // until zdsendDate appears in red.
                        if (StringUtil.isEmpty(resultBean.result.qdata)) {
                            tvOrderState.setText("商家已发货，待送达");
                            tvOrderContent.setText("商家已发货，待送达");
                        } else {
                            tvOrderState.setText("待收货");
                            if (!StringUtil.isEmpty(resultBean.result.zdsendDate)) {
                                String strDateStart = resultBean.result.zdsendDate;
                                String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                String timeStr = "";
                                // The deadline and the current time go through the same pattern,
                                // so the device time zone applies to both. Formatting now to
                                // seconds and parsing it back drops the milliseconds, so diff is
                                // whole seconds. Example: 93,784,000 ms gives seconds = 93,784, so
                                // days = 1, hours = (93,784 % 86,400) / 3,600 = 2, minutes =
                                // (93,784 % 3,600) / 60 = 3, shown as "1天2小时3分钟".
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // A zdsendDate that does not match the pattern only logs the
                                // ParseException and leaves tvOrderContent with its previous text.
                                try {
                                    Date date = df.parse(strDateStart);
                                    Date date2 = df.parse(strDateEnd);
                                    long diff = date.getTime() - date2.getTime();
                                    long seconds = diff / 1000;
                                    long days = seconds / (24 * 60 * 60);
                                    long hours = (seconds % (24 * 60 * 60)) / (60 * 60);
                                    long minutes = (seconds % (60 * 60)) / 60;
                                    if (days > 0) {
                                        timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeStr = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("已送达，请确认收货，或<font color=#FF0000>" + timeStr + "</font>后自动确认收货。"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        switch (resultBean.result.itype) {
                            case "1":
                                llKuaidi.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llKuaidi.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);
                                break;
                        }
                        // faType "1" shows the shop's own-delivery block. Any other non-empty
                        // faType shows the tracking list. An empty faType hides both.
                        if (StringUtil.isEmpty(resultBean.result.faType)) {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else {
                            if (resultBean.result.faType.equals("1")) {//物流类型:1-自配送，2-物流
                                llZipeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);
                            } else {
                                llZipeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);
                                // Refills the shared tracking list from kdList. When there are
                                // entries, the list collapses to one row and isShow is reset so
                                // the next tap expands it.
                                list.clear();
                                if (resultBean.result.kdList != null) {
                                    list.addAll(resultBean.result.kdList);
                                }
                                if (list.size() != 0) {
                                    adapter.setSize(1);
                                    isShow = true;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Both qdata branches set tvButton2 the same way: isRefund "0" hides it
                        // and widens tvButton5 to weight 3; otherwise it shows 申请售后 and tvButton5
                        // gets weight 2.
                        if (StringUtil.isEmpty(resultBean.result.qdata)) {
                            if (resultBean.result.isRefund.equals("0")) {
                                tvButton2.setVisibility(View.GONE);
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                            } else {
                                tvButton2.setVisibility(View.VISIBLE);
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 2f));
                                tvButton2.setText("申请售后");
                            }
                        } else {
                            if (resultBean.result.isRefund.equals("0")) {
                                tvButton2.setVisibility(View.GONE);
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                            } else {
                                tvButton2.setVisibility(View.VISIBLE);
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 2f));
                                tvButton2.setText("申请售后");
                            }
                        }
                        llButton.setVisibility(View.VISIBLE);
                        // 确认收货 appears only after delivery, meaning qdata is set.
                        if (StringUtil.isEmpty(resultBean.result.qdata)) {
                            tvButton1.setVisibility(View.GONE);
                        } else {
                            tvButton1.setVisibility(View.VISIBLE);
                            tvButton1.setText("确认收货");
                        }
                        tvButton3.setVisibility(View.GONE);
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);
                        break;
                    case "14"://已完成
                        // Header and message are chosen in this order: isChao "1" first, then a
                        // non-empty refundc, then the normal completion text based on iscore and
                        // itype. An iscore with no matching case leaves the previous text.
                        if (StringUtil.isNoEmpty(resultBean.result.isChao) && resultBean.result.isChao.equals("1")) {
                            tvOrderState.setText("买家再次申请售后超时，交易已完成");
                            if (StringUtil.isEmpty(resultBean.result.iscore)) {
                                tvOrderContent.setText("交易完成，请评价！");
                            } else {
                                switch (resultBean.result.iscore) {
                                    case "0":
                                        tvOrderContent.setText("交易完成，请评价！");
                                        break;
                                    case "1":
                                    case "2":
                                        tvOrderContent.setText("交易完成");
                                        break;
                                }
                            }
                        } else if (StringUtil.isNoEmpty(resultBean.result.refundc)) {
                            tvOrderState.setText("买家售后超时，交易完成");
                            tvOrderContent.setText("买家超时未发起再次售后，售后自动取消，交易完成！");
                        } else {
                            if (StringUtil.isEmpty(resultBean.result.iscore)) {
                                tvOrderState.setText("交易完成，待评价");
                                // itype "2" mentions that the buyer picked the goods up; other
                                // itypes use the plain completion message.
                                if (resultBean.result.itype.equals("2")) {
                                    tvOrderContent.setText("买家已自提，交易完成，请评价！");
                                } else {
                                    tvOrderContent.setText("交易完成，请评价！");
                                }
                            } else {
                                switch (resultBean.result.iscore) {
                                    case "0":
                                        tvOrderState.setText("交易完成，待评价");
                                        if (resultBean.result.itype.equals("2")) {
                                            tvOrderContent.setText("买家已自提，交易完成，请评价！");
                                        } else {
                                            tvOrderContent.setText("交易完成，请评价！");
                                        }
                                        break;
                                    case "1":
                                    case "2":
                                        tvOrderState.setText("交易完成");
                                        if (resultBean.result.itype.equals("2")) {
                                            tvOrderContent.setText("买家已自提，交易完成");
                                        } else {
                                            tvOrderContent.setText("交易完成");
                                        }
                                        break;
                                }
                            }
                        }

                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        switch (resultBean.result.itype) {
                            case "1":
                                llKuaidi.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llKuaidi.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);
                                break;
                        }

                        // Same delivery-block choice as status 13, so a completed order keeps its
                        // shipping trail on screen.
                        if (StringUtil.isEmpty(resultBean.result.faType)) {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else {
                            if (resultBean.result.faType.equals("1")) {//物流类型:1-自配送，2-物流
                                llZipeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);
                            } else {
                                llZipeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);
                                list.clear();
                                if (resultBean.result.kdList != null) {
                                    list.addAll(resultBean.result.kdList);
                                }
                                if (list.size() != 0) {
                                    adapter.setSize(1);
                                    isShow = true;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Completed orders hide tvButton1, show tvButton6, and offer 申请售后 in
                        // tvButton2 unless isRefund is "0".
                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.GONE);
                        tvButton6.setVisibility(View.VISIBLE);
                        if (resultBean.result.isRefund.equals("0")) {
                            tvButton2.setVisibility(View.GONE);
                        } else {
                            tvButton2.setVisibility(View.VISIBLE);
                            tvButton2.setText("申请售后");
                        }
                        // iscore "0" offers 立即评价, "1" offers 追评, and "2" hides tvButton3 and gives
                        // tvButton5 weight 3. For "0" and "1", isRefund "0" gives tvButton5 weight
                        // 2 instead of 1, which fills the space tvButton2 leaves.
                        switch (resultBean.result.iscore) {
                            case "0":
                                tvButton3.setVisibility(View.VISIBLE);
                                tvButton3.setText("立即评价");
                                if (resultBean.result.isRefund.equals("0")) {
                                    tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 2f));
                                } else {
                                    tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1f));
                                }
                                break;
                            case "1":
                                //可追评
                                tvButton3.setVisibility(View.VISIBLE);
                                tvButton3.setText("追评");
                                if (resultBean.result.isRefund.equals("0")) {
                                    tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 2f));
                                } else {
                                    tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1f));
                                }
                                break;
                            case "2":
                                //已追评
                                tvButton3.setVisibility(View.GONE);
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                                break;
                        }
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);
                        break;
                    case "15"://已取消
                        tvOrderState.setText("订单已取消");
                        // cancelType picks the cancellation reason. A value with no case, such as
                        // "7", leaves tvOrderContent as the previous load set it.
                        switch (resultBean.result.cancelType) {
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
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        switch (resultBean.result.itype) {
                            case "1":
                                llKuaidi.setVisibility(View.VISIBLE);
                                llZiti.setVisibility(View.GONE);
                                break;
                            case "2":
                                llKuaidi.setVisibility(View.GONE);
                                llZiti.setVisibility(View.VISIBLE);
                                break;
                        }
                        llButton.setVisibility(View.VISIBLE);
                        // A cancelled order offers only 删除, in tvButton3, which deletes the order
                        // and closes the screen.
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);
                        tvButton3.setVisibility(View.VISIBLE);
                        tvButton3.setText("删除");
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);
                        break;
                    case "16"://已申请售后
                        // After-sale requested. The countdown runs to refundEndDate, using the
                        // same day/hour/minute split as status 13.
                        tvOrderState.setText("已申请售后");
                        if (!StringUtil.isEmpty(resultBean.result.refundEndDate)) {
                            String strDateStart = resultBean.result.refundEndDate;
                            String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                            String timeStr = "";
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date date = df.parse(strDateStart);
                                Date date2 = df.parse(strDateEnd);
                                long diff = date.getTime() - date2.getTime();
                                long seconds = diff / 1000;
                                long days = seconds / (24 * 60 * 60);
                                long hours = (seconds % (24 * 60 * 60)) / (60 * 60);
                                long minutes = (seconds % (60 * 60)) / 60;
                                if (days > 0) {
                                    timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                } else {
                                    timeStr = String.format("%d小时%d分钟", hours, minutes);
                                }
                                tvOrderContent.setText(Html.fromHtml("买家已发起售后，商家将在<font color=#FF0000>" + timeStr + "</font>内进行确认，超期系统将自动同意售后。"));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        // Both address blocks are hidden while the request is pending, and the
                        // request details take their place.
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);

                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);
                        tvButton3.setVisibility(View.VISIBLE);
                        tvButton3.setText("撤销售后");
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);

                        //1-退款，2-退货退款
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        // refundType "1" is labelled as refund only. Any other value, including an
                        // empty one, is labelled as return and refund.
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }

                        tvTuikuanTitle.setText("已申请售后，等待商家确认");
                        tvShijian.setText(resultBean.result.refundDate);
                        tvShijian.setVisibility(View.VISIBLE);
                        // The refund header shows the request date in tvShijian with no countdown;
                        // only status 18 uses the countdown view.
                        llTime.setVisibility(View.GONE);
                        break;
                    case "17"://售后被驳回
                        // ptok "3" means the platform refused, and the platform's note takes over
                        // the refusal block. Any other ptok is shown as a merchant refusal, with
                        // the reason, the note and a deadline for a new request.
                        if (resultBean.result.ptok.equals("3")) {
                            tvOrderState.setText("平台拒绝售后");
                            tvOrderContent.setText("平台拒绝售后，交易已完成");
                            tvJujueType.setText("平台处理");
                            if (StringUtil.isEmpty(resultBean.result.pttjInfo)) {
                                tvJujueYuanyin.setText("拒绝售后");
                            } else {
                                tvJujueYuanyin.setText("拒绝售后：" + resultBean.result.pttjInfo);
                            }
                            // Empties the refusal grid so the platform-decision view shows no
                            // images from the merchant's refusal.
                            jujueList.clear();
                            JujueImageAdapter.notifyDataSetChanged();

                        } else {
                            // refundType "2" gets the return-and-refund wording. "1" and any other
                            // value get the refund-only wording.
                            switch (resultBean.result.refundType) {
                                case "1"://1-退款，2-退货退款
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
                            tvJujueYuanyin.setText("拒绝原因：" + resultBean.result.refuseInfo);
                            tvJujueShuoming.setText("备注：" + resultBean.result.refuseDetail);
                            tvJujueShuoming.setVisibility(View.VISIBLE);
                            // The countdown runs to arefEndDate. islife "0" describes a 7-day
                            // window and any other value a 24-hour window, but both show the same
                            // remaining time.
                            if (!StringUtil.isEmpty(resultBean.result.arefEndDate)) {
                                String strDateStart = resultBean.result.arefEndDate;
                                String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                String timeStr = "";
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = df.parse(strDateStart);
                                    Date date2 = df.parse(strDateEnd);
                                    long diff = date.getTime() - date2.getTime();
                                    long seconds = diff / 1000;
                                    long days = seconds / (24 * 60 * 60);
                                    long hours = (seconds % (24 * 60 * 60)) / (60 * 60);
                                    long minutes = (seconds % (60 * 60)) / 60;
                                    if (days > 0) {
                                        timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeStr = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    if (resultBean.result.islife.equals("0")) {
                                        tvOrderContent.setText(Html.fromHtml("商家驳回售后，可与商家协商并于7天内（<font color=#FF0000>剩余" + timeStr + "</font>）再次发起售后，超期可能导致售后失败！"));
                                    } else {
                                        tvOrderContent.setText(Html.fromHtml("商家驳回售后，可与商家协商并于24小时内（<font color=#FF0000>剩余" + timeStr + "</font>）再次发起售后，超期可能导致售后失败！"));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        //退货情况下
                        if (StringUtil.isEmpty(resultBean.result.refundStatus)) {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else if (resultBean.result.refundStatus.equals("1")) {
                            tvPeisong.setText("买家自配送");
                            llZipeisong.setVisibility(View.VISIBLE);
                            llWuliu.setVisibility(View.GONE);
                            if (StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                tvSongda.setVisibility(View.GONE);
                            } else {
                                tvSongda.setVisibility(View.VISIBLE);
                                tvSongda.setText("买家送回");
                            }
                            sdList.clear();
                            if (!StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                // The images arrive as one string joined by "|". split takes a
                                // regex, hence the escape. "a.jpg|b.jpg" gives two entries, and
                                // trailing empty pieces are dropped.
                                String[] sdStr = resultBean.result.refSoImg.split("\\|");
                                for (int i = 0; i < sdStr.length; i++) {
                                    sdList.add(sdStr[i]);
                                }
                            }
                            sdImageAdapter.notifyDataSetChanged();

                            if (StringUtil.isEmpty(resultBean.result.refSoDate)) {
                                tvSongtaTime.setVisibility(View.GONE);
                            } else {
                                tvSongtaTime.setVisibility(View.VISIBLE);
                                tvSongtaTime.setText("送达时间：" + resultBean.result.refSoDate);
                            }

                            if (StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                tvFahuo.setVisibility(View.GONE);
                            } else {
                                tvFahuo.setVisibility(View.VISIBLE);
                                tvFahuo.setText("买家发货");
                            }
                            fhList.clear();
                            if (!StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                String[] sdStr = resultBean.result.refFaImg.split("\\|");
                                for (int i = 0; i < sdStr.length; i++) {
                                    fhList.add(sdStr[i]);
                                }
                            }
                            fhImageAdapter.notifyDataSetChanged();
                            if (StringUtil.isEmpty(resultBean.result.refFaDate)) {
                                tvFahuoTime.setVisibility(View.GONE);
                            } else {
                                tvFahuoTime.setVisibility(View.VISIBLE);
                                tvFahuoTime.setText("发货时间" + resultBean.result.refFaDate);
                            }
                        } else {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.VISIBLE);
                            tvWuliuType.setText("物流退回");
                            if (StringUtil.isEmpty(resultBean.result.refundKnNo)) {
                                tvDanhao.setText("");
                            } else {
                                tvDanhao.setText(resultBean.result.refundKnNo);
                            }

                            if (StringUtil.isEmpty(resultBean.result.refundKnName)) {
                                tvKdName.setText("");
                            } else {
                                tvKdName.setText(resultBean.result.refundKnName);
                            }
                            // The tracking list now holds the return shipment. It collapses to one
                            // row when there are entries.
                            list.clear();
                            if (resultBean.result.refundkdList != null) {
                                list.addAll(resultBean.result.refundkdList);
                            }
                            if (list.size() != 0) {
                                adapter.setSize(1);
                                isShow = true;
                            }
                            adapter.notifyDataSetChanged();
                        }
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.VISIBLE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        // After a platform refusal the row offers only a review action: 立即评价 for
                        // iscore "0", 追评 for "1", and nothing for "2". In the "2" case tvButton5
                        // gets weight 4 because all four other buttons are gone.
                        if (resultBean.result.ptok.equals("3")) {
                            llButton.setVisibility(View.VISIBLE);
                            tvButton1.setVisibility(View.GONE);
                            tvButton2.setVisibility(View.GONE);
                            tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                            tvButton3.setVisibility(View.VISIBLE);
                            switch (resultBean.result.iscore) {
                                case "0"://已完成,未评价
                                    tvButton3.setVisibility(View.VISIBLE);
                                    tvButton3.setText("立即评价");
                                    break;
                                case "1"://可追评
                                    tvButton3.setVisibility(View.VISIBLE);
                                    tvButton3.setText("追评");
                                    break;
                                case "2"://已追评
                                    tvButton3.setVisibility(View.GONE);
                                    tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 4f));
                                    break;
                            }
                            tvButton4.setVisibility(View.GONE);
                            tvButton5.setVisibility(View.VISIBLE);
                        } else {
                            llButton.setVisibility(View.VISIBLE);
                            tvButton1.setVisibility(View.VISIBLE);
                            tvButton1.setText("撤销售后");
                            // Otherwise tvButton1 offers 撤销售后 and tvButton3 offers 平台介入. tvButton2
                            // offers 再次售后 unless isRefund is "0", in which case it is hidden and
                            // tvButton5 gets weight 2.
                            if (resultBean.result.isRefund.equals("0")) {
                                tvButton2.setVisibility(View.GONE);
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 2f));
                            } else {
                                tvButton2.setVisibility(View.VISIBLE);
                                tvButton2.setText("再次售后");
                            }
                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("平台介入");
                            tvButton4.setVisibility(View.GONE);
                            tvButton5.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "18"://同意售后，待买家退货
                        // Accepted, waiting for the buyer's return. ptok "1" counts down to
                        // refundEndDate for a new request; "2" and any other value count down to
                        // refundAddKdDate, the shipping deadline, with platform or merchant
                        // wording.
                        if (resultBean.result.ptok.equals("1")) {
                            tvOrderState.setText("平台已调解");
                            if (!StringUtil.isEmpty(resultBean.result.refundEndDate)) {
                                String strDateStart = resultBean.result.refundEndDate;
                                String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                String timeStr = "";
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = df.parse(strDateStart);
                                    Date date2 = df.parse(strDateEnd);
                                    long diff = date.getTime() - date2.getTime();
                                    long seconds = diff / 1000;
                                    long days = seconds / (24 * 60 * 60);
                                    long hours = (seconds % (24 * 60 * 60)) / (60 * 60);
                                    long minutes = (seconds % (60 * 60)) / 60;
                                    if (days > 0) {
                                        timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeStr = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("平台已调解，请于<font color=#FF0000>" + timeStr + "</font>内重新发起售后，超期可能导致售后失败"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            tvJujueType.setText("平台调解");
                            tvJujueYuanyin.setText("调解内容：" + resultBean.result.pttjInfo);
                            jujueList.clear();
                            // As in the other platform branches, the mediation view clears the
                            // refusal images.
                            JujueImageAdapter.notifyDataSetChanged();
                        } else if (resultBean.result.ptok.equals("2")) {
                            tvOrderState.setText("平台同意售后，待买家退货");
                            if (!StringUtil.isEmpty(resultBean.result.refundAddKdDate)) {
                                String strDateStart = resultBean.result.refundAddKdDate;
                                String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                String timeStr = "";
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = df.parse(strDateStart);
                                    Date date2 = df.parse(strDateEnd);
                                    long diff = date.getTime() - date2.getTime();
                                    long seconds = diff / 1000;
                                    long days = seconds / (24 * 60 * 60);
                                    long hours = (seconds % (24 * 60 * 60)) / (60 * 60);
                                    long minutes = (seconds % (60 * 60)) / 60;
                                    if (days > 0) {
                                        timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeStr = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("平台已同意售后，请于<font color=#FF0000>" + timeStr + "</font>内发货，超期可能导致售后失败。"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            tvOrderState.setText("同意售后，待买家退货");

                            if (!StringUtil.isEmpty(resultBean.result.refundAddKdDate)) {
                                String strDateStart = resultBean.result.refundAddKdDate;
                                String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                String timeStr = "";
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = df.parse(strDateStart);
                                    Date date2 = df.parse(strDateEnd);
                                    long diff = date.getTime() - date2.getTime();
                                    long seconds = diff / 1000;
                                    long days = seconds / (24 * 60 * 60);
                                    long hours = (seconds % (24 * 60 * 60)) / (60 * 60);
                                    long minutes = (seconds % (60 * 60)) / 60;
                                    if (days > 0) {
                                        timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeStr = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("商家（或系统自动）同意售后，请于<font color=#FF0000>" + timeStr + "</font>内发货，超期可能导致售后失败。"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        // Buttons offer 去处理, which opens TuihuoFra to enter the return shipment,
                        // and 撤销售后.
                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.VISIBLE);
                        tvButton2.setText("去处理");
                        tvButton3.setVisibility(View.VISIBLE);
                        tvButton3.setText("撤销售后");
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);

                        tvTuikuanTitle.setText("卖家已同意退货退款");
                        tvShijian.setVisibility(View.GONE);
                        llTime.setVisibility(View.VISIBLE);
                        // The countdown view counts the same refundAddKdDate interval in real
                        // time. When it ends, only the header and message switch to the timed-out
                        // text, with no reload; status 19 from the server shows the same text.
                        if (!StringUtil.isEmpty(resultBean.result.refundAddKdDate)) {
                            String strDateStart = resultBean.result.refundAddKdDate;
                            String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date date = df.parse(strDateStart);
                                Date date2 = df.parse(strDateEnd);
                                long diff = date.getTime() - date2.getTime();
                                countDownTimerView.start(diff);//倒计时开始

                                countDownTimerView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                    @Override
                                    public void onEnd(CountdownView cv) {
                                        tvOrderState.setText("买家退货超时，交易完成");
                                        tvOrderContent.setText("买家退货超时，售后已自动撤销，交易完成。");
                                        tvShijian.setVisibility(View.GONE);
                                        llTime.setVisibility(View.GONE);
                                    }
                                });
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "19"://买家退货超时，交易完成
                        // Return deadline missed. The request details stay visible, and the
                        // buttons offer 立即评价 and the tvButton6 goods link.
                        tvOrderState.setText("买家退货超时，交易完成");
                        tvOrderContent.setText("买家退货超时，售后已自动撤销，交易完成。");
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);

                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        llTime.setVisibility(View.GONE);

                        tvTuikuanTitle.setText("已完成（超出退货时限，售后已撤销）");
                        tvShijian.setText("最晚退货时间：" + resultBean.result.refundAddKdDate);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);

                        llTuihuoSite.setVisibility(View.GONE);
                        llButton.setVisibility(View.VISIBLE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.GONE);
                        tvButton3.setVisibility(View.VISIBLE);
                        tvButton3.setText("立即评价");
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);
                        tvButton6.setVisibility(View.VISIBLE);
                        tvShijian.setText("");
                        tvShijian.setVisibility(View.VISIBLE);
                        llTime.setVisibility(View.GONE);
                        break;
                    case "20":
                        // A non-empty ptok other than "0" uses the platform-approval wording, with
                        // refundType choosing refund or return. Otherwise refundwantype decides
                        // the wording below.
                        if (!StringUtil.isEmpty(resultBean.result.ptok) && !resultBean.result.ptok.equals("0")) {
                            if (resultBean.result.refundType.equals("1")) {
                                tvShenqingType.setText("退款（无需退货）");
                                tvOrderState.setText("平台同意售后");
                                tvOrderContent.setText("平台同意售后，退款已完成");
                            } else {
                                tvShenqingType.setText("退货退款");
                                tvOrderState.setText("平台同意退货退款");
                                tvOrderContent.setText("平台同意退货退款，退款已完成");
                            }
                            llTuikuan.setVisibility(View.VISIBLE);
                            // refundChannel is the suffix chosen above, e.g.
                            // "退款金额：¥12.50（已退回到支付宝）".
                            tvTuikuanTitle.setText("退款金额：¥" + resultBean.result.refundMoney + refundChannel);
                            tvShijian.setText("商家退款时间：" + resultBean.result.refundShDate);
                        } else {
                            if (StringUtil.isEmpty(resultBean.result.refundwantype)) {
                                // With no refundwantype, the refund amount and time go into the
                                // header and message instead of the refund block, which stays
                                // hidden.
                                tvOrderState.setText("退款金额：¥" + resultBean.result.refundMoney + refundChannel);
                                tvOrderContent.setText("商家退款时间：" + resultBean.result.refundShDate);
                                llTuikuan.setVisibility(View.GONE);
                            } else {
                                llTuikuan.setVisibility(View.VISIBLE);
                                tvTuikuanTitle.setText("退款金额：¥" + resultBean.result.refundMoney + refundChannel);
                                tvShijian.setText("商家退款时间：" + resultBean.result.refundShDate);
                                // refundwantype "1" is worded as a refund; "2" and "3" as return
                                // and refund. refundc "1" switches either to the message about the
                                // merchant's handling timing out. Any other refundwantype leaves
                                // the previous header.
                                switch (resultBean.result.refundwantype) {
                                    case "1":
                                        tvOrderState.setText("退款成功");
                                        if (StringUtil.isEmpty(resultBean.result.refundc)) {
                                            tvOrderContent.setText("商家（或系统自动）同意售后，售后完成，货款已原路退回");
                                        } else {
                                            if (resultBean.result.refundc.equals("1")) {
                                                tvOrderContent.setText("商家处理售后超时，系统自动同意售后，货款已原路退回");
                                            } else {
                                                tvOrderContent.setText("商家（或系统自动）同意售后，售后完成，货款已原路退回");
                                            }
                                        }
                                        break;
                                    case "2":
                                    case "3":
                                        tvOrderState.setText("退货退款已完成");
                                        if (StringUtil.isEmpty(resultBean.result.refundc)) {
                                            tvOrderContent.setText("商家（或系统自动）确认退货，退货退款已完成，货款已原路退回");
                                        } else {
                                            if (resultBean.result.refundc.equals("1")) {
                                                tvOrderContent.setText("商家处理售后超时，系统自动同意售后，货款已原路退回");
                                            } else {
                                                tvOrderContent.setText("商家（或系统自动）确认退货，退货退款已完成，货款已原路退回");
                                            }
                                        }
                                        break;
                                }
                            }
                        }

                        // Without a return shipment (empty refundStatus) the original address and
                        // delivery blocks show, as for a completed order. With one, both address
                        // blocks are hidden and the buyer's return is shown instead.
                        if (StringUtil.isEmpty(resultBean.result.refundStatus)) {

                            switch (resultBean.result.itype) {//1配送，2自提
                                case "1":
                                    llKuaidi.setVisibility(View.VISIBLE);
                                    llZiti.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    llKuaidi.setVisibility(View.GONE);
                                    llZiti.setVisibility(View.VISIBLE);
                                    break;
                            }

                            if (StringUtil.isEmpty(resultBean.result.faType)) {
                                llZipeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.GONE);
                            } else {
                                if (resultBean.result.faType.equals("1")) {//物流类型:1-自配送，2-物流
                                    llZipeisong.setVisibility(View.VISIBLE);
                                    llWuliu.setVisibility(View.GONE);
                                } else {
                                    llZipeisong.setVisibility(View.GONE);
                                    llWuliu.setVisibility(View.VISIBLE);
                                    list.clear();
                                    if (resultBean.result.kdList != null) {
                                        list.addAll(resultBean.result.kdList);
                                    }
                                    if (list.size() != 0) {
                                        adapter.setSize(1);
                                        isShow = true;
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            llKuaidi.setVisibility(View.GONE);
                            llZiti.setVisibility(View.GONE);
                            // refundStatus "1" shows the buyer's own return with images and dates,
                            // built the same way as in status 17.
                            if (resultBean.result.refundStatus.equals("1")) {
                                tvPeisong.setText("买家自配送");
                                llZipeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);
                                if (StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                    tvSongda.setVisibility(View.GONE);
                                } else {
                                    tvSongda.setVisibility(View.VISIBLE);
                                    tvSongda.setText("买家送回");
                                }
                                sdList.clear();
                                if (!StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                    String[] sdStr = resultBean.result.refSoImg.split("\\|");
                                    for (int i = 0; i < sdStr.length; i++) {
                                        sdList.add(sdStr[i]);
                                    }
                                }
                                sdImageAdapter.notifyDataSetChanged();

                                if (StringUtil.isEmpty(resultBean.result.refSoDate)) {
                                    tvSongtaTime.setVisibility(View.GONE);
                                } else {
                                    tvSongtaTime.setVisibility(View.VISIBLE);
                                    tvSongtaTime.setText("送达时间：" + resultBean.result.refSoDate);
                                }

                                if (StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                    tvFahuo.setVisibility(View.GONE);
                                } else {
                                    tvFahuo.setVisibility(View.VISIBLE);
                                    tvFahuo.setText("买家发货");
                                }
                                fhList.clear();
                                if (!StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                    String[] sdStr = resultBean.result.refFaImg.split("\\|");
                                    for (int i = 0; i < sdStr.length; i++) {
                                        fhList.add(sdStr[i]);
                                    }
                                }
                                fhImageAdapter.notifyDataSetChanged();

                                if (StringUtil.isEmpty(resultBean.result.refFaDate)) {
                                    tvFahuoTime.setVisibility(View.GONE);
                                } else {
                                    tvFahuoTime.setVisibility(View.VISIBLE);
                                    tvFahuoTime.setText("发货时间" + resultBean.result.refFaDate);
                                }
                            } else {
                                tvWuliuType.setText("物流退回");
                                llZipeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);
                                if (StringUtil.isEmpty(resultBean.result.refundKnNo)) {
                                    tvDanhao.setText("");
                                } else {
                                    tvDanhao.setText(resultBean.result.refundKnNo);
                                }
                                if (StringUtil.isEmpty(resultBean.result.refundKnName)) {
                                    tvKdName.setText("");
                                } else {
                                    tvKdName.setText(resultBean.result.refundKnName);
                                }
                                list.clear();
                                if (resultBean.result.refundkdList != null) {
                                    list.addAll(resultBean.result.refundkdList);
                                }
                                if (list.size() != 0) {
                                    adapter.setSize(1);
                                    isShow = true;
                                }
                                adapter.notifyDataSetChanged();
                            }


                        }
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }
                        // The return-address block shows only when refuname is non-empty.
                        if (StringUtil.isEmpty(resultBean.result.refuname)) {
                            llTuihuoSite.setVisibility(View.GONE);
                        } else {
                            llTuihuoSite.setVisibility(View.VISIBLE);
                        }
                        // A refunded order has no actions: the whole row is hidden.
                        llButton.setVisibility(View.GONE);
                        tvButton1.setVisibility(View.INVISIBLE);
                        tvButton2.setVisibility(View.INVISIBLE);
                        tvButton3.setVisibility(View.INVISIBLE);
                        tvButton4.setVisibility(View.INVISIBLE);
                        // The refund block header is written again after the branch above, so it
                        // always ends as the amount plus refundChannel, whichever branch ran.
                        tvTuikuanTitle.setText("退款金额：¥" + resultBean.result.refundMoney + refundChannel);
                        tvShijian.setText("商家退款时间" + resultBean.result.refundShDate);
                        tvShijian.setVisibility(View.VISIBLE);
                        llTime.setVisibility(View.GONE);
                        break;
                    case "21"://退货退款被驳回
                        tvOrderState.setText("退货退款被驳回");
                        // The return was rejected. islife "0" gives the 7-day wording and any
                        // other value the 24-hour wording; no countdown is shown here.
                        if (resultBean.result.islife.equals("0")) {
                            tvOrderContent.setText("商家驳回售后，可与商家协商并于7天内再次发起售后，超期可能导致售后失败！");
                        } else {
                            tvOrderContent.setText("商家驳回售后，可与商家协商并于24小时内再次发起售后，超期可能导致售后失败！");
                        }
                        tvJujueType.setText("商家拒绝");
                        tvJujueYuanyin.setText("拒绝原因：" + resultBean.result.refuseInfo);
                        tvJujueShuoming.setText("备注：" + resultBean.result.refuseDetail);
                        tvJujueShuoming.setVisibility(View.VISIBLE);
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }

                        // Same return-shipment display as status 17: buyer's own delivery for
                        // refundStatus "1", tracking otherwise, and nothing when refundStatus is
                        // empty.
                        if (StringUtil.isEmpty(resultBean.result.refundStatus)) {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else if (resultBean.result.refundStatus.equals("1")) {
                            tvPeisong.setText("买家自配送");
                            llZipeisong.setVisibility(View.VISIBLE);
                            llWuliu.setVisibility(View.GONE);
                            if (StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                tvSongda.setVisibility(View.GONE);
                            } else {
                                tvSongda.setVisibility(View.VISIBLE);
                                tvSongda.setText("买家送回");
                            }
                            sdList.clear();
                            if (!StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                String[] sdStr = resultBean.result.refSoImg.split("\\|");
                                for (int i = 0; i < sdStr.length; i++) {
                                    sdList.add(sdStr[i]);
                                }
                            }
                            sdImageAdapter.notifyDataSetChanged();
                            if (StringUtil.isEmpty(resultBean.result.refSoDate)) {
                                tvSongtaTime.setVisibility(View.GONE);
                            } else {
                                tvSongtaTime.setVisibility(View.VISIBLE);
                                tvSongtaTime.setText("送达时间：" + resultBean.result.refSoDate);
                            }
                            if (StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                tvFahuo.setVisibility(View.GONE);
                            } else {
                                tvFahuo.setVisibility(View.VISIBLE);
                                tvFahuo.setText("买家发货");
                            }
                            fhList.clear();
                            if (!StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                String[] sdStr = resultBean.result.refFaImg.split("\\|");
                                for (int i = 0; i < sdStr.length; i++) {
                                    fhList.add(sdStr[i]);
                                }
                            }
                            fhImageAdapter.notifyDataSetChanged();
                            if (StringUtil.isEmpty(resultBean.result.refFaDate)) {
                                tvFahuoTime.setVisibility(View.GONE);
                            } else {
                                tvFahuoTime.setVisibility(View.VISIBLE);
                                tvFahuoTime.setText("发货时间" + resultBean.result.refFaDate);
                            }
                        } else {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.VISIBLE);
                            if (StringUtil.isEmpty(resultBean.result.refundKnNo)) {
                                tvDanhao.setText("");
                            } else {
                                tvDanhao.setText(resultBean.result.refundKnNo);
                            }
                            if (StringUtil.isEmpty(resultBean.result.refundKnName)) {
                                tvKdName.setText("");
                            } else {
                                tvKdName.setText(resultBean.result.refundKnName);
                            }
                            list.clear();
                            if (resultBean.result.refundkdList != null) {
                                list.addAll(resultBean.result.refundkdList);
                            }
                            if (list.size() != 0) {
                                adapter.setSize(1);
                                isShow = true;
                            }
                            adapter.notifyDataSetChanged();
                        }

                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.VISIBLE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        if (StringUtil.isEmpty(resultBean.result.refuname)) {
                            llTuihuoSite.setVisibility(View.GONE);
                        } else {
                            llTuihuoSite.setVisibility(View.VISIBLE);
                        }
                        // Both variants offer 撤销售后 and 平台介入. With isRefund "0", tvButton2's label
                        // is still set to 再次售后 but the button stays hidden, and tvButton5 gets
                        // weight 3.
                        if (resultBean.result.isRefund.equals("0")) {
                            llButton.setVisibility(View.VISIBLE);
                            tvButton1.setVisibility(View.VISIBLE);
                            tvButton1.setText("撤销售后");
                            tvButton2.setVisibility(View.GONE);
                            tvButton2.setText("再次售后");
                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("平台介入");
                            tvButton4.setVisibility(View.GONE);
                            tvButton5.setVisibility(View.VISIBLE);
                            tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                        } else {
                            llButton.setVisibility(View.VISIBLE);
                            tvButton1.setVisibility(View.VISIBLE);
                            tvButton1.setText("撤销售后");
                            tvButton2.setVisibility(View.VISIBLE);
                            tvButton2.setText("再次售后");
                            tvButton3.setVisibility(View.VISIBLE);
                            tvButton3.setText("平台介入");
                            tvButton4.setVisibility(View.GONE);
                            tvButton5.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "22"://平台处理售后
                        // ptok chooses the platform outcome: "0" intervention pending, with the
                        // merchant's refusal still shown; "1" mediated, with a countdown to
                        // refundEndDate; "2" approved; "3" refused. Any other value leaves the
                        // header as the previous load set it.
                        switch (resultBean.result.ptok) {
                            case "0":
                                tvOrderState.setText("平台已介入");
                                tvOrderContent.setText("平台已介入");
                                tvJujueType.setText("商家拒绝");
                                tvJujueYuanyin.setText("拒绝原因：" + resultBean.result.refuseInfo);
                                tvJujueShuoming.setText("备注：" + resultBean.result.refuseDetail);
                                tvJujueShuoming.setVisibility(View.VISIBLE);
                                break;
                            case "1":
                                tvOrderState.setText("平台已调解");
                                if (!StringUtil.isEmpty(resultBean.result.refundEndDate)) {
                                    String strDateStart = resultBean.result.refundEndDate;
                                    String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                    String timeStr = "";
                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        Date date = df.parse(strDateStart);
                                        Date date2 = df.parse(strDateEnd);
                                        long diff = date.getTime() - date2.getTime();
                                        long seconds = diff / 1000;
                                        long days = seconds / (24 * 60 * 60);
                                        long hours = (seconds % (24 * 60 * 60)) / (60 * 60);
                                        long minutes = (seconds % (60 * 60)) / 60;
                                        if (days > 0) {
                                            timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                        } else {
                                            timeStr = String.format("%d小时%d分钟", hours, minutes);
                                        }
                                        tvOrderContent.setText(Html.fromHtml("平台已调解，请于<font color=#FF0000>" + timeStr + "</font>内重新发起售后，超期可能导致售后失败"));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                tvJujueType.setText("平台调解");
                                tvJujueYuanyin.setText("调解内容：" + resultBean.result.pttjInfo);
                                jujueList.clear();
                                JujueImageAdapter.notifyDataSetChanged();
                                break;
                            case "2":
                                tvOrderState.setText("平台同意售后");
                                tvOrderContent.setText("平台同意售后，退货退款已完成");
                                tvJujueType.setText("平台处理");
                                if (StringUtil.isEmpty(resultBean.result.pttjInfo)) {
                                    tvJujueYuanyin.setText("同意售后");
                                } else {
                                    tvJujueYuanyin.setText("同意售后：" + resultBean.result.pttjInfo);
                                }
                                jujueList.clear();
                                JujueImageAdapter.notifyDataSetChanged();
                                break;
                            case "3":
                                tvOrderState.setText("平台拒绝售后");
                                tvOrderContent.setText("平台拒绝售后，交易已完成");
                                tvJujueType.setText("平台处理");
                                if (StringUtil.isEmpty(resultBean.result.pttjInfo)) {
                                    tvJujueYuanyin.setText("驳回售后");
                                } else {
                                    tvJujueYuanyin.setText("驳回售后：" + resultBean.result.pttjInfo);
                                }
                                jujueList.clear();
                                JujueImageAdapter.notifyDataSetChanged();
                                break;
                        }

                        //退货退款
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }
                        llZipeisong.setVisibility(View.GONE);
                        llWuliu.setVisibility(View.GONE);
                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.VISIBLE);
                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        llTuihuoSite.setVisibility(View.GONE);
                        tvButton1.setVisibility(View.GONE);
                        // Only ptok "1" offers 再次售后, and only when isRefund is not "0", in which
                        // case the whole row is hidden. Every other ptok offers 撤销售后 in tvButton2.
                        if (resultBean.result.ptok.equals("1")) {//平台调解
                            llButton.setVisibility(View.VISIBLE);
                            if (resultBean.result.isRefund.equals("0")) {
                                llButton.setVisibility(View.GONE);
                                tvButton2.setVisibility(View.GONE);
                            } else {
                                llButton.setVisibility(View.VISIBLE);
                                tvButton2.setVisibility(View.VISIBLE);
                                tvButton2.setText("再次售后");
                                tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                            }
                        } else {
                            llButton.setVisibility(View.VISIBLE);
                            tvButton2.setVisibility(View.VISIBLE);
                            tvButton2.setText("撤销售后");
                            tvButton5.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 3f));
                        }
                        tvButton3.setVisibility(View.GONE);
                        tvButton4.setVisibility(View.GONE);
                        tvButton5.setVisibility(View.VISIBLE);
                        break;
                    case "23"://买家已退货
                        // refundStatus "1" means the buyer delivered the goods back. Otherwise isq
                        // "0" waits for the shop to receive them, and any other isq is treated as
                        // signed for and shows the countdown to autoRefundDate.
                        if (resultBean.result.refundStatus.equals("1")) {
                            tvOrderState.setText("退货已送回");
                            if (!StringUtil.isEmpty(resultBean.result.autoRefundDate)) {
                                String strDateStart = resultBean.result.autoRefundDate;
                                String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                String timeStr = "";
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Date date = df.parse(strDateStart);
                                    Date date2 = df.parse(strDateEnd);
                                    long diff = date.getTime() - date2.getTime();
                                    long seconds = diff / 1000;
                                    long days = seconds / (24 * 60 * 60);
                                    long hours = (seconds % (24 * 60 * 60)) / (60 * 60);
                                    long minutes = (seconds % (60 * 60)) / 60;
                                    if (days > 0) {
                                        timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                    } else {
                                        timeStr = String.format("%d小时%d分钟", hours, minutes);
                                    }
                                    tvOrderContent.setText(Html.fromHtml("商品已送回，商家将在<font color=#FF0000>" + timeStr + "</font>内进行确认，超期系统将自动同意售后。"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (resultBean.result.isq.equals("0")) {
                                tvOrderState.setText("退货——买家已发货");
                                tvOrderContent.setText("买家已发货，等待商家确认。");
                            } else {
                                tvOrderState.setText("退货——商家已签收");
                                if (!StringUtil.isEmpty(resultBean.result.autoRefundDate)) {
                                    String strDateStart = resultBean.result.autoRefundDate;
                                    String strDateEnd = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                                    String timeStr = "";
                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        Date date = df.parse(strDateStart);
                                        Date date2 = df.parse(strDateEnd);
                                        long diff = date.getTime() - date2.getTime();
                                        long seconds = diff / 1000;
                                        long days = seconds / (24 * 60 * 60);
                                        long hours = (seconds % (24 * 60 * 60)) / (60 * 60);
                                        long minutes = (seconds % (60 * 60)) / 60;
                                        if (days > 0) {
                                            timeStr = String.format("%d天%d小时%d分钟", days, hours, minutes);
                                        } else {
                                            timeStr = String.format("%d小时%d分钟", hours, minutes);
                                        }
                                        tvOrderContent.setText(Html.fromHtml("商品已送回，商家将在<font color=#FF0000>" + timeStr + "</font>内进行确认，超期系统将自动同意售后。"));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        llTuikuan.setVisibility(View.GONE);
                        tvZidongTime.setVisibility(View.GONE);
                        llJujue.setVisibility(View.GONE);
                        llShenqingDetail.setVisibility(View.VISIBLE);
                        if (resultBean.result.refundType.equals("1")) {
                            tvShenqingType.setText("退款（无需退货）");
                        } else {
                            tvShenqingType.setText("退货退款");
                        }

                        // Same return-shipment display as statuses 17 and 21, except the
                        // self-delivery label here reads 买家已送达.
                        if (StringUtil.isEmpty(resultBean.result.refundStatus)) {
                            llZipeisong.setVisibility(View.GONE);
                            llWuliu.setVisibility(View.GONE);
                        } else {
                            if (resultBean.result.refundStatus.equals("1")) {
                                tvPeisong.setText("买家已送达");
                                llZipeisong.setVisibility(View.VISIBLE);
                                llWuliu.setVisibility(View.GONE);
                                if (StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                    tvSongda.setVisibility(View.GONE);
                                } else {
                                    tvSongda.setVisibility(View.VISIBLE);
                                    tvSongda.setText("买家送回");
                                }
                                sdList.clear();
                                if (!StringUtil.isEmpty(resultBean.result.refSoImg)) {
                                    String[] sdStr = resultBean.result.refSoImg.split("\\|");
                                    for (int i = 0; i < sdStr.length; i++) {
                                        sdList.add(sdStr[i]);
                                    }
                                }
                                sdImageAdapter.notifyDataSetChanged();
                                if (StringUtil.isEmpty(resultBean.result.refSoDate)) {
                                    tvSongtaTime.setVisibility(View.GONE);
                                } else {
                                    tvSongtaTime.setVisibility(View.VISIBLE);
                                    tvSongtaTime.setText("送达时间：" + resultBean.result.refSoDate);
                                }
                                if (StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                    tvFahuo.setVisibility(View.GONE);
                                } else {
                                    tvFahuo.setVisibility(View.VISIBLE);
                                    tvFahuo.setText("买家发货");
                                }
                                fhList.clear();
                                if (!StringUtil.isEmpty(resultBean.result.refFaImg)) {
                                    String[] sdStr = resultBean.result.refFaImg.split("\\|");
                                    for (int i = 0; i < sdStr.length; i++) {
                                        fhList.add(sdStr[i]);
                                    }
                                }
                                fhImageAdapter.notifyDataSetChanged();

                                if (StringUtil.isEmpty(resultBean.result.refFaDate)) {
                                    tvFahuoTime.setVisibility(View.GONE);
                                } else {
                                    tvFahuoTime.setVisibility(View.VISIBLE);
                                    tvFahuoTime.setText("发货时间" + resultBean.result.refFaDate);
                                }
                            } else {
                                tvWuliuType.setText("物流退回");
                                llZipeisong.setVisibility(View.GONE);
                                llWuliu.setVisibility(View.VISIBLE);
                                if (StringUtil.isEmpty(resultBean.result.refundKnNo)) {
                                    tvDanhao.setText("");
                                } else {
                                    tvDanhao.setText(resultBean.result.refundKnNo);
                                }
                                if (StringUtil.isEmpty(resultBean.result.refundKnName)) {
                                    tvKdName.setText("");
                                } else {
                                    tvKdName.setText(resultBean.result.refundKnName);
                                }
                                list.clear();
                                if (resultBean.result.refundkdList != null) {
                                    list.addAll(resultBean.result.refundkdList);
                                }
                                if (list.size() != 0) {
                                    adapter.setSize(1);
                                    isShow = true;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        llProduct.setVisibility(View.VISIBLE);
                        llDingdanXinxi.setVisibility(View.VISIBLE);
                        llHexiaoma.setVisibility(View.GONE);
                        llKuaidi.setVisibility(View.GONE);
                        llZiti.setVisibility(View.GONE);
                        if (StringUtil.isEmpty(resultBean.result.refuname)) {
                            llTuihuoSite.setVisibility(View.GONE);
                        } else {
                            llTuihuoSite.setVisibility(View.VISIBLE);
                        }
                        // While the shop checks the returned goods, the buyer has no actions.
                        llButton.setVisibility(View.GONE);
                        break;
                }
                // Runs after the switch, so it overrides every branch: when AppConsts.isKe is "1",
                // no action buttons show.
                if (AppConsts.isKe.equals("1")) {
                    llButton.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 检测订单是否签收
     * @param ordId 订单id
     */
    private void checkOrderisqian(String ordId) {

        // The server takes the order id under the key ordId here. The other order calls use
        // orderId.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("ordId", ordId);
        mOkHttpHelper.post_json(getContext(), L_Url.checkOrderisqian, map, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean bean) {
                // isqian "0" shows a single-button notice and stops. Any other value opens the
                // after-sale page chosen from the status in l_resultBean, as the caller would
                // have.
                if (bean.isqian.equals("0")) {
                    NormalDialog dialog = new NormalDialog(mContext, "温馨提示", "商家已发货，请收到货后再进行售后申请", "确定", "", true);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                        }

                        @Override
                        public void OnLeftClick() {
                        }

                    });
                    dialog.show();
                } else {
                    Bundle bundle = new Bundle();
                    if (l_resultBean.result.status.equals("11")||l_resultBean.result.status.equals("12")){
                        bundle.putString("orderId", orderId);
                        bundle.putString("price", l_resultBean.result.dactMoney);
                        ActivitySwitcher.startFragment(getActivity(), ApplyTuikuanFra.class, bundle);
                    }else{
                        bundle.putString("orderId", orderId);
                        bundle.putSerializable("productBean", productBean);
                        ActivitySwitcher.startFragment(getActivity(), ShouhouFra.class, bundle);
                    }

                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * 获取运费模板信息
     *
     * @param id      运费模板id
     * @param yunMoney 运费
     */
    private void getYunTemplateInfo(String id, String yunMoney) {
        // The answer arrives after the load has written the other texts, so tvYunfei gets its
        // final text last. yunMoney is the amount the caller passed, not a value from this reply.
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
            public void onSuccess(Response response, L_ResultBean bean) {
                // Template itype "1" is shown as per-item pricing; any other value shows the
                // free-shipping threshold. For example yunMoney "8" and manMoney "99" show
                // "¥8（满99元免运费）>".
                if (bean.result.itype.equals("1")) {
                    tvYunfei.setText("¥" + yunMoney + "（按件计费）>");
                } else {
                    tvYunfei.setText("¥" + yunMoney + "（满" + bean.result.manMoney + "元免运费）>");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * 收获后追评
     * @param id 评价id
     * @param content 追评内容
     */
    private void saveEvalZhuiInfo(String id, String content) {

        // Sends the review id and the follow-up text. On success it broadcasts a refresh with
        // content "999" and reloads, so status 14 redraws with the next iscore value.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("id", id);
        map.put("content", content);
        mOkHttpHelper.post_json(getContext(), L_Url.saveEvalZhuiInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean bean1 = new SendmessageBean();
                bean1.type = "refresh";
                bean1.content = "999";
                EventBus.getDefault().post(bean1);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 确认收货
     */
    private void confirmReceiptById() {
        // Sends uid and orderId. Success broadcasts a refresh and reloads so the new status
        // redraws. onError does nothing, so the page stays as it was.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.confirmReceiptById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean bean1 = new SendmessageBean();
                bean1.type = "refresh";
                bean1.content = "999";
                EventBus.getDefault().post(bean1);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 删除订单
     */
    private void delUserOrderById() {
        // type "1" is sent with the ids. On success the refresh broadcast goes out before
        // finishSelf, so other screens can update their lists while this one closes.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("type", "1");

        mOkHttpHelper.post_json(getContext(), L_Url.delUserOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean bean1 = new SendmessageBean();
                bean1.type = "refresh";
                bean1.content = "999";
                EventBus.getDefault().post(bean1);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelUserOrderById() {
        // Same request shape as delete, including type "1". Success reloads so the cancelled
        // status shows, instead of closing the screen.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("type", "1");

        mOkHttpHelper.post_json(getContext(), L_Url.cancelUserOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean bean1 = new SendmessageBean();
                bean1.type = "refresh";
                bean1.content = "999";
                EventBus.getDefault().post(bean1);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * 延长收货
     */
    private void saveOrderExtendById() {
        // Success broadcasts a refresh and reloads so the new deadlines appear.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.saveOrderExtendById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean bean1 = new SendmessageBean();
                bean1.type = "refresh";
                bean1.content = "999";
                EventBus.getDefault().post(bean1);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 取消退款
     */
    private void cancelRefundOrderById() {
        // Used by every 撤销售后 confirmation. Success broadcasts a refresh and reloads so the status
        // after withdrawal redraws.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.cancelRefundOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean bean1 = new SendmessageBean();
                bean1.type = "refresh";
                bean1.content = "999";
                EventBus.getDefault().post(bean1);
                getOrderDetailById();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }



    /**
     * PermissionGen calls this for request code 1004 once CALL_PHONE is granted. Shopphone is null
     * until the first load completes.
     */
    @PermissionSuccess(requestCode = 1004)
    public void pmsSuccess() {
        //获取权限成功

        TellUtil.tell(mContext, Shopphone);

    }

    /**
     * Called for request code 1004 when CALL_PHONE is refused. The dialog offers to open this
     * app's settings page.
     */
    @PermissionFail(requestCode = 1004)
    public void pmsFail() {
        //获取权限失败

        NormalDialog dialog = new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true);
        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
            @Override
            public void OnRightClick() {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On API level 9 and above the app-details settings action is used with a package:
                // URI. The other branch targets older settings screens by class name.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                }
                mContext.startActivity(intent);
            }

            @Override
            public void OnLeftClick() {

            }

        });
        dialog.show();
    }

    /**
     * Runs after the storage request from tvBaocunHexiao is granted. It captures llSavaHexiao
     * again, because the bitmap taken before the request was dropped.
     */
    @PermissionSuccess(requestCode = 1007)
    public void saveHexiaoSuccess() {
        Bitmap bitmap = view2Bitmap(llSavaHexiao);
        BitmapUtil.SaveImage(getActivity(), bitmap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwards the system result to PermissionGen, which then calls the method annotated
        // for the request code on success or failure.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }



    /**
     * Draws a view into a new ARGB_8888 bitmap the size of its current layout. The view must
     * already be laid out: a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException. A null view returns null.
     */
    public static Bitmap view2Bitmap(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        //把view中的内容绘制到画布上
        Drawable bgDrawable = view.getBackground();
        // With no background drawable the canvas is filled white first, so transparent areas come
        // out white in the saved image.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so coming back from payment, after-sale, review
        // or chat screens shows the current status. Together with initView, this is how the page
        // gets its first load.
        getOrderDetailById();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbinding, so no refresh event can reach views that are gone.
        EventBus.getDefault().unregister(OrderDetailFra.this);
        unbinder.unbind();
    }

    @Override
    public void onRightClicked(View v) {

        // The right title button passes orderId to XieshangjiluFra. The button shows only when the
        // last reply's isshouInfo allowed it.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        ActivitySwitcher.startFragment(getActivity(), XieshangjiluFra.class,bundle);
    }

    @Override
    public String getTitleName() {
        return "详情";
    }

    @Override
    public int rightText() {
        // Text resource for the right title button handled by onRightClicked.
        return R.string.shjl;
    }
}
