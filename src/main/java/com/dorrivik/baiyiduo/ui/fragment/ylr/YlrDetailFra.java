/*
 * Shows one record fetched by id and lets the user call, share, edit or delete it. initView reads
 * the "id" and "type" arguments, attaches list-backed adapters to the image grid and tag layout,
 * and posts the load request; its success handler init stores the ObjectBean and fills the views
 * from it. Every click is routed through one onClick switch. The edit and delete buttons sit in
 * llItem, which is shown only when type is 1. The fragment registers on the EventBus in initView,
 * unregisters in onDestroy, and closes itself when a PushSuccessEvent of type YLR arrives.
 */
package com.dorrivik.baiyiduo.ui.fragment.ylr;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.jaeger.library.StatusBarUtil;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ImageAdapter;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.event.PushSuccessEvent;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.DateUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class YlrDetailFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tag)
    TagFlowLayout tag;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.ivUimg)
    RoundedImageView ivUimg;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.tvUname)
    TextView tvUname;
    @BindView(R.id.ivSex)
    ImageView ivSex;
    @BindView(R.id.tvUpdateDate)
    TextView tvUpdateDate;
    @BindView(R.id.tvXuel)
    TextView tvXuel;
    @BindView(R.id.tvZhuany)
    TextView tvZhuany;
    @BindView(R.id.tvIsVerify)
    TextView tvIsVerify;
    @BindView(R.id.tvServerCate)
    TextView tvServerCate;
    @BindView(R.id.tvUphone)
    TextView tvUphone;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvSaddress)
    TextView tvSaddress;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivFimg)
    RoundedImageView ivFimg;
    @BindView(R.id.tvFname)
    TextView tvFname;
    @BindView(R.id.btdDelete)
    Button btdDelete;
    @BindView(R.id.btnEdit)
    Button btnEdit;
    @BindView(R.id.llItem)
    LinearLayout llItem;
    @BindView(R.id.llXuel)
    LinearLayout llXuel;
    @BindView(R.id.tvSchool)
    TextView tvSchool;
    @BindView(R.id.llSchool)
    LinearLayout llSchool;
    @BindView(R.id.llZhuany)
    LinearLayout llZhuany;
    @BindView(R.id.llEmail)
    LinearLayout llEmail;
    @BindView(R.id.llJj)
    LinearLayout llJj;
    @BindView(R.id.llUser)
    LinearLayout llUser;
    /**
     * Backs the TagAdapter; init appends the birth value and the years-of-experience label, then
     * notifies the adapter.
     */
    private List<String> tagList = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private TagAdapter<String> adapter;
    private String id;
    private int type;
    /**
     * The same list instance is given to ImageAdapter and to ImagePreview, so it is filled in
     * place with addAll rather than replaced.
     */
    private List<String> listBeans = new ArrayList<>();
    /**
     * bean stays null until getYlrInfoById succeeds. The ivUimg, llUser and tvShare clicks read
     * it, so they do nothing until the response has arrived.
     */
    ObjectBean bean;
    /**
     * Unset until init copies bean.uphone into it; the tvUphone click and requiresPermission dial
     * this value.
     */
    private String phone;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_ylrdetail, container, false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.colorPrimary), 0);
        // Binding must happen before initView, which dereferences the @BindView fields straight
        // away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Pairs with the unregister in onDestroy; without it onEvent would never receive
        // PushSuccessEvent.
        EventBus.getDefault().register(this);
        id = getArguments().getString("id");
        act.hindNaviBar();
        // getInt returns 0 for a missing key, so only an explicit type of 1 shows llItem with its
        // edit and delete buttons.
        type = getArguments().getInt("type");
        if (type == 1) {
            llItem.setVisibility(View.VISIBLE);
        } else {
            llItem.setVisibility(View.GONE);
        }
        imageAdapter = new ImageAdapter(mContext, listBeans, 82, 3);
        // Three columns per row; ImageAdapter is also given 3.
        ryImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ryImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The preview opens at the tapped index over the whole listBeans list, so the user
                // can swipe through every image.
                ImagePreview.getInstance().setContext(mContext).setIndex(position).setImageList(listBeans).start();
            }
        });
        adapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_ylrtag, parent, false);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                // Reads tagList by position; s comes from the same list, so both give the same
                // text.
                tvTitle.setText(tagList.get(position));
                return view;
            }
        };
        tag.setAdapter(adapter);
        // Starts the load; bean, phone and both lists stay empty until the callback reaches init.
        getYlrInfoById();
        inFinish.setOnClickListener(this);
        btdDelete.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        // The method references and the plain this above end up in the same onClick switch.
        tvUphone.setOnClickListener(this::onClick);
        tvShare.setOnClickListener(this::onClick);
        llUser.setOnClickListener(this::onClick);
        ivUimg.setOnClickListener(this::onClick);

    }

    /**
     * Posts {"id": id} as JSON. Success goes to init; the onError body is empty, so a failed load
     * leaves bean null and the views as inflated.
     */
    private void getYlrInfoById() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.getYlrInfoById, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                init(resultBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void init(ResultBean resultBean){
        // Assigned first so the click handlers that check bean for null start working from here
        // on.
        bean = resultBean.result;
        // The name passes through StringUtil.hindMiddle both here and in the share title.
        tvUname.setText(StringUtil.hindMiddle(bean.uname));
        GlideUtil.setImag(mContext, bean.uimg, ivUimg);
        // Only the exact string "1" shows the VIP badge; null or any other value hides it.
        if (bean.isVip != null && bean.isVip.equals("1")){
            ivVip.setVisibility(View.VISIBLE);
        }else {
            ivVip.setVisibility(View.GONE);
        }
        // Any value other than "女", null included, gets the ic_sex_nan icon.
        if (bean.isex != null && bean.isex.equals("女")) {
            ivSex.setImageResource(R.mipmap.ic_sex_nv);
        } else {
            ivSex.setImageResource(R.mipmap.ic_sex_nan);
        }


        // bean.imgs must be non-null here because addAll throws on a null collection. Items are
        // appended to the current contents.
        listBeans.addAll(bean.imgs);
        imageAdapter.notifyDataSetChanged();

        tagList.add(bean.birth);
        // workYear is concatenated with the suffix, so 5 gives "5年经验".
        tagList.add(bean.workYear + "年经验");
        adapter.notifyDataChanged();

        phone = bean.uphone;

        tvUphone.setText(bean.uphone);
        // When province and city are equal only city plus region is shown, so province "A", city
        // "A", region "B" gives "AB". Different values, such as "A", "C", "B", give "ACB".
        if (StringUtil.isNoEmpty(bean.sprovince) && StringUtil.isNoEmpty(bean.scity)){
            if (bean.sprovince.equals(bean.scity)){
                tvSaddress.setText(bean.scity + bean.sregion);
            }else {
                tvSaddress.setText(bean.sprovince + bean.scity + bean.sregion);
            }
        }else {
            tvSaddress.setText(bean.sprovince + bean.scity + bean.sregion);
        }

        // Each optional row is hidden when its value is empty. Nothing here sets a row back to
        // visible.
        if (StringUtil.isEmpty(bean.email)) {
            llEmail.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(bean.school)) {
            llSchool.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(bean.zhuany)) {
            llZhuany.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(bean.xuel)) {
            llXuel.setVisibility(View.GONE);
        }

        // The whole intro block is hidden only when both the text and the image list are empty.
        // With images but no text only tvDetail is hidden, and the grid stays visible.
        if (StringUtil.isEmpty(bean.detail) && ListUtil.isEmpty(bean.imgs)) {
            llJj.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(bean.detail)){
            tvDetail.setVisibility(View.GONE);
        }
        tvEmail.setText(bean.email);
        tvSchool.setText(bean.school);
        tvXuel.setText(bean.xuel);
        tvZhuany.setText(bean.zhuany);
        // The verified label appears only for "1"; otherwise the text is cleared.
        if (bean.isVerify != null && bean.isVerify.equals("1")) {
            tvIsVerify.setText("已核实");
        } else {
            tvIsVerify.setText("");
        }
        // DateUtil.formatDate applies the "yyyy-MM-dd" pattern and the result gets the prefix.
        tvUpdateDate.setText("更新于" + DateUtil.formatDate(bean.updateDate, "yyyy-MM-dd"));
        tvServerCate.setText(bean.serverCate);
        tvFname.setText(bean.fname);
        tvDetail.setText(bean.detail);
        GlideUtil.setImag(mContext, bean.fimg, ivFimg);
    }

    /**
     * Posts an empty map to Url.deleMyYlrInfo. On success it toasts, broadcasts a NormalEvent of
     * type DOYLR so subscribers can react, and closes the host; onError does nothing.
     */
    private void deleMyYlrInfo() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.deleMyYlrInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("删除成功！");
                EventBus.getDefault().post(new NormalEvent(NormalEvent.DOYLR));
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it call onPermissionsGranted or onPermissionsDenied
        // and rerun any method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 1004 must equal the code passed to requestPermissions below. After a grant EasyPermissions
     * calls this method again, and that second pass takes the hasPermissions branch and dials.
     */
    @AfterPermissionGranted(1004)
    private void requiresPermission() {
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
        // The settings prompt appears only when the denial is permanent; a plain denial does
        // nothing, and the user can tap the number again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true)
                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // On API 9 and later, the app's own details screen is opened through
                            // APPLICATION_DETAILS_SETTINGS with a package URI built from this
                            // app's package name.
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
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {
        // One Bundle is created per click; only the edit and llUser cases put anything in it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btnEdit:
                bundle.putString("id", id);
                // The editor receives only the id. When a PushSuccessEvent of type YLR arrives,
                // onEvent closes this screen.
                ActivitySwitcher.startFragment(act, PushYlrFra.class, bundle);
                break;
            case R.id.btdDelete:
                new NormalDialog(mContext, "提示", "确定要删除此信息吗？", "确定", "取消", true)
                        .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                // The record is deleted only from the right-hand confirm button;
                                // the left button just dismisses the dialog.
                                deleMyYlrInfo();
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                break;
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.ivUimg:
                // Returns until init has stored the bean, because the preview needs bean.uimg.
                if (bean == null) break;
                ImagePreview
                        .getInstance()
                        .setContext(getContext())
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(0)
                        .setImage(bean.uimg)
                        // 开启预览
                        .start();
                break;
            case R.id.llUser:
                if (bean == null) break;
                bundle.putString("uid",bean.uid);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
                break;
            case R.id.tvShare:
                if (bean == null) break;
                // The share data is written into static AppConsts fields, so each share overwrites
                // whatever the previous one left there.
                AppConsts.ShareUrl = AppConsts.shareUrl9 + id;
                AppConsts.SHARETITLE = "【园林人】" + StringUtil.hindMiddle(bean.uname);
                // sprovince must be non-null because equals is called on it. Every 省 and 市 is
                // stripped, so province "X省" with city "Y市" gives "XY". When the two are equal the
                // name is added only once.
                if (bean.sprovince.equals(bean.scity)) {
                    AppConsts.SHAREDES = "业务方向:" + bean.serverCate + "\n" + bean.sprovince.replaceAll("省", "").replaceAll("市", "");
                } else {
                    AppConsts.SHAREDES = "业务方向:" + bean.serverCate + "\n" + bean.sprovince.replaceAll("省", "").replaceAll("市", "") + bean.scity.replaceAll("省", "").replaceAll("市", "");
                }
                // Image choice: uimg when it is non-empty. Otherwise the first entry of imgs, with
                // Url.VideoEnd appended when MediaFile.isVideoFileType says it is a video. With no
                // images the empty uimg is still passed.
                if (StringUtil.isEmpty(bean.uimg)) {
                    if (ListUtil.isNoEmpty(bean.imgs)) {
                        if (MediaFile.isVideoFileType(bean.imgs.get(0))) {
                            new ShareDialogFra().setImageUrl(bean.imgs.get(0) + Url.VideoEnd).show(getChildFragmentManager(), "");
                        } else {
                            new ShareDialogFra().setImageUrl(bean.imgs.get(0)).show(getChildFragmentManager(), "");
                        }
                    } else {
                        new ShareDialogFra().setImageUrl(bean.uimg).show(getChildFragmentManager(), "");
                    }
                } else {
                    new ShareDialogFra().setImageUrl(bean.uimg).show(getChildFragmentManager(), "");
                }
                break;
            case R.id.tvUphone:
                // If CALL_PHONE is already granted the number is dialed at once. Otherwise an
                // explanation dialog comes first, and its confirm button calls requiresPermission,
                // which asks through EasyPermissions with code 1004.
                if (StringUtil.isNoEmpty(phone)) {
                    String[] perms = {Manifest.permission.CALL_PHONE};
                    if (EasyPermissions.hasPermissions(mContext, perms)) {
                        TellUtil.tell(mContext, phone);
                    } else {
                        new NormalDialog(getContext(), "提示", "使用拨打电话功能需要拨打电话权限，是否请求权限？", "确定", "取消", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnRightClick() {
                                        requiresPermission();
                                    }

                                    @Override
                                    public void OnLeftClick() {

                                    }
                                })
                                .show();
                    }
                } else {
                    ToastUtil.show("暂无电话信息");
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so finishSelf can touch the UI; events of other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushSuccessEvent event) {
        if (event.getType() == PushSuccessEvent.YLR) {
            act.finishSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView so the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
