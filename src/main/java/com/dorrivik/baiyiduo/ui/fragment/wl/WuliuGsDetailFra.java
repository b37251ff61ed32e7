/*
 * Loads one logistics company record by the "id" argument on every resume and fills a banner,
 * contact, address, email and intro section from it. When the record's uid equals the logged-in
 * userId, a second request fetches the user's own listing and drives a status hint, the
 * edit/delete row and the title bar's share button. Clicks route through onClick to a phone call
 * with a runtime-permission flow, a delete confirmation, the edit screen, a map-app chooser and
 * the owner's user page. The share action on the title bar writes static AppConsts share fields
 * and opens ShareDialogFra, and it does nothing until a record has loaded.
 */
package com.dorrivik.baiyiduo.ui.fragment.wl;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps.model.LatLng;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.utils.MapNavigationUtil;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.BottomMenuFra;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 物流公司详情
 */
public class WuliuGsDetailFra extends TitleFragment implements View.OnClickListener, NaviRightListener, EasyPermissions.PermissionCallbacks{
    /**
     * Set in onCreateView and released in onDestroyView, which drops the bound view references.
     */
    Unbinder unbinder;
    @BindView(R.id.tvServerType)
    TextView tvServerType;
    @BindView(R.id.btnEdit)
    TextView btnEdit;
    @BindView(R.id.btdDelete)
    TextView btdDelete;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.llItem)
    LinearLayout llItem;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.tvUname)
    TextView tvUname;
    @BindView(R.id.tvUphone)
    TextView tvUphone;
    @BindView(R.id.tvGphone)
    TextView tvGphone;
    @BindView(R.id.llGuhua)
    LinearLayout llGuhua;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvFName)
    TextView tvFName;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.ivFImg)
    RoundedImageView ivFImg;
    @BindView(R.id.tvDh)
    TextView tvDh;
    @BindView(R.id.llYouxiang)
    LinearLayout llYouxiang;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.llUser)
    LinearLayout llUser;

    /**
     * Copied from result.uphone in init; read by the tvUphone click and by requiresPermission, so
     * before the first load it is null and the click shows the no-phone toast.
     */
    private String phone;
    /**
     * Taken from the arguments; used as the record id in getWlxxInfoById, appended to the share
     * URL and passed on to the edit screen.
     */
    private String id;
    private String status;
    private String refund;
    private int type;
    /**
     * Last record loaded by getWlxxInfoById; null until the first success, which is why
     * onRightClicked, the map menu and the llUser click check it first.
     */
    ObjectBean bean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_wuliugsdetail, container, false);
        // Binding must happen before initView, which reads the bound banner and sets listeners on
        // bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "物流公司";
    }

    private void initView() {
        // getArguments() must be non-null here; "id" selects the record fetched in onResume.
        type = getArguments().getInt("type");
        id = getArguments().getString("id");
        ViewGroup.LayoutParams layoutParams=banner.getLayoutParams();
        // Gives the banner a 3:2 shape from the screen width, e.g. a 1080 px wide screen yields
        // (int)(1080 / 1.5) = 720 px height.
        layoutParams.height= (int) (ScreenUtil.getScreenWidth(mContext)/1.5);
        banner.setLayoutParams(layoutParams);

        tvUphone.setOnClickListener(this);
        btdDelete.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llUser.setOnClickListener(this);
    }

    @Override
    public int rightText() {
        return R.string.Shopshare;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume makes changes saved in PushWuliuGsFra show up after returning
        // from it.
        getWlxxInfoById();
    }

    private void getWlxxInfoById(){
        Map<String,Object> params=new HashMap<>();
        params.put("id",id);
        mOkHttpHelper.post_json(getContext(), Url.getWlgsInfoById, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean){
                // llAll is made visible only here, so when the request fails it keeps its layout
                // visibility because onError does nothing.
                llAll.setVisibility(View.VISIBLE);
                // The field is set before init so the click handlers and the banner preview read
                // the freshly loaded record.
                WuliuGsDetailFra.this.bean=bean.result;
                init(bean.result);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void deleMyWlgsInfo(){
        HashMap<String,Object> params=new HashMap<>();
        // The request is sent with an empty parameter map; on success a toast is shown and the
        // hosting activity is closed with act.finishSelf().
        mOkHttpHelper.post_json(getContext(), Url.deleMyWlgsInfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("删除成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onRightClicked(View v) {
        if (bean == null){
            return;
        }
        // Share values are written into static AppConsts fields rather than passed to the dialog,
        // so they hold whatever the most recent share set.
        AppConsts.ShareUrl = AppConsts.shareUrl6+id;
        AppConsts.SHARETITLE ="【物流公司】"+tvCompanyName.getText().toString();
        // replaceAll strips every occurrence of 省 and 市, not only suffixes; e.g. sprovince "广东省"
        // and scity "广州市" give "广东广州", while equal province and city names are written once.
        if (!bean.sprovince.equals(bean.scity)){
            AppConsts.SHAREDES = "服务类型："+ tvServerType.getText().toString() + "\n" + bean.sprovince.replaceAll("省","").replaceAll("市","") + bean.scity.replaceAll("省","").replaceAll("市","");
        }else {
            AppConsts.SHAREDES = "服务类型："+ tvServerType.getText().toString() + "\n" + bean.sprovince.replaceAll("省","").replaceAll("市","");
        }
        if (ListUtil.isNoEmpty(bean.companyImgs)){
            // For a video as the first item, Url.VideoEnd is appended to its URL to form the share
            // image URL; otherwise the first item URL is used as is.
            if (MediaFile.isVideoFileType(bean.companyImgs.get(0))){
                ShareDialogFra shareDialogFra = new ShareDialogFra().setImageUrl(bean.companyImgs.get(0) + Url.VideoEnd);
                shareDialogFra.show(getChildFragmentManager(), "");
            }else {
                ShareDialogFra shareDialogFra = new ShareDialogFra().setImageUrl(bean.companyImgs.get(0));
                shareDialogFra.show(getChildFragmentManager(), "");
            }
        }else{
            // No images means the dialog is opened without an image URL.
            ShareDialogFra shareDialogFra = new ShareDialogFra();
            shareDialogFra.show(getChildFragmentManager(), "");
        }
    }


    private void init(ObjectBean result){
        // Only serverType "1" gives the domestic label; any other value, including null, shows the
        // international label.
        if (result.serverType != null && result.serverType.equals("1")){
            tvServerType.setText("国内物流");
        }else{
            tvServerType.setText("国际物流");
        }

        // A null list leaves the banner without data or adapter; exactly one image turns auto-play
        // off so the single page does not cycle.
        if (result.companyImgs != null){
            banner.setData(result.companyImgs,null);
            banner.setAdapter(bannerAdapter);
            if (result.companyImgs.size() == 1){
                banner.setAutoPlayAble(false);
            }
        }

        tvCompanyName.setText(result.companyName);
        tvUname.setText(result.uname);

        phone = result.uphone;
        tvUphone.setText(result.uphone);

        // The landline row is hidden when gphone is empty, but its text is set in both cases.
        if (StringUtil.isNoEmpty(result.gphone)){
            llGuhua.setVisibility(View.VISIBLE);
        }else{
            llGuhua.setVisibility(View.GONE);
        }
        tvGphone.setText(result.gphone);

        // Builds the address without repeating equal parts: "北京市","北京市","朝阳区","X" gives "北京市朝阳区X";
        // province ≠ city with city == region gives province + city + address; all different gives
        // all four joined.
        if (result.sprovince.equals(result.scity)){
            if (result.sprovince.equals(result.sregion)){
                tvAddress.setText(result.sprovince + result.saddress);
            }else {
                tvAddress.setText(result.sprovince + result.sregion + result.saddress);
            }
        }else{
            if (result.sprovince.equals(result.sregion)){
                tvAddress.setText(result.sprovince + result.scity+ result.saddress);
            }else if (result.scity.equals(result.sregion)){
                tvAddress.setText(result.sprovince +result.scity+ result.saddress);
            }else{
                tvAddress.setText(result.sprovince + result.scity+ result.sregion + result.saddress);
            }
        }

        tvFName.setText(result.fName);
        // The email row follows the same pattern as the landline row: hidden when empty, text set
        // regardless.
        if (StringUtil.isNoEmpty(result.email)){
            llYouxiang.setVisibility(View.VISIBLE);
        }else{
            llYouxiang.setVisibility(View.GONE);
        }
        tvEmail.setText(result.email);

        // An empty detail hides the intro line entirely; otherwise it is shown with the "简介："
        // prefix.
        if (StringUtil.isEmpty(result.detail)){
            tvDetail.setVisibility(View.GONE);
        }else{
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setText("简介：" +result.detail);
        }

        GlideUtil.setImag(mContext,result.fImg,ivFImg);
        // The owner status panel is fetched only when this company's uid is the logged-in user's;
        // otherwise tvHint and llItem keep their layout defaults and the share button is left as
        // is.
        if (userId.equals(result.uid)){
            getMYWlgsInfo();
        }
    }


    /**
     * Loads each banner item, a URL string from companyImgs, into its ImageView with Glide;
     * tapping it opens ImagePreview over the whole companyImgs list starting at that item's
     * position, reading bean at tap time.
     */
    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View view, Object obj, final int position) {

            GlideUtil.setImag(getContext(), (String) obj, (ImageView) view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreview
                            .getInstance()
                            .setContext(getContext())
                            .setIndex(position)
                            .setImageList(bean.companyImgs)
                            .start();

                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        // One Bundle is created per click; only the edit and user-page cases put values into it.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.tvUphone:
                // With a phone number, the call is placed directly if CALL_PHONE is already
                // granted; otherwise an explanation dialog runs first and its confirm button
                // enters requiresPermission.
                if (StringUtil.isNoEmpty(phone)){
                    String[] perms = {Manifest.permission.CALL_PHONE};
                    if (EasyPermissions.hasPermissions(mContext, perms)) {
                        TellUtil.tell(mContext, phone);
                    } else {
                        new NormalDialog(getContext(), "提示", "使用拨打电话功能需要拨打电话权限，是否请求权限？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                requiresPermission();
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                    }
                }else {
                    ToastUtil.show("暂无电话信息");
                }
                break;
            case R.id.btdDelete:
                // Deletion runs only after the user confirms in this dialog; cancelling does
                // nothing.
                new NormalDialog(mContext,"提示","确定要删除此信息吗？","确定","取消",true)
                        .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                deleMyWlgsInfo();
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                break;
            case R.id.btnEdit:
                // The edit screen receives the same id; onResume reloads the record when the user
                // returns here.
                bundle.putString("id",id);
                ActivitySwitcher.startFragment(act, PushWuliuGsFra.class,bundle);
                break;
            case R.id.llAddress:
                // The labels double as the keys of the switch in onItemClick, so renaming one
                // means changing its case as well.
                final List items = new ArrayList();
                items.add("高德地图");
                items.add("百度地图");
                items.add("腾讯地图");
                BottomMenuFra bottomMenuFra = new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
                    @Override
                    public void onItemClick(int pos) {
                        // Coordinates are checked when an item is tapped, not when the menu opens;
                        // Double.parseDouble throws NumberFormatException if lat or lng is not
                        // numeric.
                        if (bean == null || StringUtil.isEmpty(bean.lat) || StringUtil.isEmpty(bean.lng)){
                            ToastUtil.show("暂无详细位置，无法发起导航");
                        }else{
                            // shopPoint is used only for the second entry, which receives
                            // coordinates converted by MapNavigationUtil.GCJ2BD; the first and
                            // third entries get the raw lat and lng strings.
                            LatLng shopPoint = new LatLng(Double.parseDouble(bean.lat), Double.parseDouble(bean.lng));
                            switch ((String) items.get(pos)) {
                                case "高德地图":
                                    //启动高德地图导航
                                    new MapNavigationUtil(mContext).goToGaodeMap(bean.lat + "", bean.lng + "",bean.companyName);
                                    break;
                                case "百度地图":
                                    //启动百度地图导航
                                    new MapNavigationUtil(mContext).goToBaiduMap(MapNavigationUtil.GCJ2BD(shopPoint).latitude + "", MapNavigationUtil.GCJ2BD(shopPoint).longitude + "",bean.companyName);
                                    break;
                                case "腾讯地图":
                                    //启动腾讯地图导航
                                    new MapNavigationUtil(mContext).goToTengxunMap(bean.lat + "", bean.lng + "",bean.companyName);
                                    break;
                            }
                        }
                    }
                });
                bottomMenuFra.show(getActivity().getSupportFragmentManager(),"Menu");

                break;
            case R.id.llUser:
                // Before the record has loaded there is no uid to pass, so the click is ignored.
                if (bean == null){
                    break;
                }
                bundle.putString("uid",bean.uid);
                ActivitySwitcher.startFragment(getActivity(),UserVideoFra.class,bundle);
                break;
        }
    }

    private void getMYWlgsInfo(){
        HashMap<String,Object> params=new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getMYWlgsInfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean){
                // Status handling runs only when the user's listing exists with a non-empty id;
                // any status outside "1" to "4" leaves tvHint visible with its layout text and
                // changes nothing else.
                if (bean.result != null && StringUtil.isNoEmpty(bean.result.id)){
                    tvHint.setVisibility(View.VISIBLE);
                    String status = bean.result.status;
                    switch (status){
                        case "1":
                            tvHint.setText("信息已提交，约3日内审核完成");
                            // act.right is the title bar's share button (see rightText); it is
                            // shown only for status "2", and the llItem edit/delete row is shown
                            // for every status except "1".
                            act.right.setVisibility(View.GONE);
                            break;
                        case "2":
                            llItem.setVisibility(View.VISIBLE);
                            tvHint.setText("信息已发布");
                            act.right.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            // The rejection reason from refund is appended on a new line only when
                            // it is non-empty.
                            if (StringUtil.isNoEmpty(bean.result.refund)){
                                tvHint.setText("信息发布未通过，请修改后再次发布\n"+"拒绝原因："+bean.result.refund);
                            }else{
                                tvHint.setText("信息发布未通过，请修改后再次发布");
                            }
                            llItem.setVisibility(View.VISIBLE);
                            act.right.setVisibility(View.GONE);
                            break;
                        case "4":
                            tvHint.setText("平台下架，请修改后重新提交");
                            llItem.setVisibility(View.VISIBLE);
                            act.right.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handing the result to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied and re-run any method annotated with @AfterPermissionGranted for
        // this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 获取电话权限
     */
    @AfterPermissionGranted(1004)
    private void requiresPermission() {
        // Request code 1004 matches the annotation, so after a grant EasyPermissions calls this
        // method again, hasPermissions is then true and TellUtil.tell places the call.
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            TellUtil.tell(mContext, phone);
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要电话权限，是否请求权限？",
                    1004, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial offers a path to system settings; an ordinary denial ends the
        // flow with no further message.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnRightClick() {
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not
                    // an Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 9) {
                        // The app-details settings action with a "package" URI opens this app's
                        // page, where the phone permission can be switched on by hand.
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
            }).show();
        }
    }
}
