/*
 * Shows the reviews screen for one product, whose id arrives in the "pid" argument. initView wires
 * the bottom-bar buttons and starts getGoodsDetail, which posts to the product-detail endpoint,
 * stores the parsed ResultBean in bean and builds one tab per non-zero score count. Each tab is a
 * GoodsEvaluateListFra that receives its itype and the pid. Every button except tvFeizaixian reads
 * bean, so those actions depend on that request having returned. The contact button removes the
 * shop's uid from the IM blacklist, tells the server, and opens a one-to-one chat that carries a
 * product card; the phone button dials the shop. Camera and storage permissions are requested
 * through PermissionGen with code 1007, and the call permission through EasyPermissions with code
 * 1004.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.GoodsSkuDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.GoodsBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements View.OnClickListener so one onClick handles every bottom-bar tap by view id, and
 * EasyPermissions.PermissionCallbacks so the outcome of the call-permission request comes back to
 * this fragment.
 */
public class GoodsEvaluatFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    /**
     * Pages for the ViewPager, one per tab, in the same order as the title array built in
     * getGoodsDetail; the list is filled only when the detail response arrives.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Product id read from the arguments in initView; it is sent as "id" in the detail request and
     * passed to every tab page.
     */
    private String pid;
    /**
     * Parsed detail response; null until getGoodsDetail succeeds, then read by the click handlers
     * and by pmsSuccess.
     */
    private ResultBean bean;
    @BindView(R.id.tvLxkf)
    TextView tvLxkf;
    @BindView(R.id.tvBuyCommon)
    TextView tvBuyCommon;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvShop)
    TextView tvShop;
    Unbinder unbinder;
    @BindView(R.id.tvFeizaixian)
    TextView tvFeizaixian;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must follow inflation because ButterKnife finds the @BindView ids inside
        // rootView, and initView needs those bound views.
        rootView = inflater.inflate(R.layout.fra_evaluate_goods, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The caller must pass a Bundle with "pid"; getArguments() is used here without a null
        // check.
        pid = getArguments().getString("pid");
        tvLxkf.setOnClickListener(this);
        tvBuyCommon.setOnClickListener(this);
        tvShop.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvFeizaixian.setOnClickListener(this);
        // The request starts as soon as the view is built, and bean stays null until it returns.
        getGoodsDetail();

    }

    @Override
    public void onClick(View v) {
        // One Bundle serves every case; the contact branch fills it inside the async callbacks,
        // after onClick has returned.
        Bundle b = new Bundle();
        switch (v.getId()) {
            // This button is visible only when the detail response has isjy equal to "0" (see
            // getGoodsDetail); it only shows a toast.
            case R.id.tvFeizaixian:
                ToastUtil.show("本商品非在线交易");
                break;
            // If CommentUtil.isLogin returns false, the method returns before anything opens;
            // otherwise the SKU dialog gets the whole ResultBean under "goodsBean".
            case R.id.tvBuyCommon:
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }
                b.putSerializable("goodsBean", bean);
                GoodsSkuDialogFra fra = new GoodsSkuDialogFra();
                fra.setArguments(b);
                fra.show(getChildFragmentManager(), "");
                break;
            // Contact flow: a login check, then a permission check, then blacklist removal, a
            // server call and the chat screen, in that order.
            case R.id.tvLxkf: {
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }
                String[] PERMISSION = {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};    //调用系统相机权限
                // The chat opens right away only when all three permissions are already held;
                // otherwise the dialog offers to request them, and pmsSuccess repeats this same
                // flow after they are granted.
                if (EasyPermissions.hasPermissions(mContext, PERMISSION)) {
                    List<String> list = new ArrayList<>();
                    list.add(bean.result.shopUid);
                    // The shop's uid is removed from the IM blacklist first. On success the server
                    // is told through saveJieUserBlack, and the chat opens only if that post
                    // succeeds; a server error leaves the user where they are. If the IM call
                    // fails, onError opens the chat straight away without the server call.
                    V2TIMManager.getFriendshipManager().deleteFromBlackList(list, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("huid", bean.result.shopUid);
                            mOkHttpHelper.post_json(getContext(), Url.saveJieUserBlack, map, new SpotsCallBack<L_ResultBean>(getContext()) {
                                @Override
                                public void onSuccess(Response response, L_ResultBean result) {
                                    // A true flag stored under the product id means no product
                                    // card is attached: the chat then gets only chatType, chatId
                                    // and chatName. If nothing is stored, the default false adds
                                    // the card as chatDATA.
                                    boolean blackListGoods = SharePrefUtil.getBoolean(mContext, bean.result.id, false);
                                    b.putInt("chatType", V2TIMConversation.V2TIM_C2C);//单聊
                                    b.putString("chatId", bean.result.shopUid);
                                    b.putString("chatName", bean.result.shopInfo.shopName);
                                    if (!blackListGoods) {
                                        GoodsBean goodsBean = new GoodsBean();
                                        goodsBean.id = bean.result.id;
                                        // The first product image becomes the card icon, so
                                        // prodImgs is expected to hold at least one entry.
                                        goodsBean.icon = bean.result.prodImgs.get(0);
                                        goodsBean.name = bean.result.prodName;
                                        goodsBean.price = bean.result.price;
                                        // The label is added to a copy of the product's serverInfo
                                        // list before it is serialized, so the bean in this fragment
                                        // is not changed.
                                        goodsBean.serverInfo = bean.result.serverInfo;
                                        if (bean.result.isBond.equals("1")) {
                                            goodsBean.serverInfo = new ArrayList<>(bean.result.serverInfo);
                                            goodsBean.serverInfo.add("交易保障");
                                        }
                                        // The card is passed to the chat screen as a JSON string,
                                        // not as a serializable object.
                                        b.putString("chatDATA", new Gson().toJson(goodsBean));
                                    }
                                    ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, b);
                                }

                                @Override
                                public void onError(Response response, int code, Exception e) {

                                }
                            });
                        }

                        @Override
                        public void onError(int i, String s) {
                            // Same bundle and card as the success path, built without telling the
                            // server, so the chat still opens when the blacklist removal fails.
                            boolean blackListGoods = SharePrefUtil.getBoolean(mContext, bean.result.id, false);
                            b.putInt("chatType", V2TIMConversation.V2TIM_C2C);//单聊
                            b.putString("chatId", bean.result.shopUid);
                            b.putString("chatName", bean.result.shopInfo.shopName);
                            if (!blackListGoods) {
                                GoodsBean goodsBean = new GoodsBean();
                                goodsBean.id = bean.result.id;
                                goodsBean.icon = bean.result.prodImgs.get(0);
                                goodsBean.name = bean.result.prodName;
                                goodsBean.price = bean.result.price;
                                goodsBean.serverInfo = bean.result.serverInfo;
                                if (bean.result.isBond.equals("1")) {
                                    goodsBean.serverInfo = new ArrayList<>(bean.result.serverInfo);
                                    goodsBean.serverInfo.add("交易保障");
                                }
                                b.putString("chatDATA", new Gson().toJson(goodsBean));
                            }
                            ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, b);
                        }
                    });

                } else {
                    // Tapping the left button does nothing. The right button asks PermissionGen
                    // for the three permissions with code 1007, and the result goes to the methods
                    // annotated for that code: pmsSuccess or pmsFail.
                    new NormalDialog(getContext(), "提示", "使用客服头像功能需要存储、相机权限，是否请求权限？", "确定", "取消", true)
                            .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {
                                }

                                @Override
                                public void OnRightClick() {
                                    PermissionGen.with(GoodsEvaluatFra.this)
                                            .addRequestCode(1007)
                                            .permissions(
                                                    WRITE_EXTERNAL_STORAGE,
                                                    READ_EXTERNAL_STORAGE,
                                                    CAMERA
                                            ).request();
                                }
                            }).show();
                }
                break;
            }
            case R.id.tvShop:
                // Opens the shop page with the product's shopId; there is no login check on this
                // path.
                b.putString("shopId", bean.result.shopId);
                ActivitySwitcher.startFragment(act, ShopFra.class, b);
                break;
            case R.id.tvPhone:
                // An empty shopPhone only shows a toast; otherwise the shop is dialed when
                // CALL_PHONE is held, or the user is asked first.
                if (StringUtil.isNoEmpty(bean.result.shopPhone)) {
                    String[] PERMISSION = {CALL_PHONE};
                    if (EasyPermissions.hasPermissions(mContext, PERMISSION)) {
                        TellUtil.tell(mContext, bean.result.shopPhone);
                    } else {
                        new NormalDialog(getContext(), "提示", "使用拨打电话功能需要拨打电话权限，是否请求权限？", "确定", "取消", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {
                                    }

                                    @Override
                                    public void OnRightClick() {
                                        // requiresPermission checks again and, if the permission
                                        // is still missing, asks EasyPermissions with code 1004.
                                        requiresPermission();
                                    }
                                }).show();
                    }
                } else {
                    ToastUtil.show("暂无电话信息");
                }
                break;
        }
    }

    private void getGoodsDetail() {
        Map<String, Object> params = new HashMap<>();
        // lng and lat are not set in this class; they are sent together with the product id as the
        // request body.
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("id", pid);

        mOkHttpHelper.post_json(mContext, Url.getProdDetailById, params, new SpotsCallBack<String>(mContext) {
            @Override
            public void onSuccess(Response response, String s) {
                // The whole response string is parsed into ResultBean; every later branch reads
                // bean.result.
                bean = new Gson().fromJson(s, ResultBean.class);
                // The bottom bar is hidden when the shop's uid equals the current userId, so a
                // viewer who owns the shop gets no buy or contact buttons.
                if (bean.result.shopUid.equals(userId)) {
                    llBottom.setVisibility(View.GONE);
                } else {
                    llBottom.setVisibility(View.VISIBLE);
                }
                // Exactly one of the two buttons is shown: isjy "0" shows tvFeizaixian, and any
                // other value shows tvBuyCommon.
                if (bean.result.isjy.equals("0")) {
                    tvBuyCommon.setVisibility(View.GONE);
                    tvFeizaixian.setVisibility(View.VISIBLE);
                } else {
                    tvBuyCommon.setVisibility(View.VISIBLE);
                    tvFeizaixian.setVisibility(View.GONE);
                }

                // The tab list is built in a fixed order: the all-reviews tab first, then itype 1
                // to 6.
                List<DataListBean> dataListBeans = new ArrayList<>();
                DataListBean dataListBean0 = new DataListBean();
                // The first tab is always added; its count is appended only when it parses above
                // zero. Example: scoreNum "12" gives "全部12", while "0" or an empty value gives
                // "全部". Its itype is an empty string.
                if (!StringUtil.isEmpty(bean.result.scoreNum) && Double.parseDouble(bean.result.scoreNum) > 0) {
                    dataListBean0.name = "全部" + bean.result.scoreNum;
                } else {
                    dataListBean0.name = "全部";
                }
                dataListBean0.itype = "";
                dataListBeans.add(dataListBean0);
                // Each later tab is added only when its count parses above zero. Example:
                // nScoreNum "3" and hScoreNum "0" give the tabs "全部", then "最新3", with no "好评"
                // tab; the itype values stay tied to their category, not to tab position.
                if (!StringUtil.isEmpty(bean.result.nScoreNum) && Double.parseDouble(bean.result.nScoreNum) > 0) {
                    DataListBean dataListBean1 = new DataListBean();
                    dataListBean1.name = "最新" + bean.result.nScoreNum;
                    dataListBean1.itype = "1";
                    dataListBeans.add(dataListBean1);
                }
                if (!StringUtil.isEmpty(bean.result.hScoreNum) && Double.parseDouble(bean.result.hScoreNum) > 0) {
                    DataListBean dataListBean2 = new DataListBean();
                    dataListBean2.name = "好评" + bean.result.hScoreNum;
                    dataListBean2.itype = "2";
                    dataListBeans.add(dataListBean2);
                }
                if (!StringUtil.isEmpty(bean.result.zScoreNum) && Double.parseDouble(bean.result.zScoreNum) > 0) {
                    DataListBean dataListBean3 = new DataListBean();
                    dataListBean3.name = "中评" + bean.result.zScoreNum;
                    dataListBean3.itype = "3";
                    dataListBeans.add(dataListBean3);
                }
                if (!StringUtil.isEmpty(bean.result.cScoreNum) && Double.parseDouble(bean.result.cScoreNum) > 0) {
                    DataListBean dataListBean4 = new DataListBean();
                    dataListBean4.name = "差评" + bean.result.cScoreNum;
                    dataListBean4.itype = "4";
                    dataListBeans.add(dataListBean4);
                }
                if (!StringUtil.isEmpty(bean.result.zpScoreNum) && Double.parseDouble(bean.result.zpScoreNum) > 0) {
                    DataListBean dataListBean5 = new DataListBean();
                    dataListBean5.name = "追评" + bean.result.zpScoreNum;
                    dataListBean5.itype = "5";
                    dataListBeans.add(dataListBean5);
                }
                if (!StringUtil.isEmpty(bean.result.iScoreNum) && Double.parseDouble(bean.result.iScoreNum) > 0) {
                    DataListBean dataListBean6 = new DataListBean();
                    dataListBean6.name = "有图" + bean.result.iScoreNum;
                    dataListBean6.itype = "6";
                    dataListBeans.add(dataListBean6);
                }
                // The title array runs parallel to fragments: index i is both the tab label and
                // its page.
                String[] title = new String[dataListBeans.size()];
                for (int i = 0; i < dataListBeans.size(); i++) {
                    title[i] = dataListBeans.get(i).name;
                    GoodsEvaluateListFra fra = new GoodsEvaluateListFra();
                    Bundle b = new Bundle();
                    b.putString("itype", dataListBeans.get(i).itype);
                    b.putString("pid", pid);
                    fra.setArguments(b);
                    fragments.add(fra);
                }
                // The adapter gets the pages and titles together, and setViewPager must follow
                // setAdapter because the tab layout builds its tabs from the pager's adapter.
                viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, title));
                tabLayout.setViewPager(viewPager);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        // Text for the title bar supplied by TitleFragment.
        return "评价";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result on to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and re-runs methods annotated with @AfterPermissionGranted for the
        // matching code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Because of the annotation, EasyPermissions calls this method again after code 1004 is
     * granted; that second call finds the permission and dials shopPhone.
     */
    @AfterPermissionGranted(1004)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mContext, perms)) { // 已经有权限
            TellUtil.tell(mContext, bean.result.shopPhone);
        } else {
            EasyPermissions.requestPermissions(this, "使用拨打电话功能需要拨打电话权限，是否请求权限？",
                    1004, perms);
        }
    }

    /**
     * Nothing is needed here because dialing after a grant is done by requiresPermission through
     * its annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Reacts only to the call-permission code 1004, and only when at least one permission is
     * permanently denied; other denials end silently.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If the user denied a permission and checked "NEVER ASK AGAIN",
        // show a dialog directing them to enable it in the app settings screen.
        if (requestCode == 1004 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话",
                    "去开启", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnLeftClick() {
                }

                @Override
                public void OnRightClick() {
                    Intent mIntent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                    // Activity context.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On SDK 9 and above, the app-details settings screen is opened for this
                    // package through a "package:" URI; the other branch targets the settings
                    // class by name.
                    if (Build.VERSION.SDK_INT >= 9) {
                        mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        mIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        mIntent.setAction(Intent.ACTION_VIEW);
                        mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                        mIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                    }
                    mContext.startActivity(mIntent);
                }
            }).show();
        }
    }

    /**
     * PermissionGen calls this when code 1007 is granted. It repeats the tvLxkf contact flow:
     * blacklist removal, then saveJieUserBlack, then the chat screen. It builds a new Bundle in
     * each callback because the Bundle from onClick is not reachable here.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        List<String> list = new ArrayList<>();
        list.add(bean.result.shopUid);
        V2TIMManager.getFriendshipManager().deleteFromBlackList(list, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                Map<String, Object> map = new HashMap<>();
                map.put("huid", bean.result.shopUid);
                mOkHttpHelper.post_json(getContext(), Url.saveJieUserBlack, map, new SpotsCallBack<L_ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean result) {
                        boolean blackListGoods = SharePrefUtil.getBoolean(mContext, bean.result.id, false);
                        Bundle b = new Bundle();
                        b.putInt("chatType", V2TIMConversation.V2TIM_C2C);//单聊
                        b.putString("chatId", bean.result.shopUid);
                        b.putString("chatName", bean.result.shopInfo.shopName);
                        if (!blackListGoods) {
                            GoodsBean goodsBean = new GoodsBean();
                            goodsBean.id = bean.result.id;
                            goodsBean.icon = bean.result.prodImgs.get(0);
                            goodsBean.name = bean.result.prodName;
                            goodsBean.price = bean.result.price;
                            goodsBean.serverInfo = bean.result.serverInfo;
                            if (bean.result.isBond.equals("1")) {
                                goodsBean.serverInfo = new ArrayList<>(bean.result.serverInfo);
                                goodsBean.serverInfo.add("交易保障");
                            }
                            b.putString("chatDATA", new Gson().toJson(goodsBean));
                        }
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, b);
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                boolean blackListGoods = SharePrefUtil.getBoolean(mContext, bean.result.id, false);
                Bundle b = new Bundle();
                b.putInt("chatType", V2TIMConversation.V2TIM_C2C);//单聊
                b.putString("chatId", bean.result.shopUid);
                b.putString("chatName", bean.result.shopInfo.shopName);
                if (!blackListGoods) {
                    GoodsBean goodsBean = new GoodsBean();
                    goodsBean.id = bean.result.id;
                    goodsBean.icon = bean.result.prodImgs.get(0);
                    goodsBean.name = bean.result.prodName;
                    goodsBean.price = bean.result.price;
                    goodsBean.serverInfo = bean.result.serverInfo;
                    if (bean.result.isBond.equals("1")) {
                        goodsBean.serverInfo = new ArrayList<>(bean.result.serverInfo);
                        goodsBean.serverInfo.add("交易保障");
                    }
                    b.putString("chatDATA", new Gson().toJson(goodsBean));
                }
                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, b);
            }
        });
    }

    /**
     * Called by PermissionGen when any permission in the 1007 request is refused; it only shows a
     * toast, and the chat does not open.
     */
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }
}
