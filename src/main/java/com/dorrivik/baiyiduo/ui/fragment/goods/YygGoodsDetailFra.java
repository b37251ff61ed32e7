/*
 * Shows the detail page of a listing whose price decides its mode: above zero it is bought and
 * paid for, at zero it is claimed for free. initView reads the arguments, registers a volume
 * receiver, wires the lists and click targets, then calls getGoodsDetail. Its success stores the
 * response in bean, fills the views through setGoodsData, then asks getSetTuiInfo for the
 * price-dependent buying notice. When type is 1, getMYlyyyInfo also fetches the listing's review
 * status, on every resume and refresh. The click, share, chat, navigation and purchase handlers
 * read the shared bean field, and a muted banner video ties the mute icon, the device music volume
 * and the pause/resume callbacks together.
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
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.dorrivik.baiyiduo.MyApp;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ImageAdapter3;
import com.dorrivik.baiyiduo.adapter.ShopGoodsAdpter;
import com.dorrivik.baiyiduo.adapter.YygParamsAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.bean.ParamsBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.ui.dialog.HintDialog;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareGoodsDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.dialog.YygSkuDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderFra;
import com.dorrivik.baiyiduo.ui.fragment.user.PayFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.ui.fragment.video.VideoReportFra;
import com.dorrivik.baiyiduo.ui.fragment.yyg.PushYiYuanFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baiyiduo.utils.MapNavigationUtil;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.BottomMenuFra;
import com.dorrivik.baselibrary.view.MyScrollView;
import com.dorrivik.baselibrary.view.NoScrollWebView;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

import okhttp3.Request;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Runs inside a NaviActivity that draws a right-hand title image. The class listens for its own
 * view clicks, for EasyPermissions results and for taps on that title image.
 */
public class YygGoodsDetailFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, NaviActivity.NaviRigthImageListener {


    /**
     * Builds the popup on the first tap and reuses it after that. showAsDropDown places it below
     * the title bar's right view, shifted right by that view's width and not shifted vertically.
     */
    @Override
    public void onRightClicked(View v) {
        if (popupWindow == null) {
            initPop();
        }
        popupWindow.showAsDropDown(act.right, act.right.getWidth(), 0);
    }

    /**
     * Inflates a small menu with a home entry, a feedback entry and a share entry. The popup is
     * sized to its content and made focusable, and a background drawable is set before the content
     * view.
     */
    public void initPop() {
        popupWindow = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.popup_more_goods, null);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);

        LinearLayout llShouye = (LinearLayout) view.findViewById(R.id.llShouye);
        LinearLayout llFankui = (LinearLayout) view.findViewById(R.id.llFankui);
        // The feedback row is hidden, so its listener below only comes into play if the row is
        // made visible again.
        llFankui.setVisibility(View.GONE);
        LinearLayout llShare = (LinearLayout) view.findViewById(R.id.llShare);
        llShouye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to MainActivity without finishing this screen.
                ActivitySwitcher.start(getActivity(), MainActivity.class);
            }
        });
        llFankui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("prodId", productId);
                ActivitySwitcher.startFragment(act, VideoReportFra.class, bundle);
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing has nothing to work with until the first detail response has been
                // stored, so a tap before that does nothing.
                if (bean == null) {
                    return;
                }
                // Writes the static share fields on AppConsts, which outlive this screen. The same
                // block is repeated in onClick for ivShare, so a change to the share text has to
                // be made in both places.
                AppConsts.ShareUrl = AppConsts.shareUrl1 + productId;
                AppConsts.ShareLink = "【百易多】" + bean.result.prodName + AppConsts.shareUrl1 + productId + "链接来自百易多APP";
                // The title prefix depends on the price: "1" or "0.50" takes the first tag, and
                // "0" takes the giveaway tag. Double.parseDouble throws if price is not numeric.
                if (Double.parseDouble(bean.result.price) > 0) {
                    AppConsts.SHARETITLE = "【1元购】" + bean.result.prodName;
                } else {
                    AppConsts.SHARETITLE = "【0元送】" + bean.result.prodName;
                }
                // The description is "¥" plus the price, a line break, then the province and city
                // with the 省 and 市 characters removed. Example: price "1", province "广东省", city
                // "深圳市" gives "¥1\n广东深圳". If the city is empty or equal to the province, as with
                // "北京市" twice, only the province is used: "¥1\n北京".
                if (StringUtil.isNoEmpty(bean.result.scity)) {
                    if (!bean.result.sprovince.equals(bean.result.scity)) {
                        AppConsts.SHAREDES = "¥" + bean.result.price + "\n" + bean.result.sprovince.replaceAll("省", "").replaceAll("市", "") + bean.result.scity.replaceAll("省", "").replaceAll("市", "");
                    } else {
                        AppConsts.SHAREDES = "¥" + bean.result.price + "\n" + bean.result.sprovince.replaceAll("省", "").replaceAll("市", "");
                    }
                } else {
                    AppConsts.SHAREDES = "¥" + bean.result.price + "\n" + bean.result.sprovince.replaceAll("省", "").replaceAll("市", "");
                }
                // The share card uses the first media item as its picture. A video is replaced by
                // the frame URL made by appending Url.VideoEnd. The goods type code passed is "9"
                // with a picture and "10" without one.
                if (ListUtil.isNoEmpty(bean.result.prodImgs)) {
                    if (MediaFile.isVideoFileType(bean.result.prodImgs.get(0))) {
                        new ShareGoodsDialogFra().setImageUrl(bean.result.prodImgs.get(0) + Url.VideoEnd).setGoods(bean, "9").show(getChildFragmentManager(), "");
                    } else {
                        new ShareGoodsDialogFra().setImageUrl(bean.result.prodImgs.get(0)).setGoods(bean, "9").show(getChildFragmentManager(), "");
                    }
                } else {
                    new ShareGoodsDialogFra().setGoods(bean, "10").show(getChildFragmentManager(), "");
                }

            }
        });

    }

    /**
     * Null until initPop runs on the first right-image tap, then kept for the life of the
     * fragment.
     */
    private PopupWindow popupWindow;

    /**
     * Supplies the icon for the title bar's right button; a tap on that button reaches
     * onRightClicked.
     */
    @Override
    public int rightImg() {
        return R.mipmap.ic_more_point;
    }

    /**
     * Registered as "imagelistner" in initWebView. The script in addImageClickListner calls
     * openImage with the src of the image that was tapped.
     */
    public class ImageJavascriptInterface {
        private Context context;

        public ImageJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 大图预览
         *
         * @param img 当前图片地址
         */
        @JavascriptInterface
        public void openImage(String img) {
            // Previews just the one tapped image, so the index is always 0. The preview runs
            // against the hosting activity, not the stored context.
            ImagePreview.getInstance()
                    .setContext(getActivity())
                    .setIndex(0)
                    .setImage(img)
                    .start();
        }
    }

    /**
     * Read from the "id" argument. It is sent as "id" or "prodId" in the requests and appended to
     * the share link.
     */
    private String productId;
    /**
     * Read from the int argument "type", which is 0 if the argument is absent. When it is 1,
     * getMYlyyyInfo runs on every resume and refresh.
     */
    private int type;
    /**
     * Passed unchanged as the "itype" field of getMYlyyyInfo.
     */
    private String itype;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    @BindView(R.id.btdDelete)
    Button btdDelete;

    @BindView(R.id.btnEdit)
    Button btnEdit;

    @BindView(R.id.gvMoq)
    GridView gvMoq;

    @BindView(R.id.tvHint)
    TextView tvHint;

    @BindView(R.id.webView)
    NoScrollWebView webView;


    @BindView(R.id.tvLxkf)
    TextView tvLxkf;
    @BindView(R.id.tvGoShop)
    LinearLayout tvGoShop;
    @BindView(R.id.tvShop)
    TextView tvShop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backed by paramsList; setGoodsData refills that list in place and then notifies the adapter.
     */
    private YygParamsAdapter paramsAdapter;
    List<ParamsBean> paramsList = new ArrayList<>();
    ShopGoodsAdpter shopGoodsAdapter;
    /**
     * Refilled from shopInfo.prods on each load. A tap opens the tapped product by its prodId.
     */
    List<ParamsBean> shopGoodsList;
    @BindView(R.id.rvShopGoods)
    RecyclerView rvShopGoods;
    @BindView(R.id.rvImages)
    RecyclerView rvImages;
    /**
     * The same list instance backs imageAdapter and is handed to PickActivity. The cast to
     * ArrayList works because it is created as one in initView.
     */
    List<String> goodsImages;
    ImageAdapter3 imageAdapter;
    @BindView(R.id.imJingyin)
    ImageView imJingyin;
    @BindView(R.id.llJingyin)
    LinearLayout llJingyin;
    /**
     * Set while a banner page holding a video is bound, and null before that; onResume checks it
     * for null before use.
     */
    JzvdStd videoplayer;
    @BindView(R.id.llParams)
    LinearLayout llParams;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.llVip)
    LinearLayout llVip;
    @BindView(R.id.ivIsEnter)
    ImageView ivIsEnter;
    @BindView(R.id.ivShopImg)
    RoundedImageView ivShopImg;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvShopAddress)
    TextView tvShopAddress;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.tvCreateDate)
    TextView tvCreateDate;
    @BindView(R.id.tvProdName)
    TextView tvProdName;

    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvZtAdd)
    TextView tvZtAdd;
    @BindView(R.id.tvRemarks1)
    TextView tvRemarks1;
    @BindView(R.id.tvProdNo)
    TextView tvProdNo;
    @BindView(R.id.tvBuyInfo)
    TextView tvBuyInfo;
    @BindView(R.id.llShop)
    LinearLayout llShop;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvLimitNum)
    TextView tvLimitNum;
    @BindView(R.id.tvStock)
    TextView tvStock;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.llAllData)
    LinearLayout llAllData;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvBzj)
    TextView tvBzj;
    @BindView(R.id.tvXy)
    TextView tvXy;
    @BindView(R.id.tvBuyCommon)
    TextView tvBuyCommon;

    @BindView(R.id.tvZaixain)
    TextView tvZaixain;


    @BindView(R.id.flError)
    FrameLayout flError;

    /**
     * The latest detail response, and null until the first one arrives. getSetTuiInfo,
     * setGoodsData and most click handlers read bean.result.
     */
    ResultBean bean;

    private AudioManager mAudioManager;
    //广播接收
    private MyVolumeReceiver mVolumeReceiver = new MyVolumeReceiver();
    /**
     * True while the music stream is at 0. Autoplay sets it, MyHandler rewrites it on every volume
     * broadcast, and the mute toggle in onClick reads it.
     */
    private boolean isJingyin = true;
    // The music volume from before this screen changed it, given back on leaving; -1 while the
    // screen has not changed it. pageVolume is the screen's own volume, set again on return.
    private int oldVolume = -1;
    private int pageVolume;
    /**
     * Rejection reason from getMYlyyyInfo, shown after the status hint when it is not empty.
     */
    private String refund;
    /**
     * Listing status code from getMYlyyyInfo that chooses the hint text and which controls are
     * visible.
     */
    private String status;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;


    /**
     * Binds the views before initView runs, because initView uses the bound fields straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_goods_detail_yyg, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * The order matters: arguments, the receiver and the listeners are set up first, then the
     * adapters are attached to their empty lists, then the WebView is configured, and
     * getGoodsDetail comes last.
     */
    private void initView() {
        // getArguments() must not be null here. "id" and "itype" are strings and "type" is an int.
        productId = getArguments().getString("id");
        type = getArguments().getInt("type");
        itype = getArguments().getString("itype");
        mAudioManager = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        // Listens for the platform's volume-changed broadcast, so that the mute icon follows
        // volume changes made outside this screen as well.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        act.registerReceiver(mVolumeReceiver, intentFilter);

        // Both the method references here and passing this below send every tap into onClick,
        // which tells the views apart by id.
        ivShare.setOnClickListener(this::onClick);

        tvGoShop.setOnClickListener(this::onClick);
        tvLxkf.setOnClickListener(this::onClick);
        tvBuyCommon.setOnClickListener(this::onClick);
        tvShop.setOnClickListener(this::onClick);
        btdDelete.setOnClickListener(this::onClick);
        btnEdit.setOnClickListener(this::onClick);
        tvPhone.setOnClickListener(this::onClick);
        llAddress.setOnClickListener(this::onClick);


        llShop.setOnClickListener(this);

        llJingyin.setOnClickListener(this);

        // Makes the banner square at the full screen width. A screen 1080 px wide gives a
        // 1080×1080 banner.
        android.view.ViewGroup.LayoutParams para;
        para = banner.getLayoutParams();
        para.width = ScreenUtil.getScreenWidth(mContext);
        para.height = para.width;
        banner.setLayoutParams(para);


        paramsAdapter = new YygParamsAdapter(paramsList);
        // FlexboxLayoutManager wraps the parameter items onto as many rows as they need.
        recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext()));
        recyclerView.setAdapter(paramsAdapter);

        goodsImages = new ArrayList<>();
        imageAdapter = new ImageAdapter3(goodsImages);
        rvImages.setLayoutManager(new LinearLayoutManager(mContext));
        rvImages.setAdapter(imageAdapter);
        // Opens the media viewer at the tapped position with the whole list, so the user can swipe
        // to the other items from there.
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) goodsImages);
                startActivity(intent);
            }
        });


        shopGoodsList = new ArrayList<>();
        shopGoodsAdapter = new ShopGoodsAdpter(shopGoodsList);
        rvShopGoods.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvShopGoods.setAdapter(shopGoodsAdapter);
        // Opens the general GoodsDetailFra for the tapped shop product, then finishes this screen
        // so that the new one replaces it.
        shopGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", shopGoodsList.get(position).prodId);
                ActivitySwitcher.startFragment(act, GoodsDetailFra.class, bundle);
                act.finishSelf();
            }
        });

        // Pauses playback once the page has scrolled more than 500 px down. This is called on
        // every scroll event beyond that point, not only when the limit is first crossed.
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldX, int oldY) {
                if (scrollY > 500) {
                    JzvdStd.goOnPlayOnPause();
                }
            }
        });

        // A pull reloads the detail and, when type is 1, the status too. Only getGoodsDetail's
        // callbacks stop the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGoodsDetail();
                if (type == 1) {
                    getMYlyyyInfo();
                }
            }
        });

        // The WebView is configured before the first detail request is sent.
        initWebView();
        getGoodsDetail();
    }

    /**
     * Posts itype. On success it hides the buyer menu and shows a status hint. Status "2" leaves
     * the share icon and the title image visible; "1", "3", "4" and "5" hide both. Every status
     * except "1" shows the bottom bar. An unknown status shows the hint with whatever text it
     * already had, and errors are ignored.
     */
    private void getMYlyyyInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("itype", itype);
        mOkHttpHelper.post_json(getContext(), Url.getMYlyyyInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean model) {
                status = model.result.status;
                refund = model.result.refund;
                llMenu.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                switch (status) {
                    case "1":
                        tvHint.setText("商品已提交，约三日内审核完成");
                        ivShare.setVisibility(View.GONE);
                        act.setRightImgVisibility(false);
                        break;
                    case "3":
                        // The rejection reason goes on a second line only when refund is not
                        // empty.
                        if (StringUtil.isNoEmpty(refund)) {
                            tvHint.setText("商品发布未通过，请修改后重新提交\n驳回原因：" + refund);
                        } else {
                            tvHint.setText("商品发布未通过，请修改后重新提交");
                        }
                        llBottom.setVisibility(View.VISIBLE);
                        ivShare.setVisibility(View.GONE);
                        act.setRightImgVisibility(false);
                        break;
                    case "4":
                        tvHint.setText("该商品已下架，请修改后重新提交");
                        llBottom.setVisibility(View.VISIBLE);
                        ivShare.setVisibility(View.GONE);
                        act.setRightImgVisibility(false);
                        break;
                    case "2":
                        llBottom.setVisibility(View.VISIBLE);
                        tvHint.setText("商品发布中");
                        ivShare.setVisibility(View.VISIBLE);
                        act.setRightImgVisibility(true);
                        break;
                    case "5":
                        tvHint.setText("平台下架，请修改后重新提交");
                        llBottom.setVisibility(View.VISIBLE);
                        ivShare.setVisibility(View.GONE);
                        act.setRightImgVisibility(false);
                        break;
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Posts the product id. On success the refresh animation stops and the response is stored in
     * bean before setGoodsData runs, because setGoodsData and getSetTuiInfo read bean.result. On
     * error only the animation stops, and the content from earlier stays on screen.
     */
    private void getGoodsDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", productId);
        mOkHttpHelper.post_json(mContext, Url.getOneZeroProdDetail, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean model) {
                refreshLayout.finishRefresh();
                bean = model;
                setGoodsData(bean.result);
                getSetTuiInfo();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 获取后台的推送信息
     */
    private void getSetTuiInfo() {
        // Posts an empty map. When a price above zero is compared as a decimal, tvBuyInfo shows
        // oneinfo; otherwise it shows zeroinfo. Price "1" gives oneinfo, and "0" or "0.00" gives
        // zeroinfo. This depends on bean being set, which is why getGoodsDetail calls it only
        // after storing the response.
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(mContext, Url.getSetTuiInfo, map, new BaseCallback<ResultBean>() {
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
            public void onSuccess(Response response, ResultBean model) {
                if (BigDecimalUtils.compare(bean.result.price, "0") > 0) {
                    tvBuyInfo.setText(model.result.oneinfo);
                } else {
                    tvBuyInfo.setText(model.result.zeroinfo);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 1元购下单支付
     */
    private void applyOneProdPay() {
        // Posts the product id. On success it opens PayFra with payType "2", the returned order id
        // and number, and the amount as it reads on tvPrice.
        Map<String, Object> map = new HashMap<>();
        map.put("prodId", productId);
        mOkHttpHelper.post_json(mContext, Url.applyOneProdPay, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean model) {

                Bundle bundle = new Bundle();
                bundle.putString("payType", "2");
                bundle.putString("orderId", model.orderId);
                bundle.putString("orderNo", model.orderNo);
                bundle.putString("payAmount", tvPrice.getText().toString());
                ActivitySwitcher.startFragment(act, PayFra.class, bundle);

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 0元购申请请求
     */
    private void applyZeroProdReceive() {
        // Posts the product id. On success a dialog offers to open the order list; choosing the
        // right-hand button opens OrderFra with state "0".
        Map<String, Object> map = new HashMap<>();
        map.put("prodId", productId);
        mOkHttpHelper.post_json(mContext, Url.applyZeroProdReceive, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean model) {

                new HintDialog(mContext, "领取成功，去我的订单查看！", "取消", "确定", new
                        HintDialog.OnClick() {
                            @Override
                            public void onRightClickListener() {
                                Bundle bundle = new Bundle();
                                bundle.putString("state", "0");
                                ActivitySwitcher.startFragment(getActivity(), OrderFra.class, bundle);
                            }

                            @Override
                            public void onLeftClickListener() {

                            }
                        }).show();

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Decides what is visible. A listing with no shopUid shows the error overlay when ishow is not
     * "1" and the content otherwise. If the current user owns the shop, the content and the
     * edit/delete bar are shown and the buyer menu is hidden. For any other shop the content and
     * the buyer menu are shown, and the overlay is added when ishow is not "1". It reads
     * bean.result as well as its parameter, which are the same object when getGoodsDetail calls
     * it.
     */
    private void setGoodsData(ObjectBean resultBean) {

        //非自己的商铺的商品，屏蔽删除和编辑
        if (StringUtil.isEmpty(bean.result.shopUid)) {
            if (!bean.result.ishow.equals("1")) {
                flError.setVisibility(View.VISIBLE);
            } else {
                llAllData.setVisibility(View.VISIBLE);
            }
        } else {
            llAllData.setVisibility(View.VISIBLE);
            if (bean.result.shopUid.equals(userId)) {
                llMenu.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llMenu.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);

                if (!bean.result.ishow.equals("1")) {
                    flError.setVisibility(View.VISIBLE);
                }
            }
        }

        // Cleared before the null check, so a response without prodImgs leaves the image list
        // empty and not stale.
        goodsImages.clear();
        // The mute toggle is shown only when the first media item is a video, because only page 0
        // autoplays.
        if (resultBean.prodImgs != null) {
            if (resultBean.prodImgs.size() > 0) {
                if (MediaFile.isVideoFileType(resultBean.prodImgs.get(0))) {
                    llJingyin.setVisibility(View.VISIBLE);
                } else {
                    llJingyin.setVisibility(View.GONE);
                }
            } else {
                llJingyin.setVisibility(View.GONE);
            }
            goodsImages.addAll(resultBean.prodImgs);
            imageAdapter.notifyDataSetChanged();

            // Builds one page per entry of prodImgs. A video URL gets a player and an image URL
            // gets an ImageView.
            banner.createView(new CreateViewCallBack() {
                        @Override
                        public View createView(Context context, ViewGroup container, int position) {
                            LayoutInflater inflater = LayoutInflater.from(context);
                            View view = inflater.inflate(R.layout.custom_banner_page, null);
                            return view;
                        }
                    })
                    .bindView(new BindViewCallBack<View, String>() {
                        @Override
                        public void bindView(View bindView, String model, final int position) {
                            ImageView img = (ImageView) bindView.findViewById(R.id.iv_pic);
                            RelativeLayout rlVideo = (RelativeLayout) bindView.findViewById(R.id.rlVideo);
                            // Whether a page is a video is checked on resultBean.prodImgs at
                            // position, while the media itself loads from model, which is the
                            // entry execute gave for that same position.
                            if (MediaFile.isVideoFileType(resultBean.prodImgs.get(position))) {
                                img.setVisibility(View.GONE);
                                rlVideo.setVisibility(View.VISIBLE);
                                // Whichever video page is bound last becomes the shared
                                // videoplayer that onResume and onPageSelected restart.
                                videoplayer = (JzvdStd) bindView.findViewById(R.id.ivVideo);
                                GlideUtil.setImag(mContext, model + Url.VideoEnd, videoplayer.posterImageView);
                                videoplayer.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                LinkedHashMap<String, String> videoUrls = new LinkedHashMap<>();
                                // Playback uses the URL that MyApp's proxy returns for the source,
                                // and the same URL is stored as the player's tag below.
                                String proxyUrl = MyApp.getProxy(mContext).getProxyUrl(model);
                                videoUrls.put("高清", proxyUrl);
                                JZDataSource source = new JZDataSource(videoUrls, "");
                                source.looping = true;
                                videoplayer.setUp(source, 1);
                                videoplayer.startVideo();
                                isJingyin = true;
                                imJingyin.setImageResource(R.mipmap.ic_jingyin);
                                // Autoplay starts muted by setting the device-wide music stream to
                                // 0, not just this player's volume. The icon is set to muted
                                // directly because the broadcast may not arrive before the first
                                // frame. onPause gives back the volume from before.
                                if (oldVolume < 0) {
                                    // The volume is saved only the first time. If the page binds
                                    // again after muting, reading the volume would give 0 and
                                    // would overwrite the level that onPause has to restore.
                                    oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                                videoplayer.setTag(proxyUrl);

                                // This is a static, player-wide setting. onDestroyView puts it
                                // back to ADAPTER, so other screens that use the player aren't left with
                                // this display type.
                                Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);

                                // Replaces the player's own start-button action: a tap opens the
                                // media viewer at this page instead of starting playback in the
                                // banner.
                                videoplayer.startButton.setOnClickListener(v -> {
                                    Intent intent = new Intent(mContext, PickActivity.class);
                                    intent.putExtra("position", position);
                                    intent.putStringArrayListExtra("bean", (ArrayList<String>) resultBean.prodImgs);
                                    startActivity(intent);
                                });

                            } else {
                                img.setVisibility(View.VISIBLE);
                                rlVideo.setVisibility(View.GONE);
                                GlideUtil.setImag(mContext, model, img);
                            }
                        }
                    })
                    .setOnClickBannerListener(new OnClickBannerListener<View, String>() {
                        @Override
                        public void onClickBanner(View v, String adInfo, int position) {
                            Intent intent = new Intent(mContext, PickActivity.class);
                            intent.putExtra("position", position);
                            intent.putStringArrayListExtra("bean", (ArrayList<String>) resultBean.prodImgs);
                            startActivity(intent);
                        }
                    })
                    .execute(resultBean.prodImgs);
            // Leaving page 0 pauses the video and hides the mute toggle. Returning to page 0
            // restarts the video only when the first item is a video, and sets the display type
            // again because it is shared by the whole player.
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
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


        // Names longer than 30 characters are cut to their first 30 and end in "..."; a
        // 35-character name shows 30 characters followed by "...".
        tvCreateDate.setText(resultBean.createDate);
        if (resultBean.prodName.length() > 30) {
            tvProdName.setText(resultBean.prodName.substring(0, 30) + "...");
        } else {
            tvProdName.setText(resultBean.prodName);
        }
        tvPrice.setText(resultBean.price);
        tvProdNo.setText(resultBean.prodNo);
        // Overwritten further down, where the label depends on the price.
        tvLimitNum.setText("限购数量 " + resultBean.limitNum);
        tvTime.setText("活动时限：" + resultBean.startTime + " 至 " + resultBean.endTime);

        tvStock.setText("库存" + resultBean.stock);

        //详情数据
        if (StringUtil.isNoEmpty(resultBean.detail)) {
            tvRemarks.setText(resultBean.detail);
            tvRemarks1.setText("商家备注：" + resultBean.detail);
            tvRemarks1.setVisibility(View.VISIBLE);
            tvRemarks.setVisibility(View.VISIBLE);
        } else {
            tvRemarks.setVisibility(View.GONE);
            tvRemarks1.setVisibility(View.GONE);
        }


        // Only parameters with a non-empty paramValue1 are listed. llParams stays visible as long
        // as the list from the server is not empty, even if every entry is filtered out.
        if (resultBean.params != null) {
            if (resultBean.params != null && resultBean.params.size() > 0) {
                llParams.setVisibility(View.VISIBLE);

                paramsList.clear();

                for (ParamsBean bean : resultBean.params) {
                    if (StringUtil.isNoEmpty(bean.paramValue1)) {
                        paramsList.add(bean);
                    }
                }
                paramsAdapter.notifyDataSetChanged();
            } else {
                llParams.setVisibility(View.GONE);
            }

        } else {
            llParams.setVisibility(View.GONE);
        }


        //信用商品标签
        if (resultBean.creditPoints != null && BigDecimalUtils.compare(resultBean.creditPoints, "80") >= 0) {
            tvXy.setVisibility(View.VISIBLE);
        } else {
            tvXy.setVisibility(View.GONE);
        }


        // The shop block is filled only when shopInfo is present. Province and address are joined
        // with no separator, and the result is used both as the shop address and as the pickup
        // address.
        if (resultBean.shopInfo != null) {
            tvShopName.setText(resultBean.shopInfo.shopName);
            tvShopAddress.setText(resultBean.shopInfo.sprovinces + resultBean.shopInfo.saddress);
            tvZtAdd.setText(resultBean.shopInfo.sprovinces + resultBean.shopInfo.saddress);
            GlideUtil.setImag(mContext, resultBean.shopInfo.shopImg, ivShopImg);
            if (resultBean.shopInfo.isVip.equals("1")) {
                llVip.setVisibility(View.VISIBLE);
            } else {
                llVip.setVisibility(View.GONE);
            }

            // The deposit label appears only for a non-empty amount above zero. An empty amount
            // leaves the label as the layout set it.
            if (!StringUtil.isEmpty(resultBean.bondMoney)) {
                if (BigDecimalUtils.compare(resultBean.bondMoney, "0") > 0) {
                    tvBzj.setVisibility(View.VISIBLE);
                    tvBzj.setText("保证金" + resultBean.bondMoney);
                } else {
                    tvBzj.setVisibility(View.GONE);
                }
            }


            if (resultBean.shopInfo.isEnter.equals("1")) {
                ivIsEnter.setVisibility(View.VISIBLE);
            } else {
                ivIsEnter.setVisibility(View.GONE);
            }

            // The shop's other products are replaced only when prods is not null; otherwise the
            // items from before stay in the list.
            if (resultBean.shopInfo.prods != null) {
                shopGoodsList.clear();
                shopGoodsList.addAll(resultBean.shopInfo.prods);
                shopGoodsAdapter.notifyDataSetChanged();
            }

        }

        //============底部按钮
        if (BigDecimalUtils.compare(bean.result.price, "0") > 0) {
            tvLimitNum.setText("限购数量" + resultBean.limitNum);
            tvBuyCommon.setText("立即购买");
        } else {
            tvBuyCommon.setText("立即领取");
            tvLimitNum.setText("限领数量" + resultBean.limitNum);
        }

        // Any iszx value other than "0" shows the online tag in teal.
        if (bean.result.iszx.equals("0")) {
            tvZaixain.setVisibility(View.GONE);
        } else {
            tvZaixain.setVisibility(View.VISIBLE);
            tvZaixain.setText("在线");
            tvZaixain.setTextColor(Color.parseColor("#1fb5a7"));
        }

    }

    /**
     * Adds two JavaScript bridges, sets up link handling and the image-click injection, then the
     * display, zoom, storage and caching settings.
     */
    private void initWebView() {
        webView.addJavascriptInterface(new ImageJavascriptInterface(mContext), "imagelistner");
        webView.addJavascriptInterface(YygGoodsDetailFra.this, "App");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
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
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);

        // 设置使用宽视口
        setting.setUseWideViewPort(isZoomEnable);
        // 设置WebView是否使用预览模式加载界面 用于缩放至屏幕大小
        setting.setLoadWithOverviewMode(true);
        // 设置支持缩放
        setting.setSupportZoom(isZoomEnable);
        // 设置内置的缩放控件
        setting.setBuiltInZoomControls(isZoomEnable);
        // Pinch zoom keeps working, but the on-screen zoom buttons are not drawn.
        setting.setDisplayZoomControls(false);
        //启用数据库
        setting.setDatabaseEnabled(true);
        //开启DomStorage缓存
        setting.setDomStorageEnabled(true);
        // WebView相关配置 -----------------------------------------------
        // 设置自动加载图片
        setting.setLoadsImagesAutomatically(true);
        // 设置文件编码
        setting.setDefaultTextEncodingName("utf-8");
        /** web页面仅仅只是移动设备的优化视图 */
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 支持多窗口
        setting.supportMultipleWindows();
        // 设置不可访问本地文件
        setting.setAllowFileAccess(false);
        setting.setNeedInitialFocus(true);
        // 设置JavaScript是否可打开窗口
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置启动缓存
        setting.setAppCacheEnabled(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    /**
     * Sets an onclick on every img that exists when the page finishes; each one calls openImage on
     * the "imagelistner" bridge with its own src. Images added to the page later get no handler.
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    " +
                "objs[i].onclick=function()      " +
                "{          " +
                "window.imagelistner.openImage(this.src);      " +
                "}  " +
                "}" +
                "})()");
    }

    /**
     * Sends itype "1" when the price is above zero and "2" otherwise, compared as decimals. On
     * success it shows a toast and closes the screen.
     */
    private void deleMyYygLysInfo() {
        Map<String, Object> map = new HashMap<>();
        if (BigDecimalUtils.compare(bean.result.price, "0") > 0) {
            map.put("itype", "1");
        } else {
            map.put("itype", "2");
        }
        mOkHttpHelper.post_json(getContext(), Url.deleMyYygLysInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean model) {
                ToastUtil.show("删除成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * For type 1 the status is fetched again on every resume, so changes made on other screens
     * show up on return. The other two steps are the reverse of onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (type == 1) {
            getMYlyyyInfo();
        }
        // On return, the screen's own music volume is set again.
        if (oldVolume >= 0) {
            // The current level becomes the one to give back on the next pause, so a change the
            // user made outside this screen is kept.
            oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, pageVolume, 0);
        }

        // Restarts the banner video only when page 0 is showing and the player's start button is
        // visible.
        if (videoplayer != null) {
            if (banner.getCurrentItem() == 0) {
                if (videoplayer.startButton.getVisibility() == View.VISIBLE) {
                    Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
                    videoplayer.startVideo();
                }
            }
        }
    }

    /**
     * Both steps are undone in onResume, which restores pageVolume and restarts the video.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video whenever the screen leaves the foreground, and gives back the
        // music volume from before the banner video muted it.
        JzvdStd.goOnPlayOnPause();
        if (oldVolume >= 0) {
            // Saves the screen's own level first, so that onResume can set it again after the
            // device level has been given back.
            pageVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, 0);
        }
    }


    /**
     * Every branch receives a bundle that already holds productId. Branches that read bean.result
     * need the detail to have loaded.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        switch (v.getId()) {
            case R.id.ivBack:
                act.finishSelf();
                break;
            // These three shop entries all open the shop page for bean.result.shopId.
            case R.id.tvGoShop:
            case R.id.tvShop:
            case R.id.llShop:
                bundle.putString("shopId", bean.result.shopId);
                ActivitySwitcher.startFragment(act, ShopFra.class, bundle);
                break;
            case R.id.btnEdit:
                bundle.putString("id", productId);
                // The type is 0 only when the price string is exactly "1"; "1.00" or "0" give 1.
                // The activity is then finished, so the editor replaces this screen.
                if(bean.result.price.equals("1")){
                    bundle.putInt("type", 0);
                }else{
                    bundle.putInt("type", 1);
                }
                ActivitySwitcher.startFragment(act, PushYiYuanFra.class, bundle);
                act.finish();
                break;
            case R.id.btdDelete:
                // Deletion runs only when the confirm dialog's right-hand button is pressed.
                new NormalDialog(mContext, "提示", "确定要删除此商品吗？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        deleMyYygLysInfo();
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
                break;
            case R.id.llJingyin:
                // Sets the music stream to index 5 when muted and to 0 otherwise. isJingyin and
                // the icon change only when the volume broadcast reaches MyHandler.
                if (isJingyin) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
                } else {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
                break;
            case R.id.llAddress:
                // The labels are matched by text in the callback below, so a label changed here
                // must be changed in the switch as well.
                List<String> items = new ArrayList<>();
                items.add("高德地图");
                items.add("百度地图");
                items.add("腾讯地图");
                new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // Navigation needs both coordinates. Without them a toast explains why no
                        // app is launched.
                        if (StringUtil.isEmpty(bean.result.lat) || StringUtil.isEmpty(bean.result.lng)) {
                            ToastUtil.show("暂无详细位置，无法发起导航");
                            return;
                        }
                        LatLng endLatlng = new LatLng(Double.parseDouble(bean.result.lat), Double.parseDouble(bean.result.lng));
                        switch (items.get(position)) {
                            case "高德地图":
                                new MapNavigationUtil(mContext).goToGaodeMap(bean.result.lat + "", bean.result.lng + "", bean.result.shopInfo.shopName);
                                break;
                            case "百度地图":
                                // Only this branch passes the coordinates through
                                // MapNavigationUtil.GCJ2BD; the other two use the raw lat and lng.
                                new MapNavigationUtil(mContext).goToBaiduMap(MapNavigationUtil.GCJ2BD(endLatlng).latitude + "", MapNavigationUtil.GCJ2BD(endLatlng).longitude + "", bean.result.shopInfo.shopName);
                                break;
                            case "腾讯地图":
                                new MapNavigationUtil(mContext).goToTengxunMap(bean.result.lat + "", bean.result.lng + "", bean.result.shopInfo.shopName);
                                break;
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.ivShare:
                // Same share setup as in the popup, with a null guard so a tap before loading does
                // nothing.
                if (bean == null) {
                    break;
                }
                AppConsts.ShareUrl = AppConsts.shareUrl1 + productId;
                AppConsts.ShareLink = "【百易多】" + bean.result.prodName + AppConsts.shareUrl1 + productId + "链接来自百易多APP";
                if (Double.parseDouble(bean.result.price) > 0) {
                    AppConsts.SHARETITLE = "【1元购】" + bean.result.prodName;
                } else {
                    AppConsts.SHARETITLE = "【0元送】" + bean.result.prodName;
                }
                if (StringUtil.isNoEmpty(bean.result.scity)) {
                    if (!bean.result.sprovince.equals(bean.result.scity)) {
                        AppConsts.SHAREDES = "¥" + bean.result.price + "\n" + bean.result.sprovince.replaceAll("省", "").replaceAll("市", "") + bean.result.scity.replaceAll("省", "").replaceAll("市", "");
                    } else {
                        AppConsts.SHAREDES = "¥" + bean.result.price + "\n" + bean.result.sprovince.replaceAll("省", "").replaceAll("市", "");
                    }
                } else {
                    AppConsts.SHAREDES = "¥" + bean.result.price + "\n" + bean.result.sprovince.replaceAll("省", "").replaceAll("市", "");
                }

                if (ListUtil.isNoEmpty(bean.result.prodImgs)) {
                    if (MediaFile.isVideoFileType(bean.result.prodImgs.get(0))) {
                        new ShareGoodsDialogFra().setImageUrl(bean.result.prodImgs.get(0) + Url.VideoEnd).setGoods(bean, "9").show(getChildFragmentManager(), "");
                    } else {
                        new ShareGoodsDialogFra().setImageUrl(bean.result.prodImgs.get(0)).setGoods(bean, "9").show(getChildFragmentManager(), "");
                    }
                } else {
                    new ShareGoodsDialogFra().setGoods(bean, "10").show(getChildFragmentManager(), "");
                }
                break;

            case R.id.tvLxkf:
                // Requires login. The shop owner is removed from the IM blacklist first. If that
                // succeeds, saveJieUserBlack is posted with the owner as huid and the chat opens
                // only after the server replies successfully. If the IM call fails, the chat opens
                // at once without the server call.
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }
                List<String> userIdList = new ArrayList<>();
                userIdList.add(bean.result.shopUid);
                V2TIMManager.getFriendshipManager().deleteFromBlackList(userIdList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> resultList) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("huid", bean.result.shopUid);
                        mOkHttpHelper.post_json(getContext(), Url.saveJieUserBlack, map, new SpotsCallBack<L_ResultBean>(getContext()) {
                            @Override
                            public void onSuccess(Response response, L_ResultBean model) {
                                // The chat opens one-to-one with the shop owner and carries a
                                // product card serialized to JSON, with protype "1" and the first
                                // media item as its icon.
                                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                                bundle.putString("chatId", bean.result.shopUid);
                                bundle.putString("chatName", bean.result.shopInfo.shopName);

                                GoodsBean goodsBean = new GoodsBean();
                                goodsBean.id = bean.result.id;
                                goodsBean.protype = "1";
                                goodsBean.icon = bean.result.prodImgs.get(0);
                                goodsBean.name = bean.result.prodName;
                                goodsBean.price = bean.result.price;
                                bundle.putString("chatDATA", new Gson().toJson(goodsBean));

                                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                            }

                            @Override
                            public void onError(Response response, int errorCode, Exception e) {
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                        bundle.putString("chatId", bean.result.shopUid);
                        bundle.putString("chatName", bean.result.shopInfo.shopName);

                        GoodsBean goodsBean = new GoodsBean();
                        goodsBean.id = bean.result.id;
                        goodsBean.protype = "1";
                        goodsBean.icon = bean.result.prodImgs.get(0);
                        goodsBean.name = bean.result.prodName;
                        goodsBean.price = bean.result.price;
                        bundle.putString("chatDATA", new Gson().toJson(goodsBean));

                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                    }
                });
                break;
            case R.id.tvPhone:
                // With no phone number a toast is shown. With one, it dials at once if CALL_PHONE
                // is already granted; otherwise it asks in a dialog and then goes through
                // requiresPermission.
                if (StringUtil.isNoEmpty(bean.result.shopPhone)) {
                    String[] perms = {Manifest.permission.CALL_PHONE};//这里是申请需要就收的权限
                    //判断电话权限是否已经获取
                    if (EasyPermissions.hasPermissions(mContext, perms)) {
                        TellUtil.tell(mContext, bean.result.shopPhone);
                    } else {
                        new NormalDialog(getContext(), "提示", "使用电话功能需要存储、照相机权限，是否请求权限？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                requiresPermission();
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                    }
                } else {
                    ToastUtil.show("暂无电话信息");
                }
                break;

            case R.id.tvBuyCommon:
            case R.id.tvBuy:
                // Requires login. A canBuy of "0" blocks a repeat purchase. For a price above zero
                // the SKU dialog receives the whole response plus productId; at zero the free
                // claim is requested with no further step.
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }
                if (StringUtil.isNoEmpty(bean.result.canBuy) && bean.result.canBuy.equals("0")) {
                    ToastUtil.show("该商品限购一次");
                    return;
                }
                if (BigDecimalUtils.compare(bean.result.price, "0") > 0) {
                    bundle.putSerializable("goodsBean", bean);
                    YygSkuDialogFra sku = new YygSkuDialogFra();
                    sku.setArguments(bundle);
                    sku.show(getChildFragmentManager(), "");
                } else {
                    applyZeroProdReceive();
                }
                break;
        }
    }

    /**
     * Looks only at the result code, whatever the request was: 222 closes the hosting activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 222) {
            act.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The annotation's 1004 matches the request code below. After a grant, EasyPermissions calls
     * this method again and the hasPermissions branch dials.
     */
    @AfterPermissionGranted(1004)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};//这里是申请需要就收的权限
        //判断电话权限是否已经获取
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            TellUtil.tell(mContext, bean.result.shopPhone);
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要电话权限，是否请求权限？", 1004, perms);
        }
    }

    /**
     * Left empty because the annotated requiresPermission already handles a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Acts only when a permission has been permanently denied. Then a dialog offers to open
        // this app's details page in the system settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnRightClick() {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On SDK 9 and above the standard app-details settings action is used, with a
                    // package URI built from this app's package name.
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
            }).show();
        }
    }

    /**
     * Wraps the content with AppUtil.getHtmlData and loads the result as inline UTF-8 HTML.
     */
    private void refreshHtmlContent(String content) {
        String html = AppUtil.getHtmlData(content);
        webView.loadData(html, "text/html", "UTF-8");
    }

    /**
     * Its showSource method passes HTML from page script on to refreshHtmlContent.
     */
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            refreshHtmlContent(html);
        }
    }

    /**
     * Built during field initialization with the no-argument Handler constructor, so it is bound
     * to the looper of the thread that constructs the fragment. The volume receiver posts its
     * messages through it.
     */
    private MyHandler mHandler = new MyHandler();

    /**
     * Unregisters the receiver that initView registered. Pending handler messages are removed
     * before the unbind, so none can reach imJingyin once the views are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        act.unregisterReceiver(mVolumeReceiver);
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        // Restores the global display type that the banner video code set to FILL_SCROP.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
    }

    /**
     * Read by initWebView for the wide viewport and the zoom settings.
     */
    boolean isZoomEnable = true;


    /**
     * On every volume-changed broadcast it reads the current music volume and posts it in what, so
     * the icon is updated through mHandler.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context content, Intent intent) {
            //音量发生变化时更新静音图标
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION") && act != null) {
                AudioManager audioManager = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 当前的媒体音量
                Message msg = new Message();
                msg.what = streamVolume;
                msg.obj = streamVolume;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * A volume of 0 or below counts as muted: 0 shows the muted icon, and 3 shows the unmuted one
     * and clears isJingyin.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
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
     * Title shown in the hosting activity's title bar.
     */
    @Override
    public String getTitleName() {
        return "商品详情";
    }
}
