/*
 * Shows one product's detail screen: the product id (and an optional spec id) comes from the
 * fragment arguments, and a JSON request by id and the inherited location fills a banner of images
 * or video, spec rows, price, shop block, a web-view description, the first evaluation and a paged
 * two-column list of recommended products with pull-to-refresh. Four header tabs follow the scroll
 * position, using section offsets that draw listeners keep current. While a banner video plays,
 * the page sets the media stream volume to zero, remembers the volume it replaced, and swaps the
 * two values back and forth in onPause and onResume. The bottom bar opens a buy dialog,
 * favourites, calls the shop or opens an IM chat, with the needed permission requests along the
 * way. The shared `bean` field holds the last detail response, and most click handlers read
 * `bean.result`, so they assume a successful load has already run.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.MyApp;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.GoodsEvaluateListAdapter;
import com.dorrivik.baiyiduo.adapter.GoodsGgAdapter;
import com.dorrivik.baiyiduo.adapter.ImageAdapter3;
import com.dorrivik.baiyiduo.adapter.ShopGoodsAdpter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.bean.ParamsBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SpecListBean;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.ui.fragment.adapter.HomeGoodsAdapter;
import com.dorrivik.baiyiduo.ui.fragment.dialog.GoodsSkuDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareGoodsDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.ui.fragment.video.TiktokPlayAct;
import com.dorrivik.baiyiduo.ui.fragment.video.VideoReportFra;
import com.dorrivik.baiyiduo.ui.view.FloatingMagnetLayout;
import com.dorrivik.baiyiduo.ui.view.FloatingViewListener;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baiyiduo.utils.LngLonUtil;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baiyiduo.utils.NavigationUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.indicator.TitleIndicatorLayout;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.DistanceUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.MyScrollView;
import com.dorrivik.baselibrary.view.NoScrollWebView;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.GoodsBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Request;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the single click listener for every bound view, dispatching on the view id in onClick,
 * and receives EasyPermissions callbacks for the phone-call request.
 */
public class GoodsDetailFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Set in onCreateView by ButterKnife and released in onDestroyView; none of the bound views
     * below may be touched after that release.
     */
    Unbinder unbinder;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.llXq)
    LinearLayout llXq;
    @BindView(R.id.tvXq)
    TextView tvXq;
    @BindView(R.id.viewXq)
    View viewXq;
    @BindView(R.id.llPj)
    LinearLayout llPj;
    @BindView(R.id.tvPj)
    TextView tvPj;
    @BindView(R.id.viewPj)
    View viewPj;
    @BindView(R.id.llTj)
    LinearLayout llTj;
    @BindView(R.id.tvTj)
    TextView tvTj;
    @BindView(R.id.viewTj)
    View viewTj;
    @BindView(R.id.llSp)
    LinearLayout llSp;
    @BindView(R.id.tvSp)
    TextView tvSp;
    @BindView(R.id.viewSp)
    View viewSp;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tvTuijian)
    TextView tvTuijian;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.tvCollect)
    TextView tvCollect;
    @BindView(R.id.tvBuyCommon)
    TextView tvBuyCommon;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivBz)
    ImageView ivBz;
    @BindView(R.id.ivIsEnter)
    ImageView ivIsEnter;
    @BindView(R.id.tvLxkf)
    TextView tvLxkf;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.tvComments)
    TextView tvComments;
    @BindView(R.id.tvMoreEval)
    TextView tvMoreEval;
    @BindView(R.id.tvGoShop)
    LinearLayout tvGoShop;
    @BindView(R.id.tvBaidu)
    TextView tvBaidu;
    @BindView(R.id.rvEvaluate)
    RecyclerView rvEvaluate;
    @BindView(R.id.evaluateView)
    View evaluateView;
    @BindView(R.id.llShop)
    LinearLayout llShop;
    @BindView(R.id.tvShop)
    TextView tvShop;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.llToComment)
    LinearLayout llToComment;
    @BindView(R.id.llDetail)
    LinearLayout llDetail;
    @BindView(R.id.tvXuzhiTitle)
    TextView tvXuzhiTitle;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator)
    TitleIndicatorLayout indicator;
    @BindView(R.id.imPlay)
    AppCompatImageView imPlay;
    @BindView(R.id.tvBuyNum)
    TextView tvBuyNum;
    @BindView(R.id.tvSaddress)
    TextView tvSaddress;
    @BindView(R.id.rvGg)
    RecyclerView rvGg;
    @BindView(R.id.tvMoreGg)
    TextView tvMoreGg;
    @BindView(R.id.ivShopImg)
    RoundedImageView ivShopImg;
    @BindView(R.id.tvMiaohu)
    TextView tvMiaohu;
    @BindView(R.id.rvShopGoods)
    RecyclerView rvShopGoods;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvProdName)
    TextView tvProdName;
    @BindView(R.id.tvZaixain)
    TextView tvZaixain;
    @BindView(R.id.tvFeizaixian)
    TextView tvFeizaixian;
    @BindView(R.id.tvViewNum)
    TextView tvViewNum;
    @BindView(R.id.tvBzj)
    TextView tvBzj;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.flError)
    FrameLayout flError;
    @BindView(R.id.tvShopAddress)
    TextView tvShopAddress;
    @BindView(R.id.tvServerInfo)
    TextView tvServerInfo;
    @BindView(R.id.tvBuyInfo)
    TextView tvBuyInfo;
    @BindView(R.id.tvProdNo)
    TextView tvProdNo;
    @BindView(R.id.tvCreateDate)
    TextView tvCreateDate;
    @BindView(R.id.webView)
    NoScrollWebView webView;
    @BindView(R.id.rvImages)
    RecyclerView rvImages;
    @BindView(R.id.tvXy)
    TextView tvXy;
    @BindView(R.id.tvYf)
    TextView tvYf;
    @BindView(R.id.llYf)
    LinearLayout llYf;
    @BindView(R.id.llChengNuo)
    LinearLayout llChengNuo;
    @BindView(R.id.tvDianhua)
    LinearLayout tvDianhua;
    @BindView(R.id.tvShidi)
    TextView tvShidi;
    @BindView(R.id.riVideo)
    RoundedImageView riVideo;
    @BindView(R.id.llVip)
    LinearLayout llVip;
    @BindView(R.id.imVip)
    ImageView imVip;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.imDissmiss)
    AppCompatImageView imDissmiss;
    @BindView(R.id.tvQi)
    TextView tvQi;
    @BindView(R.id.imJingyin)
    ImageView imJingyin;
    @BindView(R.id.llJingyin)
    LinearLayout llJingyin;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvBao)
    TextView tvBao;
    @BindView(R.id.ivVideoDetail)
    JzvdStd ivVideoDetail;
    @BindView(R.id.rlWindeo)
    FloatingMagnetLayout rlWindeo;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.gvMoq)
    GridView gvMoq;

    /**
     * Product id read from the "id" argument; it is sent with every detail, recommendation,
     * evaluation, collect and share call.
     */
    private String productId;
    /**
     * Index of the highlighted header tab, 0 to 3, written by the scroll listener and read by
     * refreshShow.
     */
    private int currentPosition;
    /**
     * Top offsets of the detail, recommendation and evaluation sections. They are refreshed on
     * every draw, so they stay right after async content changes the section heights. Tab taps
     * scroll to them and the scroll listener compares the scroll y with them.
     */
    private int xqPoi;
    private int tjPoi;
    private int pjPoi;
    private HomeGoodsAdapter adapter;
    private List<DataListBean> list;
    /**
     * Parsed response of the detail endpoint. Both getGoodsDetail and the silent refetch in
     * onResume replace it, and the dialogs, share, chat and navigation handlers read it.
     */
    private ResultBean bean;
    /**
     * Local favourite flag, seeded from isColl in setGoodsData and flipped after each successful
     * collect call.
     */
    private boolean isCollect = false;
    private List<SpecListBean> ggList;
    private GoodsGgAdapter ggAdapter;
    private ShopGoodsAdpter shopGoodsAdapter;
    private List<ParamsBean> shopGoodsList;
    private ImageAdapter3 imageAdapter;
    private List<String> goodsImages;
    private List<DataListBean> evalList;
    private GoodsEvaluateListAdapter evaluateAdapter;
    /**
     * Optional spec id from the arguments; when present and the user is logged in, the SKU dialog
     * opens with it as soon as the detail loads.
     */
    private String specId;
    private PopupWindow popupWindow;
    /**
     * Page of the recommendation list, 1-based. onLoadMore raises it, refresh resets it to 1, and
     * a failed list request rolls it back. totalPage caps it, using the value the list endpoint
     * last returned.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Player of the most recently bound video page in the banner; it stays null until a video page
     * is bound, and the scroll, resume and page-change handlers restart it.
     */
    private JzvdStd videoplayer;
    /**
     * Used for every media-volume read and write, both for the auto-mute and for the mute toggle.
     */
    private AudioManager mAudioManager;
    private boolean isJingyin = true;// 当前是否静音
    private int oldVolume = -1;// 本页改动前的媒体音量，离开本页时还原；-1 表示本页没有改过
    private int pageVolume;// 离开本页时本页的媒体音量，回到本页时再设回

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before initView, because initView wires listeners onto the bound
        // views.
        rootView = inflater.inflate(R.layout.fra_goods_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments() is dereferenced directly, so this fragment must always be started with a
        // Bundle; "specId" may be absent.
        productId = getArguments().getString("id");
        specId = getArguments().getString("specId");
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        // The receiver registered here reports media volume changes so the mute icon follows the
        // system volume; onDestroyView unregisters it, so the two calls must stay paired.
        mAudioManager = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        act.registerReceiver(mVolumeReceiver, filter);

        // The floating video window is only made visible once the detail has a videoInfo with an
        // id, so `bean.result.videoInfo` is set when onClick runs. The click opens the full-screen
        // player with a one-item list holding that video.
        rlWindeo.setFloatingViewListener(new FloatingViewListener<FloatingMagnetLayout>() {

            @Override
            public View getLayoutView() {
                return null;
            }

            @Override
            public void onRemove(FloatingMagnetLayout view) {

            }

            @Override
            public void onClick(FloatingMagnetLayout view) {
                List<DataListBean> listBeans = new ArrayList<>();
                listBeans.add(bean.result.videoInfo);
                TiktokPlayAct.start(getContext(), 0, listBeans, page, 5, "", "", "", "");
            }
        });

        tvMoreGg.setOnClickListener(this);
        tvGoShop.setOnClickListener(this);
        tvMoreEval.setOnClickListener(this);
        tvLxkf.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        tvBuyCommon.setOnClickListener(this);
        llComment.setOnClickListener(this);
        tvShop.setOnClickListener(this);
        llSp.setOnClickListener(this);
        llTj.setOnClickListener(this);
        llPj.setOnClickListener(this);
        llXq.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        ivTop.setOnClickListener(this);
        llShop.setOnClickListener(this);
        llYf.setOnClickListener(this);
        llToComment.setOnClickListener(this);
        llJingyin.setOnClickListener(this);
        imDissmiss.setOnClickListener(this);
        tvSaddress.setOnClickListener(this);
        llChengNuo.setOnClickListener(this);
        tvDianhua.setOnClickListener(this);
        tvFeizaixian.setOnClickListener(this);
        tvBaidu.setOnClickListener(this);
        // Makes the banner a square as wide as the screen, e.g. 1080 px wide gives a 1080 × 1080
        // banner.
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(mContext);
        layoutParams.height = layoutParams.width;
        banner.setLayoutParams(layoutParams);

        // getTop is read on each draw rather than once, because the web view, evaluation list and
        // spec list fill in later and push the lower sections down.
        llDetail.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                xqPoi = llDetail.getTop();
            }
        });
        recyclerView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                tjPoi = recyclerView.getTop();
            }
        });
        llComment.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                pjPoi = llComment.getTop();
            }
        });
        // Maps the scroll y to a tab. Below pjPoi gives 0, from pjPoi up to xqPoi gives 1, from
        // xqPoi up to tjPoi − 100 gives 2, and anything further gives 3. For example, with pjPoi
        // 800, xqPoi 1500 and tjPoi 3000, y = 1000 selects 1 and y = 2950 selects 3. The bands
        // assume pjPoi ≤ xqPoi ≤ tjPoi − 100.
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int x, int y, int oldx, int oldy) {
                if (y < pjPoi) {
                    Log.e("poi", "商品");
                    currentPosition = 0;
                } else if (y >= pjPoi && y < xqPoi) {
                    Log.e("poi", "评价");
                    currentPosition = 1;
                } else if (y >= xqPoi && y < (tjPoi - 100)) {
                    Log.e("poi", "详情");
                    currentPosition = 2;
                } else {
                    Log.e("poi", "推荐");
                    currentPosition = 3;
                }
                refreshShow();
                // Past 500 px the banner video is paused. Back near the top it restarts, but only
                // if a video page exists, the banner shows page 0 and the player is idle, which
                // the visible start button indicates.
                if (y > 500) {
                    JzvdStd.goOnPlayOnPause();
                } else {
                    if (videoplayer != null && banner.getCurrentItem() == 0 && videoplayer.startButton.getVisibility() == View.VISIBLE) {
                        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
                        videoplayer.startVideo();
                    }
                }
                // The back-to-top button appears only after more than one full screen height has
                // been scrolled.
                if (y > ScreenUtil.getScreenHeight(mContext)) {
                    ivTop.setVisibility(View.VISIBLE);
                } else {
                    ivTop.setVisibility(View.GONE);
                }
            }
        });

        list = new ArrayList<>();
        adapter = new HomeGoodsAdapter(list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        // Opening a recommended product starts a new detail page and finishes the current host, so
        // the stack does not grow; a shop product (below) is stacked instead.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(act, GoodsDetailFra.class, bundle);
                act.finishSelf();
            }
        });

        ggList = new ArrayList<>();
        ggAdapter = new GoodsGgAdapter(ggList);
        rvGg.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGg.setAdapter(ggAdapter);
        // A spec row opens the SKU dialog with the whole detail bean and the tapped row index; the
        // index counts within ggList, which holds either the first three specs or all of them.
        ggAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsBean", bean);
                bundle.putInt("position", position);
                GoodsSkuDialogFra dialogFra = new GoodsSkuDialogFra();
                dialogFra.setArguments(bundle);
                dialogFra.show(getChildFragmentManager(), "");
            }
        });

        shopGoodsList = new ArrayList<>();
        shopGoodsAdapter = new ShopGoodsAdpter(shopGoodsList);
        rvShopGoods.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvShopGoods.setAdapter(shopGoodsAdapter);
        shopGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", shopGoodsList.get(position).prodId);
                ActivitySwitcher.startFragment(act, GoodsDetailFra.class, bundle);
            }
        });

        goodsImages = new ArrayList<>();
        imageAdapter = new ImageAdapter3(goodsImages);
        rvImages.setLayoutManager(new LinearLayoutManager(mContext));
        rvImages.setAdapter(imageAdapter);
        // Opens the media viewer at the tapped image. The cast holds because goodsImages is always
        // created as an ArrayList.
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) goodsImages);
                startActivity(intent);
            }
        });

        evalList = new ArrayList<>();
        evaluateAdapter = new GoodsEvaluateListAdapter(evalList, 1);
        rvEvaluate.setLayoutManager(new LinearLayoutManager(mContext));
        rvEvaluate.setAdapter(evaluateAdapter);
        // Any evaluation row opens the full evaluation list for this product, not the tapped
        // evaluation.
        evaluateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("pid", productId);
                ActivitySwitcher.startFragment(act, GoodsEvaluatFra.class, bundle);
            }
        });

        // Load-more does not call getList directly. It raises page and reloads the detail, and
        // getGoodsDetail calls getList on success with the new page. At page ≥ totalPage it only
        // marks the list as exhausted. For example, with totalPage 3 and page 3, no request is
        // sent.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getGoodsDetail();
                }
            }

            // A refresh resets to page 1 and reloads both the recommendations and the detail. A
            // successful detail calls getList again, and page 1 clears the list first, so the
            // result is not duplicated. The no-more-data flag set during load-more is cleared.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList();
                getGoodsDetail();
                refreshLayout.setNoMoreData(false);
            }
        });

        // The web view must be configured before the first detail response, because setGoodsData
        // loads the description URL into it.
        initWebView();

        getGoodsDetail();
        getProdEvalList();
    }

    /**
     * The receiver posts volume changes to this handler, which updates the mute icon and flag.
     */
    private MyHandler mHandler = new MyHandler();
    // 接收系统音量改变通知
    private MyVolumeReceiver mVolumeReceiver = new MyVolumeReceiver();

    /**
     * Receives system volume-change broadcasts while the view exists and forwards the current
     * media volume as a message.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 媒体音量改变才通知
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                // The host activity can be gone while a broadcast is still in flight, so a null
                // activity drops the event.
                if (act == null)
                    return;
                // 当前的媒体音量
                AudioManager manager = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
                int currentVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // The volume travels in `what` (and in `obj`); handleMessage decides on `what`
                // alone.
                Message msg = new Message();
                msg.what = currentVolume;
                msg.obj = currentVolume;
                mHandler.sendMessage(msg);
            }
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A volume of 0 or less counts as muted. isJingyin is set only here and when a video
            // page binds, so the mute button toggles based on the real system volume, not on its
            // own last tap.
            if (msg.what <= 0) {
                isJingyin = true;
                imJingyin.setImageResource(R.mipmap.ic_jingyin);
            } else {
                isJingyin = false;
                imJingyin.setImageResource(R.mipmap.ic_jingyin_false);
            }
        }
    }

    /**
     * Highlights the tab at currentPosition (dark text and visible underline) and greys the other
     * three; a value outside 0–3 leaves the tabs as they were.
     */
    private void refreshShow() {
        switch (currentPosition) {
            case 0:
                tvSp.setTextColor(mContext.getResources().getColor(R.color.txt_33));
                tvPj.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                tvXq.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                tvTj.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                viewSp.setVisibility(View.VISIBLE);
                viewPj.setVisibility(View.INVISIBLE);
                viewXq.setVisibility(View.INVISIBLE);
                viewTj.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvSp.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                tvPj.setTextColor(mContext.getResources().getColor(R.color.txt_33));
                tvXq.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                tvTj.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                viewSp.setVisibility(View.INVISIBLE);
                viewPj.setVisibility(View.VISIBLE);
                viewXq.setVisibility(View.INVISIBLE);
                viewTj.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvSp.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                tvPj.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                tvXq.setTextColor(mContext.getResources().getColor(R.color.txt_33));
                tvTj.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                viewSp.setVisibility(View.INVISIBLE);
                viewPj.setVisibility(View.INVISIBLE);
                viewXq.setVisibility(View.VISIBLE);
                viewTj.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvSp.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                tvPj.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                tvXq.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                tvTj.setTextColor(mContext.getResources().getColor(R.color.txt_33));
                viewSp.setVisibility(View.INVISIBLE);
                viewPj.setVisibility(View.INVISIBLE);
                viewXq.setVisibility(View.INVISIBLE);
                viewTj.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Loads the product by id with the inherited lng/lat. Status "1" or "4" is the only state that
     * shows content. Any other status, a null result or an HTTP error shows the error frame and
     * hides all four tabs.
     */
    private void getGoodsDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("id", productId);
        mOkHttpHelper.post_json(mContext, Url.getProdDetailById, params, new SpotsCallBack<String>(mContext) {
            @Override
            public void onSuccess(Response response, String data) {
                // `bean` is replaced before the status checks, so even a product that is not shown
                // becomes the bean the click handlers read.
                bean = new Gson().fromJson(data, ResultBean.class);
                if (bean.result != null) {
                    if (bean.result.status.equals("1") || bean.result.status.equals("4")) {
                        // Auto-opens the SKU dialog for a deep link that named a spec; without a
                        // login this step is skipped and the page still renders.
                        if (!StringUtil.isEmpty(specId) && CommentUtil.isLogin(mContext, getActivity())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("goodsBean", bean);
                            bundle.putString("specId", specId);
                            GoodsSkuDialogFra dialogFra = new GoodsSkuDialogFra();
                            dialogFra.setArguments(bundle);
                            dialogFra.show(getChildFragmentManager(), "");
                        }
                        llAll.setVisibility(View.VISIBLE);
                        // When the viewer owns the product, the bottom buy/contact bar is hidden
                        // and the menu gets one entry instead of two (no report).
                        if (bean.result.shopUid.equals(userId)) {
                            popupList = new String[1];
                            popupList[0] = "回到首页";
                            llBottom.setVisibility(View.GONE);
                        } else {
                            popupList = new String[2];
                            popupList[0] = "回到首页";
                            popupList[1] = "举报";
                            llBottom.setVisibility(View.VISIBLE);
                        }
                        // Hides the host navigation bar only once content is confirmed
                        // displayable.
                        act.hindNaviBar();
                        setGoodsData(bean.result);

                        // Shipping text by yunType: "1" negotiated, "2" a template that needs a
                        // second request, "3" free shipping. Any other value leaves the layout's
                        // text.
                        if (StringUtil.isNoEmpty(bean.result.yunType)) {
                            switch (bean.result.yunType) {
                                case "1":
                                    tvYf.setText("运费协商");
                                    break;
                                case "2":
                                    getYunTemplateInfo(bean.result.yunId);
                                    break;
                                case "3":
                                    tvYf.setText("包运费（不含偏远地区）");
                                    break;
                            }
                        }
                        // The floating video window needs both a videoInfo object and a non-empty
                        // id; otherwise it is hidden.
                        if (bean.result.videoInfo != null && StringUtil.isNoEmpty(bean.result.videoInfo.id)) {
                            rlWindeo.setVisibility(View.VISIBLE);
                            GlideUtil.setImag(getContext(), bean.result.videoInfo.img, riVideo);
                        } else {
                            rlWindeo.setVisibility(View.GONE);
                        }
                        // iszx equal to "0" hides the online badge; any other value shows it in
                        // green.
                        if (bean.result.iszx.equals("0")) {
                            tvZaixain.setVisibility(View.GONE);
                        } else {
                            tvZaixain.setVisibility(View.VISIBLE);
                            tvZaixain.setText("在线");
                            tvZaixain.setTextColor(Color.parseColor("#1fb5a7"));
                        }
                        // Recommendations load only after a displayable detail, and they use the
                        // current page, which is how load-more reaches getList.
                        getList();
                    } else {
                        flError.setVisibility(View.VISIBLE);
                        llSp.setVisibility(View.INVISIBLE);
                        llPj.setVisibility(View.INVISIBLE);
                        llXq.setVisibility(View.INVISIBLE);
                        llTj.setVisibility(View.INVISIBLE);

                    }
                } else {
                    flError.setVisibility(View.VISIBLE);
                    llSp.setVisibility(View.INVISIBLE);
                    llPj.setVisibility(View.INVISIBLE);
                    llXq.setVisibility(View.INVISIBLE);
                    llTj.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                flError.setVisibility(View.VISIBLE);
                llSp.setVisibility(View.INVISIBLE);
                llPj.setVisibility(View.INVISIBLE);
                llXq.setVisibility(View.INVISIBLE);
                llTj.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Silent refetch used from onResume, flagged with noview=1. It only replaces `bean` so later
     * clicks see fresh data; it does not touch the views, and every failure callback is empty, so
     * errors keep the old bean.
     */
    private void getShuxinGoodsDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("id", productId);
        params.put("noview", "1");
        mOkHttpHelper.post_json(mContext, Url.getProdDetailById, params, new BaseCallback<String>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, String data) {
                bean = new Gson().fromJson(data, ResultBean.class);
            }
        });
    }

    /**
     * The same endpoint is called to favourite and to unfavourite. On success the local flag is
     * flipped and the icon and toast follow it. An error leaves the flag and icon unchanged.
     */
    private void collectProduct() {
        Map<String, Object> params = new HashMap<>();
        params.put("prodId", productId);
        mOkHttpHelper.post_json(mContext, Url.saveCollectionProd, params, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                isCollect = !isCollect;
                if (isCollect) {
                    Toast.makeText(getContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                    ivCollect.setImageResource(R.mipmap.ic_collect);
                    tvCollect.setText("收藏");
                } else {
                    Toast.makeText(getContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
                    ivCollect.setImageResource(R.mipmap.ic_uncloll);
                    tvCollect.setText("收藏");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Fetches one page of recommendations for the product, with the page number in pageNo.
     */
    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("prodId", productId);
        params.put("pageNo", page);
        mOkHttpHelper.post_json(getContext(), Url.prodDetailTuiList, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment made by onLoadMore so the next attempt asks for the same
                // page again, e.g. a failed page 3 returns page to 2. Page 1 is never reduced.
                if (page > 1) page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (page > 1) page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.totalPage != null) {
                    // totalPage is sent as a string; when it is absent, the previous value is
                    // kept.
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    list.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // The "recommended" heading shows only while the list holds at least one item.
                if (ListUtil.isNoEmpty(list)) {
                    tvTuijian.setVisibility(View.VISIBLE);
                } else {
                    tvTuijian.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Requests the first three evaluations but shows only the first as a preview; the list is
     * appended to, not cleared, and only initView calls this method.
     */
    private void getProdEvalList() {
        Map<String, Object> params = new HashMap<>();
        params.put("prodId", productId);
        params.put("pageNo", "1");
        params.put("pageSize", 3);
        mOkHttpHelper.post_json(getContext(), Url.getProdEvalList, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // setGoodsData also writes this label from pjNum, so whichever response arrives
                // last sets the count shown.
                tvComments.setText("订单评价(" + resultBean.totalCount + ")");
                if (resultBean.dataList != null) {
                    if (resultBean.dataList.size() > 0) {
                        evalList.add(resultBean.dataList.get(0));
                    } else {
                        tvMoreEval.setText("暂无评价");
                    }
                    evaluateAdapter.notifyDataSetChanged();
                }

                // With no evaluations, both the evaluation tab and the evaluation section are
                // hidden; the scroll bands still use llComment's top.
                if (resultBean.dataList == null || resultBean.dataList.size() == 0) {
                    llPj.setVisibility(View.GONE);
                    llComment.setVisibility(View.GONE);
                } else {
                    llPj.setVisibility(View.VISIBLE);
                    llComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Resolves shipping template yunId into a label. itype "1" gives a per-item fee, and "2" gives
     * a fee plus the order amount above which shipping is free. Other itype values, and all
     * failures, leave the text as it was.
     */
    private void getYunTemplateInfo(String yunId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", yunId);
        mOkHttpHelper.post_json(getContext(), Url.getYunTemplateInfo, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                switch (resultBean.result.itype) {
                    case "1":
                        tvYf.setText(resultBean.result.money + "元（按件收费）");
                        break;
                    case "2":
                        tvYf.setText("¥" + resultBean.result.money + "（满" + resultBean.result.manMoney + "元免运费）");
                        break;
                }
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    /**
     * If this page has muted the media stream (oldVolume ≥ 0), the volume in force here is saved
     * as pageVolume and the pre-page volume is restored. For example, with an original 8 and a
     * page volume of 0, leaving sets the system back to 8.
     */
    @Override
    public void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
        // 离开本页时还原媒体音量
        if (oldVolume >= 0) {
            pageVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, 0);
        }
    }

    /**
     * Runs the silent detail refetch on every resume, including the first, which runs just after
     * initView's own load.
     */
    @Override
    public void onResume() {
        super.onResume();
        getShuxinGoodsDetail();
        // 回到本页时再设回本页的媒体音量
        if (oldVolume >= 0) {
            oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, pageVolume, 0);
        }
        // Restarts the banner video on return only if it exists, page 0 is shown and the player is
        // idle.
        if (videoplayer != null && banner.getCurrentItem() == 0 && videoplayer.startButton.getVisibility() == View.VISIBLE) {
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
            videoplayer.startVideo();
        }
    }

    /**
     * Copies a successful detail result into every section of the page. The banner, spec, shop and
     * description blocks are each skipped when their source data is null.
     */
    private void setGoodsData(ObjectBean resultBean) {

        if (resultBean.prodImgs != null) {
            goodsImages.clear();
            // The mute toggle is shown only when the first media item is a video; the banner only
            // plays video on page 0.
            if (resultBean.prodImgs.size() > 0 && MediaFile.isVideoFileType(resultBean.prodImgs.get(0))) {
                llJingyin.setVisibility(View.VISIBLE);
            } else {
                llJingyin.setVisibility(View.GONE);
            }
            // goodsImages is the same list the image adapter holds, so it is cleared and refilled
            // in place before notifying.
            goodsImages.addAll(resultBean.prodImgs);
            imageAdapter.notifyDataSetChanged();

            ((Banner) banner.createView(new CreateViewCallBack() {
                @Override
                public View createView(Context context, ViewGroup parent, int viewType) {
                    return LayoutInflater.from(context).inflate(R.layout.custom_banner_page, null);
                }
            }).bindView(new BindViewCallBack<View, String>() {
                @Override
                public void bindView(View view, String data, int position) {
                    ImageView iv = view.findViewById(R.id.iv_pic);
                    RelativeLayout rlVideo = view.findViewById(R.id.rlVideo);
                    // Each page checks its own media entry: video pages show the player, image
                    // pages show a plain image.
                    if (MediaFile.isVideoFileType(resultBean.prodImgs.get(position))) {
                        iv.setVisibility(View.GONE);
                        rlVideo.setVisibility(View.VISIBLE);
                        // Each bound video page overwrites `videoplayer`, so with several videos
                        // the field points to the last one bound.
                        videoplayer = (JzvdStd) view.findViewById(R.id.ivVideo);
                        // The poster is loaded from the video URL plus Url.VideoEnd, and the same
                        // suffix builds the share image for a video.
                        GlideUtil.setImag(mContext, data + Url.VideoEnd, videoplayer.posterImageView);
                        videoplayer.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinkedHashMap map = new LinkedHashMap();
                        // Playback goes through the app's proxy URL rather than the raw address.
                        // The proxy URL is also stored as the view tag.
                        String proxyUrl = MyApp.getProxy(mContext).getProxyUrl(data);
                        map.put("高清", proxyUrl);
                        JZDataSource jzDataSource = new JZDataSource(map, "");
                        // Loops playback so the banner video keeps running while it is on screen.
                        jzDataSource.looping = true;
                        videoplayer.setUp(jzDataSource, 1);
                        videoplayer.startVideo();
                        isJingyin = true;
                        imJingyin.setImageResource(R.mipmap.ic_jingyin);
                        // The pre-page volume is captured only on the first bind, while oldVolume
                        // is still −1. Re-binds therefore keep the user's original volume, not the
                        // 0 this page set.
                        if (oldVolume < 0) {
                            oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        }
                        // Forces the media stream to 0 for the auto-playing video. The broadcast
                        // receiver then confirms the muted state in the icon.
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
                                0);
                        videoplayer.setTag(proxyUrl);
                        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
                        // The player's start button is reused to open the full media viewer at
                        // this page instead of toggling playback.
                        videoplayer.startButton.setOnClickListener(view1 -> {
                            Intent intent = new Intent(mContext, PickActivity.class);
                            intent.putExtra("position", position);
                            intent.putStringArrayListExtra("bean", (ArrayList<String>) resultBean.prodImgs);
                            startActivity(intent);
                        });
                    } else {
                        iv.setVisibility(View.VISIBLE);
                        rlVideo.setVisibility(View.GONE);
                        GlideUtil.setImag(mContext, data, iv);
                    }
                }
            }).setOnClickBannerListener(new OnClickBannerListener<View, String>() {
                @Override
                public void onClickBanner(View view, String data, int position) {
                    Intent intent = new Intent(mContext, PickActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("bean", (ArrayList<String>) resultBean.prodImgs);
                    startActivity(intent);
                }
            })).execute(resultBean.prodImgs);
            indicator.initIndicator(resultBean.prodImgs.size());
            banner.setIndicatorable(indicator);
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Leaving page 0 pauses any video and hides the mute toggle. Returning
                    // restarts it only when the first entry is a video, so `videoplayer` has been
                    // bound.
                    if (position != 0) {
                        JzvdStd.goOnPlayOnPause();
                        llJingyin.setVisibility(View.GONE);
                    } else {
                        if (MediaFile.isVideoFileType(resultBean.prodImgs.get(0))) {
                            llJingyin.setVisibility(View.VISIBLE);
                            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
                            videoplayer.startVideo();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // isjy "0" marks an offline-trade product: phone contact and an offline notice replace
        // buying, and the promise, shipping, notice and free-shipping blocks are hidden.
        if (resultBean.isjy.equals("0")) {
            tvDianhua.setVisibility(View.VISIBLE);
            tvBuyCommon.setVisibility(View.GONE);
            tvFeizaixian.setVisibility(View.VISIBLE);
            llChengNuo.setVisibility(View.GONE);
            llYf.setVisibility(View.GONE);
            tvXuzhiTitle.setVisibility(View.GONE);
            tvBuyInfo.setVisibility(View.GONE);
            tvBao.setVisibility(View.GONE);
        } else {
            tvDianhua.setVisibility(View.GONE);
            tvBuyCommon.setVisibility(View.VISIBLE);
            tvFeizaixian.setVisibility(View.GONE);
            llChengNuo.setVisibility(View.VISIBLE);
            llYf.setVisibility(View.VISIBLE);
            tvXuzhiTitle.setVisibility(View.VISIBLE);
            tvBuyInfo.setVisibility(View.VISIBLE);
            // The free-shipping tag shows only for yunType "3", the same value that gives the
            // free-shipping label above.
            if (resultBean.yunType.equals("3")) {
                tvBao.setVisibility(View.VISIBLE);
            } else {
                tvBao.setVisibility(View.GONE);
            }
        }

        // Bonded products get a guarantee label appended to serverInfo before it is joined below.
        // The chat handlers check contains() before adding it, so that path adds no second copy.
        if (resultBean.isBond != null && resultBean.isBond.equals("1")) {
            resultBean.serverInfo.add("交易保障");
            ivBz.setVisibility(View.VISIBLE);
        } else {
            ivBz.setVisibility(View.GONE);
        }
        if (StringUtil.isNoEmpty(resultBean.cateName)) {
            tvProdName.setText("【" + resultBean.cateName + "】" + resultBean.prodName);
        } else {
            tvProdName.setText(resultBean.prodName);
        }
        // Shrinks the digits after the decimal point to 70 % size. For "12.50", "50" is smaller,
        // and a price without "." is shown unchanged.
        SpannableString spannableString = new SpannableString(resultBean.price);
        if (resultBean.price.contains(".")) {
            int index = resultBean.price.indexOf(".");
            spannableString.setSpan(new RelativeSizeSpan(0.7f), index + 1, resultBean.price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvPrice.setText(spannableString);
        // ywyj "1" hides the minimum-order line; any other value shows buyNum.
        if (TextUtils.equals("1", resultBean.ywyj)) {
            tvBuyNum.setVisibility(View.GONE);
        } else {
            tvBuyNum.setVisibility(View.VISIBLE);
            tvBuyNum.setText("最小起订量" + resultBean.buyNum);
        }
        tvViewNum.setText(resultBean.viewNum + "查看");

        // Only isColl "1" counts as favourited; null or anything else shows the not-collected
        // icon.
        if (resultBean.isColl != null && resultBean.isColl.equals("1")) {
            isCollect = true;
            ivCollect.setImageResource(R.mipmap.ic_collect);
            tvCollect.setText("收藏");
        } else {
            isCollect = false;
            ivCollect.setImageResource(R.mipmap.ic_uncloll);
            tvCollect.setText("收藏");
        }

        tvSaddress.setText(resultBean.saddress + "   " + DistanceUtil.formatDistance(resultBean.distance));
        if (resultBean.serverInfo != null) {
            tvServerInfo.setText(ListUtil.separateList(resultBean.serverInfo, " · "));
        }
        tvBuyInfo.setText(resultBean.buyInfo);
        tvProdNo.setText("商品编号：" + resultBean.prodNo);
        tvCreateDate.setText(resultBean.createDate);
        // Shows the rating with one decimal, truncated, not rounded. "98.56" shows as 98.5 %,
        // "98.00" has a fractional part that parses to 0 and shows as 98.0 %, and "98" has no
        // fractional part and shows as 98 %. A fractional part that is not a number makes parseInt
        // throw.
        if (StringUtil.isNoEmpty(resultBean.score)) {
            String[] strings = resultBean.score.split("\\.");
            if (strings.length > 1) {
                if (Integer.parseInt(strings[1]) > 0) {
                    tvScore.setText("好评率：" + strings[0] + "." + strings[1].substring(0, 1) + "%");
                } else {
                    tvScore.setText("好评率：" + strings[0] + ".0" + "%");
                }
            } else {
                tvScore.setText("好评率：" + resultBean.score + "%");
            }
        } else {
            tvScore.setText("好评率：" + resultBean.score + "%");
        }

        tvComments.setText("订单评价(" + resultBean.pjNum + ")");

        // At most three spec rows are shown at first, with a "more" button when there are more
        // than three. The extra label appears when more than one row is shown. For example, five
        // specs show three rows, the button and the label.
        ggList.clear();
        if (resultBean.specList != null) {
            if (resultBean.specList.size() > 3) {
                tvMoreGg.setVisibility(View.VISIBLE);
                ggList.addAll(resultBean.specList.subList(0, 3));
            } else {
                tvMoreGg.setVisibility(View.GONE);
                ggList.addAll(resultBean.specList);
            }
            if (ggList.size() > 1) {
                tvQi.setVisibility(View.VISIBLE);
            } else {
                tvQi.setVisibility(View.GONE);
            }
            ggAdapter.notifyDataSetChanged();
        }

        // The credit badge needs creditPoints of at least 80, compared as decimal strings.
        if (resultBean.creditPoints != null && BigDecimalUtils.compare(resultBean.creditPoints, "80") >= 0) {
            tvXy.setVisibility(View.VISIBLE);
        } else {
            tvXy.setVisibility(View.GONE);
        }

        // Shop names longer than 10 characters are cut to their first 10 plus "...", e.g. a
        // 12-character name shows its first 10.
        if (resultBean.shopInfo != null) {
            if (resultBean.shopInfo.shopName.length() <= 10) {
                tvShopName.setText(resultBean.shopInfo.shopName);
            } else {
                tvShopName.setText(resultBean.shopInfo.shopName.substring(0, 10) + "...");
            }

            tvShopAddress.setText(resultBean.shopInfo.sprovinces + resultBean.shopInfo.saddress);
            if (StringUtil.isNoEmpty(resultBean.shopInfo.shopImg)) {
                GlideUtil.setImag(mContext, resultBean.shopInfo.shopImg, ivShopImg);
            }

            if (resultBean.shopInfo.isVip.equals("1")) {
                llVip.setVisibility(View.VISIBLE);
                imVip.setVisibility(View.VISIBLE);
            } else {
                llVip.setVisibility(View.GONE);
                imVip.setVisibility(View.GONE);
            }

            // The deposit line appears only for a non-empty bondMoney greater than zero.
            if (!StringUtil.isEmpty(resultBean.bondMoney)) {
                if (BigDecimalUtils.compare(resultBean.bondMoney, "0") > 0) {
                    tvBzj.setVisibility(View.VISIBLE);
                    tvBzj.setText("保证金" + resultBean.bondMoney);
                } else {
                    tvBzj.setVisibility(View.GONE);
                }
            } else {
                tvBzj.setVisibility(View.GONE);
            }
            if (resultBean.isReal.equals("1")) {
                tvShidi.setVisibility(View.VISIBLE);
            } else {
                tvShidi.setVisibility(View.GONE);
            }
            if (resultBean.shopInfo.isEnter.equals("1")) {
                ivIsEnter.setVisibility(View.VISIBLE);
            } else {
                ivIsEnter.setVisibility(View.GONE);
            }
            shopGoodsList.clear();
            if (resultBean.shopInfo.prods != null) {
                shopGoodsList.addAll(resultBean.shopInfo.prods);
                shopGoodsAdapter.notifyDataSetChanged();
            }
        }

        // The description value is loaded into the web view as a URL and also shown as text in
        // tvMiaohu.
        if (StringUtil.isNoEmpty(resultBean.detail)) {
            webView.loadUrl(resultBean.detail);
            tvMiaohu.setVisibility(View.VISIBLE);
            tvMiaohu.setText(resultBean.detail);
        } else {
            tvMiaohu.setVisibility(View.GONE);
        }
        // The encyclopedia link shows only when a name is present; its click opens baidUrl in
        // WebFra.
        if (StringUtil.isNoEmpty(resultBean.baidName)) {
            tvBaidu.setVisibility(View.VISIBLE);
            tvBaidu.setText(resultBean.baidName + "百科");
        } else {
            tvBaidu.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        // The "imagelistner" bridge receives image taps from the script injected after each page
        // load. The fragment itself is also exposed as "App".
        webView.addJavascriptInterface(new ImageJavascriptInterface(mContext), "imagelistner");
        webView.addJavascriptInterface(this, "App");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWebUrl(url)) {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Re-injects the image-tap script after every finished page; any failure is
                // ignored so the page still shows.
                try {
                    addImageClickListner();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport and zoom both follow isZoomEnable, which is true, while the on-screen zoom
        // buttons stay hidden.
        settings.setUseWideViewPort(isZoomEnable);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(isZoomEnable);
        settings.setBuiltInZoomControls(isZoomEnable);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setNeedInitialFocus(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    boolean isZoomEnable = true;

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Bridge object for the injected image script; openImage previews the tapped image alone, as
     * index 0, through the host activity.
     */
    public class ImageJavascriptInterface {

        private Context context;

        public ImageJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img) {
            ImagePreview.getInstance().setContext(getActivity()).setIndex(0).setImage(img).start();
        }
    }

    /**
     * Adds an onclick to every img present when the page finishes, calling the "imagelistner"
     * bridge with the image src. Images added later by the page get no handler.
     */
    private void addImageClickListner() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    @Override
    public void onClick(View v) {
        // Every branch starts from a bundle that already carries productId. Branches that open a
        // new screen add their own keys to it.
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        switch (v.getId()) {
            case R.id.ivBack:
                act.finishSelf();
                break;
            case R.id.llXq:
                // The tab taps scroll to the same offsets the scroll listener uses. The
                // recommendation tab subtracts 100, matching the listener's threshold, so that tab
                // is the one highlighted after the jump.
                scrollView.scrollTo(0, xqPoi);
                break;
            case R.id.llPj:
                scrollView.scrollTo(0, pjPoi);
                break;
            case R.id.llTj:
                scrollView.scrollTo(0, tjPoi - 100);
                break;
            case R.id.ivMore:
                // The menu popup is built once, on the first tap. Its report entry is shown or
                // hidden from the bean as it was at that moment.
                if (popupWindow == null) {
                    initPop();
                }
                popupWindow.showAsDropDown(ivMore, ivMore.getWidth(), 0);
                break;
            case R.id.tvPhone:
                // Dials directly when CALL_PHONE is already granted. Otherwise a confirmation
                // dialog comes first, and then requiresPermission. Without a shop phone only a
                // toast is shown.
                if (StringUtil.isNoEmpty(bean.result.shopPhone)) {
                    String[] perms = {Manifest.permission.CALL_PHONE};
                    if (EasyPermissions.hasPermissions(mContext, perms)) {
                        TellUtil.tell(mContext, bean.result.shopPhone);
                    } else {
                        NormalDialog dialog = new NormalDialog(getContext(), "提示", "使用拨打电话功能需要拨打电话权限，是否请求权限？", "确定", "取消", true);
                        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                requiresPermission();
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        });
                        dialog.show();
                    }
                } else {
                    ToastUtil.show("暂无电话信息");
                }
                break;
            case R.id.ivTop:
                scrollView.scrollTo(0, 0);
                break;
            case R.id.llYf:
                // Opens the shipping detail page. Negotiated and free shipping pass fixed text; a
                // template passes its id so that page can load it. Other yunType values open
                // nothing.
                switch (bean.result.yunType) {
                    case "1":
                        bundle.putString("content", "具体运费请与商家进行协商。");
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class, bundle);
                        break;
                    case "2":
                        bundle.putString("id", bean.result.yunId);
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class, bundle);
                        break;
                    case "3":
                        bundle.putString("content", "包运费(不含国外，以及国内港澳台、内蒙古、西藏、新疆、青海、宁夏、甘肃)");
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class, bundle);
                        break;
                }
                break;
            case R.id.tvMoreEval:
            case R.id.llToComment:
                // The full evaluation list opens only if at least one evaluation was loaded.
                if (evalList.size() > 0) {
                    bundle.putString("pid", productId);
                    ActivitySwitcher.startFragment(act, GoodsEvaluatFra.class, bundle);
                }
                break;
            case R.id.tvGoShop:
            case R.id.llShop:
            case R.id.tvShop:
                bundle.putString("shopId", bean.result.shopId);
                ActivitySwitcher.startFragment(act, ShopFra.class, bundle);
                break;
            case R.id.tvMoreGg:
                if (CommentUtil.isLogin(mContext, getActivity())) {
                    // Toggles between all specs and the first three by comparing the button text.
                    // The collapse branch takes subList(0, 3), so it relies on the button being
                    // visible only for more than three specs. It needs a login.
                    if (tvMoreGg.getText().equals("更多规格")) {
                        ggList.clear();
                        ggList.addAll(bean.result.specList);
                        ggAdapter.notifyDataSetChanged();
                        tvMoreGg.setText("收起");
                    } else {
                        ggList.clear();
                        ggList.addAll(bean.result.specList.subList(0, 3));
                        ggAdapter.notifyDataSetChanged();
                        tvMoreGg.setText("更多规格");
                    }
                } else {
                    return;
                }
                break;
            case R.id.ivShare:
                // Share data is written into static fields on AppConsts that the share dialog
                // reads; the link and title are built from productId and prodName.
                AppConsts.ShareUrl = AppConsts.shareUrl0 + productId;
                AppConsts.ShareLink = "【好物汇】" + bean.result.prodName + AppConsts.shareUrl0 + productId + "链接来自好物汇APP";
                AppConsts.SHARETITLE = "【商品】" + bean.result.prodName;
                // The description has up to two service labels, then the price, then province plus
                // city with the province and city suffix characters removed. With no city only the
                // province is used, and with no labels the line starts at the price.
                if (bean.result.serverInfo.size() >= 2) {
                    if (StringUtil.isNoEmpty(bean.result.scity)) {
                        AppConsts.SHAREDES = bean.result.serverInfo.get(0) + " " + bean.result.serverInfo.get(1) + "\n¥" + bean.result.price + "\n" +
                                bean.result.sprovince.replaceAll("省", "").replaceAll("市", "") + bean.result.scity.replaceAll("省", "").replaceAll("市", "");
                    } else {
                        AppConsts.SHAREDES = bean.result.serverInfo.get(0) + " " + bean.result.serverInfo.get(1) + "\n¥" + bean.result.price + "\n" +
                                bean.result.sprovince.replaceAll("省", "").replaceAll("市", "");
                    }
                } else if (bean.result.serverInfo.size() == 1) {
                    if (StringUtil.isNoEmpty(bean.result.scity)) {
                        AppConsts.SHAREDES = bean.result.serverInfo.get(0) + "\n¥" + bean.result.price + "\n" +
                                bean.result.sprovince.replaceAll("省", "").replaceAll("市", "") + bean.result.scity.replaceAll("省", "").replaceAll("市", "");
                    } else {
                        AppConsts.SHAREDES = bean.result.serverInfo.get(0) + "\n¥" + bean.result.price + "\n" +
                                bean.result.sprovince.replaceAll("省", "").replaceAll("市", "");
                    }
                } else {
                    if (StringUtil.isNoEmpty(bean.result.scity)) {
                        AppConsts.SHAREDES = "¥" + bean.result.price + "\n" +
                                bean.result.sprovince.replaceAll("省", "").replaceAll("市", "") + bean.result.scity.replaceAll("省", "").replaceAll("市", "");
                    } else {
                        AppConsts.SHAREDES = "¥" + bean.result.price + "\n" +
                                bean.result.sprovince.replaceAll("省", "");
                    }

                }
                // A video first item shares its poster frame (URL plus VideoEnd). A product with
                // images passes type "9", one with no images at all passes type "10" and no image.
                if (ListUtil.isNoEmpty(bean.result.prodImgs)) {
                    if (MediaFile.isVideoFileType(bean.result.prodImgs.get(0))) {
                        new ShareGoodsDialogFra().setImageUrl(bean.result.prodImgs.get(0) + Url.VideoEnd).setGoods(bean, "9")
                                .show(getChildFragmentManager(), "");
                    } else {
                        new ShareGoodsDialogFra().setImageUrl(bean.result.prodImgs.get(0)).setGoods(bean, "9")
                                .show(getChildFragmentManager(), "");
                    }
                } else {
                    new ShareGoodsDialogFra().setGoods(bean, "10")
                            .show(getChildFragmentManager(), "");
                }
                break;
            case R.id.llSp:
                scrollView.scrollTo(0, 0);
                break;
            case R.id.tvFeizaixian:
                ToastUtil.show("本商品非在线交易");
                break;
            case R.id.tvDianhua:
                if (StringUtil.isNoEmpty(bean.result.shopPhone)) {
                    String[] perms = {Manifest.permission.CALL_PHONE};
                    if (EasyPermissions.hasPermissions(mContext, perms)) {
                        TellUtil.tell(mContext, bean.result.shopPhone);
                    } else {
                        NormalDialog dialog = new NormalDialog(getContext(), "提示", "使用拨打电话功能需要拨打电话权限，是否请求权限？", "确定", "取消", true);
                        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                requiresPermission();
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        });
                        dialog.show();
                    }
                } else {
                    ToastUtil.show("暂无电话信息");
                }
                break;
            case R.id.tvBuy:
            // Buying requires a login and opens the SKU dialog with the full bean and no
            // preselected spec.
            case R.id.tvBuyCommon:
                if (CommentUtil.isLogin(mContext, getActivity())) {
                    bundle.putSerializable("goodsBean", bean);
                    GoodsSkuDialogFra dialogFra = new GoodsSkuDialogFra();
                    dialogFra.setArguments(bundle);
                    dialogFra.show(getChildFragmentManager(), "");
                } else {
                    return;
                }
                break;
            case R.id.llChengNuo:
                new ChengNuoDialogFra().setData(bean).show(getChildFragmentManager(), "");
                break;
            case R.id.llCollect:
                if (CommentUtil.isLogin(mContext, getActivity())) {
                    collectProduct();
                } else {
                    return;
                }
                break;
            case R.id.tvSaddress:
                // Offers three navigation apps and needs the product's lat and lng. The second
                // option converts the coordinates from GCJ-02 to BD-09 before launching, and the
                // other two pass them unchanged.
                final String[] str = {"高德地图", "百度地图", "腾讯地图"};
                new XPopup.Builder(getContext()).asBottomList("请选择", str, new OnSelectListener() {

                    @Override
                    public void onSelect(int position, String text) {
                        if (!StringUtil.isEmpty(bean.result.lat) && !StringUtil.isEmpty(bean.result.lng)) {
                            switch (text) {
                                case "高德地图":
                                    NavigationUtil.gaoDe(getActivity(), bean.result.lng, bean.result.lat, bean.result.saddress);
                                    break;
                                case "百度地图":
                                    double[] bdLatLng = LngLonUtil.gcj02_To_Bd09(Double.parseDouble(bean.result.lat), Double.parseDouble(bean.result.lng));
                                    NavigationUtil.goToBaiduActivity(getActivity(), bean.result.saddress, String.valueOf(bdLatLng[0]), String.valueOf(bdLatLng[1]));
                                    break;
                                case "腾讯地图":
                                    NavigationUtil.gotoTengxun(getActivity(), bean.result.saddress, bean.result.lat, bean.result.lng);
                                    break;
                            }
                        } else {
                            ToastUtil.show("暂无详细位置，无法发起导航");
                        }
                    }
                }).show();
                break;
            case R.id.tvLxkf:
                // Contacting the shop needs a login, then camera and storage permissions. Without
                // the permissions, a dialog asks first, and the PermissionGen request 1007
                // continues in pmsSuccess.
                if (CommentUtil.isLogin(mContext, getActivity())) {

                } else {
                    return;
                }
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                boolean ishasPermission = EasyPermissions.hasPermissions(mContext, perms);
                if (ishasPermission) {
                    List<String> list = new ArrayList<>();
                    list.add(bean.result.shopUid);
                    // Removes the shop user from the IM blacklist, then calls the server unblock
                    // endpoint, then opens the one-to-one chat. If the IM call fails the chat
                    // still opens, without the server step.
                    V2TIMManager.getFriendshipManager().deleteFromBlackList(list, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("huid", bean.result.shopUid);
                            mOkHttpHelper.post_json(getContext(), Url.saveJieUserBlack, params, new SpotsCallBack<L_ResultBean>(getContext()) {
                                @Override
                                public void onSuccess(Response response, L_ResultBean bean1) {
                                    // A stored flag keyed by product id decides whether a goods
                                    // card is attached. While it is false, the chat gets the JSON
                                    // product summary as "chatDATA".
                                    boolean flag = SharePrefUtil.getBoolean(mContext, bean.result.id, false);
                                    bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                                    bundle.putString("chatId", bean.result.shopUid);
                                    // The chat title is "user name (shop name)" when the shop user
                                    // has a name, otherwise just the shop name.
                                    if (StringUtil.isNoEmpty(bean.result.shopUname)) {
                                        bundle.putString("chatName", bean.result.shopUname + "(" + bean.result.shopInfo.shopName + ")");
                                    } else {
                                        bundle.putString("chatName", bean.result.shopInfo.shopName);
                                    }
                                    if (!flag) {
                                        GoodsBean goodsBean = new GoodsBean();
                                        goodsBean.id = bean.result.id;
                                        goodsBean.icon = bean.result.prodImgs.get(0);
                                        goodsBean.name = bean.result.prodName;
                                        goodsBean.price = bean.result.price;
                                        if (bean.result.isBond.equals("1") && !bean.result.serverInfo.contains("交易保障")) {
                                            bean.result.serverInfo.add("交易保障");
                                        }
                                        goodsBean.serverInfo = bean.result.serverInfo;
                                        bundle.putString("chatDATA", new Gson().toJson(goodsBean));
                                    }
                                    ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                                }

                                @Override
                                public void onError(Response response, int code, Exception e) {

                                }
                            });
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {

                            boolean flag = SharePrefUtil.getBoolean(mContext, bean.result.id, false);
                            bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                            bundle.putString("chatId", bean.result.shopUid);
                            if (StringUtil.isNoEmpty(bean.result.shopUname)) {
                                bundle.putString("chatName", bean.result.shopUname + "(" + bean.result.shopInfo.shopName + ")");
                            } else {
                                bundle.putString("chatName", bean.result.shopInfo.shopName);
                            }

                            if (!flag) {
                                GoodsBean goodsBean = new GoodsBean();
                                goodsBean.id = bean.result.id;
                                goodsBean.icon = bean.result.prodImgs.get(0);
                                goodsBean.name = bean.result.prodName;
                                goodsBean.price = bean.result.price;
                                if (bean.result.isBond.equals("1") && !bean.result.serverInfo.contains("交易保障")) {
                                    bean.result.serverInfo.add("交易保障");
                                }
                                goodsBean.serverInfo = bean.result.serverInfo;
                                bundle.putString("chatDATA", new Gson().toJson(goodsBean));
                            }
                            ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);

                        }
                    });
                } else {
                    NormalDialog dialog = new NormalDialog(getContext(), "提示", "使用客服功能需要存储、相机权限，是否请求权限？", "确定", "取消", true);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            PermissionGen.with(GoodsDetailFra.this).addRequestCode(1007).permissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA).request();
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tvBaidu:
                bundle.putString("url", bean.result.baidUrl);
                bundle.putString("title", bean.result.baidName);
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                break;
            case R.id.llJingyin:
                // The button decides by the last broadcast state. When muted, it sets 60 % of the
                // maximum volume, rounded and clamped to [0, max]; a max of 15 gives 9. When not
                // muted, it sets 0. The icon and flag change only when the volume broadcast
                // arrives.
                if (isJingyin) {
                    AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    if (am == null) return;
                    int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int volume = Math.min(maxVolume, Math.round(maxVolume * 0.6f));
                    volume = Math.max(0, volume);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                            0);
                } else {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
                            0);
                }
                break;
            case R.id.imDissmiss:
                // Hides the floating video window for the rest of this view; the next successful
                // detail load can show it again.
                rlWindeo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the overflow menu: go home, report (hidden for the shop owner) and share. The share
     * entry rebuilds the same share fields and dialog as the toolbar share icon.
     */
    public void initPop() {
        popupWindow = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.popup_more_goods, null);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        LinearLayout llShouye = (LinearLayout) view.findViewById(R.id.llShouye);
        LinearLayout llFankui = (LinearLayout) view.findViewById(R.id.llFankui);
        LinearLayout llShare = (LinearLayout) view.findViewById(R.id.llShare);
        if (bean.result.shopUid.equals(userId)) {
            llFankui.setVisibility(View.GONE);
        } else {
            llFankui.setVisibility(View.VISIBLE);
        }
        llShouye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the main screen without dismissing the popup.
                ActivitySwitcher.start(getActivity(), MainActivity.class);
            }
        });
        llFankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Report opens the report page with the product id under "prodId" and dismisses
                // the popup.
                Bundle bundle = new Bundle();
                bundle.putString("prodId", productId);
                ActivitySwitcher.startFragment(act, VideoReportFra.class, bundle);
                popupWindow.dismiss();
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConsts.ShareUrl = AppConsts.shareUrl0 + productId;
                AppConsts.ShareLink = "【好物汇】" + bean.result.prodName + AppConsts.shareUrl0 + productId + "链接来自好物汇APP";
                AppConsts.SHARETITLE = "【商品】" + bean.result.prodName;
                if (bean.result.serverInfo.size() >= 2) {
                    if (StringUtil.isNoEmpty(bean.result.scity)) {
                        AppConsts.SHAREDES = bean.result.serverInfo.get(0) + " " + bean.result.serverInfo.get(1) + "\n¥" + bean.result.price + "\n" +
                                bean.result.sprovince.replaceAll("省", "").replaceAll("市", "") + bean.result.scity.replaceAll("省", "").replaceAll("市", "");
                    } else {
                        AppConsts.SHAREDES = bean.result.serverInfo.get(0) + " " + bean.result.serverInfo.get(1) + "\n¥" + bean.result.price + "\n" +
                                bean.result.sprovince.replaceAll("省", "").replaceAll("市", "");
                    }
                } else if (bean.result.serverInfo.size() == 1) {
                    if (StringUtil.isNoEmpty(bean.result.scity)) {
                        AppConsts.SHAREDES = bean.result.serverInfo.get(0) + "\n¥" + bean.result.price + "\n" +
                                bean.result.sprovince.replaceAll("省", "").replaceAll("市", "") + bean.result.scity.replaceAll("省", "").replaceAll("市", "");
                    } else {
                        AppConsts.SHAREDES = bean.result.serverInfo.get(0) + "\n¥" + bean.result.price + "\n" +
                                bean.result.sprovince.replaceAll("省", "").replaceAll("市", "");
                    }
                } else {
                    if (StringUtil.isNoEmpty(bean.result.scity)) {
                        AppConsts.SHAREDES = "¥" + bean.result.price + "\n" +
                                bean.result.sprovince.replaceAll("省", "").replaceAll("市", "") + bean.result.scity.replaceAll("省", "").replaceAll("市", "");
                    } else {
                        AppConsts.SHAREDES = "¥" + bean.result.price + "\n" +
                                bean.result.sprovince.replaceAll("省", "");
                    }

                }
                if (ListUtil.isNoEmpty(bean.result.prodImgs)) {
                    if (MediaFile.isVideoFileType(bean.result.prodImgs.get(0))) {
                        new ShareGoodsDialogFra().setImageUrl(bean.result.prodImgs.get(0) + Url.VideoEnd).setGoods(bean, "9")
                                .show(getChildFragmentManager(), "");
                    } else {
                        new ShareGoodsDialogFra().setImageUrl(bean.result.prodImgs.get(0)).setGoods(bean, "9")
                                .show(getChildFragmentManager(), "");
                    }
                } else {
                    new ShareGoodsDialogFra().setGoods(bean, "10")
                            .show(getChildFragmentManager(), "");
                }
            }
        });
    }

    private String[] popupList;

    @Override
    public String getTitleName() {
        return "商品详情";
    }

    /**
     * Wraps raw HTML through AppUtil.getHtmlData and loads it into the web view as inline data,
     * not as a URL.
     */
    private void refreshHtmlContent(String html) {
        String text = AppUtil.getHtmlData(html);
        webView.loadData(text, "text/html", "UTF-8");
    }

    /**
     * JavaScript bridge whose showSource passes page HTML to refreshHtmlContent for reloading as
     * inline data.
     */
    public final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void showSource(String html) {
            refreshHtmlContent(html);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions, so the @AfterPermissionGranted(1004) method runs
        // again once the phone permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Called from the phone dialogs and again by EasyPermissions after request 1004 is granted. It
     * dials when permitted and otherwise requests CALL_PHONE with a rationale.
     */
    @AfterPermissionGranted(1004)
    private void requiresPermission() {
        String[] permission = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mContext, permission)) {
            TellUtil.tell(mContext, bean.result.shopPhone);
        } else {
            EasyPermissions.requestPermissions(this, "使用拨打电话功能需要拨打电话权限，是否请求权限？",
                    1004, permission);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // Only a permanent denial of the phone request leads the user to system settings; any
        // other denial is ignored.
        if (requestCode == 1004 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            NormalDialog dialog = new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true);
            dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnRightClick() {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On API 9 and up it opens this app's details screen; the other branch targets
                    // the old settings component by package name.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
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
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Continues the contact flow after the camera and storage grant; it is the same
     * unblock-then-chat sequence as the click path, but the chat title is always the shop name.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        List<String> list = new ArrayList<>();
        list.add(bean.result.shopUid);
        V2TIMManager.getFriendshipManager().deleteFromBlackList(list, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                Map<String, Object> params = new HashMap<>();
                params.put("huid", bean.result.shopUid);
                mOkHttpHelper.post_json(getContext(), Url.saveJieUserBlack, params, new SpotsCallBack<L_ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean bean1) {
                        boolean flag = SharePrefUtil.getBoolean(mContext, bean.result.id, false);
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                        bundle.putString("chatId", bean.result.shopUid);
                        bundle.putString("chatName", bean.result.shopInfo.shopName);
                        if (!flag) {
                            GoodsBean goodsBean = new GoodsBean();
                            goodsBean.id = bean.result.id;
                            goodsBean.icon = bean.result.prodImgs.get(0);
                            goodsBean.name = bean.result.prodName;
                            goodsBean.price = bean.result.price;
                            if (bean.result.isBond.equals("1") && !bean.result.serverInfo.contains("交易保障")) {
                                bean.result.serverInfo.add("交易保障");
                            }
                            goodsBean.serverInfo = bean.result.serverInfo;
                            bundle.putString("chatDATA", new Gson().toJson(goodsBean));
                        }
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                boolean flag = SharePrefUtil.getBoolean(mContext, bean.result.id, false);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                bundle.putString("chatId", bean.result.shopUid);
                bundle.putString("chatName", bean.result.shopInfo.shopName);
                if (!flag) {
                    GoodsBean goodsBean = new GoodsBean();
                    goodsBean.id = bean.result.id;
                    goodsBean.icon = bean.result.prodImgs.get(0);
                    goodsBean.name = bean.result.prodName;
                    goodsBean.price = bean.result.price;
                    if (bean.result.isBond.equals("1") && !bean.result.serverInfo.contains("交易保障")) {
                        bean.result.serverInfo.add("交易保障");
                    }
                    goodsBean.serverInfo = bean.result.serverInfo;
                    bundle.putString("chatDATA", new Gson().toJson(goodsBean));
                }
                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
            }
        });
    }

    /**
     * Runs when the contact-flow permission request 1007 is denied; it shows a toast and opens no
     * chat.
     */
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the volume receiver registered in initView; it must run before unbinding,
        // since the handler writes to the bound mute icon.
        act.unregisterReceiver(mVolumeReceiver);
        unbinder.unbind();

        // The video display type is a static player setting that this page switches to
        // fill-and-crop, so it is reset here before other players use it.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
    }
}
