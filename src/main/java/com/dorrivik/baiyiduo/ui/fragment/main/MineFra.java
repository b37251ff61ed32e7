/*
 * Builds the account page: profile header, counters, order badges, a shop button, a grid of tool
 * tiles, and rows for support, settings and invites. Whenever no token is stored, or the server
 * marks the account as frozen or deleted, the page is reset to a logged-out layout; otherwise
 * getUserInfo fills the page from the server response. EventBus events (REFRESHMINE and a "重新登陆"
 * message) and onResume re-run that choice, and getSetTuiInfo loads the banner image, invite
 * visibility and support phone once from initView. Fields filled by responses (phone, shopStatus,
 * shopId, shareImg) are read later by the click handlers. Avatar upload runs as a chain:
 * permission, then picker with crop, then onActivityResult, then compression on a worker thread,
 * then upload, then an EventBus post.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ToolAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.act.InviteActivity;
import com.dorrivik.baiyiduo.ui.fragment.dialog.UpDataDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderFra;
import com.dorrivik.baiyiduo.ui.fragment.system.FeedbackFra;
import com.dorrivik.baiyiduo.ui.fragment.system.SetFra;
import com.dorrivik.baiyiduo.ui.fragment.user.AddressListFra;
import com.dorrivik.baiyiduo.ui.fragment.user.OpenShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ProductAdminFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.TxlFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserAccountFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserAuthFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserCollectFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserFeedbackFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserInfoFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserPartnerFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserPopularizeFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserZuJiFra;
import com.dorrivik.baiyiduo.utils.ButtonClickUtils;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * Implements View.OnClickListener so that a single onClick, dispatching on view id, serves every
 * row and button wired in initView.
 */
public class MineFra extends CachableFrg implements View.OnClickListener {
    private static final String TAG = "MineFra";
    @BindView(R.id.llUser)
    LinearLayout llUser;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.ryTool)
    RecyclerView ryTool;
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    /**
     * Spacer at the top of the layout; initView sets its height to the system status bar height so
     * the content starts below the status bar.
     */
    @BindView(R.id.vitool)
    View vitool;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.imBianji)
    ImageView imBianji;
    @BindView(R.id.tvShoucangNum)
    TextView tvShoucangNum;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.tvZujiNum)
    TextView tvZujiNum;
    @BindView(R.id.llZuji)
    LinearLayout llZuji;
    @BindView(R.id.tvGuanzhuNum)
    TextView tvGuanzhuNum;
    @BindView(R.id.llGuanzhu)
    LinearLayout llGuanzhu;
    @BindView(R.id.tvFensiNum)
    TextView tvFensiNum;
    @BindView(R.id.llFensi)
    LinearLayout llFensi;
    @BindView(R.id.tvDzfNum)
    TextView tvDzfNum;
    @BindView(R.id.tvDfhNum)
    TextView tvDfhNum;
    @BindView(R.id.tvDztNum)
    TextView tvDztNum;
    @BindView(R.id.tvTkNum)
    TextView tvTkNum;
    @BindView(R.id.btShop)
    Button btShop;
    @BindView(R.id.llIdea)
    LinearLayout llIdea;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.llSet)
    LinearLayout llSet;
    @BindView(R.id.llDZF)
    LinearLayout llDZF;
    @BindView(R.id.llDFH)
    LinearLayout llDFH;
    @BindView(R.id.llDZT)
    LinearLayout llDZT;
    @BindView(R.id.llTK)
    LinearLayout llTK;
    @BindView(R.id.llKefu)
    LinearLayout llKefu;
    @BindView(R.id.llOrder)
    LinearLayout llOrder;
    @BindView(R.id.tvAllOrder)
    TextView tvAllOrder;
    /**
     * llUserOrder and llShopOrder are shown one at a time: the shop row only when shopStatus is
     * "2", the user row in every other case, including the logged-out reset.
     */
    @BindView(R.id.llUserOrder)
    LinearLayout llUserOrder;
    @BindView(R.id.llShopOrder)
    LinearLayout llShopOrder;
    /**
     * Badge over the sell-order row; getUserInfo hides it for an empty or "0" count and caps the
     * text at "99+".
     */
    @BindView(R.id.tvMd)
    TextView tvMd;
    @BindView(R.id.llMd)
    LinearLayout llMd;
    @BindView(R.id.llMc)
    LinearLayout llMc;
    @BindView(R.id.tvMc)
    TextView tvMc;
    @BindView(R.id.imShiming)
    ImageView imShiming;
    @BindView(R.id.llVip)
    LinearLayout llVip;
    /**
     * Shown only when the server returns a non-empty bondMoney other than "0", prefixed with
     * "保证金".
     */
    @BindView(R.id.tvBaozheng)
    TextView tvBaozheng;
    /**
     * Visibility is driven by isopenshare in getSetTuiInfo, not by login state.
     */
    @BindView(R.id.llInvite)
    LinearLayout llInvite;
    /**
     * Banner image loaded by getSetTuiInfo; a placeholder is set first and then replaced by the
     * server image when one is given.
     */
    @BindView(R.id.imZhanwei)
    ImageView imZhanwei;
    @BindView(R.id.imVip)
    ImageView imVip;
    /**
     * Row holding the ID text; hidden by every logged-out reset and shown again by a successful
     * getUserInfo.
     */
    @BindView(R.id.llID)
    LinearLayout llID;

    /**
     * Backing list for the tool grid, the same instance handed to ToolAdapter in initView. Every
     * path clears and refills it in place and then calls notifyDataSetChanged. Each tile's
     * mineTitle doubles as the key in the grid click switch, so titles added here must match those
     * case labels character for character.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private ToolAdapter toolAdapter;

    /**
     * Support phone number from getSetTuiInfo, dialled by pmsSuccess; it stays null until that
     * request succeeds.
     */
    private String phone;
    /**
     * Shop state from the last successful getUserInfo; read by the btShop click, where an empty or
     * null value sends the user to OpenShopFra.
     */
    private String shopStatus;
    /**
     * Set by getUserInfo and passed to ShopFra only when shopStatus is "2".
     */
    private String shopId;
    /**
     * Invite image value from getUserInfo, passed to InviteActivity under the key "erCode"; null
     * before the first successful profile load.
     */
    private String shareImg;

    /**
     * Runs the one-time setup: sizes the status bar spacer, registers for EventBus, builds the
     * 4-column tool grid, wires every click target to onClick, configures pull-to-refresh, and
     * starts the getSetTuiInfo request. The reset paths in onResume and the event handlers call
     * toolAdapter, so they depend on this method having created it.
     */
    @Override
    protected void initView() {
        //状态栏
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework dimen cannot be found; in that case the
        // spacer collapses to zero height instead of reading an invalid resource id.
        int statusBarHeight;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = 0;
        }

        // The cast requires vitool's parent in fra_mine to be a LinearLayout; with any other
        // parent type this line would throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vitool.getLayoutParams();
        params.height = statusBarHeight;
        vitool.setLayoutParams(params);

        // greenrobot EventBus throws if the same subscriber registers twice, so the check keeps a
        // repeated initView safe. The matching unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Four columns: the six default tiles fill one full row plus two cells, and the largest
        // set of eight tiles (shop and partner) fills exactly two rows.
        ryTool.setLayoutManager(new GridLayoutManager(getContext(), 4));
        toolAdapter = new ToolAdapter(getContext(), listBeans);
        ryTool.setAdapter(toolAdapter);

        // Tile clicks first require a login, then dispatch on the tile title rather than on its
        // position, so the order of tiles can change without breaking navigation.
        toolAdapter.setOnItemClickListener(new ToolAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int pos) {
                // When CommentUtil.isLogin reports false the tap ends here, and no screen is
                // opened.
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Titles not listed here do nothing. "商品管理" only exists for an open shop and
                // "合伙人管理" only for an active partner, as built in getUserInfo.
                switch (listBeans.get(pos).mineTitle) {
                    case "商品管理":
                        ActivitySwitcher.startFragment(getActivity(), ProductAdminFra.class);
                        break;
                    case "我的账户":
                        ActivitySwitcher.startFragment(getActivity(), UserAccountFra.class);
                        break;
                    case "我的认证":
                        ActivitySwitcher.startFragment(getActivity(), UserAuthFra.class);
                        break;
                    case "我的地址":
                        ActivitySwitcher.startFragment(getActivity(), AddressListFra.class);
                        break;
                    case "评价管理":
                        ActivitySwitcher.startFragment(getActivity(), UserFeedbackFra.class);
                        break;
                    case "我的视频":
                        // The video screen receives the stored uid; the lookup default is null, so
                        // a missing uid is passed as null.
                        bundle.putString("uid", SharePrefUtil.getString(getContext(), "uid", null));
                        ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
                        break;
                    case "推广":
                        ActivitySwitcher.startFragment(getActivity(), UserPopularizeFra.class);
                        break;
                    case "合伙人管理":
                        ActivitySwitcher.startFragment(getActivity(), UserPartnerFra.class);
                        break;
                }
            }
        });

        // Every view registered here ends up in onClick, which starts with the same login gate as
        // the grid. Views not listed, such as imBianji or the header counters' text, have no
        // handler of their own.
        llUser.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llZuji.setOnClickListener(this);
        llGuanzhu.setOnClickListener(this);
        llFensi.setOnClickListener(this);
        btShop.setOnClickListener(this);
        llIdea.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        llSet.setOnClickListener(this);
        llDZF.setOnClickListener(this);
        llDFH.setOnClickListener(this);
        llDZT.setOnClickListener(this);
        llTK.setOnClickListener(this);
        llKefu.setOnClickListener(this);
        llOrder.setOnClickListener(this);
        llMd.setOnClickListener(this);
        llMc.setOnClickListener(this);
        llInvite.setOnClickListener(this);

        // Load-more is disabled. If onLoadMore still fires, it only marks that there is no more
        // data.
        smart.setEnableLoadMore(false);
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the profile only when a token is stored. The logged-out resets
                // also turn refresh off, so normally only a logged-in page can be pulled.
                if (!StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "token", ""))) {
                    getUserInfo();
                }
            }
        });

        // Fetched once per initView whether or not the user is logged in. It supplies the banner,
        // the invite row visibility and the phone number used by the call row.
        getSetTuiInfo();
    }

    /**
     * Handles only the "重新登陆" message type, by resetting the page to its logged-out state.
     * Messages this class posts itself ("账号冻结" from getUserInfo, "更改头像" from uploadImage) also
     * arrive here, but their type does not match, so they have no effect in this handler.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean sendMessageBean) {
        if (sendMessageBean.type.equals("重新登陆")) {
            // Start of the logged-out reset. The same block is repeated in onEvent, in the
            // frozen-account branch of getUserInfo and in onResume, so a change to the logged-out
            // look must be made in all four places.
            llAll.setVisibility(View.VISIBLE);
            smart.setEnableRefresh(false);
            listBeans.clear();
            // The logged-out grid has the six base tiles only; "商品管理" and "合伙人管理" depend on server
            // fields and are left out.
            DataListBean dataListBean = new DataListBean();
            dataListBean.mineTitle = "我的账户";
            dataListBean.mineIcon = R.mipmap.ic_mine_wodezhanghu_icon;
            listBeans.add(dataListBean);
            DataListBean dataListBean1 = new DataListBean();
            dataListBean1.mineTitle = "我的认证";
            dataListBean1.mineIcon = R.mipmap.ic_mine_woderenzheng_icon;
            listBeans.add(dataListBean1);
            DataListBean dataListBean2 = new DataListBean();
            dataListBean2.mineTitle = "我的地址";
            dataListBean2.mineIcon = R.mipmap.ic_mine_wodedizhi_icon;
            listBeans.add(dataListBean2);
            DataListBean dataListBean3 = new DataListBean();
            dataListBean3.mineTitle = "评价管理";
            dataListBean3.mineIcon = R.mipmap.ic_mine_pingjiaguanli_icon;
            listBeans.add(dataListBean3);
            DataListBean dataListBean4 = new DataListBean();
            dataListBean4.mineTitle = "我的视频";
            dataListBean4.mineIcon = R.mipmap.ic_mine_wodeshipin_icon;
            listBeans.add(dataListBean4);
            DataListBean dataListBean5 = new DataListBean();
            dataListBean5.mineTitle = "推广";
            dataListBean5.mineIcon = R.mipmap.ic_mine_tuiguang_icon;
            listBeans.add(dataListBean5);
            // Must follow the list rebuild so the RecyclerView redraws from the new contents.
            toolAdapter.notifyDataSetChanged();

            //重置Title
            tvName.setText("免注册登录>");
            imBianji.setVisibility(View.GONE);
            tvId.setVisibility(View.GONE);
            //重置Icon
            tvShoucangNum.setText("0");
            tvZujiNum.setText("0");
            tvGuanzhuNum.setText("0");
            tvFensiNum.setText("0");
            //重置tip
            tvDzfNum.setVisibility(View.GONE);
            tvDfhNum.setVisibility(View.GONE);
            tvDztNum.setVisibility(View.GONE);
            tvTkNum.setVisibility(View.GONE);
            //重置实名和保证金和vip
            imVip.setVisibility(View.GONE);
            tvBaozheng.setVisibility(View.GONE);
            imShiming.setVisibility(View.GONE);
            llVip.setVisibility(View.GONE);
            llID.setVisibility(View.GONE);
            //重置按钮
            btShop.setText("免费开店");
            // The placeholder and error drawables are both ic_head, so the avatar falls back to
            // the default head image.
            Glide.with(getActivity()).load("").apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(riIcon);
            //订单
            llUserOrder.setVisibility(View.VISIBLE);
            llShopOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Only NormalEvent.REFRESHMINE is handled. With an empty stored token the page is reset to
     * logged-out; otherwise the profile is reloaded from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {
        if (event.getEvent().equals(NormalEvent.REFRESHMINE)) {
            // The default "" makes a missing token count as empty, which selects the reset branch.
            if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "token", ""))) {
                llAll.setVisibility(View.VISIBLE);
                smart.setEnableRefresh(false);
                listBeans.clear();
                DataListBean dataListBean = new DataListBean();
                dataListBean.mineTitle = "我的账户";
                dataListBean.mineIcon = R.mipmap.ic_mine_wodezhanghu_icon;
                listBeans.add(dataListBean);
                DataListBean dataListBean1 = new DataListBean();
                dataListBean1.mineTitle = "我的认证";
                dataListBean1.mineIcon = R.mipmap.ic_mine_woderenzheng_icon;
                listBeans.add(dataListBean1);
                DataListBean dataListBean2 = new DataListBean();
                dataListBean2.mineTitle = "我的地址";
                dataListBean2.mineIcon = R.mipmap.ic_mine_wodedizhi_icon;
                listBeans.add(dataListBean2);
                DataListBean dataListBean3 = new DataListBean();
                dataListBean3.mineTitle = "评价管理";
                dataListBean3.mineIcon = R.mipmap.ic_mine_pingjiaguanli_icon;
                listBeans.add(dataListBean3);
                DataListBean dataListBean4 = new DataListBean();
                dataListBean4.mineTitle = "我的视频";
                dataListBean4.mineIcon = R.mipmap.ic_mine_wodeshipin_icon;
                listBeans.add(dataListBean4);
                DataListBean dataListBean5 = new DataListBean();
                dataListBean5.mineTitle = "推广";
                dataListBean5.mineIcon = R.mipmap.ic_mine_tuiguang_icon;
                listBeans.add(dataListBean5);
                toolAdapter.notifyDataSetChanged();

                //重置Title
                tvName.setText("免注册登录>");
                imBianji.setVisibility(View.GONE);
                tvId.setVisibility(View.GONE);
                //重置Icon
                tvShoucangNum.setText("0");
                tvZujiNum.setText("0");
                tvGuanzhuNum.setText("0");
                tvFensiNum.setText("0");
                //重置tip
                tvDzfNum.setVisibility(View.GONE);
                tvDfhNum.setVisibility(View.GONE);
                tvDztNum.setVisibility(View.GONE);
                tvTkNum.setVisibility(View.GONE);
                //重置实名和保证金和vip
                imVip.setVisibility(View.GONE);
                tvBaozheng.setVisibility(View.GONE);
                imShiming.setVisibility(View.GONE);
                llVip.setVisibility(View.GONE);
                llID.setVisibility(View.GONE);
                //重置按钮
                btShop.setText("免费开店");
                Glide.with(getActivity()).load("").apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(riIcon);
                //订单
                llUserOrder.setVisibility(View.VISIBLE);
                llShopOrder.setVisibility(View.GONE);
            } else {
                // All UI updates for the logged-in case then happen in getUserInfo's onSuccess.
                getUserInfo();
            }
        }
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_mine;
    }

    /**
     * Every click, including settings and feedback, first passes the login gate. One Bundle is
     * created per click and filled only by the case that needs it.
     */
    @Override
    public void onClick(View view) {
        if (!CommentUtil.isLogin(mContext, getActivity())) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.llUser://用户信息
                // isFastClick is keyed by view id. Only the llUser, llCollect, llZuji, llGuanzhu,
                // llFensi and btShop cases use it; the other cases open their screen on every tap.
                if (ButtonClickUtils.isFastClick(R.id.llUser)) {
                    return;
                }
                ActivitySwitcher.startFragment(getActivity(), UserInfoFra.class);
                break;
            case R.id.llCollect: //爆款收藏
                if (ButtonClickUtils.isFastClick(R.id.llCollect)) {
                    return;
                }
                ActivitySwitcher.startFragment(getActivity(), UserCollectFra.class);
                break;
            case R.id.llZuji:  //视频足迹
                if (ButtonClickUtils.isFastClick(R.id.llZuji)) {
                    return;
                }
                ActivitySwitcher.startFragment(getActivity(), UserZuJiFra.class);
                break;
            case R.id.llGuanzhu://通讯录关注
                if (ButtonClickUtils.isFastClick(R.id.llGuanzhu)) {
                    return;
                }
                // Both counters open TxlFra; the "index" value is 0 from the follow counter and 1
                // from the fans counter.
                bundle.putInt("index", 0);
                ActivitySwitcher.startFragment(getActivity(), TxlFra.class, bundle);
                break;
            case R.id.llFensi://通讯录粉丝
                if (ButtonClickUtils.isFastClick(R.id.llFensi)) {
                    return;
                }
                bundle.putInt("index", 1);
                ActivitySwitcher.startFragment(getActivity(), TxlFra.class, bundle);
                break;
            case R.id.btShop://开店
                if (ButtonClickUtils.isFastClick(R.id.btShop)) {
                    return;
                }
                // An empty or null status, for example before the first getUserInfo has returned,
                // is handled before the switch, because switching on a null String would throw.
                if (StringUtil.isEmpty(shopStatus)) {
                    ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                    return;
                }
                // "0" and "3" both open OpenShopFra, "1" shows an information dialog, and "2"
                // opens the shop with shopId. Any other value falls through and does nothing.
                switch (shopStatus) {
                    case "0":
                        ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                        break;
                    case "1":
                        // Both button handlers are empty, so the dialog only informs the user that
                        // the application is under review.
                        NormalDialog dialog = new NormalDialog(mContext, "温馨提示", "店铺申请正在审核", "确定", "", true);
                        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {
                            }

                            @Override
                            public void OnRightClick() {

                            }
                        });
                        dialog.show();
                        break;
                    case "2":
                        bundle.putString("shopId", shopId);
                        ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                        break;
                    case "3":
                        ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                        break;
                }
                break;
            case R.id.llIdea://意见反馈
                ActivitySwitcher.startFragment(getActivity(), FeedbackFra.class);
                break;
            case R.id.llPhone:
                // If CALL_PHONE is already granted, pmsSuccess dials at once. Otherwise an
                // explanation dialog is shown first, and only its right button starts the
                // PermissionGen request with code 1004, whose result comes back through
                // onRequestPermissionsResult to pmsSuccess or pmsFail.
                String[] permissions = {Manifest.permission.CALL_PHONE};
                if (EasyPermissions.hasPermissions(mContext, permissions)) {
                    pmsSuccess();
                } else {
                    NormalDialog dialog4 = new NormalDialog(getContext(), "提示", "使用拨打电话功能需要拨打电话权限，是否请求权限？", "确定", "取消", true);
                    dialog4.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            PermissionGen.with(MineFra.this)
                                    .addRequestCode(1004)
                                    .permissions(
                                            Manifest.permission.CALL_PHONE
                                    )
                                    .request();
                        }
                    });
                    dialog4.show();
                }
                break;
            case R.id.llSet://设置
                ActivitySwitcher.startFragment(getActivity(), SetFra.class);
                break;
            // OrderFra receives the order filter as "state": "3" pending payment, "1" pending
            // shipment, "2" pending pickup, "5" refund, "0" all, matching the labels on each case.
            case R.id.llDZF://待付款
                bundle.putString("state", "3");
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class, bundle);
                break;
            case R.id.llDFH://待发货
                bundle.putString("state", "1");
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class, bundle);
                break;
            case R.id.llDZT://待自提
                bundle.putString("state", "2");
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class, bundle);
                break;
            case R.id.llTK://退款/售后
                bundle.putString("state", "5");
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class, bundle);
                break;
            case R.id.llKefu://客服
                getKfUid();
                break;
            case R.id.llOrder://所有订单
                bundle.putString("state", "0");
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class, bundle);
                break;
            // The sell and buy rows both ask for all states ("0") and differ only in "index": 0
            // for the sell row, 1 for the buy row.
            case R.id.llMd://卖单
                bundle.putString("state", "0");
                bundle.putInt("index", 0);
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class, bundle);
                break;
            case R.id.llMc://买单
                bundle.putString("state", "0");
                bundle.putInt("index", 1);
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class, bundle);
                break;
            case R.id.llInvite://邀请码
                // shareImg is null until a successful getUserInfo, in which case InviteActivity
                // receives null under "erCode".
                bundle.putString("erCode", shareImg);
                ActivitySwitcher.start(getActivity(), InviteActivity.class, bundle);
                break;
        }
    }

    /**
     * Asks the server for the support account id for the stored uid and opens a one-to-one Tencent
     * IM chat with it. The failure and error callbacks are empty, so a failed request leaves the
     * tap without any visible result.
     */
    private void getKfUid() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getKfUid, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                // chatId comes from the response. chatType C2C and the fixed name "客服" are passed to
                // the chat screen as they are.
                bundle.putString("chatId", resultBean.kfUid);
                bundle.putString("chatName", "客服");
                // Overwrites the global AppConsts.shopStatus that getUserInfo stores; the real
                // value returns only on the next successful getUserInfo.
                AppConsts.shopStatus = "2";
                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Loads app-level settings for the stored uid: the banner image, whether the invite row is
     * shown, and the support phone. Failure and error are ignored, so on failure the banner keeps
     * its layout image, the invite row keeps its layout visibility, and phone stays null.
     */
    private void getSetTuiInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getSetTuiInfo, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // The placeholder is set before the optional load, so an empty homeImg leaves the
                // placeholder in place.
                imZhanwei.setImageResource(R.mipmap.ic_zhanwei);
                if (!StringUtil.isEmpty(resultBean.result.homeImg)) {
                    // The check looks for ".gif" anywhere in the URL, so a URL such as "x.gif?v=1"
                    // is also decoded as an animated GIF.
                    if (resultBean.result.homeImg.contains(".gif")) {
                        Glide.with(getActivity()).asGif().load(resultBean.result.homeImg).into(imZhanwei);
                    } else {
                        Glide.with(getActivity()).load(resultBean.result.homeImg).apply(new RequestOptions().dontAnimate()).into(imZhanwei);
                    }
                }
                // An empty isopenshare leaves llInvite as it is; only "1" shows it, and any other
                // non-empty value hides it.
                if (!StringUtil.isEmpty(resultBean.result.isopenshare)) {
                    if (resultBean.result.isopenshare.equals("1")) {
                        llInvite.setVisibility(View.VISIBLE);
                    } else {
                        llInvite.setVisibility(View.GONE);
                    }
                }
                // Assigned without checking, so a missing kfPhone leaves phone null for
                // pmsSuccess.
                phone = resultBean.result.kfPhone;
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Loads the profile for the stored uid and applies it to the whole page. A frozen ("1") or
     * deleted ("2") account logs the user out locally and stops early; otherwise the header,
     * badges, shop state and tool grid are rebuilt. Failure and error only end the refresh
     * animation and leave the page as it was.
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                smart.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Refresh is turned on here; the frozen-account branch below turns it off again
                // before returning.
                llAll.setVisibility(View.VISIBLE);
                smart.setEnableRefresh(true);
                smart.finishLoadMore();
                smart.finishRefresh();
                // isable "1" or "2" means the account cannot be used: the page goes back to the
                // logged-out layout, the stored credentials are cleared, an event is posted and a
                // dialog explains the state. Any other value, including empty, continues to the
                // normal profile display.
                if (!StringUtil.isEmpty(resultBean.result.isable)) {
                    if (resultBean.result.isable.equals("1") || resultBean.result.isable.equals("2")) {
                        smart.setEnableRefresh(false);
                        listBeans.clear();
                        DataListBean dataListBean = new DataListBean();
                        dataListBean.mineTitle = "我的账户";
                        dataListBean.mineIcon = R.mipmap.ic_mine_wodezhanghu_icon;
                        listBeans.add(dataListBean);
                        DataListBean dataListBean1 = new DataListBean();
                        dataListBean1.mineTitle = "我的认证";
                        dataListBean1.mineIcon = R.mipmap.ic_mine_woderenzheng_icon;
                        listBeans.add(dataListBean1);
                        DataListBean dataListBean2 = new DataListBean();
                        dataListBean2.mineTitle = "我的地址";
                        dataListBean2.mineIcon = R.mipmap.ic_mine_wodedizhi_icon;
                        listBeans.add(dataListBean2);
                        DataListBean dataListBean3 = new DataListBean();
                        dataListBean3.mineTitle = "评价管理";
                        dataListBean3.mineIcon = R.mipmap.ic_mine_pingjiaguanli_icon;
                        listBeans.add(dataListBean3);
                        DataListBean dataListBean4 = new DataListBean();
                        dataListBean4.mineTitle = "我的视频";
                        dataListBean4.mineIcon = R.mipmap.ic_mine_wodeshipin_icon;
                        listBeans.add(dataListBean4);
                        DataListBean dataListBean5 = new DataListBean();
                        dataListBean5.mineTitle = "推广";
                        dataListBean5.mineIcon = R.mipmap.ic_mine_tuiguang_icon;
                        listBeans.add(dataListBean5);
                        toolAdapter.notifyDataSetChanged();
                        //重置Title
                        tvName.setText("免注册登录>");
                        imBianji.setVisibility(View.GONE);
                        tvId.setVisibility(View.GONE);
                        //重置Icon
                        tvShoucangNum.setText("0");
                        tvZujiNum.setText("0");
                        tvGuanzhuNum.setText("0");
                        tvFensiNum.setText("0");
                        //重置tip
                        tvDzfNum.setVisibility(View.GONE);
                        tvDfhNum.setVisibility(View.GONE);
                        tvDztNum.setVisibility(View.GONE);
                        tvTkNum.setVisibility(View.GONE);
                        //重置实名和保证金和vip
                        imVip.setVisibility(View.GONE);
                        tvBaozheng.setVisibility(View.GONE);
                        imShiming.setVisibility(View.GONE);
                        llVip.setVisibility(View.GONE);
                        llID.setVisibility(View.GONE);
                        //重置按钮
                        btShop.setText("免费开店");
                        Glide.with(getActivity()).load("").apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(riIcon);
                        //订单
                        llUserOrder.setVisibility(View.VISIBLE);
                        llShopOrder.setVisibility(View.GONE);

                        // With uid and token cleared, later onResume calls and REFRESHMINE events
                        // take the logged-out path instead of calling this method again.
                        SharePrefUtil.saveString(mContext, "uid", "");
                        SharePrefUtil.saveString(mContext, "token", "");
                        // Posted to any subscriber of SendmessageBean; this class's own senmessage
                        // ignores the "账号冻结" type.
                        SendmessageBean s = new SendmessageBean();
                        s.type = "账号冻结";
                        EventBus.getDefault().post(s);
                        // "2" shows the account-deleted message and "1" the account-frozen
                        // message; both dialogs have a single button with an empty handler.
                        if (resultBean.result.isable.equals("2")) {
                            NormalDialog dialog = new NormalDialog(mContext, "提示", "您的账号已删除，如有疑问请联系客服！", "确定", "", true);
                            dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {
                                }

                                @Override
                                public void OnRightClick() {
                                }
                            });
                            dialog.show();
                        } else {
                            NormalDialog dialog = new NormalDialog(mContext, "提示", "您的账号已经冻结，如有疑问请联系客服！", "确定", "", true);
                            dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {
                                }

                                @Override
                                public void OnRightClick() {
                                }
                            });
                            dialog.show();
                        }
                        // Returning here skips every profile field below, so nothing from a
                        // blocked account is shown.
                        return;
                    }
                }
                imBianji.setVisibility(View.VISIBLE);
                llID.setVisibility(View.VISIBLE);
                // The stored uid is replaced by the id from the server, and later requests in this
                // class read it back from preferences.
                SharePrefUtil.saveString(mContext, "uid", resultBean.result.id);
                Glide.with(getActivity()).load(resultBean.result.uimg).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(riIcon);
                tvName.setText(resultBean.result.uname);
                tvId.setText("ID:" + resultBean.result.custNo);
                shopId = resultBean.result.shopId;
                // Kept both in the field used by the btShop click and in the global AppConsts read
                // elsewhere in the app.
                AppConsts.shopId = resultBean.result.shopId;
                SharePrefUtil.saveString(mContext, AppConsts.KUAIJIE, resultBean.result.isKuaijie);
                SharePrefUtil.saveString(mContext, "phone", resultBean.result.uphone);
                shareImg = resultBean.result.shareImg;
                // Only "0" hides the VIP icon and row; any other value shows them.
                if (resultBean.result.isVip.equals("0")) {
                    imVip.setVisibility(View.GONE);
                    llVip.setVisibility(View.GONE);
                } else {
                    imVip.setVisibility(View.VISIBLE);
                    llVip.setVisibility(View.VISIBLE);
                }
                // Only "2" shows the real-name badge; every other value hides it.
                if (resultBean.result.isReal.equals("2")) {
                    imShiming.setVisibility(View.VISIBLE);
                } else {
                    imShiming.setVisibility(View.GONE);
                }
                // Empty or "0" hides the deposit text; for example, "500" is shown as "保证金500".
                if (StringUtil.isEmpty(resultBean.result.bondMoney)) {
                    tvBaozheng.setVisibility(View.GONE);
                } else if (resultBean.result.bondMoney.equals("0")) {
                    tvBaozheng.setVisibility(View.GONE);
                } else {
                    tvBaozheng.setVisibility(View.VISIBLE);
                    tvBaozheng.setText("保证金" + resultBean.result.bondMoney);
                }
                // The four counters show the server strings as given, with no formatting or
                // capping.
                tvShoucangNum.setText(resultBean.result.collNum);
                tvZujiNum.setText(resultBean.result.viewNum);
                tvGuanzhuNum.setText(resultBean.result.followNum);
                tvFensiNum.setText(resultBean.result.fansNum);
                // The same pattern is used for each order badge: an empty or "0" count hides it,
                // and any other value is shown as received. The pending-payment badge reads
                // dshNum, not a field named after payment.
                if (StringUtil.isEmpty(resultBean.result.dshNum)) {
                    tvDzfNum.setVisibility(View.GONE);
                } else if (resultBean.result.dshNum.equals("0")) {
                    tvDzfNum.setVisibility(View.GONE);
                } else {
                    tvDzfNum.setVisibility(View.VISIBLE);
                    tvDzfNum.setText(resultBean.result.dshNum);
                }
                if (StringUtil.isEmpty(resultBean.result.dfhNum)) {
                    tvDfhNum.setVisibility(View.GONE);
                } else if (resultBean.result.dfhNum.equals("0")) {
                    tvDfhNum.setVisibility(View.GONE);
                } else {
                    tvDfhNum.setVisibility(View.VISIBLE);
                    tvDfhNum.setText(resultBean.result.dfhNum);
                }
                if (StringUtil.isEmpty(resultBean.result.dztNum)) {
                    tvDztNum.setVisibility(View.GONE);
                } else if (resultBean.result.dztNum.equals("0")) {
                    tvDztNum.setVisibility(View.GONE);
                } else {
                    tvDztNum.setVisibility(View.VISIBLE);
                    tvDztNum.setText(resultBean.result.dztNum);
                }
                if (StringUtil.isEmpty(resultBean.result.shNum)) {
                    tvTkNum.setVisibility(View.GONE);
                } else if (resultBean.result.shNum.equals("0")) {
                    tvTkNum.setVisibility(View.GONE);
                } else {
                    tvTkNum.setVisibility(View.VISIBLE);
                    tvTkNum.setText(resultBean.result.shNum);
                }
                // Sell and buy badges are capped: "150" parses to 150.0, which is over 99, so
                // "99+" is shown; "99" is shown as "99".
                if (StringUtil.isEmpty(resultBean.result.mnum)) {
                    tvMd.setVisibility(View.GONE);
                } else if (resultBean.result.mnum.equals("0")) {
                    tvMd.setVisibility(View.GONE);
                } else {
                    tvMd.setVisibility(View.VISIBLE);
                    if (Double.parseDouble(resultBean.result.mnum) > 99) {
                        tvMd.setText("99+");
                    } else {
                        tvMd.setText(resultBean.result.mnum);
                    }
                }
                if (StringUtil.isEmpty(resultBean.result.bnum)) {
                    tvMc.setVisibility(View.GONE);
                } else if (resultBean.result.bnum.equals("0")) {
                    tvMc.setVisibility(View.GONE);
                } else {
                    tvMc.setVisibility(View.VISIBLE);
                    if (Double.parseDouble(resultBean.result.bnum) > 99) {
                        tvMc.setText("99+");
                    } else {
                        tvMc.setText(resultBean.result.bnum);
                    }
                }
                //0没有店铺 1开店中 2营业中
                shopStatus = resultBean.result.shopStatus;
                AppConsts.shopStatus = resultBean.result.shopStatus;
                if (StringUtil.isEmpty(resultBean.result.shopStatus)) {
                    btShop.setText("免费开店");
                    llUserOrder.setVisibility(View.VISIBLE);
                    llShopOrder.setVisibility(View.GONE);
                } else if (resultBean.result.shopStatus.equals("2")) {
                    btShop.setText("我的店铺");
                    llUserOrder.setVisibility(View.GONE);
                    llShopOrder.setVisibility(View.VISIBLE);
                } else {
                    btShop.setText("免费开店");
                    llUserOrder.setVisibility(View.VISIBLE);
                    llShopOrder.setVisibility(View.GONE);
                }
                // Grid order: "商品管理" first for an open shop, then the six base tiles, then "合伙人管理"
                // when isPartner is "2" and partnerIsable is "0". The count therefore ranges from
                // 6 to 8; an open shop with an active partner gives 8 tiles, filling two rows of
                // four.
                listBeans.clear();
                if (!StringUtil.isEmpty(resultBean.result.shopStatus)) {
                    if (resultBean.result.shopStatus.equals("2")) {
                        DataListBean dataListBean = new DataListBean();
                        dataListBean.mineTitle = "商品管理";
                        dataListBean.mineIcon = R.mipmap.ic_mine_shangpinguanli_icon;
                        listBeans.add(dataListBean);
                    }
                }
                DataListBean dataListBean = new DataListBean();
                dataListBean.mineTitle = "我的账户";
                dataListBean.mineIcon = R.mipmap.ic_mine_wodezhanghu_icon;
                listBeans.add(dataListBean);
                DataListBean dataListBean1 = new DataListBean();
                dataListBean1.mineTitle = "我的认证";
                dataListBean1.mineIcon = R.mipmap.ic_mine_woderenzheng_icon;
                listBeans.add(dataListBean1);
                DataListBean dataListBean2 = new DataListBean();
                dataListBean2.mineTitle = "我的地址";
                dataListBean2.mineIcon = R.mipmap.ic_mine_wodedizhi_icon;
                listBeans.add(dataListBean2);
                DataListBean dataListBean3 = new DataListBean();
                dataListBean3.mineTitle = "评价管理";
                dataListBean3.mineIcon = R.mipmap.ic_mine_pingjiaguanli_icon;
                listBeans.add(dataListBean3);
                DataListBean dataListBean4 = new DataListBean();
                dataListBean4.mineTitle = "我的视频";
                dataListBean4.mineIcon = R.mipmap.ic_mine_wodeshipin_icon;
                listBeans.add(dataListBean4);
                DataListBean dataListBean5 = new DataListBean();
                dataListBean5.mineTitle = "推广";
                dataListBean5.mineIcon = R.mipmap.ic_mine_tuiguang_icon;
                listBeans.add(dataListBean5);
                if (!StringUtil.isEmpty(resultBean.result.isPartner) && resultBean.result.isPartner.equals("2")) {
                    if (resultBean.result.partnerIsable.equals("0")) {
                        DataListBean dataListBean6 = new DataListBean();
                        dataListBean6.mineTitle = "合伙人管理";
                        dataListBean6.mineIcon = R.mipmap.ic_mine_hehuoren_icon;
                        listBeans.add(dataListBean6);
                    }
                }
                toolAdapter.notifyDataSetChanged();

                // When ishome is "0" a dialog is shown. Its callback string picks the next step:
                // "头像" starts the avatar permission and picker flow, "已完成" reloads the profile,
                // and any other string is ignored.
                if (resultBean.result.ishome.equals("0")) {
                    new UpDataDialogFra().setData(new UpDataDialogFra.OnDismissClick() {
                        @Override
                        public void onDismissClick(String s) {
                            switch (s) {
                                case "头像":
                                    // Camera and storage are all required. When they are granted
                                    // the picker opens directly; otherwise the explanation
                                    // dialog's right button requests them with code 1007, which
                                    // routes to pmsImageSuccess or pmsImageFail.
                                    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    if (EasyPermissions.hasPermissions(mContext, permissions)) {
                                        pmsImageSuccess();
                                    } else {
                                        NormalDialog dialog4 = new NormalDialog(getContext(), "提示", "使用上传头像功能需要存储、照相机权限，是否请求权限？", "确定", "取消", true);
                                        dialog4.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                            @Override
                                            public void OnLeftClick() {

                                            }

                                            @Override
                                            public void OnRightClick() {
                                                PermissionGen.with(MineFra.this)
                                                        .addRequestCode(1007)
                                                        .permissions(
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                Manifest.permission.CAMERA
                                                        )
                                                        .request();
                                            }
                                        });
                                        dialog4.show();
                                    }
                                    break;
                                case "已完成":
                                    // Reloading runs this whole method again, so the dialog
                                    // reappears as long as the server still returns ishome "0".
                                    getUserInfo();
                                    break;
                            }
                        }
                    }).show(getChildFragmentManager(), "");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                smart.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Handles the picker result only. Request 123 matches the forResult call in selectImage, and a
     * null Intent returns before PictureSelector parses anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // 123 is the code passed to forResult in selectImage.
        // Results from other requests, or cancelled picks, are ignored here.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // getCutPath is used because selectImage enables cropping; with maxSelectNum(1) the
            // list normally holds one path.
            List<String> mPaths = new ArrayList<>();
            List<LocalMedia> mData = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < mData.size(); i++) {
                mPaths.add(mData.get(i).getCutPath());
            }
            uploadImage(mPaths);
        }
    }

    /**
     * Luban's get() compresses synchronously, so it runs on a new thread. The upload is then
     * posted back to the UI thread, where mContext is cast to Activity. If compression throws, the
     * files list stays empty and the upload is still sent, with no "files" entry.
     */
    private void uploadImage(List<String> paths) {
        List<File> files = new ArrayList<>();
        new Thread(() -> {
            try {
                files.addAll(Luban.with(mContext).load(paths).get());
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((Activity) mContext).runOnUiThread(() -> {
                // The "files" key is added only when compression produced at least one file.
                Map<String, List<File>> map = new HashMap<>();
                if (!ListUtil.isEmpty(files)) {
                    map.put("files", files);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, map, new SpotsCallBack<L_ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
                        // An empty urlList ends here. Otherwise the first URL is posted as a
                        // "更改头像" message for other subscribers, since senmessage in this class
                        // ignores that type.
                        if (resultBean.urlList.size() == 0) {
                            return;
                        }
                        SendmessageBean s = new SendmessageBean();
                        s.type = "更改头像";
                        s.content = resultBean.urlList.get(0);
                        EventBus.getDefault().post(s);
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                    }
                });
            });
        }).start();
    }

    /**
     * Reached either directly from the dialog callback when permissions are already held, or
     * through PermissionGen after request 1007 is granted.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsImageSuccess() {
        selectImage();
    }

    /**
     * Runs when request 1007 is denied; it only shows a toast, and the picker does not open.
     */
    @PermissionFail(requestCode = 1007)
    public void pmsImageFail() {
        ToastUtil.show("请检查相机权限~");
    }

    /**
     * Opens the gallery for a single image with the camera allowed, a fixed 1:1 crop and
     * compression enabled. The result returns to onActivityResult under request code 123, so the
     * two values must stay equal.
     */
    public void selectImage() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .isSingleDirectReturn(true)// 单选不返回列表直接回调结果
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)// 是否隐藏图片uCrop工具栏，默认不隐藏
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .enableCrop(true)
                .freeStyleCropEnabled(false)
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(123);
    }

    /**
     * Dials the number from getSetTuiInfo. Called directly when CALL_PHONE is already granted, or
     * through PermissionGen after request 1004 succeeds.
     */
    @PermissionSuccess(requestCode = 1004)
    public void pmsSuccess() {
        TellUtil.tell(mContext, phone);
    }

    /**
     * On denial of request 1004, a dialog offers to open the system settings page for this app so
     * the user can grant the phone permission there.
     */
    @PermissionFail(requestCode = 1004)
    public void pmsFail() {
        NormalDialog dialog3 = new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true);
        dialog3.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On SDK 9 and above, the application-details settings action is used with a
                // "package:" URI built from this app's package name.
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
        });
        dialog3.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * On every resume, the page is either reset to the logged-out layout, when no token is stored,
     * or reloaded from the server. Changes made while another screen was open, such as logging in
     * or out, therefore appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "token", ""))) {
            llAll.setVisibility(View.VISIBLE);
            smart.setEnableRefresh(false);
            listBeans.clear();
            DataListBean dataListBean = new DataListBean();
            dataListBean.mineTitle = "我的账户";
            dataListBean.mineIcon = R.mipmap.ic_mine_wodezhanghu_icon;
            listBeans.add(dataListBean);
            DataListBean dataListBean1 = new DataListBean();
            dataListBean1.mineTitle = "我的认证";
            dataListBean1.mineIcon = R.mipmap.ic_mine_woderenzheng_icon;
            listBeans.add(dataListBean1);
            DataListBean dataListBean2 = new DataListBean();
            dataListBean2.mineTitle = "我的地址";
            dataListBean2.mineIcon = R.mipmap.ic_mine_wodedizhi_icon;
            listBeans.add(dataListBean2);
            DataListBean dataListBean3 = new DataListBean();
            dataListBean3.mineTitle = "评价管理";
            dataListBean3.mineIcon = R.mipmap.ic_mine_pingjiaguanli_icon;
            listBeans.add(dataListBean3);
            DataListBean dataListBean4 = new DataListBean();
            dataListBean4.mineTitle = "我的视频";
            dataListBean4.mineIcon = R.mipmap.ic_mine_wodeshipin_icon;
            listBeans.add(dataListBean4);
            DataListBean dataListBean5 = new DataListBean();
            dataListBean5.mineTitle = "推广";
            dataListBean5.mineIcon = R.mipmap.ic_mine_tuiguang_icon;
            listBeans.add(dataListBean5);
            toolAdapter.notifyDataSetChanged();

            //重置Title
            tvName.setText("免注册登录>");
            imBianji.setVisibility(View.GONE);
            tvId.setVisibility(View.GONE);
            //重置Icon
            tvShoucangNum.setText("0");
            tvZujiNum.setText("0");
            tvGuanzhuNum.setText("0");
            tvFensiNum.setText("0");
            //重置tip
            tvDzfNum.setVisibility(View.GONE);
            tvDfhNum.setVisibility(View.GONE);
            tvDztNum.setVisibility(View.GONE);
            tvTkNum.setVisibility(View.GONE);
            //重置实名和保证金和vip
            imVip.setVisibility(View.GONE);
            tvBaozheng.setVisibility(View.GONE);
            imShiming.setVisibility(View.GONE);
            llVip.setVisibility(View.GONE);
            llID.setVisibility(View.GONE);
            //重置按钮
            btShop.setText("免费开店");
            Glide.with(getActivity()).load("").apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(riIcon);
            //订单
            llUserOrder.setVisibility(View.VISIBLE);
            llShopOrder.setVisibility(View.GONE);
        } else {
            getUserInfo();
        }
    }

    /**
     * Paired with the registration in initView; the unregister comes before super.onDestroy so no
     * further events reach views that are being torn down.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
